/*
 * Dialog button handler that pauses the game thread, sets the board state to running, dismisses
 * the dialog and clears the activity's busy flag.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

class RestartClickListener implements android.view.View.OnClickListener {
	final GameView gameView;
	private final Dialog dialog;
	RestartClickListener(GameView gameView, Dialog dialog) {
		this.gameView = gameView;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		gameView.gameThread.pause();
		gameView.gameThread.setState(BubbleBoard.STATE_RUNNING);
		dialog.dismiss();
		gameView.activity.busy = false;
	}
}
