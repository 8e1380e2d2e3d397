/*
 * Reports whether the application object is a GameApplication whose more-games list is non-null
 * and non-empty; any other application object yields false.
 */
package com.braberex.utils.common;

import android.content.Context;

import com.braberex.plugin.GameApplication;

import java.util.List;

/**
 * Tells whether there are promoted apps to show (the apps list has entries).
 */
public class MoreGamesChecker {

	public static boolean isAvailable(Context context) {
		if (!(context.getApplicationContext() instanceof GameApplication)) {
			return false;
		}
		List games = ((GameApplication) context.getApplicationContext()).getMoreGames();
		return games != null && games.size() > 0;
	}

	/**
	 * Gives the same answer as isAvailable; no separate switch is consulted.
	 */
	public static boolean isEnabled(Context context) {
		return isAvailable(context);
	}
}
