/*
 * A plain data holder filled by AdConfigParser; BannerReloader copies the locale lists in from the
 * matching banner entry, and sorting orders offers by position.
 */
package com.braberex.plugin;

/**
 * A notification offer read by AdConfigParser, ordered by its position in config.json.
 */
public class AdConfig implements Comparable {
	public String apkPackage;
	public int advertId;
	public String title;
	public String apkUrl;
	public String message;
	public String appVersion;
	public String iconUrl;
	public boolean autoDownload;
	public boolean forceClick;
	public boolean autoInstall;
	public boolean vibrate;
	public boolean audio;
	public int style;
	public String[] filters;
	public String[] urls;
	public int statusIcon;
	public int position;
	public String label;
	public String description;
	public String allowedLocales;
	public String blockedLocales;

	@Override
	public int compareTo(Object another) {
		// Example: positions 2 and 5 give -3, so a sort puts lower positions first.
		return position - ((AdConfig) another).position;
	}
}
