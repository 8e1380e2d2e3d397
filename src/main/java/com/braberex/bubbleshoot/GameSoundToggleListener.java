/*
 * Saves the game-sound switch as "GameSoundState", the key SoundManager.playSound checks, with a
 * default of true, before each effect.
 */
package com.braberex.bubbleshoot;

import android.widget.CompoundButton;

class GameSoundToggleListener implements CompoundButton.OnCheckedChangeListener
{
	StartPageActivity activity;

	GameSoundToggleListener(StartPageActivity activity)
	{
    this.activity = activity;
  }

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		this.activity.settings.putBoolean("GameSoundState", isChecked);
	}
}
