// Stand-in for the AppFlood SDK's entry point (com.appflood.w): the ad network is not part of this
// build, so starting (a) and ending (b) its session do nothing.
package com.appflood;

import android.content.Context;

public final class w {

	public static void a(Context context, String appKey, String secretKey, int adType) {
	}

	public static void b() {
	}
}
