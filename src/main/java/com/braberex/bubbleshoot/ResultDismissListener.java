/*
 * Leaves the game from the result dialog: dismisses the dialog, clears GameView.resultShown under
 * the view's lock, sets gameOver and finishes the owning activity, in that order.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

/**
 * The result dialog's continue button: closes the dialog and leaves the game.
 */
class ResultDismissListener implements View.OnClickListener {
	final GameView gameView;
	private final Dialog dialog;

	ResultDismissListener(GameView gameView, Dialog dialog) {
		this.gameView = gameView;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		// resultShown is changed only while holding gameView.lock; gameOver is set afterwards
		// without it.
		synchronized (gameView.lock) {
			gameView.resultShown = false;
		}
		gameView.gameOver = true;
		gameView.activity.finish();
	}
}
