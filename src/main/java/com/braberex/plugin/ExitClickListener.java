/*
 * Dismisses the exit dialog first, so its dismiss listener resets the shared state, then finishes
 * the host activity to leave the game.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

	/**
	 * 构造方法
	 */
	ExitClickListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	private final Dialog dialog;
	private final Activity activity;

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		activity.finish();
	}

}
