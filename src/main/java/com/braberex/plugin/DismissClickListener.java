/*
 * Dismisses the dialog on click; same effect as the cancel handler, and the dismiss listener still
 * fires.
 */
package com.braberex.plugin;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	/**
	 * 构造方法
	 */
	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}

}
