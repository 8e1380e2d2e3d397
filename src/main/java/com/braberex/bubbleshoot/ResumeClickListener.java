/*
 * Resets the game thread and sets it running before dismissing the dialog.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the result dialog and restarts the current level.
 */
class ResumeClickListener implements View.OnClickListener {
	final GameView gameView;
	private final Dialog dialog;

	ResumeClickListener(GameView gameView, Dialog dialog) {
		this.gameView = gameView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		gameView.gameThread.resetGame();
		gameView.gameThread.setState(BubbleBoard.STATE_RUNNING);
		dialog.dismiss();
		// resultShown is cleared under gameView.lock, the same monitor LevelClickListener takes
		// for this flag.
		synchronized (gameView.lock) {
			gameView.resultShown = false;
		}
	}
}
