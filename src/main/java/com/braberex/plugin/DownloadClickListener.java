/*
 * On click, reads app_url from the params map, starts a VIEW intent for it in a new task, and
 * finishes the RecommendActivity whether or not any app could open it.
 */
package com.braberex.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * The recommend dialog's download button: opens the recommended app's address (app_url, a market
 * or web address) and closes the dialog.
 */
class DownloadClickListener implements View.OnClickListener {
	final RecommendActivity activity;
	private final Map params;

	DownloadClickListener(RecommendActivity recommendActivity, Map params) {
		this.activity = recommendActivity;
		this.params = params;
	}

	@Override
	public void onClick(View view) {
		String url = (String) this.params.get("app_url");
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// The new-task flag is set on the intent before it is started from the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
		this.activity.finish();
	}
}
