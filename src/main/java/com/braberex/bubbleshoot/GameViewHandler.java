/*
 * Runs on the main looper, so showResultDialog builds its dialog on the UI thread even though the
 * game thread sent the message.
 */
package com.braberex.bubbleshoot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the result (arg1: 1 win, 0 loss) that the game thread sends, on the UI thread.
 */
class GameViewHandler extends Handler {
	final GameView gameView;

	GameViewHandler(GameView gameView) {
		super(Looper.getMainLooper());
		this.gameView = gameView;
	}

	@Override
	public void handleMessage(Message msg) {
		// A released view has no context left to build a dialog with.
		if (gameView.context != null) {
			gameView.showResultDialog(msg.arg1);
		}
	}
}
