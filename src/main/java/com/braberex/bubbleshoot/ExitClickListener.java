/*
 * On click, stops the game thread, dismisses the dialog, then clears the activity's gameStarted
 * flag, in that order.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final GameView gameView;
	private final Dialog dialog;

	ExitClickListener(GameView gameView, Dialog dialog) {
		this.gameView = gameView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		gameView.gameThread.stopGame();
		dialog.dismiss();
		gameView.activity.gameStarted = false;

	}
}
