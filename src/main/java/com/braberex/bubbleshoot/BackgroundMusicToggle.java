/*
 * Starts or pauses the bound music service to follow the box, then records the choice in the
 * view's settings.
 */
package com.braberex.bubbleshoot;

import android.widget.CompoundButton;

/**
 * The pause menu's music box, like the title screen's BackgroundMusicToggleListener.
 */
class BackgroundMusicToggle implements CompoundButton.OnCheckedChangeListener
{
	GameView gameView;
	MusicService musicService;

	BackgroundMusicToggle(GameView gameView, MusicService musicService)
	{
		this.gameView = gameView;
		this.musicService = musicService;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// musicService is null until the service binds.
		if(isChecked) {
			if(this.musicService != null) this.musicService.resumePlayback();
		} else {
			if(this.musicService != null) this.musicService.pausePlayback();
		}
		// Stored even when no service is bound, under the same key that LevelSelectorConnection
		// checks before starting its track.
		this.gameView.settings.putBoolean("BackgroundMusicState", isChecked);
	}
}
