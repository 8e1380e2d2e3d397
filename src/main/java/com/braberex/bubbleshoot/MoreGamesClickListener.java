/*
 * Click handler that opens the more-games screen, started from the game view's activity.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.view.View;

import com.braberex.utils.moreexchange.MoreGamesActivity;

class MoreGamesClickListener implements android.view.View.OnClickListener {
	final GameView gameView;
	MoreGamesClickListener(GameView gameView) {
	
		this.gameView = gameView;
		
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(gameView.activity, MoreGamesActivity.class);
		gameView.activity.startActivity(intent);
	}
}
