/*
 * Dismisses the given dialog on click, which also fires the dialog's dismiss listener.
 */
package com.braberex.plugin;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	/**
	 * 构造方法
	 */
	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}

}
