/*
 * Hands the click to the game view, passing the activity's musicService as it is when the click
 * happens, so a service bound after construction is used.
 */
package com.braberex.bubbleshoot;

import android.view.View;

/**
 * The arcade screen's help button opens the pause dialog.
 */
class ArcadeClickListener implements View.OnClickListener {
	final GameArcadeActivity activity;

	ArcadeClickListener(GameArcadeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.gameView.showPauseDialog(activity.musicService);
	}
}
