// Stand-in for the Chartboost SDK entry (com.chartboost.sdk.Chartboost): one shared instance; the
// ad network is not part of this build, so creating, starting a session and starting show nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static Chartboost shared;

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	/** The delegate is accepted and not called: the stand-in shows nothing to report. */
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
	}
}
