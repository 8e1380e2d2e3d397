package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

class LevelClickListener implements View.OnClickListener {
	final GameView gameView;
	private final int level;
	private final Dialog dialog;

	LevelClickListener(GameView gameView, int level, Dialog dialog) {
		this.gameView = gameView;
		this.level = level;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Level 0 means "next". Levels are zero-based, so +2 is the following level's one-based
		// number: index 3 checks "UnLockedFlagLevel5".
		if (level == 0) {
			if (gameView.settings.getBoolean(
					"UnLockedFlagLevel" + (gameView.gameThread.getCurrentLevel() + 2),
					false)) {
				gameView.gameThread.advanceLevel();
				gameView.gameThread.setState(1);
			} else {
				// If the next level is still locked, the current level is replayed.
				gameView.gameThread.resetGame();
				gameView.gameThread.setState(1);
			}
		} else {
			int level = (gameView.gameThread.getCurrentLevel() + 2) % 5;

			gameView.gameThread.advanceLevel();
			gameView.gameThread.setState(1);
		}
		dialog.dismiss();
		synchronized (gameView.lock) {
			gameView.surfaceReady = false;
		}
	}
}
