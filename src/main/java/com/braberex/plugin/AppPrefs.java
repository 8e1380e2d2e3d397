/*
 * Wraps the app's default SharedPreferences for counters, timestamps, version numbers and a
 * generated device identifier, and builds a per-package directory path on external storage. The
 * constructor creates that directory, makes sure the identifier and install time exist, and reads
 * the platform SDK level. Every setter commits at once. Getters return fixed defaults (-1, 0,
 * "0.0" or "") when a key is absent.
 */
package com.braberex.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.UUID;

public class AppPrefs {
	protected SharedPreferences prefs = null;
	protected String dataDir = "";
	/**
	 * This field is static, so every instance shares it for the life of the process, and the
	 * stored udid is read from prefs at most once.
	 */
	protected static String cachedUdid = null;
	protected int sdkVersion = 0;

	public AppPrefs(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx
				.getApplicationContext());
		
		File sdcard = Environment.getExternalStorageDirectory();
		// Produces "<external storage>/Android/<package>", e.g. ".../Android/com.example.game",
		// with no trailing separator.
		dataDir = sdcard.getPath() + File.separator ;
		dataDir += "Android";
		dataDir += File.separator;
		dataDir += ctx.getPackageName();
		
		try {
			// dataDir becomes null when the directory can't be created, so getAppDataPath can
			// return null.
			if (!ensureDataDir())
				dataDir = null; 
			// Called for its side effect: on first run it stores the udid and installTime.
			getUdid();
			// If anything earlier in the try throws, this parse is skipped, and sdkVersion ends up
			// 0 either way.
			sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {
			sdkVersion = 0;
		}
	}
	
	/**
	 * Returns true whenever the path already exists. Otherwise it returns whether mkdirs created
	 * it.
	 */
	private boolean ensureDataDir() {
		try {
			File dir = new File(dataDir);
			if (!dir.exists()) {
				return dir.mkdirs();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public long getInstallTime() {
		// Stays -1 until getUdid generates the first identifier.
		return prefs.getLong("installTime", -1);
	}


	/**
	 * 设置图片的版本号.
	 * @param version
	 */
	public void setImageVersion(int version) {
		Editor editor = prefs.edit();
		editor.putInt("image_version", version);
		editor.commit();
	}


	/**
	 * 设置上一次显示的时间.
	 * @param lasttime
	 */
	public void setNotifyLastTime(long lasttime) {
		Editor editor = prefs.edit();
		editor.putLong("notify_last_time", lasttime);
		editor.commit();
	}

	public void setPushLastTime(String lasttime) {
		Editor editor = prefs.edit();
		editor.putString("push_lasttime", lasttime);
		editor.commit();
	}

	public String getAppDataPath() {
		return dataDir;
	}

	public void setJsonUpdateTime(long time) {
		Editor editor = prefs.edit();
		editor.putLong("json_update_time", time);
		editor.commit();
	}

	public long getLastUpdateTime() {
		return prefs.getLong("json_update_time", -1);
	}

	public void setDatazipName(String name) {
		Editor editor = prefs.edit();
		editor.putString("datazip_name", name);
		editor.commit();
	}

	public String getUdid() {

		String udid = "";
		if (cachedUdid != null) {
			udid = cachedUdid;
			return udid;
		}

		udid = prefs.getString("udid", null);
		// On first run a random UUID and the install time are written in one commit, so they
		// always appear together.
		if (udid == null) {
			Editor editor = prefs.edit();
			udid = UUID.randomUUID().toString();
			editor.putString("udid", udid);
			editor.putLong("installTime", System.currentTimeMillis());
			editor.commit();
		}
		cachedUdid = udid;
		return udid;
	}

	public void setDatazipFiles(String files) {
		Editor editor = prefs.edit();
		editor.putString("datazip_files", files);
		editor.commit();
	}

	public int getAppStarts() {
		return prefs.getInt("appStarts", 0);
	}

	public void incrementAppStarts() {
		Editor editor = prefs.edit();
		// With no stored value the count reads 0, so the first call stores 1.
		editor.putInt("appStarts", getAppStarts() + 1);
		editor.commit();
	}

	public long getNotifyLastTime() {
		return prefs.getLong("notify_last_time", -1);
	}

	public int getImageVersion() {
		return prefs.getInt("image_version", -1);
	}

	public String getDatazipName() {
		return prefs.getString("datazip_name", "0.0");
	}

	public String getDatazipFiles() {
		return prefs.getString("datazip_files", "");
	}
}
