/*
 * Opens the Play Store details page for the advert's package when the view is clicked. Failure to
 * find an activity is ignored, so the click then does nothing.
 */
package com.braberex.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braberex.plugin.model.ImageAdInfo;

class MarketClickListener implements View.OnClickListener {
	final MultImageActivity activity;
	private final ImageAdInfo advert;
	private final GameApplication application;

	MarketClickListener(MultImageActivity activity, ImageAdInfo advert,
			GameApplication application) {
		this.activity = activity;
		this.advert = advert;
		this.application = application;
	}

	@Override
	public void onClick(View v) {
		try {
			final Uri uri = Uri.parse("market://details?id=" + advert.packageName);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Pins the intent to the store app's launch component when it is installed, so the
			// market URI goes straight to that app.
			if (application.isPlayStoreInstalled()) {
				intent.setComponent(application.getPackageManager()
						.getLaunchIntentForPackage("com.android.vending")
						.getComponent());
			}
			// Needed because the intent may start outside an existing task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
