/*
 * Sets busy before opening the menu; clicks are delivered on the UI thread, so the check and the
 * set cannot interleave with another tap.
 */
package com.braberex.bubbleshoot;

import android.view.View;

/**
 * The game screen's help button opens the pause menu. busy stays set until a menu button that
 * goes on with the game clears it, so a second tap opens no second menu.
 */
class HelpClickListener implements View.OnClickListener {
	final FrozenBubble activity;

	HelpClickListener(FrozenBubble activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.busy) {
			return;
		}
		activity.busy = true;
		activity.gameView.showPauseMenu(activity.musicService);
	}
}
