/*
 * Stores the bound MusicService and a bound flag on the start page, and on connect starts the
 * title track unless "BackgroundMusicState" was saved as false. On disconnect both fields are
 * cleared, which the null checks in BackgroundMusicToggleListener depend on.
 */
package com.braberex.bubbleshoot;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MusicServiceConnection
implements ServiceConnection
{
	StartPageActivity activity;
	
	MusicServiceConnection(StartPageActivity activity)
	{
		this.activity = activity;
	}
	
	 public void onServiceConnected(ComponentName name, IBinder service)
     {
	     //get service
	     this.activity.musicService = ((MusicBinder)service).getService();
	     this.activity.musicBound = true;
	     
	    // Defaults to true, so music plays on first launch before the switch has ever been
	    // touched.
	    boolean isBackgroundMusicOn = activity.settings.getBoolean("BackgroundMusicState", true);
	    
	    if(isBackgroundMusicOn)
	    {
	    	this.activity.musicService.setTrack(R.raw.snd_title_screen);	
	    }
     }

     
	 public void onServiceDisconnected(ComponentName name)
     {
		 this.activity.musicService = null;
		 this.activity.musicBound = false;
     }
}
