package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

class LevelClickListener implements View.OnClickListener {
	final GameView gameView;
	private final int gameResult;
	private final Dialog dialog;

	LevelClickListener(GameView gameView, int gameResult, Dialog dialog) {
		this.gameView = gameView;
		this.gameResult = gameResult;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// After a loss (0) the next level is played only when it is unlocked. Levels are zero-based,
		// so +2 is the following level's one-based number: index 3 checks "UnLockedFlagLevel5".
		if (gameResult == BubbleBoard.RESULT_LOSS) {
			if (gameView.settings.getBoolean(
					"UnLockedFlagLevel" + (gameView.gameThread.getCurrentLevel() + 2),
					false)) {
				gameView.gameThread.advanceLevel();
				gameView.gameThread.setState(BubbleBoard.STATE_RUNNING);
			} else {
				// If the next level is still locked, the current level is replayed.
				gameView.gameThread.resetGame();
				gameView.gameThread.setState(BubbleBoard.STATE_RUNNING);
			}
		} else {
			gameView.gameThread.advanceLevel();
			gameView.gameThread.setState(BubbleBoard.STATE_RUNNING);
		}
		dialog.dismiss();
		synchronized (gameView.lock) {
			gameView.resultShown = false;
		}
	}
}
