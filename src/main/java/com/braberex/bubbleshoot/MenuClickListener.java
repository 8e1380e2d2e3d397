/*
 * Starts MoreGamesActivity from the FrozenBubble activity on every click, without finishing the
 * game activity, so the game stays beneath the new screen.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.view.View;

import com.braberex.utils.moreexchange.MoreGamesActivity;

/**
 * The game screen's menu button opens the more-games screen, like the result dialog's.
 */
class MenuClickListener implements View.OnClickListener {
	final FrozenBubble activity;

	MenuClickListener(FrozenBubble activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MoreGamesActivity.class));
	}
}
