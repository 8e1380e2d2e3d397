/*
 * Closes the exit dialog, then opens MoreGamesActivity only when the application's more-games list
 * is non-empty. Otherwise the click just closes the dialog. A failure to find the activity is
 * swallowed, so nothing else happens.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.braberex.utils.moreexchange.MoreGamesActivity;

class MoreGamesClickListener implements View.OnClickListener {

	/**
	 * 构造方法
	 */
	MoreGamesClickListener(Dialog dialog,
			GameApplication pluginApp, Activity activity) {
		this.dialog = dialog;
		this.application = pluginApp;
		this.activity = activity;
	}

	private final Dialog dialog;
	private final GameApplication application;
	private final Activity activity;

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		try {
			// A null list and an empty list both skip the launch.
			if (application.getMoreGames() != null
					&& application.getMoreGames().size() != 0)
			{
				Intent intentActivity = new Intent(activity, MoreGamesActivity.class);
				activity.startActivity(intentActivity);
			}
		} catch (ActivityNotFoundException e)
		{
		}
	}

}
