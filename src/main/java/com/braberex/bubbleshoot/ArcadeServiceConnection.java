/*
 * Links the arcade screen to the music service: on connect it takes the service from the
 * MusicBinder and marks it bound, and on disconnect it clears both.
 */
package com.braberex.bubbleshoot;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ArcadeServiceConnection
implements ServiceConnection
{
	GameArcadeActivity activity;

	ArcadeServiceConnection(GameArcadeActivity activity)
	{
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service)
	{
		this.activity.musicService = ((MusicBinder)service).getService();
		this.activity.serviceBound = true;
	}

	/**
	 * Android calls this when the service's process is lost, not on unbind, so later checks of
	 * musicService find null.
	 */
	public void onServiceDisconnected(ComponentName name)
	{
		this.activity.musicService = null;
		this.activity.serviceBound = false;
	}
}
