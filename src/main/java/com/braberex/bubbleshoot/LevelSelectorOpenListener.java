/*
 * Starts the level selector screen when clicked; the start page is not finished, so it stays on
 * the back stack.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.view.View;

class LevelSelectorOpenListener implements View.OnClickListener
{
	StartPageActivity activity;

	LevelSelectorOpenListener(StartPageActivity activity)
	{
    this.activity = activity;
  }

	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity.getBaseContext(), LevelSelectorActivity.class);
		this.activity.startActivity(intent);
	}
}
