/*
 * Posts advert notifications described by an AdConfig. show is the entry point: it asks
 * shouldNotify whether the date limit, the interval since the last notification and the
 * installed-package filters allow one. It then picks one of four builders by config.style and
 * records the time, so the next call is throttled. In auto-download mode a notification is posted
 * only once the APK sits in GameApplication.storageDir; until then an ApkDownloadTask is queued
 * and tracked in pendingMap. The builders share the static icon tables filled by the constructor,
 * and they need the constructor to have found a GameApplication, since app, context and
 * notificationManager stay null otherwise.
 */
package com.braberex.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.braberex.utils.common.ResourceHelper;
import com.braberex.utils.moreexchange.cache.ImageCache;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 通知包装类
 */
public class NotificationHelper {

	/**
	 * Maps an AdConfig to true once its download is queued. Every constructor call replaces it
	 * with a new synchronized map, so a newly built helper forgets earlier queued downloads.
	 */
	public static Map pendingMap;
	/**
	 * Compared against config.style in show. The parser's default style of 2 selects the push
	 * layout, and any value other than 0, 1 or 2 selects the image layout.
	 */
	public static int styleDefault = 0;
	public static int styleCustom = 1;
	public static int stylePush = 2;
	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Year first, with fixed widths, so plain string comparison of two formatted days follows date
	 * order.
	 */
	private static DateFormat dayFormat = new SimpleDateFormat("yyMMdd");
	private static DateFormat timeFormat = new SimpleDateFormat(
			"yyyy/MM/dd/HH:mm:ss");
	/**
	 * Static, so it is filled once per process. It holds the common_push1 drawable id when that
	 * resource exists and is an empty array otherwise.
	 */
	public static Integer[] customIcons = null;

	/**
	 * Platform drawables chosen at random when statusIcon is 0 or 1.
	 */
	public static final int[] defaultIcons = new int[] {
			android.R.drawable.star_on, android.R.drawable.ic_input_add };

	protected GameApplication app;

