/*
 * Opens the more-games screen from the game's result dialog by starting MoreGamesActivity from the
 * GameView's activity; the dialog is not dismissed, so it stays open.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.view.View;

import com.braberex.utils.moreexchange.MoreGamesActivity;

class ResultMoreGamesClickListener implements View.OnClickListener {
	final GameView gameView;

	ResultMoreGamesClickListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void onClick(View v) {
		// Opens MoreGamesActivity on top of the game; the game thread is not paused here.
		gameView.activity.startActivity(new Intent(gameView.activity, MoreGamesActivity.class));
	}
}
