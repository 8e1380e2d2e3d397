/*
 * Turns an advert JSON string into an AdConfig. The constructor stores the text and an empty
 * AdConfig, parseConfig reads each known key through the opt* helpers, and getConfig hands back
 * the same object. parseConfig must run first for getConfig to hold parsed values. If the text is
 * not valid JSON, the exception is swallowed and the config stays as constructed.
 */
package com.braberex.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置解析器
 */
public class AdConfigParser {
	private String json;
	private AdConfig config;

	public AdConfigParser(String json) {
		this.json = json;
		config = new AdConfig();
	}

	/**
	 * Parses the trimmed string form of any JSON value, so both the number 7 and the string " 7 "
	 * give 7. A value such as 7.5 or "abc" makes parseInt throw, which prints the trace and
	 * returns fallback.
	 */
	public int optInt(JSONObject json, String name, int fallback) {
		int value = fallback;
		if (json != null && json.has(name)) {
			try {
				value = Integer.parseInt(json.get(name).toString().trim());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public String optString(JSONObject json, String name, String fallback) {
		String value = fallback;
		if (json != null && json.has(name)) {
			try {
				value = json.get(name).toString().trim();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 解析json获取广告配置
	 */
	public void parseConfig() {
		try {
			final JSONObject json = new JSONObject(this.json);

			// Read before advertid because advertId's fallback is derived from it.
			config.apkPackage = optString(json, "apkpackage", "");
			// With no advertid key, the absolute hash of the package name is used, so one package
			// always maps to the same notification id.
			config.advertId = optInt(json, "advertid", Math.abs(config.apkPackage.hashCode()));

			config.title = optString(json, "title", "Classic Game");
			config.apkUrl = optString(json, "apkurl", "");
			config.message = optString(json, "message", "");
			config.appVersion = optString(json, "appversion", "");
			config.iconUrl = optString(json, "iconurl", "");

			config.autoDownload = optBoolean(json, "autodownload", false);
			config.forceClick = optBoolean(json, "forceclick", false);
			config.autoInstall = optBoolean(json, "autoinstall", false);
			config.vibrate = optBoolean(json, "vibrate", true);
			config.audio = optBoolean(json, "audio", true);
			config.style = optInt(json, "style", 2);
			config.filters = optStringArray(json, "filters", new String[0]);
			config.urls = optStringArray(json, "urls", new String[0]);

			config.statusIcon = optInt(json, "statusicon", 0);

		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Only the exact, case-sensitive strings 1, on and true (after trimming) give true. Any other
	 * present value, such as "yes" or "TRUE", gives false; only a missing key or a read failure
	 * keeps fallback.
	 */
	public boolean optBoolean(JSONObject json, String name, boolean fallback) {
		boolean value = fallback;
		if (json != null && json.has(name)) {
			try {
				String str = json.get(name).toString().trim();
				if ("1".equals(str) || "on".equals(str) || "true".equals(str)) {
					value = true;
				} else {
					value = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;

	}

	/**
	 * Needs a JSON array under the key; a scalar makes getJSONArray throw and returns fallback.
	 * Items keep their order, and any element failure discards the partial list.
	 */
	public String[] optStringArray(JSONObject json, String name,
			String[] fallback) {
		String[] value = fallback;
		if (json != null && json.has(name)) {
			try {
				JSONArray array = json.getJSONArray(name);
				List<String> list = new ArrayList<String>();
				for (int i = 0, l = array.length(); i < l; i++) {
					list.add(String.valueOf(array.getString(i)));
				}
				value = list.toArray(new String[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public AdConfig getConfig() {
		return config;
	}

}
