// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): no analytics server is
// reached. The online parameters are held in memory, empty until a test or a run sets them with
// setConfigParams; updateOnlineConfig hands them to the registered listener. Events and sessions
// are no-ops.
package com.umeng.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final Map<String, String> params = new HashMap<String, String>();
	private static boolean changed = false;
	private static UmengOnlineConfigureListener listener;

	/** Sets the online parameters, as the analytics server would send them. */
	public static synchronized void setConfigParams(Map<String, String> values) {
		params.clear();
		if (values != null) {
			params.putAll(values);
		}
		changed = true;
	}

	public static synchronized String getConfigParams(Context context, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	public static synchronized void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	/** The listener gets the parameters set since the last update, or null when none are new. */
	public static void updateOnlineConfig(Context context) {
		UmengOnlineConfigureListener target;
		JSONObject data = null;
		synchronized (MobclickAgent.class) {
			target = listener;
			if (changed && !params.isEmpty()) {
				data = new JSONObject(params);
			}
			changed = false;
		}
		// The listener runs here, on the caller's thread, before this returns, unlike Umeng's SDK,
		// which first fetches the parameters over the network.
		if (target != null) {
			target.onDataReceived(data);
		}
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void setAutoLocation(boolean auto) {
	}
}
