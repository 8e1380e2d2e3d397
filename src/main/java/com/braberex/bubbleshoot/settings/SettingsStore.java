/*
 * A thin wrapper over the app's default SharedPreferences. Every put opens its own editor and
 * calls commit, so each call writes to storage before returning, and a missing key returns the
 * given default.
 */
package com.braberex.bubbleshoot.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The game's settings and progress, kept in the default SharedPreferences.
 */
public class SettingsStore {

	private final SharedPreferences preferences;

	public SettingsStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
