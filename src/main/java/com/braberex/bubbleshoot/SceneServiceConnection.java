/*
 * Records the bound MusicService and a bound flag on the scene selection screen, and clears both
 * on disconnect. Unlike the start page connection, it starts no track.
 */
package com.braberex.bubbleshoot;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SceneServiceConnection
implements ServiceConnection
{
	SceneSelectActivity activity;
	
	SceneServiceConnection(SceneSelectActivity activity)
	{
		this.activity = activity;
	}
	
	 public void onServiceConnected(ComponentName name, IBinder service)
     {
	     //get service
	     this.activity.musicService = ((MusicBinder)service).getService();
	     this.activity.musicBound = true;
     }

     
	 public void onServiceDisconnected(ComponentName name)
     {
		 this.activity.musicService = null;
		 this.activity.musicBound = false;
     }
}
