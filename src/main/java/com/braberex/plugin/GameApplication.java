/*
 * Sets up the plugin application and keeps the apps list for the more-games screens. onCreate
 * assigns the AppPrefs and the static storageDir before PluginApplication.onCreate runs, then
 * reloads config.json if an earlier run saved it. updateApps parses an apps JSON, groups its items
 * by type and swaps in three new collections, while saveApps and saveJson write JSON into the
 * private files folder. The other helpers report whether a package is installed or a fetch is due,
 * and supply event attributes and a notification theme.
 */
package com.braberex.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.braberex.plugin.model.ActionItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: sets the preferences and the storage folder, then loads what an earlier run saved.
 * Holds the apps list (by category, in the order of the apps file) for the more-games screens.
 */
public class GameApplication extends PluginApplication {

	/** The one storage folder (AppPrefs.getAppDataPath()): downloaded images and apks. */
	public static String storageDir;

	public static boolean splashPending = false;

	// The push, wall and dialog SDKs these name are not part of this app.
	public String pushAppId = "";
	public String airpushClassName = "";
	public String dialogText = "";

	/**
	 * These three fields are replaced whole by updateApps, never edited in place, and volatile
	 * makes the new collections visible to other threads.
	 */
	private volatile Map<String, List<ActionItem>> appsByCategory = new LinkedHashMap<String, List<ActionItem>>();
	private volatile List<String> categories = new ArrayList<String>();
	private volatile List<ActionItem> moreGames = new ArrayList<ActionItem>();

	@Override
	public void onCreate() {
		// config and storageDir are set before super.onCreate, so both are ready for whatever runs
		// inside it.
		config = new AppPrefs(this);
		storageDir = config.getAppDataPath();
		super.onCreate();

		// what an earlier run downloaded: config.json names the entry files and the apps list
		if (getFileStreamPath("config.json").exists()) {
			loadConfigFile("config.json");
		}
	}

	public boolean isInstalled(String packageName) {
		try {
			// Any failure, not only an unknown package, counts as not installed.
			return getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/** Reads an apps list (ActionListParser format); its categories keep the order of the file. */
	public void updateApps(String json) {
		ActionListParser parser = new ActionListParser(json);
		parser.parse();
		List actions = parser.getActions();

		// A HashMap loses the type order, so the keys are sorted afterwards; items A (puzzle), B
		// (arcade) and C (puzzle) give puzzle [A, C] and arcade [B].
		Map<String, List<ActionItem>> byCategory = new HashMap<String, List<ActionItem>>();
		for (Object o : actions) {
			ActionItem item = (ActionItem) o;
			List<ActionItem> list = byCategory.get(item.type);
			if (list == null) {
				list = new ArrayList<ActionItem>();
				byCategory.put(item.type, list);
			}
			list.add(item);
		}
		List<String> names = new ArrayList<String>(byCategory.keySet());
		Collections.sort(names, new JsonKeyOrderComparator(this, json));

		Map<String, List<ActionItem>> ordered = new LinkedHashMap<String, List<ActionItem>>();
		List<ActionItem> all = new ArrayList<ActionItem>();
		// all joins the lists in the sorted order, so getMoreGames follows the order of
		// getCategories.
		for (String name : names) {
			ordered.put(name, byCategory.get(name));
			all.addAll(byCategory.get(name));
		}
		// Each field receives a fully built collection, so a reader never sees one half filled.
		appsByCategory = ordered;
		categories = names;
		moreGames = all;
	}

	/** Saves the apps list under the file name ConfigFileLoader reads back. */
	public void saveApps(String json) {
		String filename = "apps.json";
		// Example: an appsUrl ending in "/lists/games.json" saves to "games.json"; with no slash
		// the name stays "apps.json".
		int pos = PluginConfig.appsUrl.lastIndexOf("/");
		if (pos >= 0) {
			filename = PluginConfig.appsUrl.substring(pos + 1);
		}
		saveJson(json, filename);
	}

	/** Writes data into the files folder (a name with a path separator is refused). */
	public void saveJson(String data, String fileName) {
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			// Errors are only printed, and the stream is closed in finally either way.
			fos.write(data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public Map<String, List<ActionItem>> getAppsByCategory() {
		return appsByCategory;
	}

	public List<String> getCategories() {
		return categories;
	}

	/** Every app of the apps list, categories in file order. */
	public List<ActionItem> getMoreGames() {
		return moreGames;
	}

	/**
	 * @param hours the fetch interval in hours, or null / not a number for the default
	 * @return whether the online parameters were last asked for longer ago than that
	 */
	public boolean shouldFetch(String hours, long defaultMs) {
		long interval = defaultMs;
		if (!TextUtils.isEmpty(hours)) {
			try {
				// Example: "6" gives 6 × 3,600,000 = 21,600,000 ms and "0.5" gives 1,800,000 ms;
				// text that is not a number keeps defaultMs.
				interval = (long) (Double.parseDouble(hours.trim()) * 60 * 60 * 1000);
			} catch (NumberFormatException e) {
			}
		}
		// The comparison is strictly greater, so a fetch exactly one interval after the last one
		// is not yet due.
		return System.currentTimeMillis() - config.getLastUpdateTime() > interval;
	}

	/** The remote version did not change: the saved config.json and its entry files are read again. */
	public void onConfigUnchanged() {
		// The reload is handed to execute instead of running on the calling thread.
		execute(new ConfigLoadRunnable(this));
	}

	/** Attributes sent with an analytics event: the app's package and version. */
	public static Map<String, String> getEventParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("package", context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Without package info the map holds only "package"; a null versionName becomes the
			// text "null" through String.valueOf.
			params.put("version", String.valueOf(info.versionName));
		} catch (Exception e) {
		}
		return params;
	}

	/** 3 where the notification shade is dark (API 11 to 20): the notification texts are then white. */
	public static int getNotificationTheme() {
		int sdk = Build.VERSION.SDK_INT;
		// Example: API 19 gives 3, while API 10 and API 21 give 0.
		return (sdk >= 11 && sdk < 21) ? 3 : 0;
	}
}
