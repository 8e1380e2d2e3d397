/*
 * Full-screen recommendation dialog driven by the "recommend_params" online config value, which
 * parseParams reads as {key=value} pairs. onCreate finishes at once unless isValidConfig accepts
 * the params and shouldShow allows another showing. Otherwise it fills the title, description and
 * buttons, then either starts RecommendDownloadTask when the icon URL's hash differs from the
 * stored "recommend_hashcode", or shows the cached icon file. Show limits are kept in default
 * SharedPreferences as "recommend_last" (epoch ms) and "recommend_count", and both are cleared
 * when the calendar day changes.
 */
package com.braberex.plugin;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberex.utils.common.ResourceHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RecommendActivity extends BaseActivity {

	/**
	 * Assigned in onCreate before isValidConfig and shouldShow run; shouldShow and
	 * resetCountIfNewDay depend on it.
	 */
	SharedPreferences prefs;
	ImageView iconView;
	String iconUrl;
	String packageName;
	String iconExtension;
	/**
	 * The cached icon file is this prefix plus "." plus iconExtension in storageDir, e.g.
	 * recommend_ad.png.
	 */
	String iconCachePrefix = "recommend_ad";
	String tempCachePrefix = "recommend_temp";
	/**
	 * Seconds: 21600 is 6 hours between showings, and showCount caps showings per day. Both can be
	 * overridden by config.
	 */
	private int showInterval = 21600;
	private int showCount = 5;
	boolean iconChanged = false;
	private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * E.g. "dir/icon.png" gives "png", while "a.b/icon" gives "" because the last dot comes before
	 * the last separator.
	 */
	public static String getExtension(String filename) {
		if (filename == null) {
			return null;
		}
		int index = getExtensionIndex(filename);
		if (index == -1) {
			return "";
		} else {
			return filename.substring(index + 1);
		}
	}

	/**
	 * Needs iconExtension set first. It decodes the file on the calling thread, then posts a
	 * SetBitmapRunnable to the view's queue; a missing or undecodable file leaves the view
	 * unchanged.
	 */
	final void showCachedIcon() {
		if (null != this.iconView) {
			String iconCacheFileName = this.iconCachePrefix + "." + this.iconExtension;
			File iconFile = new File(GameApplication.storageDir, iconCacheFileName);
			if (iconFile.exists()) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getPath());
					if (null != bitmap) {
						this.iconView.post(new SetBitmapRunnable(this, bitmap));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * A non-positive time means no showing has been recorded, so nothing is reset. A different
	 * yyyyMMdd string clears the count and sets last to -1.
	 */
	private void resetCountIfNewDay(long timeMills) {
		if (timeMills <= 0)
			return;
		// 时间天数相同
		try {
			String day1 = this.dateFormat.format(new java.util.Date(timeMills));
			String day2 = this.dateFormat.format(new java.util.Date());
			boolean equalCalendar = day2.equals(day1);
			if (!equalCalendar) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("recommend_count", 0);
				editor.putLong("recommend_last", -1);
				editor.commit();
			}
		} catch (Exception ex) {

		}
	}

	public static int getExtensionIndex(String filename) {
		if (filename == null) {
			return -1;
		}
		// Returns -1 when the last '.' comes before the last '/' or '\\', so a dot in a directory
		// name is not taken as an extension.
		int extensionPos = filename.lastIndexOf(".");
		int lastSeparator = getLastSeparatorIndex(filename);
		return lastSeparator > extensionPos ? -1 : extensionPos;
	}

	// 是否展示
	private boolean shouldShow() {
		// The reset runs first so yesterday's count does not block today. The interval check still
		// uses this old lastTime, so after a day change it is still measured from the previous
		// showing.
		long lastTime = prefs.getLong("recommend_last", -1);
		resetCountIfNewDay(lastTime);
		int showedCount = prefs.getInt("recommend_count", 0);
		long now = System.currentTimeMillis();

		// E.g. with interval 21600 s (21,600,000 ms), a last showing 7 hours ago and a count of 2
		// of 5: it shows and the count becomes 3. A lastTime of -1 always passes the interval
		// check.
		boolean target = now - lastTime > this.showInterval * 1000 && showedCount < this.showCount;
		// A true result records this showing, so each call counts toward the daily limit.
		if (target) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("recommend_last", now);
			editor.putInt("recommend_count", showedCount + 1);
			editor.commit();
		}
		return target;
	}

	public static int getLastSeparatorIndex(String filename) {
		if (filename == null) {
			return -1;
		}
		// Either separator counts, so Windows-style and URL-style paths are both handled.
		return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
	}

	public boolean isValidConfig(Map params) {
		if (null == params) {
			return false;
		}
		String confTitle = (String) params.get("app_title");
		if (TextUtils.isEmpty(confTitle)) {
			return false;
		}

		String confDesc = (String) params.get("app_desc");
		if (TextUtils.isEmpty(confDesc)) {
			return false;
		}
		String confUrl = (String) params.get("app_url");
		if (TextUtils.isEmpty(confUrl)) {
			return false;
		}
		String confIcon = (String) params.get("app_icon");
		if (TextUtils.isEmpty(confIcon)) {
			return false;
		}

		String packageStr = (String) params.get("filter_packages");
		if (!TextUtils.isEmpty(packageStr)) {
			String[] packagesArr = TextUtils.split(packageStr, ",");
			if (null != packagesArr) {
				for (String target : packagesArr) {
					if (!TextUtils.isEmpty(target)) {
						filterPackages.put(target, target);
					}
				}
			}
		}
		if (confUrl.startsWith("market://details?id=")) {
			String pkg = confUrl.substring("market://details?id=".length());
			filterPackages.put(pkg, pkg);
		}

		Collection values = filterPackages.values();
		for (Object obj : values) {
			 String target = (String)obj;
			// 不存在pkg
			try {
				// getInstallerPackageName throws IllegalArgumentException for a package that is
				// not installed; a normal return therefore means it is installed and the config is
				// rejected.
				getPackageManager().getInstallerPackageName(target);
				return false;
			} catch (IllegalArgumentException e) {
				Log.d("Validate Package", e.getMessage());
			}
		}
		String showIntervalStr = (String) params.get("show_interval");
		if (!TextUtils.isEmpty(showIntervalStr)) {
			try {
				// Trimmed before parsing, so " 3600 " gives 3600; non-numeric text restores the
				// 21600 default.
				this.showInterval = Integer.parseInt(showIntervalStr.trim());
			} catch (NumberFormatException ex) {
				this.showInterval = 21600;
			}
		}
		String showCountStr = (String) params.get("show_count");
		if (!TextUtils.isEmpty(showCountStr)) {
			try {
				this.showCount = Integer.parseInt(showCountStr.trim());
			} catch (NumberFormatException ex) {
				this.showCount = 5;
			}
		}

		return true;
	}

	/**
	 * E.g. "{app_title=Foo}{show_count=3}" yields two entries. Text outside braces is ignored,
	 * pairs with no '=' or with '=' first are skipped, later '=' signs stay in the value
	 * ("{a=b=c}" maps a to "b=c"), and a repeated key keeps the last value. An unclosed '{' stops
	 * parsing.
	 */
	public Map parseParams(String paramValue) {
		Map params = new HashMap();
		if (null == paramValue || "".equals(paramValue.trim())) {
			return params;
		}
		// 解析 {key=value} 形式的参数
		String parseValue = paramValue.trim();
		while (parseValue.indexOf('{') != -1) {
			int startIndex = parseValue.indexOf('{') + 1;
			int endIndex = parseValue.indexOf('}');
			if (endIndex <= 0) {
				break;
			}
			String item = parseValue.substring(startIndex, endIndex);
			if (item != null && item.indexOf("=") > 0) {
				int pos = item.indexOf("=");
				String key = item.substring(0, pos).trim();
				String value = item.substring(pos + 1).trim();
				params.put(key, value);
			}
			parseValue = parseValue.substring(endIndex + 1);
		}

		return params;

	}

	/**
	 * Although declared after the methods, it is initialized at construction like any field
	 * initializer, before onCreate uses it.
	 */
	Map filterPackages = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which runs later in this method; requesting a window
		// feature after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 解析配置
		MobclickAgent.setDebugMode(true);
		MobclickAgent.updateOnlineConfig(this);
		String confValue = MobclickAgent.getConfigParams(this, "recommend_params");
		this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Map params = this.parseParams(confValue);
		DebugLog.log("params:" + params);
		if (!this.isValidConfig(params)) {
			this.finish();
			return;
		}
		if (!this.shouldShow()) {
			this.finish();
			return;
		}
		// -1 when nothing has been stored. Hashes of the URL strings are compared, so a new icon
		// URL almost always counts as changed.
		int confhashCode = prefs.getInt("recommend_hashcode", -1);
		String iconUrl = (String) params.get("app_icon");
		int currentHashCode = iconUrl.hashCode();

		DebugLog.log("hashCode:" + confhashCode + "," + "currentHashCode:" + currentHashCode);
		// 图标发生了改变
		if (confhashCode != currentHashCode) {
			iconChanged = true;
		} else {
			iconChanged = false;
		}
		// 基础框
		this.setContentView(ResourceHelper.getLayoutId(this, "common_dialog_recommend"));
		// 标题
		TextView titleView = (TextView) this.findViewById(ResourceHelper.getId(this, "r_dlg_title"));
		TextView descView = (TextView) this.findViewById(ResourceHelper.getId(this, "r_dlg_desc"));
		this.iconView = (ImageView) this.findViewById(ResourceHelper.getId(this, "r_dlg_icon"));
		ImageView downloadButton = (ImageView) this.findViewById(ResourceHelper.getId(this, "r_dlg_download"));
		ImageView closeButton = (ImageView) this.findViewById(ResourceHelper.getId(this, "r_dlg_cancel"));

		String title = (String) params.get("app_title");
		String desc = (String) params.get("app_desc");
		this.iconUrl = (String) params.get("app_icon");
		this.iconExtension = this.getExtension(this.iconUrl);
		this.packageName = this.getPackageName();

		titleView.setText(title);
		descView.setText(desc);
		downloadButton.setOnClickListener(new DownloadClickListener(this, params));
		closeButton.setOnClickListener(new RecommendCloseListener(this));
		// A changed icon is fetched on a new thread; an unchanged one is decoded from the cache on
		// the main thread.
		if (iconChanged) {
			new Thread(new RecommendDownloadTask(this)).start();
		} else {
			this.showCachedIcon();
		}
		return;
	}
}
