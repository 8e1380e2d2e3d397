/*
 * Turns one promo JSON text into an ImageAdInfo: parseConfig reads img, pname, height and width,
 * defaulting to empty text, 200 and 480. getConfig stays null until a parse gets past reading the
 * JSON text.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.ImageAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoConfigParser {

	private String json;
	private ImageAdInfo config;

	public PromoConfigParser(String json) {
		this.json = json;
	}

	public ImageAdInfo getConfig() {
		return config;
	}

	public int getInt(JSONObject data, String key, int defaultVal) {
		int value = defaultVal;
		if (null != data) {
			try {
				if (data.has(key)) {
					// The value is read as text, so 12 and "12" both give 12; a non-number such as
					// "12px" keeps the default.
					value = Integer.parseInt(data.get(key).toString().trim());
				}
			} catch (JSONException e) {} catch (Exception ex) {}
		}
		return value;
	}
	
	public String getString(JSONObject data, String key, String defaultVal) {
		String value = defaultVal;
		if (null != data) {
			try {
				if (data.has(key)) {
					// Values that are not text come back as their text, so 5 gives "5".
					value = data.get(key).toString().trim();
				}
			} catch (JSONException e) {} catch (Exception ex) {}
		}
		return value;
	}

	public void parseConfig() {
		try {
			// Invalid JSON throws here, before config is created, so getConfig keeps returning
			// null.
			JSONObject object = new JSONObject(this.json);
			this.config = new ImageAdInfo();
			config.imageUrl = getString(object, "img", "");
			config.packageName = getString(object, "pname", "");
			config.height = getInt(object, "height", 200);
			config.width = getInt(object, "width", 480);
		} catch (JSONException e) {} catch (Exception ex) {}
	}

}
