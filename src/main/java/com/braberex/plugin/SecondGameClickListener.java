/*
 * Opens the promoted game in the exit dialog's second slot after closing the dialog. The game's
 * action string is parsed as a URI and viewed in a new task. A missing handler is ignored, so the
 * click then only closes the dialog.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braberex.plugin.model.ActionItem;

class SecondGameClickListener implements View.OnClickListener {

	/**
	 * 构造方法
	 */
	SecondGameClickListener(Dialog dialog, ActionItem appData,
			GameApplication pluginApp, Activity activity) {
		this.dialog = dialog;
		this.appData = appData;
		this.application = pluginApp;
		this.activity = activity;
	}

	private final Dialog dialog;
	private final ActionItem appData;
	private final GameApplication application;
	private final Activity activity;

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		Uri uri = Uri.parse(appData.action);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (application.isPlayStoreInstalled()&&appData.action.startsWith("market://"))
		{
			intent.setComponent(application.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

}
