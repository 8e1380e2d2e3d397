/*
 * Links the level map to the music service and sets its flag musicBound on connect. When the music
 * setting is on, or not yet stored, it also starts the map's track.
 */
package com.braberex.bubbleshoot;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LevelSelectorConnection
implements ServiceConnection
{
	LevelSelectorActivity activity;
	
	LevelSelectorConnection(LevelSelectorActivity activity)
	{
		this.activity = activity;
	}
	
	 public void onServiceConnected(ComponentName name, IBinder service)
     {
	     //get service
	     this.activity.musicService = ((MusicBinder)service).getService();
	     this.activity.musicBound = true;
	     
	    // The level map's track starts once the service is there, when the music setting is on.
	    if(activity.settings.getBoolean("BackgroundMusicState", true))
	    {
	    	this.activity.musicService.setTrack(R.raw.normal);
	    }
     }

	 /**
	  * Called when the service's process is lost, not on unbind; musicService is cleared so later
	  * uses find null.
	  */
	 public void onServiceDisconnected(ComponentName name)
     {
		 this.activity.musicService = null;
		 this.activity.musicBound = false;
     }
}
