/*
 * Orders JSON key names by where the text "key": first appears in the stored JSON, so sorting a
 * key list restores the order the keys have in the text. A key not found in the text gets -1 and
 * sorts first, and a key that also occurs inside a nested object is placed by its earliest match.
 */
package com.braberex.plugin;

import java.util.Comparator;

/**
 * Comparator of Json (About Key Order)
 */
class JsonKeyOrderComparator implements Comparator {
	private final String json;
	final GameApplication app;

	JsonKeyOrderComparator(GameApplication app, String json) {
		this.app = app;
		this.json = json;
	}

	public int compareKeyPosition(String key1, String key2) {
		key1 = "\"" + key1 + "\":";
		int key1Position = json.indexOf(key1);
		key2 = "\"" + key2 + "\":";
		int key2Position = json.indexOf(key2);
		// E.g. positions 10 and 40 give -30, so key1 sorts before key2.
		return key1Position - key2Position;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		String keyString1 = (String) arg0;
		String keyString2 = (String) arg1;
		return compareKeyPosition(keyString1, keyString2);
	}
}
