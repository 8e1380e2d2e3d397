/*
 * Handles each start command once and then stops. The fetch action asks for updated online
 * parameters and stamps the time, and any other or absent intent is passed to
 * MonitorReceiver.onReceive.
 */
package com.braberex.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.umeng.analytics.MobclickAgent;

/**
 * Started with action "FetchDataReceiver" it asks for fresh online parameters (which start the remote
 * configuration download) and records the time; started by MonitorReceiver's alarm it runs that check.
 */
public class KenelService extends Service {

	public static final String ACTION_FETCH = "FetchDataReceiver";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_FETCH.equals(intent.getAction())) {
			MobclickAgent.updateOnlineConfig(this);
			((GameApplication) getApplication()).getConfig().setJsonUpdateTime(System.currentTimeMillis());
		} else {
			new MonitorReceiver().onReceive(this, intent);
		}
		// stopSelf(startId) stops only when no newer start is pending, and START_NOT_STICKY keeps
		// the system from recreating the service just to redeliver nothing.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
