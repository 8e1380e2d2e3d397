/*
 * Parses config.json text into three AdEntry lists, one per section, and as a side effect stores
 * the trimmed apps address in PluginConfig.appsUrl, which GameApplication.saveApps reads. Each
 * section goes through readEntries, and the getters return the lists themselves rather than
 * copies.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads config.json: the banner (notification), splash and promo entries and the apps list address.
 *
 * <pre>
 * {"apps": "http://host/apps.json",
 *  "banner": [{"file": "b1.json", "url": "http://host/b1.json", "weight": 3, "pname": "com.example.a",
 *              "label": "A", "desc": "...", "allow_locales": "en_US,fr_FR", "block_locales": ""}],
 *  "splash": [...], "promo": [...]}
 * </pre>
 */
class ConfigListParser {
	private final String json;
	private final List<AdEntry> bannerItems = new ArrayList<AdEntry>();
	private final List<AdEntry> splashItems = new ArrayList<AdEntry>();
	private final List<AdEntry> promoItems = new ArrayList<AdEntry>();

	ConfigListParser(String json) {
		this.json = json;
	}

	public void parse() {
		try {
			// If this throws, PluginConfig.appsUrl keeps its earlier value and the lists stay as
			// they were.
			JSONObject object = new JSONObject(json);
			PluginConfig.appsUrl = object.optString("apps", "").trim();
			readEntries(object.optJSONArray("banner"), bannerItems);
			readEntries(object.optJSONArray("splash"), splashItems);
			readEntries(object.optJSONArray("promo"), promoItems);
		} catch (Exception e) {
			// not a config file: nothing is read
		}
	}

	private void readEntries(JSONArray array, List<AdEntry> list) {
		// A missing section, or one that is not an array, is skipped.
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			// Elements that are not objects are skipped without ending the loop.
			if (o == null) {
				continue;
			}
			AdEntry entry = new AdEntry();
			entry.fileName = o.optString("file", "").trim();
			entry.url = o.optString("url", "").trim();
			// weight falls back to 1 when it is missing or not numeric.
			entry.weight = o.optInt("weight", 1);
			entry.packageName = o.optString("pname", "").trim();
			// label and desc keep their surrounding spaces, while the other strings are trimmed.
			entry.label = o.optString("label", "");
			entry.description = o.optString("desc", "");
			entry.allowedLocales = o.optString("allow_locales", "").trim();
			entry.blockedLocales = o.optString("block_locales", "").trim();
			list.add(entry);
		}
	}

	public List<AdEntry> getBannerItems() {
		return bannerItems;
	}

	public List<AdEntry> getSplashItems() {
		return splashItems;
	}

	public List<AdEntry> getPromoItems() {
		return promoItems;
	}
}
