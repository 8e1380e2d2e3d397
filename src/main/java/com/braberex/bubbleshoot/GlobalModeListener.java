/*
 * Opens the score board screen from the start page in its global mode. The extras it passes are
 * read by ScoreActivity, which is imported from another package.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.view.View;

import com.game.scores.board.ScoreActivity;

class GlobalModeListener implements View.OnClickListener
{
	StartPageActivity activity;

	GlobalModeListener(StartPageActivity activity)
	{
    this.activity = activity;
  }   

	public void onClick(View v)
	{
		// Opens ScoreActivity with the extras mode 1 and global true.
		Intent intent = new Intent(this.activity.getBaseContext(), ScoreActivity.class);
		intent.putExtra("mode", 1);
		intent.putExtra("global", true);
		this.activity.startActivity(intent);
	}
}
