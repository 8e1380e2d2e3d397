/*
 * Broadcast receiver that, when MoreGamesChecker allows, makes sure a repeating alarm targets
 * KenelService, refreshes online config, and reads "ad_ctrl" into PluginConfig.adDelayMs and
 * pushEnabled. Once the app config's last update time is older than adDelayMs, it may show a
 * notification for an offer picked by the app, clears the "firstTime" dialog flag after two days,
 * and resets a daily notification counter in default SharedPreferences when the calendar day has
 * changed. Every exception in onReceive is swallowed.
 */
package com.braberex.plugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.braberex.utils.common.ConfigParser;
import com.braberex.utils.common.MoreGamesChecker;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MonitorReceiver extends BroadcastReceiver {
	static int defaultRetryCount = 3;
	static int defaultRetryDelay = 3; 
	static int alarmInterval = 2 * 60 * 60 * 1000;
	/**
	 * Process-wide flag that resets when the process restarts; registering again with the same
	 * PendingIntent replaces the earlier alarm rather than adding a second one.
	 */
	static boolean alarmScheduled = false;
	private DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	private int minDaysBetween = 1;

	/**
	 * Compares calendar days in the default time zone: both times are formatted to yyyyMMdd and
	 * parsed back to midnight, so 23:59 and 00:01 the next day count as one day apart. Any failure
	 * returns false.
	 */
	private boolean isDayPassed(long lastTime) {
		try {
			String lastDay = dayFormat.format(new java.util.Date(lastTime));
			String currentDay = dayFormat.format(new java.util.Date());
			Date d1 = this.dayFormat.parse(lastDay);
			long t1 = d1.getTime();

			// 获取到今天的时间
			Date d2 = this.dayFormat.parse(currentDay);
			long t2 = d2.getTime();
			long deltaDays = (t2 - t1) / (1000 * 24 * 60 * 60);
			if (deltaDays >= this.minDaysBetween)
				return true;
		} catch (Exception e) {

		}
		return false;
	}

	// 调度循环的提示
	public void scheduleRepeatingAlarm(Context context) {
		// Only the first call per process gets past here; the checks below also skip scheduling
		// when the locale is not exactly zh_CN or when the app reports the Play Store as
		// installed.
		if (alarmScheduled) {
			return;
		}
		// 仅限中文区域
		if (!Locale.getDefault().equals(Locale.CHINA)) {
			return;
		}
		GameApplication app = (GameApplication) context.getApplicationContext();
		if (app.isPlayStoreInstalled()) {
			return;
		}
		Intent intent = new Intent(context, KenelService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long initialDelay = 20000;
		// First fires about 20 s from now, then roughly every 14,400,000 ms (4 hours); the inexact
		// form lets the system batch deliveries.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, initialDelay + System.currentTimeMillis(), 4 * 60 * 60 * 1000L, pendingIntent);
		alarmScheduled = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// When unavailable, nothing else runs, including alarm scheduling.
			if (!MoreGamesChecker.isAvailable(context))
				return;

			// 设置闹钟
			scheduleRepeatingAlarm(context);
			GameApplication app = (GameApplication) context.getApplicationContext();
			MobclickAgent.updateOnlineConfig(context);
			long now = System.currentTimeMillis();
			// A value of 0 or less disables both timed blocks below.
			long lastUpdate = ((GameApplication) context.getApplicationContext()).getConfig().getLastUpdateTime();

			String userTag = "ad_ctrl";
			String params = MobclickAgent.getConfigParams(context, userTag);
			Map paramMap = ConfigParser.parse(params);
			// ad_delay is in seconds: "30" gives 30000 ms. Non-numeric text keeps the previous
			// adDelayMs.
			if (null != paramMap && paramMap.size() > 0 && null != paramMap.get("ad_delay")) {
				String adDelay = (String) paramMap.get("ad_delay");
				try {
					PluginConfig.adDelayMs = Integer.parseInt(adDelay) * 1000;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
			// Reset on every receive, so pushes stay off unless do_push is exactly "1", "on" or
			// "true".
			PluginConfig.pushEnabled = false;
			if (null != paramMap.get("do_push")) {
				String push = (String) paramMap.get("do_push");
				try {
					PluginConfig.pushEnabled = "1".equals(push) || "on".equals(push) || "true".equals(push);
				} catch (Exception ex) {
				}
			}
			
			
			// E.g. adDelayMs 30000 and last update 60 s ago: an offer is picked, but a
			// notification appears only when pushEnabled is set.
			if (lastUpdate > 0 && now - lastUpdate > PluginConfig.adDelayMs) {
				AdConfig adConfig = app.pickOffer();
				if (null != adConfig) {
					if (PluginConfig.pushEnabled) {
						NotificationHelper helper = new NotificationHelper(app);
						helper.show(adConfig);
					}
				}
			}

			if (lastUpdate > 0 && now - lastUpdate > PluginConfig.adDelayMs) {
				SharedPreferences startupPrefs = context.getApplicationContext().getSharedPreferences("firstTime", Context.MODE_PRIVATE);
				boolean showDialog = startupPrefs.getBoolean("showDialog", true);
				long delta = now - lastUpdate;
				// 172,800,000 ms. Once this much has passed, showDialog is written as false for
				// good.
				long twoDays = 2 * 24 * 60 * 60 * 1000;
				if (showDialog && delta > twoDays) {
					SharedPreferences.Editor editor = startupPrefs.edit();
					editor.putBoolean("showDialog", false);
					editor.commit();
					showDialog = false;
				}
				if (!showDialog && !TextUtils.isEmpty(app.dialogText) && PluginConfig.airpushPushCount > 0) {
				}

				SharedPreferences notificationPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				// -1 means never recorded, which skips the day reset; once set, a new calendar day
				// zeroes the count.
				long lastTime = notificationPrefs.getLong("leadbolt_notification_lasttime", -1);
				if (lastTime > 0) {
					boolean isNewDay = isDayPassed(lastTime);
					if (isNewDay) {
						// 新的一天默认归0
						SharedPreferences.Editor editor = notificationPrefs.edit();
						editor.putInt("leadbolt_notification_times", 0);
						editor.commit();
					}
				}

				int times = notificationPrefs.getInt("leadbolt_notification_times", 0);
				long timeDelta = System.currentTimeMillis() - lastTime;

				if (times < PluginConfig.leadboltPushCount && timeDelta >= PluginConfig.notifyIntervalMs) {
					TextUtils.isEmpty(PluginConfig.leadboltPushId);
				}
				if (PluginConfig.leadboltIconEnabled) {
					TextUtils.isEmpty(PluginConfig.leadboltPushId);
				}
			}
		} catch (Exception ex) {
		}
	}
}
