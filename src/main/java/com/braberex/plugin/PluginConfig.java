/*
 * Holds mutable static settings shared across the plugin: ad keys, intervals in milliseconds,
 * colours, counts and feature flags. Any class can change them at runtime, so these values are
 * only the starting defaults.
 */
package com.braberex.plugin;

public class PluginConfig {
	public static int keyPartA = 83;
	public static int keyPartB = 51;
	public static int keyPartC = 85;
	public static int keyPartD = 53;
	public static int keyPartE = 49;
	public static int keyPartF = 81;

	public static String extraParam = "";
	public static String admobKey = "APP_KEY_PLACEHOLDER";

	public static String leadboltIconId = "";
	public static String leadboltPushId ="";

	public static String[] chartboostKeys = {"PRIMARY_APP_ID_PLACEHOLDER",
			"PRIMARY_APP_SECRET_PLACEHOLDER" };

	public static String[] appFloodKeys = { "SECONDARY_APP_ID_PLACEHOLDER",
			"SECONDARY_APP_SECRET_PLACEHOLDER" };

	public static String inmobiKey = "ACCOUNT_KEY_PLACEHOLDER";

	public static String admobId = "DEVICE_KEY_PLACEHOLDER";

	// 1天转换成毫秒.
	public static int adDelayMs = 24 * 60 * 60 * 1000;

	public static boolean bannerEnabled = true;

	/**
	 * The same one-day product, 86,400,000 ms, fits in an int.
	 */
	public static int updateIntervalMs = 24 * 60 * 60 * 1000;

	public static float bannerAlpha = 0.6f;

	/**
	 * 2*60*60*1000 is 7,200,000 ms, two hours. sessionTimeoutMs below uses the same value.
	 */
	public static int notifyIntervalMs = 2 * 60 * 60 * 1000;

	public static int leadboltPushCount = 3;

	public static boolean leadboltIconEnabled = false;

	public static int airpushPushCount = 3;

	public static int airpushPushLimit = 6;

	public static int airpushKeepDays = 6;

	public static boolean airpushIconEnabled = false;

	/**
	 * Six-character colour strings with no leading '#'. textColor and bgColor follow the same
	 * form.
	 */
	public static String colorCode = "000000";

	public static int sessionTimeoutMs = 2 * 60 * 60 * 1000;

	public static int pageSize = 5;

	public static String textColor = "000000";

	public static String bgColor = "000000";

	public static boolean imageAdEnabled = false;

	public static boolean quitAdEnabled = false;

	public static boolean enableCache = true;

	/**
	 * Starts with the prefix that ActionRouter.isSplashAction tests, so passing it to handleAction
	 * takes the splash branch.
	 */
	public static String splashAction = "action://splash";

	public static String appsUrl = "";

	public static boolean splashLoaded = false;

	public static boolean promoLoaded = false;

	public static boolean pushEnabled = false;

}
