/*
 * Dialog button handler that leaves a running game for the level selector. It starts
 * LevelSelectorActivity, marks the game view's game as over, dismisses the dialog and clears the
 * activity's busy flag.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LevelSelectClickListener implements android.view.View.OnClickListener {
	final GameView gameView;
	private final Dialog dialog;
	LevelSelectClickListener(GameView gameView, Dialog dialog) {
	
		this.gameView = gameView;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(gameView.context, LevelSelectorActivity.class);
		gameView.context.startActivity(intent);
		gameView.gameOver = true;
		dialog.dismiss();
		gameView.activity.busy = false;
	}
}
