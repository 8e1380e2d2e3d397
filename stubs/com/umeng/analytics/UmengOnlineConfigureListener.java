// Stand-in for the Umeng analytics SDK's online-parameter callback (the SDK is not part of this build).
package com.umeng.analytics;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	/** @param data the new online parameters, or null when nothing new was received */
	void onDataReceived(JSONObject data);
}
