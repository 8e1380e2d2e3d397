/*
 * Keeps the lists of splash, banner and promoted-app entries that background tasks fill, and picks
 * entries from them by weight. On create it detects which store package is installed, registers an
 * online-config listener, reads key properties from an asset and then applies the "ad_ctrl" and
 * "ad_ids" online parameters to PluginConfig static fields. loadAds clears the offer lists and
 * queues one fetch task per banner and splash entry on a five-thread pool. pickSplash and
 * pickOffer first drop installed packages and locale mismatches, draw a weighted index from the
 * entry list and return the offer at that index in the matching offer list. pickWeightedList fits
 * promoted apps into a height budget of 600.
 */
package com.braberex.plugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.model.ActionItem;
import com.braberex.plugin.model.ImageAdInfo;
import com.braberex.utils.common.ConfigParser;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class PluginApplication extends Application {

	/**
	 * Store code shared by every instance: 0 until detectStore finds a store, then 1 for the
	 * com.android.vending package, 3 for the cloud9 or email package and 2 for either nook
	 * package.
	 */
	private static int storeType = 0;

	/**
	 * Every task from execute runs on these five threads, and onTerminate shuts them down. Once
	 * the pool is shut down, it rejects any new task.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Each list is a synchronizedList wrapper: single calls are atomic, but iterating needs the
	 * list's own lock, which the filter loops take. bannerOffers holds AdConfig and splashOffers
	 * holds AdItem, and each is read by the index drawn from bannerItems or splashItems.
	 */
	protected List<AdEntry> bannerItems = Collections.synchronizedList(new ArrayList());
	protected List<AdEntry> splashItems = Collections.synchronizedList(new ArrayList());
	protected List<ActionItem> nativeItems = Collections.synchronizedList(new ArrayList());
	protected List bannerOffers = Collections.synchronizedList(new ArrayList());
	protected List splashOffers = Collections.synchronizedList(new ArrayList());
	protected List<AdEntry> promoItems = Collections.synchronizedList(new ArrayList());

	public static long lastLaunchTime = 0l;
	public static long firstLaunchTime = 0l;

	/**
	 * Holds ImageAdInfo entries whose height is the cost counted against the 600 budget in
	 * pickWeightedList.
	 */
	public List weightedApps = Collections.synchronizedList(new ArrayList());

	protected AppPrefs config;

	public PluginApplication() {
		// A new Application instance starts with the splash marked as not loaded.
		PluginConfig.splashLoaded = false;
	}

	// drops every entry whose package is already installed
	private void filterInstalled(int type) {

		// Type 0 filters the splash lists, type 1 the banner lists, and type 2 both promoItems
		// and weightedApps. Any other value changes nothing.
		if (type == 0) {
			for (int i = 0; i < splashItems.size(); ++i) {
				AdEntry item = splashItems.get(i);
			}
			for (int i = 0; i < splashOffers.size(); ++i) {
				AdItem offer = (AdItem) splashOffers.get(i);
			}

			// Removing through the iterator is only allowed while holding the list's lock. Without
			// it, a fetch task adding an entry at the same time could make the iteration fail.
			synchronized (splashItems) {
				for (Iterator iter = splashItems.iterator(); iter.hasNext();) {
					AdEntry item = (AdEntry) iter.next();
					try {
						// getPackageInfo throws NameNotFoundException when the package is missing,
						// so the removal below runs only for installed packages. An entry that
						// throws any other exception is also kept.
						getPackageManager().getPackageInfo(item.packageName, 0);
						iter.remove();
					} catch (PackageManager.NameNotFoundException e) {
					} catch (Exception e) {
					}
				}

			}

			synchronized (splashOffers) {
				for (Iterator iter = splashOffers.iterator(); iter.hasNext();) {
					AdItem offer = (AdItem) iter.next();

					try {
						getPackageManager().getPackageInfo(offer.packageName, 0);
						iter.remove();
					} catch (PackageManager.NameNotFoundException e) {
					} catch (Exception e) {
					}
				}
			}
			for (int i = 0; i < splashItems.size(); ++i) {
				AdEntry item = splashItems.get(i);
			}
			for (int i = 0; i < splashOffers.size(); ++i) {
				AdItem offer = (AdItem) splashOffers.get(i);
			}

		} else if (type == 1) {

			for (int i = 0; i < bannerItems.size(); ++i) {
				AdEntry item = bannerItems.get(i);
			}
			for (int i = 0; i < bannerOffers.size(); ++i) {
				AdConfig offer = (AdConfig) bannerOffers.get(i);
			}

			synchronized (bannerItems) {
				for (Iterator iter = bannerItems.iterator(); iter.hasNext();) {
					AdEntry item = (AdEntry) iter.next();
					try {
						getPackageManager().getPackageInfo(item.packageName, 0);
						iter.remove();
					} catch (PackageManager.NameNotFoundException e) {
					} catch (Exception e) {
					}
				}

			}

			synchronized (bannerOffers) {
				for (Iterator iter = bannerOffers.iterator(); iter.hasNext();) {
					AdConfig offer = (AdConfig) iter.next();

					try {
						// Banner offers are matched on apkPackage rather than packageName.
						getPackageManager().getPackageInfo(offer.apkPackage, 0);
						iter.remove();
					} catch (PackageManager.NameNotFoundException e) {
					} catch (Exception e) {
					}
				}
			}
			for (int i = 0; i < bannerItems.size(); ++i) {
				AdEntry item = bannerItems.get(i);
			}
			for (int i = 0; i < bannerOffers.size(); ++i) {
				AdConfig offer = (AdConfig) bannerOffers.get(i);
			}

		} else if (2 == type) {
			// Promo entries and weighted apps are filtered one after the other, each under its own
			// lock, so an app installed since the last load drops out of both lists.
			synchronized (promoItems) {
				for (Iterator iter = promoItems.iterator(); iter.hasNext();) {
					AdEntry item = (AdEntry) iter.next();
					try {
						getPackageManager().getPackageInfo(item.packageName, 0);
						iter.remove();
					} catch (PackageManager.NameNotFoundException e) {
					} catch (Exception e) {
					}
				}
			}

			synchronized (weightedApps) {

				for (Iterator iter = weightedApps.iterator(); iter.hasNext();) {
					ImageAdInfo item = (ImageAdInfo) iter.next();
					try {
						getPackageManager().getPackageInfo(item.packageName, 0);
						iter.remove();
					} catch (PackageManager.NameNotFoundException e) {
					} catch (Exception e) {
					}
				}
			}
		}

	}

	/**
	 * Checks the packages in a fixed order, and the first one found sets the code. For example, a
	 * device with both com.android.vending and com.bn.nook.shop gets 1. Once storeType is nonzero,
	 * each later call skips every lookup. While it stays 0, each call repeats all five lookups.
	 */
	public static void detectStore(Context context) {
		PackageManager manager = context.getPackageManager();
		ApplicationInfo info = null;

		if (storeType == 0) {
			try {
				info = manager.getApplicationInfo("com.android.vending", 0);
				if (null != info) {
					storeType = 1;
				}
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
		}

		if (storeType == 0) {
			try {
				info = manager.getApplicationInfo("com.amazon.cloud9", 0);
				if (null != info) {
					storeType = 3;
				}
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
		}

		if (storeType == 0) {
			try {
				info = manager.getApplicationInfo("com.amazon.email", 0);
				if (null != info) {
					storeType = 3;
				}
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
		}

		if (storeType == 0) {
			try {
				info = manager.getApplicationInfo("com.bn.nook.shop", 0);
				if (null != info) {
					storeType = 2;
				}
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
		}
		if (storeType == 0) {
			try {
				info = manager.getApplicationInfo("com.nook.connectivity.service", 0);
				if (null != info) {
					storeType = 2;
				}
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
		}
	}

	/**
	 * Reads the "en_server" online parameters. Under Locale.CHINA (zh_CN) it switches to
	 * "cn_server" and keeps it only when use_gp is "true", "on" or "1". Returns that map's "zip"
	 * value, or null when the chosen map is null.
	 */
	private String resolveZipUrl(JSONObject params) {

		Map defaultConfig = ConfigParser.parse(MobclickAgent.getConfigParams(this, "en_server"));
		Map config = defaultConfig;
		// the China server config is only used when it enables use_gp
		if (Locale.CHINA.equals(Locale.getDefault())) {
			config = ConfigParser.parse(MobclickAgent.getConfigParams(this, "cn_server"));
			String val = (String) config.get("use_gp");
			boolean useGp = (null != val) && ("true".equals(val) || "on".equals(val) || "1".equals(val));
			if (!useGp) {
				config = defaultConfig;
			}
		}

		if (null != config) {
			return (String) config.get("zip");
		}

		return null;
	}

	// the version of the remote data is the file name of its zip address
	public String getRemoteVersion(JSONObject data) {
		String zipUrl = resolveZipUrl(data);
		if (TextUtils.isEmpty(zipUrl)) {
			return null;
		}
		// The name after the last slash is returned, so a zip value ending in "/pack/v12.zip"
		// gives "v12.zip". A value with no slash is returned whole, because lastIndexOf gives -1.
		return zipUrl.substring(zipUrl.lastIndexOf('/') + 1);
	}

	public static int getStoreType() {
		// Returns 0 until detectStore has found one of its packages.
		return storeType;
	}

	/**
	 * Each key found in "ad_ctrl" overwrites one PluginConfig static. A value that fails to parse
	 * is dropped by its catch and leaves the old setting. Switches become true only for "1", "on"
	 * or "true", and any other present value sets them to false.
	 */
	private void applyAdConfig() {
		Map config = ConfigParser.parse(MobclickAgent.getConfigParams(this, "ad_ctrl"));
		if (config != null && config.size() > 0) {
			if (config.get("ad_delay") != null) {
				String delay = (String) config.get("ad_delay");
				try {
					// The online value is in seconds, so "5" becomes 5000 milliseconds.
					PluginConfig.adDelayMs = Integer.parseInt(delay) * 1000;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
			if (config.get("banner_switch") != null) {
				String switch_ = (String) config.get("banner_switch");
				try {
					PluginConfig.bannerEnabled = ("1".equals(switch_) || "on".equals(switch_) || "true"
							.equals(switch_)) ? true : false;
				} catch (Exception ex) {
				}

			}
			if (config.get("banner_alpha") != null) {
				String interval = (String) config.get("banner_alpha");
				try {
					PluginConfig.bannerAlpha = Float.parseFloat(interval);
				} catch (Exception ex) {
				}
			}

			if (config.get("push_icon_airpush") != null) {
				String switch_ = (String) config.get("push_icon_airpush");
				try {
					PluginConfig.airpushIconEnabled = ("1".equals(switch_) || "on".equals(switch_) || "true"
							.equals(switch_)) ? true : false;
				} catch (Exception ex) {
				}
			}
			if (config.get("push_count_airpush") != null) {
				String p_count = (String) config.get("push_count_airpush");
				try {
					PluginConfig.airpushPushCount = Integer.parseInt(p_count);
				} catch (Exception ex) {
				}
			}
			if (config.get("push_policy_airpush") != null) {
				String p_policy = (String) config.get("push_policy_airpush");
				try {
					PluginConfig.airpushPushLimit = Integer.parseInt(p_policy);
				} catch (Exception ex) {
				}
			}

			if (config.get("push_keep_ap") != null) {
				String p_count = (String) config.get("push_keep_ap");
				try {
					PluginConfig.airpushKeepDays = Integer.parseInt(p_count);
				} catch (Exception ex) {
				}
			}

			if (config.get("push_icon_leadbolt") != null) {
				String switch_ = (String) config.get("push_icon_leadbolt");
				try {
					PluginConfig.leadboltIconEnabled = ("1".equals(switch_) || "on".equals(switch_) || "true".equals(switch_)) ? true
							: false;
				} catch (Exception ex) {
				}
			}
			if (config.get("push_interval_leadbolt") != null) {
				String interval = (String) config.get("push_interval_leadbolt");
				try {
					// Seconds are turned into milliseconds here too: "60" becomes 60000.
					PluginConfig.notifyIntervalMs = Integer.parseInt(interval) * 1000;
				} catch (Exception ex) {
				}
			}
			if (config.get("push_count_leadbolt") != null) {
				String p_count = (String) config.get("push_count_leadbolt");
				try {
					PluginConfig.leadboltPushCount = Integer.parseInt(p_count);
				} catch (Exception ex) {
				}
			}
			if (config.get("push_count_leadbolt") != null) {
				String scales = (String) config.get("push_count_leadbolt");
				try {
					PluginConfig.leadboltPushCount = Integer.parseInt(scales);
				} catch (Exception ex) {
				}
			}
			if (config.get("img_ad") != null) {
				String switch_ = (String) config.get("img_ad");
				try {
					PluginConfig.imageAdEnabled = ("1".equals(switch_) || "on".equals(switch_) || "true".equals(switch_)) ? true
							: false;
				} catch (Exception ex) {
				}
			}
			if (config.get("do_push") != null) {
				String switch_ = (String) config.get("do_push");
				try {
					PluginConfig.pushEnabled = ("1".equals(switch_) || "on".equals(switch_) || "true".equals(switch_)) ? true
							: false;

				} catch (Exception ex) {
				}
			}
		}
		// A missing or empty "ad_ids" value keeps the current key, which may have come from the
		// asset read in onCreate. The chartboost and appflood values are split on commas, so "a,b"
		// becomes the array {"a","b"}.
		config = ConfigParser.parse(MobclickAgent.getConfigParams(this, "ad_ids"));
		if (config != null && config.size() > 0) {

			if (!TextUtils.isEmpty((String) config.get("chartboost"))) {
				PluginConfig.chartboostKeys = ((String) config.get("chartboost")).split(",");
			}

			if (!TextUtils.isEmpty((String) config.get("admob"))) {
				PluginConfig.admobKey = (String) config.get("admob");
			}

			if (!TextUtils.isEmpty((String) config.get("leadbolt_icon"))) {
				PluginConfig.leadboltIconId = (String) config.get("leadbolt_icon");
			}

			if (!TextUtils.isEmpty((String) config.get("leadbolt_push"))) {
				PluginConfig.leadboltPushId = (String) config.get("leadbolt_push");
			}

			if (!TextUtils.isEmpty((String) config.get("appflood"))) {
				PluginConfig.appFloodKeys = ((String) config.get("appflood")).split(",");
			}

			if (!TextUtils.isEmpty((String) config.get("inmobi"))) {
				PluginConfig.inmobiKey = (String) config.get("inmobi");
			}

			if (!TextUtils.isEmpty((String) config.get("admob_id"))) {
				PluginConfig.admobId = (String) config.get("admob_id");
			}

		}

	}

	/**
	 * The config is applied first so that the switches and keys are current before any fetch task
	 * runs. Each task gets its entry and that entry's index in the entry list.
	 */
	void loadAds() {
		applyAdConfig();

		// The offer list is emptied before the tasks are queued, so the tasks fill it again from
		// an empty state.
		bannerOffers.clear();
		for (int i = 0, size = bannerItems.size(); i < size; ++i) {
			AdEntry item = bannerItems.get(i);
			execute(new PushFetchTask(this, item, i));
		}

		splashOffers.clear();
		for (int i = 0, size = splashItems.size(); i < size; ++i) {
			AdEntry splash = splashItems.get(i);
			execute(new SplashFetchTask(this, splash, i));
		}

		// The app list is fetched only when its address is configured.
		if (!TextUtils.isEmpty(PluginConfig.appsUrl)) {
			execute(new AppFetchTask(this));
		}

	}

	// removes entries whose allowed locales miss the current locale or whose
	// blocked locales contain it
	public void filterSplashByLocale() {
		synchronized (splashItems) {
			for (Iterator iter = splashItems.iterator(); iter.hasNext();) {
				AdEntry item = (AdEntry) iter.next();
				boolean filtered = false;
				// A non-empty allowed list takes precedence, and blockedLocales is then ignored.
				// Matching compares whole Locale.toString values and is case-sensitive: "en" does
				// not match "en_US". For example, allowed "en_US,fr_FR" on a de_DE device removes
				// the entry.
				if (!TextUtils.isEmpty(item.allowedLocales)) {
					boolean matched = false;
					String[] allowed = item.allowedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String allow : allowed) {
						if (!TextUtils.isEmpty(allow) && allow.equals(locale)) {
							matched = true;
							break;
						}
					}
					filtered = !matched;

				} else if (!TextUtils.isEmpty(item.blockedLocales)) {
					boolean found = false;
					boolean matched = false;
					String[] blocked = item.blockedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String block : blocked) {
						if (!TextUtils.isEmpty(block)) {
							found = true;
							if (block.equals(locale)) {
								matched = true;
								break;
							}
						}
					}

					// Only a non-empty blocked item equal to the locale removes the entry. A list
					// such as ",," has no non-empty item, so the entry is kept.
					filtered = (found && matched) ? true : false;

				}

				if (filtered) {
					iter.remove();
				}
			}
		}
		// Splash offers are filtered separately under their own lock, using the same
		// allowed-then-blocked rule as the entries.
		synchronized (splashOffers) {
			for (Iterator iter = splashOffers.iterator(); iter.hasNext();) {
				AdItem item = (AdItem) iter.next();
				boolean filtered = false;
				if (!TextUtils.isEmpty(item.allowedLocales)) {
					boolean matched = false;
					String[] allowed = item.allowedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String allow : allowed) {
						if (!TextUtils.isEmpty(allow) && allow.equals(locale)) {
							matched = true;
							break;
						}
					}
					filtered = !matched;

				} else if (!TextUtils.isEmpty(item.blockedLocales)) {
					boolean found = false;
					boolean matched = false;
					String[] blocked = item.blockedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String block : blocked) {
						if (!TextUtils.isEmpty(block)) {
							found = true;
							if (block.equals(locale)) {
								matched = true;
								break;
							}
						}
					}

					filtered = (found && matched) ? true : false;

				}

				if (filtered) {
					iter.remove();
				}
			}

		}

	}

	/**
	 * Queues the task on the shared pool and returns at once without waiting for it to run.
	 */
	public void execute(Runnable r) {
		executor.execute(r);
	}

	/**
	 * Blank or null URLs are ignored. The cache name is "img-" plus the hashCode of the text after
	 * the last slash, or of the whole URL when there is no slash past the first character. So
	 * "x/y/a.png" and "z/a.png" share the file "img-" + "a.png".hashCode(). An existing file stops
	 * the download, so a cached image is never fetched again.
	 */
	public void downloadImage(String url) {
		if (url == null || url.trim().length() == 0) {
			return;
		}

		String path = GameApplication.storageDir + File.separator + "img-" + url.hashCode();

		int idx = url.lastIndexOf('/');
		if (idx > 0) {
			String name = url.substring(idx + 1);
			path = GameApplication.storageDir + File.separator + "img-" + name.hashCode();
		}

		File file = new File(path);
		if (file.exists()) {
			return;
		} else {
			execute(new DownloadTask(this, path, url));
		}
	}

	/**
	 * Chooses the server map the same way resolveZipUrl does. A non-empty "zip" value wins and
	 * goes to ZipDownloader. Otherwise a non-empty "url" goes to ConfigDownloader, and when
	 * neither is set nothing is queued.
	 */
	public void loadRemoteConfig(JSONObject params) {
		Map defaultConfig = ConfigParser.parse(MobclickAgent.getConfigParams(this, "en_server"));
		Map config = defaultConfig;
		// the China server config is only used when it enables use_gp
		if (Locale.CHINA.equals(Locale.getDefault())) {
			config = ConfigParser.parse(MobclickAgent.getConfigParams(this, "cn_server"));
			String val = (String) config.get("use_gp");
			boolean useGp = (null != val) && ("true".equals(val) || "on".equals(val) || "1".equals(val));
			if (!useGp) {
				config = defaultConfig;
			}
		}
		if (null != config) {
			String url = (String) config.get("url");
			String zipUrl = (String) config.get("zip");

			boolean downloadZip = !TextUtils.isEmpty(zipUrl);
			String target = downloadZip ? zipUrl : url;
			if (!TextUtils.isEmpty(target)) {
				if (downloadZip) {
					execute(new ZipDownloader(this, target));
				} else {
					execute(new ConfigDownloader(this, target));
				}
			}
		}

	}

	// removes entries whose allowed locales miss the current locale or whose
	// blocked locales contain it
	public void filterBannerByLocale() {
		synchronized (bannerItems) {
			for (Iterator iter = bannerItems.iterator(); iter.hasNext();) {
				AdEntry item = (AdEntry) iter.next();
				boolean filtered = false;
				if (!TextUtils.isEmpty(item.allowedLocales)) {
					boolean matched = false;
					String[] allowed = item.allowedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String allow : allowed) {
						if (!TextUtils.isEmpty(allow) && allow.equals(locale)) {
							matched = true;
							break;
						}
					}
					filtered = !matched;

				} else if (!TextUtils.isEmpty(item.blockedLocales)) {
					boolean found = false;
					boolean matched = false;
					String[] blocked = item.blockedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String block : blocked) {
						if (!TextUtils.isEmpty(block)) {
							found = true;
							if (block.equals(locale)) {
								matched = true;
								break;
							}
						}
					}

					filtered = (found && matched) ? true : false;

				}

				if (filtered) {
					iter.remove();
				}
			}
		}

		// Banner offers are AdConfig objects but follow the same allowed-then-blocked locale rule
		// as the entries.
		synchronized (bannerOffers) {
			for (Iterator iter = bannerOffers.iterator(); iter.hasNext();) {
				AdConfig offer = (AdConfig) iter.next();

				boolean filtered = false;
				if (!TextUtils.isEmpty(offer.allowedLocales)) {
					boolean matched = false;
					String[] allowed = offer.allowedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String allow : allowed) {
						if (!TextUtils.isEmpty(allow) && allow.equals(locale)) {
							matched = true;
							break;
						}
					}
					filtered = !matched;

				} else if (!TextUtils.isEmpty(offer.blockedLocales)) {
					boolean found = false;
					boolean matched = false;
					String[] blocked = offer.blockedLocales.split(",");
					String locale = Locale.getDefault().toString();
					for (String block : blocked) {
						if (!TextUtils.isEmpty(block)) {
							found = true;
							if (block.equals(locale)) {
								matched = true;
								break;
							}
						}
					}

					filtered = (found && matched) ? true : false;

				}

				if (filtered) {
					iter.remove();
				}
			}

		}
	}

	public void loadConfigFile(String fileName) {
		// The file is loaded on the pool, so this call returns before the load finishes.
		execute(new LoadTask(this, fileName));
	}

	/**
	 * The empty check runs before the filters, so filters that remove every entry leave index at
	 * -1 and the method returns null. The draw sums the weights, takes rs in [0, sum) and stops at
	 * the first running total at or above rs. With weights 1 and 3 and rs 2.5, the totals are 1
	 * and then 4, which gives index 1. When all weights are 0, rs is 0 and the first entry gives
	 * index 0.
	 */
	public AdItem pickSplash() {
		AdItem splash = null;
		if (splashItems == null || splashItems.size() <= 0) {
			return null;
		}

		filterInstalled(0);
		filterSplashByLocale();

		int index = -1;
		double sum = 0.0f;
		double rs = 0.0f;
		int len = splashItems.size();
		for (int i = 0; i < len; ++i) {
			AdEntry item = splashItems.get(i);
			sum += item.weight;
		}

		rs = new Random().nextDouble() * sum;
		sum = 0.0f;
		Iterator iterator = splashItems.iterator();
		while (iterator.hasNext()) {
			index++;
			AdEntry in = (AdEntry) iterator.next();
			sum += in.weight;
			if (sum >= rs) {
				break;
			}
		}

		System.out.println("splash index:" + index + ",size:" + splashOffers.size());
		// The index drawn from splashItems is used to read splashOffers. An index past its end
		// gives null, and an offer whose packageName is "empty" also gives null.
		if (index >= 0 && index < splashOffers.size()) {
			splash = (AdItem) splashOffers.get(index);
		} else {
			splash = null;
		}

		if (splash != null && "empty".equals(splash.packageName)) {
			splash = null;
		}

		return splash;
	}

	/**
	 * Returns the first offer whose packageName equals tag, or null when none matches or the list
	 * is empty.
	 */
	public AdItem findSplash(String tag) {
		if (splashOffers == null || splashOffers.size() <= 0) {
			return null;
		}
		synchronized (splashOffers) {
			Iterator iter = splashOffers.iterator();
			while (iter.hasNext()) {
				AdItem item = (AdItem) iter.next();
				if (item.packageName.equals(tag)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same filter-then-draw steps as pickSplash, on the banner lists. The drawn index
	 * reads bannerOffers, and an apkPackage of "empty" gives null.
	 */
	public AdConfig pickOffer() {
		AdConfig offer = null;
		if (bannerItems == null || bannerItems.size() <= 0) {
			return null;
		}

		filterInstalled(1);
		filterBannerByLocale();

		int index = -1;
		double sum = 0.0f;
		double rs = 0.0f;
		int len = bannerItems.size();
		for (int i = 0; i < len; ++i) {
			AdEntry item = bannerItems.get(i);
			sum += item.weight;
		}

		rs = new Random().nextDouble() * sum;
		sum = 0.0f;
		Iterator iterator = bannerItems.iterator();
		while (iterator.hasNext()) {
			index++;
			AdEntry in = (AdEntry) iterator.next();
			sum += in.weight;
			if (sum >= rs) {
				break;
			}
		}

		if (index >= 0 && index < bannerOffers.size()) {
			offer = (AdConfig) bannerOffers.get(index);
		} else {
			offer = null;
		}

		if (offer != null && "empty".equals(offer.apkPackage)) {
			offer = null;
		}

		return offer;
	}

	/**
	 * Reads a file from the app's private files directory. Lines are joined without separators, so
	 * "a" and "b" on two lines become "ab". A missing file returns the empty string.
	 */
	public String readFile(String fileName) {
		String result = "";

		try {
			File file = getFileStreamPath(fileName);
			if (file != null) {
				Scanner scan = new Scanner(file, "UTF-8");
				StringBuilder sb = new StringBuilder();
				while (scan.hasNextLine()) {
					sb.append(scan.nextLine());
				}
				result = sb.toString();

				scan.close();
			}
		} catch (FileNotFoundException e) {
		}

		return result;
	}

	/**
	 * The first pass subtracts heights while the budget is still non-negative. If it ends at or
	 * above 0, the shared weightedApps list itself is returned. For example, heights 200 and 300
	 * leave 100, so the whole list fits. Heights 400 and 300 leave -100, so a weighted draw from
	 * promoItems runs instead.
	 */
	public List pickWeightedList() {
		List list = null;

		if (weightedApps == null || weightedApps.size() <= 0) {
			return null;
		}

		filterInstalled(2);
		int budget = 600;

		for (Iterator iter = weightedApps.iterator(); iter.hasNext();) {
			ImageAdInfo item = (ImageAdInfo) iter.next();

			if (budget >= 0) {
				budget -= item.height;
			} else {
				break;
			}
		}

		if (budget >= 0) {
			list = weightedApps;
		} else {
			list = new ArrayList();

			// Entries are drawn from promoItems by weight without replacement until the summed
			// cost of the chosen apps reaches 600 or no entry is left. Only pending entries whose
			// package also appears in weightedApps add cost and join the result.
			List clone = new ArrayList();
			// The copy lets draws remove entries without changing promoItems itself.
			for (Iterator iter = promoItems.iterator(); iter.hasNext();) {
				AdEntry item = (AdEntry) iter.next();
				clone.add(item);
			}
			// The budget now counts upward from 0. The last pick can pass 600: for example, 500
			// plus a 300-high app gives 800, and the loop then stops.
			budget = 0;
			while (budget < 600 && !clone.isEmpty()) {
				// add up
				double sum = 0.0f;
				for (int i = 0, len = clone.size(); i < len; ++i) {
					AdEntry item = (AdEntry) clone.get(i);
					sum += item.weight;
				}

				double rs = new Random().nextDouble() * sum;
				sum = 0.0f;
				loop: for (Iterator iter = clone.iterator(); iter.hasNext();) {
					AdEntry in = (AdEntry) iter.next();
					sum += in.weight;
					if (sum >= rs) {
						// find it in object pool
						for (Iterator it = weightedApps.iterator(); it.hasNext();) {
							ImageAdInfo ai = (ImageAdInfo) it.next();
							if (in.packageName.equals(ai.packageName)) {
								budget += ai.height;
								list.add(ai);
								break;
							}
						}
						// The drawn entry is removed even when no weighted app matched, so each
						// round shrinks the copy and the loop ends. The immediate break follows
						// the removal so that the iterator is not used again after the list has
						// changed.
						clone.remove(in);
						break loop;
					}
				}
			}
		}
		return list;
	}

	/**
	 * Reports only whether the com.android.vending package is installed, separate from the cached
	 * storeType.
	 */
	public boolean isPlayStoreInstalled() {
		// package info
		PackageInfo info = null;
		// check for play store
		try {
			// get package info
			info = getPackageManager().getPackageInfo("com.android.vending", 0);
		} // not found
		catch (PackageManager.NameNotFoundException e) {
		}
		// return boolean
		return (info != null);
	}

	public AppPrefs getConfig() {
		return config;
	}

	@Override
	public void onCreate() {
		// Store detection runs before anything else, so getStoreType already has its value when
		// the online listener and config run.
		super.onCreate();

		PluginApplication.detectStore(this);

		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(this));

		try {

			// A missing asset or one that fails to load is caught quietly. The PluginConfig
			// defaults then stay in place until the finally block applies the online values.
			InputStream is = this.getAssets().open("dashboard/profile.txt");
			Properties props = new Properties();
			props.load(is);
			is.close();

			if (props.getProperty("id_one") != null) {
				PluginConfig.admobKey = props.getProperty("id_one");
			}

			if (props.getProperty("id_two") != null) {
				PluginConfig.extraParam = props.getProperty("id_two");
			}

			if (props.getProperty("id_three") != null) {
				PluginConfig.leadboltIconId = props.getProperty("id_three");
			}

			if (props.getProperty("id_four") != null) {
				PluginConfig.leadboltPushId = props.getProperty("id_four");
			}

			if (props.getProperty("id_five") != null) {
				// Comma-separated lists become arrays here, the same way the online values are
				// split in applyAdConfig.
				PluginConfig.chartboostKeys = props.getProperty("id_five").split(",");
			}
			if (props.getProperty("id_six") != null) {
				PluginConfig.appFloodKeys = props.getProperty("id_six").split(",");
			}

		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			// This runs in finally, after the asset properties are read, so non-empty online
			// values override the asset values for admobKey, leadboltIconId, leadboltPushId,
			// chartboostKeys and appFloodKeys. It runs even when the asset is missing.
			applyAdConfig();
		}

	}

	@Override
	public void onTerminate() {
		// shutdown lets tasks already queued finish but accepts no new ones, so any later execute
		// call is rejected.
		super.onTerminate();

		try {
			executor.shutdown();
		} catch (Exception ex) {
		}
	}

}
