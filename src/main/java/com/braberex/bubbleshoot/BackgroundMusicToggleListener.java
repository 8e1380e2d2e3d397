/*
 * Reacts to the background-music switch on the start page. It resumes or pauses the bound music
 * service when one is connected, and saves the choice under "BackgroundMusicState", which the
 * service connection reads when it binds.
 */
package com.braberex.bubbleshoot;

import android.widget.CompoundButton;

class BackgroundMusicToggleListener implements CompoundButton.OnCheckedChangeListener
{
	StartPageActivity activity;

	BackgroundMusicToggleListener(StartPageActivity activity) 
	{
		this.activity = activity;
  }

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(isChecked) {
			if(this.activity.musicService != null) this.activity.musicService.resumePlayback();
		} else {
			if(this.activity.musicService != null) this.activity.musicService.pausePlayback();
		}
		
		// The choice is saved even when no service is bound, so it still applies to the next bind.
		this.activity.settings.putBoolean("BackgroundMusicState", isChecked);
		
		
	}
}
