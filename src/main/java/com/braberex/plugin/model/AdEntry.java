/*
 * Plain public-field data with no logic; until set, weight is 0 and every string field is null.
 */
package com.braberex.plugin.model;

/**
 * One entry of config.json: the file that holds an offer, where to fetch it, its weight and
 * the locales it is shown in.
 */
public class AdEntry {
	public String fileName;
	public String url;
	public int weight;
	public String packageName;
	public String label;
	public String description;
	public String allowedLocales;
	public String blockedLocales;
}
