/*
 * Writes the state of the sound box to the game view's settings and changes no sound itself.
 */
package com.braberex.bubbleshoot;

import android.widget.CompoundButton;

/**
 * The pause menu's sound box, like the title screen's GameSoundToggleListener.
 */
class GameSoundToggle implements CompoundButton.OnCheckedChangeListener
{
	GameView gameView;

	GameSoundToggle(GameView gameView)
	{
		this.gameView = gameView;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// SoundManager reads this key before every sound.
		this.gameView.settings.putBoolean("GameSoundState", isChecked);
	}
}