	public NotificationHelper(Context context) {

		// app, context and notificationManager are set only in this branch; the builders and
		// shouldNotify dereference them.
		if (context.getApplicationContext() instanceof GameApplication) {
			this.app = (GameApplication) context.getApplicationContext();
			this.context = context;
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		pendingMap = Collections.synchronizedMap(new HashMap());
		if (customIcons == null) {
			List<Integer> icons = new ArrayList<Integer>();
			int id = 0;

			id = ResourceHelper.getDrawableId(context, "common_push1");
			// A 0 id is treated as a missing resource and left out, which keeps statusIcon 2 from
			// using an invalid icon.
			if (id != 0) {
				icons.add(id);
			}

			customIcons = icons.toArray(new Integer[0]);
		}
	}

	// checks the end date, the interval since the last notification and
	// whether the advertised app is already installed
	private boolean shouldNotify(AdConfig config) {
		// Compares today's six-digit yyMMdd string with PluginConfig.colorCode. Only a day that
		// sorts strictly after it blocks the notification, so the same day still passes; an empty
		// or null value disables the check.
		final String date = dayFormat.format(new Date());
		if (PluginConfig.colorCode != null && !"".equals(PluginConfig.colorCode)
				&& date.compareTo(PluginConfig.colorCode) > 0) {
			return false;
		}
		// For example, if sessionTimeoutMs were 3,600,000 and the last notification was 40 minutes
		// ago, the difference of 2,400,000 ms is smaller and nothing is shown.
		long __pTime = app.getConfig().getNotifyLastTime();
		long __cTime = System.currentTimeMillis();
		if ((__cTime - __pTime) < PluginConfig.sessionTimeoutMs) {
			return false;
		}
		if (config.urls != null && config.urls.length > 0) {
			for (int i = 0; i < config.urls.length; i++) {
				if (config.urls[i].startsWith("market://details?id=")) {
					String pending = config.urls[i]
							.substring("market://details?id=".length());
					if (app.isInstalled(pending)) {

						return false;

					}
				}
			}
		}
		// filters lists further package names; empty entries are skipped and any installed one
		// blocks the advert.
		if (config.filters != null) {
			for (int i = 0; i < config.filters.length; i++) {
				if (!TextUtils.isEmpty(config.filters[i])) {
					if (app.isInstalled(config.filters[i])) {

						return false;

					}
				}
			}
		}
		return true;

	}

	/**
	 * Builds a plain notification through the legacy Notification fields and setLatestEventInfo.
	 * It picks the small icon from statusIcon and the tap target from the download mode.
	 */
	private void showDefaultNotification(AdConfig config) {
		final Notification notification = new Notification();
		notification.icon = android.R.drawable.star_on;
		// For statusIcon 0 and 1, the result is always a random default icon, because the finally
		// block assigns it whether or not the lookup succeeds. For 2, a random custom icon is
		// used, or star_on when none was found. For 3, the host app's own icon is used, and any
		// other value keeps star_on.
		if (config.statusIcon == 0) {
			String packageName = app.getPackageName();

			try {
				app.getPackageManager().getPackageInfo(packageName, 0);

			} catch (NameNotFoundException e) {
				 e.printStackTrace();
			} finally {
				Random r = new Random();
				notification.icon = defaultIcons[r
						.nextInt(defaultIcons.length)];
			}
		} else if (config.statusIcon == 1) {
			Random r = new Random();

			notification.icon = defaultIcons[r.nextInt(defaultIcons.length)];
		} else if (config.statusIcon == 2) {

			if (customIcons != null && customIcons.length > 0) {
				final int total = customIcons.length;
				Random r = new Random();
				notification.icon = customIcons[r.nextInt(total)];
			}

		} else if (config.statusIcon == 3) {

			String packageName = app.getPackageName();
			try {
				ApplicationInfo applicationInfo = app.getPackageManager()
						.getPackageInfo(packageName, 0).applicationInfo;
				notification.icon = applicationInfo.icon;

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		notification.tickerText = config.title;
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;
		Intent i;

		// The tap opens the APK at storageDir/<apkPackage>.apk in the package installer; show has
		// already checked that this file exists.
		if (config.autoDownload) {
			// auto download mode
			i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(
					Uri.parse("file://" + new File(GameApplication.storageDir
							+ File.separator + config.apkPackage + ".apk")),
					"application/vnd.android.package-archive");
		} else {
			// market schema mode
			if (app.isPlayStoreInstalled()
					&& config.urls[0].startsWith("market://")) {

				// Used when the store is installed and the first URL has the market scheme; the
				// intent is pinned to the store's launch component.
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(config.urls[0]));
				i.setComponent(app
						.getPackageManager()
						.getLaunchIntentForPackage("com.android.vending")
						.getComponent());

			} else {
				// Locale.CHINA equals only zh_CN, so zh_TW or a bare zh locale falls through to
				// urls[0]. Under zh_CN the second URL is preferred when one exists.
				if (Locale.getDefault().equals(Locale.CHINA)) {

					if (config.urls.length >= 2) {
						// choose second url
						i = new Intent(Intent.ACTION_VIEW, Uri.parse(config.urls[1]));

					} else {
						i = new Intent(Intent.ACTION_VIEW, Uri.parse(config.urls[0]));
					}
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(config.urls[0]));
				}
			}
		}
		// FLAG_CANCEL_CURRENT cancels any existing PendingIntent with request code 100 and a
		// matching intent, so an older notification holding that one stops responding to taps.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				100, i, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = contentIntent;
		notification.setLatestEventInfo(context, config.title, config.message,
				contentIntent);
		// Posting under advertId replaces any notification already shown with the same id.
		notificationManager.notify(config.advertId, notification);

	}

	/**
	 * Returns an intent for ImageActivity, or null when no splash item exists for pname or its
	 * image file has not been cached yet. The file name uses the hash of the URL's last path
	 * segment: for .../a/b.png it hashes "b.png". A URL with no slash after index 0 hashes the
	 * whole string.
	 */
	public Intent createImageIntent(Context context, String pname) {
		// The application context must be a PluginApplication, since the splash items are looked
		// up there.
		PluginApplication app = (PluginApplication) context
				.getApplicationContext();

		AdItem adItem = app.findSplash(pname);
		if (adItem != null) {
			String imageName = adItem.imageUrl;
			int last = imageName.lastIndexOf('/');
			if (last > 0) {
				imageName = imageName.substring(last + 1);
			}
			String cacheName = GameApplication.storageDir + File.separator + "img-"
					+ imageName.hashCode();

			Intent imgIntent = null;

			File file = new File(cacheName);
			if (!file.exists()) {
				return null;
			}
			imgIntent = new Intent();
			imgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			imgIntent.setClass(context, ImageActivity.class);

			imgIntent.putExtra("name", cacheName);
			imgIntent.putExtra("ok", adItem.okTexts);
			imgIntent.putExtra("close", adItem.closeTexts);
			File apkFileName = new File(GameApplication.storageDir
					+ File.separator + pname + ".apk");

			// If the APK is already downloaded, the activity is told to autoinstall with duration
			// -1 and given pname. Otherwise the item's own action and duration pass through
			// unchanged.
			if (apkFileName.exists()) {
				imgIntent.putExtra("action", "autoinstall");
				imgIntent.putExtra("duration", -1);
				imgIntent.putExtra("pname", pname);
			} else {
				imgIntent.putExtra("action", adItem.action);
				imgIntent.putExtra("duration", adItem.duration);
			}
			return imgIntent;

		}
		return null;
	}

	public void show(AdConfig config) {
		// 1.fliter spam & if the user has the application to be
		// promted.
		if (!shouldNotify(config)) {

			return;
		}
		// 2.check auto download flag
		// 3.download the apk if auto download flag is true
		if (config.autoDownload) {
			// Stops when apkPackage would resolve to a file outside storageDir, for example a name
			// containing ../, so neither the file check nor the download uses such a path.
			if (!isInDownloadDir(config.apkPackage)) {
				return;
			}
			final File apkFileName = new File(GameApplication.storageDir
					+ File.separator + config.apkPackage + ".apk");
			// has downloaded this apk
			if (apkFileName.exists()) {
				if (config.style == styleDefault) {
					showDefaultNotification(config);
				} else if (styleCustom == config.style) {
					showCustomNotification(config);
				} else if (stylePush == config.style) {
					showPushNotification(config);
				} else {
					showImageNotification(config);
				}
				// The time is stored only after posting, which is what shouldNotify reads for
				// throttling; setPushLastTime gets the same instant as yyyy/MM/dd/HH:mm:ss text.
				app.getConfig().setNotifyLastTime(System.currentTimeMillis());
				long __pTime = app.getConfig().getNotifyLastTime();
				app.getConfig().setPushLastTime(timeFormat.format(new Date(__pTime)));

			} else {
				// A download is queued only when the entry is missing or false, so repeated calls
				// for one config do not start a second task. No notification is posted here, so
				// the last-notify time is left unchanged and the next call checks again.
				if (pendingMap.get(config) == null
						|| (Boolean) pendingMap.get(config) == false) {
					pendingMap.put(config, true);

					app.execute(new ApkDownloadTask(this, config));

				}
			}
		} else {
			// Without auto-download there is no file to wait for, so the notification is posted at
			// once.
			if (config.style == styleDefault) {
				showDefaultNotification(config);
			} else if (styleCustom == config.style) {
				showCustomNotification(config);
			} else if (stylePush == config.style) {
				showPushNotification(config);
			} else {
				showImageNotification(config);
			}
			app.getConfig().setNotifyLastTime(System.currentTimeMillis());
			long __pTime = app.getConfig().getNotifyLastTime();
			app.getConfig().setPushLastTime(timeFormat.format(new Date(__pTime)));
		}
	}

	/**
	 * Canonical paths resolve .. and similar segments before comparing. For example, "x" gives
	 * storageDir/x.apk, whose parent equals the base, so it returns true. "../x" or "a/x" have a
	 * different parent and return false, as do a null name and an IOException.
	 */
	private static boolean isInDownloadDir(String name) {
		if (name == null) {
			return false;
		}
		try {
			final File base = new File(GameApplication.storageDir
					+ File.separator).getCanonicalFile();
			final File target = new File(GameApplication.storageDir
					+ File.separator + name + ".apk").getCanonicalFile();
			return base.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Fills the notification layout with title, message and cached icon; a tap opens ImageActivity
	 * through createImageIntent. When that returns null, for example because the splash image is
	 * not on disk, nothing is posted.
	 */
	public void showImageNotification(AdConfig adConfig) {
		final Notification notification = new Notification();
		final RemoteViews contentView = new RemoteViews(
				context.getPackageName(),
				ResourceHelper.getLayoutId(context, "notification"));
		notification.contentView = contentView;
		notification.icon = android.R.drawable.star_on;
		if (adConfig.statusIcon == 0) {
			String packageName = app.getPackageName();

			try {
				app.getPackageManager().getPackageInfo(packageName, 0);

			} catch (NameNotFoundException e) {
				 e.printStackTrace();
			} finally {
				Random r = new Random();
				notification.icon = defaultIcons[r
						.nextInt(defaultIcons.length)];
			}
		} else if (adConfig.statusIcon == 1) {
			Random r = new Random();

			notification.icon = defaultIcons[r.nextInt(defaultIcons.length)];
		} else if (adConfig.statusIcon == 2) {

			if (customIcons != null && customIcons.length > 0) {
				final int total = customIcons.length;
				Random r = new Random();
				notification.icon = customIcons[r.nextInt(total)];
			}

		} else if (adConfig.statusIcon == 3) {

			String packageName = app.getPackageName();
			try {
				ApplicationInfo applicationInfo = app.getPackageManager()
						.getPackageInfo(packageName, 0).applicationInfo;
				notification.icon = applicationInfo.icon;

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		notification.tickerText = adConfig.title;
		notification.when = System.currentTimeMillis();

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;
		// Theme 3 turns both text views white.
		if (GameApplication.getNotificationTheme() == 3) {
			contentView.setTextColor(
					ResourceHelper.getId(context,"tv_name"), Color.WHITE);
			contentView.setTextColor(ResourceHelper.getId(context,
					"tv_explain"), Color.WHITE);
		}
		contentView.setTextViewText(
				ResourceHelper.getId(context,"tv_name"), adConfig.title);
		contentView.setTextViewText(ResourceHelper.getId(context,
				"tv_explain"), adConfig.message);

		// Uses the same naming as createImageIntent: for iconUrl .../icon.png the key is "img-"
		// plus the hash of "icon.png". A URL whose only slash is at index 0, or which has no
		// slash, hashes the whole string.
		String imgKey = "img-" + adConfig.iconUrl.hashCode();
		int last = adConfig.iconUrl.lastIndexOf('/');
		if (last > 0) {
			imgKey = "img-" + adConfig.iconUrl.substring(last + 1).hashCode();

		}
		// When the bitmap is not in the memory cache, the layout falls back to the default_icon
		// drawable.
		final Bitmap image = ImageCache.getBitmapFromCache(imgKey);
		if (image != null) {
			contentView.setImageViewBitmap(
					ResourceHelper.getId(context, "iv_icon"), image);
		} else {
			contentView.setImageViewResource(
					ResourceHelper.getId(context, "iv_icon"), ResourceHelper
							.getDrawableId(context, "default_icon"));

		}

		Intent i;

		i = createImageIntent(app, adConfig.apkPackage);
		if (i != null) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_UPDATE_CURRENT keeps any matching PendingIntent with request code 0 but
			// replaces its extras, so an earlier notification opens the newest image, action and
			// duration.
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					i, PendingIntent.FLAG_UPDATE_CURRENT);

			notificationManager.notify(adConfig.advertId, notification);
		}
	}

	/**
	 * Uses the push_notify layout with only the title and the cached icon. The tap target follows
	 * the same rules as the default notification, but with request code 0 and no flags.
	 */
	public void showPushNotification(AdConfig adConfig) {
		final Notification notification = new Notification();
		final RemoteViews contentView = new RemoteViews(
				context.getPackageName(),
				ResourceHelper.getLayoutId(context, "push_notify"));
		notification.contentView = contentView;
		notification.icon = android.R.drawable.star_on;
		if (adConfig.statusIcon == 0) {
			String packageName = app.getPackageName();

			try {
				app.getPackageManager().getPackageInfo(packageName, 0);

			} catch (NameNotFoundException e) {
				 e.printStackTrace();
			} finally {
				Random r = new Random();
				notification.icon = defaultIcons[r
						.nextInt(defaultIcons.length)];
			}
		} else if (adConfig.statusIcon == 1) {
			Random r = new Random();

			notification.icon = defaultIcons[r.nextInt(defaultIcons.length)];
		} else if (adConfig.statusIcon == 2) {

			if (customIcons != null && customIcons.length > 0) {
				final int total = customIcons.length;
				Random r = new Random();
				notification.icon = customIcons[r.nextInt(total)];
			}

		} else if (adConfig.statusIcon == 3) {

			String packageName = app.getPackageName();
			try {
				ApplicationInfo applicationInfo = app.getPackageManager()
						.getPackageInfo(packageName, 0).applicationInfo;
				notification.icon = applicationInfo.icon;

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		notification.tickerText = adConfig.title;
		notification.when = System.currentTimeMillis();

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;

		contentView.setTextViewText(
				ResourceHelper.getId(context, "textView"), adConfig.title);

		String imgKey = "img-" + adConfig.iconUrl.hashCode();
		int last = adConfig.iconUrl.lastIndexOf('/');
		if (last > 0) {
			imgKey = "img-" + adConfig.iconUrl.substring(last + 1).hashCode();

		}
		final Bitmap image = ImageCache.getBitmapFromCache(imgKey);
		if (image != null) {
			contentView.setImageViewBitmap(
					ResourceHelper.getId(context, "imageView"), image);
		} else {
			contentView.setImageViewResource(
					ResourceHelper.getId(context, "imageView"), ResourceHelper
							.getDrawableId(context, "default_icon"));

		}
		Intent i;

		if (adConfig.autoDownload) {
			// auto download mode
			i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://"
					+ new File(GameApplication.storageDir + File.separator + adConfig.apkPackage + ".apk")),
					"application/vnd.android.package-archive");
			// With flags 0, an existing PendingIntent that matches request code 0 and this intent
			// is returned unchanged.
			notification.contentIntent = PendingIntent
					.getActivity(context, 0, i, 0);

		} else {
			// market schema mode
			if (app.isPlayStoreInstalled()
					&& adConfig.urls[0].startsWith("market://")) {

				i = new Intent(Intent.ACTION_VIEW, Uri.parse(adConfig.urls[0]));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setComponent(app
						.getPackageManager()
						.getLaunchIntentForPackage("com.android.vending")
						.getComponent());

				notification.contentIntent = PendingIntent.getActivity(context,
						0, i, 0);

			} else {
				// Same locale rule as the default notification: only zh_CN prefers urls[1] when it
				// is present.
				if (Locale.getDefault().equals(Locale.CHINA)) {

					if (adConfig.urls.length >= 2) {
						// choose second url
						i = new Intent(Intent.ACTION_VIEW, Uri
								.parse(adConfig.urls[1]));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						notification.contentIntent = PendingIntent.getActivity(
								context, 0, i, 0);
					} else {
						i = new Intent(Intent.ACTION_VIEW, Uri
								.parse(adConfig.urls[0]));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						notification.contentIntent = PendingIntent.getActivity(
								context, 0, i, 0);
					}
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(adConfig.urls[0]));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notification.contentIntent = PendingIntent.getActivity(context,
							0, i, 0);
				}
			}
		}
		// Posted under advertId, so it replaces an earlier notification for the same advert
		// whatever its style was.
		notificationManager.notify(adConfig.advertId, notification);

	}

	/**
	 * Same layout, theme colours and icon lookup as the image notification, but the tap target
	 * comes from the download mode and URL choice, as in the push notification, and it is always
	 * posted.
	 */
	public void showCustomNotification(AdConfig adConfig) {
		final Notification notification = new Notification();
		final RemoteViews contentView = new RemoteViews(
				context.getPackageName(),
				ResourceHelper.getLayoutId(context, "notification"));
		notification.contentView = contentView;
		notification.icon = android.R.drawable.star_on;
		if (adConfig.statusIcon == 0) {
			String packageName = app.getPackageName();

			try {
				app.getPackageManager().getPackageInfo(packageName, 0);

			} catch (NameNotFoundException e) {
				 e.printStackTrace();
			} finally {
				Random r = new Random();
				notification.icon = defaultIcons[r
						.nextInt(defaultIcons.length)];
			}
		} else if (adConfig.statusIcon == 1) {
			Random r = new Random();

			notification.icon = defaultIcons[r.nextInt(defaultIcons.length)];
		} else if (adConfig.statusIcon == 2) {

			if (customIcons != null && customIcons.length > 0) {
				final int total = customIcons.length;
				Random r = new Random();
				notification.icon = customIcons[r.nextInt(total)];
			}

		} else if (adConfig.statusIcon == 3) {

			String packageName = app.getPackageName();
			try {
				ApplicationInfo applicationInfo = app.getPackageManager()
						.getPackageInfo(packageName, 0).applicationInfo;
				notification.icon = applicationInfo.icon;

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		notification.tickerText = adConfig.title;
		notification.when = System.currentTimeMillis();

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;
		// Same theme rule as the image notification: theme 3 gives white title and message text.
		if (GameApplication.getNotificationTheme() == 3) {
			contentView.setTextColor(
					ResourceHelper.getId(context, "tv_name"), Color.WHITE);
			contentView.setTextColor(ResourceHelper.getId(context,
					"tv_explain"), Color.WHITE);
		}
		contentView.setTextViewText(
				ResourceHelper.getId(context, "tv_name"), adConfig.title);
		contentView.setTextViewText(ResourceHelper.getId(context,
				"tv_explain"), adConfig.message);

		String imgKey = "img-" + adConfig.iconUrl.hashCode();
		int last = adConfig.iconUrl.lastIndexOf('/');
		if (last > 0) {
			imgKey = "img-" + adConfig.iconUrl.substring(last + 1).hashCode();

		}
		final Bitmap image = ImageCache.getBitmapFromCache(imgKey);
		if (image != null) {
			contentView.setImageViewBitmap(
					ResourceHelper.getId(context, "iv_icon"), image);
		} else {
			contentView.setImageViewResource(
					ResourceHelper.getId(context, "iv_icon"), ResourceHelper
							.getDrawableId(context, "default_icon"));

		}
		Intent i;

		// The auto-download tap opens the same storageDir/<apkPackage>.apk path that show has
		// already found on disk.
		if (adConfig.autoDownload) {
			// auto download mode
			i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://"
					+ new File(GameApplication.storageDir + File.separator + adConfig.apkPackage + ".apk")),
					"application/vnd.android.package-archive");
			notification.contentIntent = PendingIntent
					.getActivity(context, 0, i, 0);

		} else {
			// market schema mode
			if (app.isPlayStoreInstalled()
					&& adConfig.urls[0].startsWith("market://")) {

				i = new Intent(Intent.ACTION_VIEW, Uri.parse(adConfig.urls[0]));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setComponent(app
						.getPackageManager()
						.getLaunchIntentForPackage("com.android.vending")
						.getComponent());

				notification.contentIntent = PendingIntent.getActivity(context,
						0, i, 0);

			} else {
				// Only zh_CN picks the second URL, and only when at least two are present.
				if (Locale.getDefault().equals(Locale.CHINA)) {

					if (adConfig.urls.length >= 2) {
						// choose second url
						i = new Intent(Intent.ACTION_VIEW, Uri
								.parse(adConfig.urls[1]));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						notification.contentIntent = PendingIntent.getActivity(
								context, 0, i, 0);
					} else {
						i = new Intent(Intent.ACTION_VIEW, Uri
								.parse(adConfig.urls[0]));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						notification.contentIntent = PendingIntent.getActivity(
								context, 0, i, 0);
					}
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(adConfig.urls[0]));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notification.contentIntent = PendingIntent.getActivity(context,
							0, i, 0);
				}
			}
		}
		// Shares the advertId slot with the other styles, so it replaces any of them for this
		// advert.
		notificationManager.notify(adConfig.advertId, notification);

	}
}
