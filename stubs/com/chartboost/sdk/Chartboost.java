package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost SDK entry (com.chartboost.sdk.Chartboost): one shared instance that
 * records the app id, signature and the activity it was started with. No ads are fetched.
 */
public class Chartboost {
	private static Chartboost shared;

	private Activity activity;
	private String appId;
	private String appSignature;
	private boolean sessionStarted;

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	/** The delegate is accepted and not called: the stand-in shows nothing to report. */
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		this.activity = activity;
		this.appId = appId;
		this.appSignature = appSignature;
	}

	public void startSession() {
		sessionStarted = true;
	}

	public void onStart(Activity activity) {
		this.activity = activity;
	}
}
