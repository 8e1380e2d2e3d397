/*
 * Turns a JSON object whose every key maps to an array of action objects into one flat list of
 * ActionItem, tagging each item with the key it came from. Call parse() after construction, then
 * read getActions(); the list fills only during parse, and a second parse appends the same items
 * again. Any error is printed and ends parsing early, keeping the items already added.
 */
package com.braberex.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.braberex.plugin.model.ActionItem;

public class ActionListParser {

	private String json;
	private List actions;

	public ActionListParser(String json) {
		this.json = json;
		this.actions = new ArrayList();
	}

	/**
	 * Copies five string fields from each element, and a missing key becomes "". An element that
	 * is not an object throws, so the rest of that array is skipped.
	 */
	private void parseActions(JSONArray jActions, String type) {
		try {
			int total = jActions.length();
			for (int i = 0; i < total; i++) {
				ActionItem action = new ActionItem();
				action.action = getStringOrDefault(jActions.getJSONObject(i), "action", "");
				action.icon = getStringOrDefault(jActions.getJSONObject(i), "icon", "");
				action.name = getStringOrDefault(jActions.getJSONObject(i), "name", "");
				action.desc = getStringOrDefault(jActions.getJSONObject(i), "desc", "");
				action.packageName = getStringOrDefault(jActions.getJSONObject(i), "pname", "");
				action.type = type;
				actions.add(action);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-string values are stringified and trimmed, e.g. 5 becomes "5"; a key present with JSON
	 * null yields the text "null", not def.
	 */
	public String getStringOrDefault(JSONObject obj, String name, String def) {
		if (obj != null && obj.has(name)) {
			try {
				return (obj.get(name).toString()).trim();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return def;
	}

	public List getActions() {
		return actions;
	}

	public void parse() {
		try {
			// For an empty object names() returns null, so the length call throws, the catch
			// prints it, and the list stays empty.
			JSONObject jObject = new JSONObject(json);
			JSONArray keys = jObject.names();
			int size = keys.length();
			for (int i = 0; i < size; i++) {
				String key = (String) keys.get(i);
				JSONArray actions = jObject.getJSONArray(key);
				parseActions(actions, key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
