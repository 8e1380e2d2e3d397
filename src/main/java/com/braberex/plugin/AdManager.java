/*
 * Static hub that ties third-party ad SDKs to an activity's lifecycle and shows the game's own
 * image ads and exit dialog. initAds copies remote ad ids into PluginConfig and starts Chartboost
 * and AppFlood. showBanner adds an AdMob banner as a separate floating window, which the onResume,
 * onPause, onStart and destroy hooks then show, hide and tear down. Image ads are read from cached
 * files and shown through ImageActivity. createExitDialog builds the quit dialog, whose listeners
 * reset the shared dialogShowing flag and the banner's visibility; all state is held in static
 * fields shared across activities.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.utils.common.ConfigParser;
import com.braberex.utils.common.MoreGamesChecker;
import com.braberex.utils.common.ResourceHelper;
import com.braberex.utils.moreexchange.cache.ImageCache;
import com.braberex.plugin.model.ActionItem;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AdManager {
	
	/**
	 * Set by createExitDialog to the activity that last asked for the exit dialog.
	 */
	public static Activity currentActivity;
	private static String logTag ="SDK";

	private static com.chartboost.sdk.Chartboost chartboost;
	public static com.google.ads.AdView bannerAd = null;
	/**
	 * Formats today as a six-digit yyMMdd string so it can be compared as text with
	 * PluginConfig.textColor.
	 */
	private static java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyMMdd");
	/**
	 * Set only after AppFlood was started, so destroyAds calls its shutdown only in that case.
	 */
	private static boolean appFloodStarted = false;
	public static DialogStyle dialogStyle=DialogStyle.secondStyle;
	
	/**
	 * True while the exit dialog is up: it blocks a second dialog and keeps the banner hidden on
	 * resume, and DialogDismissListener clears it.
	 */
	public static boolean dialogShowing = false;
	/**
	 * Rotating position in the more-games list; each exit dialog uses two entries and wraps to 0,
	 * so successive dialogs show different games.
	 */
	private static int dialogIndex = 0;
	
	// Busy-waits until the flag is set or the timeout has passed.
	private static void waitForSplashLoaded(int maxMilliseconds) {
		// Also stamps PluginApplication.firstLaunchTime with the start time, and spins on the
		// calling thread for up to maxMilliseconds.
		long startTime = PluginApplication.firstLaunchTime = System.currentTimeMillis();
		while(!PluginConfig.splashLoaded && 
				System.currentTimeMillis()-startTime<=maxMilliseconds);
	}
	
	/**
	 * Each non-empty map entry overwrites its PluginConfig field; absent keys keep their previous
	 * values. Chartboost and AppFlood need at least two comma-separated keys, so "a,b" gives
	 * key[0] "a" and key[1] "b", while a single value skips that SDK. Exceptions from SDK startup
	 * are swallowed.
	 */
	public static void initAds(Activity activity) {
	    com.umeng.analytics.MobclickAgent.setSessionContinueMillis(60000L);
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(activity);
		// ConfigParser turns the "ad_ids" online parameter into a map; a null or empty map leaves
		// every PluginConfig ad id unchanged.
		Map<String, String> map = ConfigParser.parse(
				com.umeng.analytics.MobclickAgent.getConfigParams(activity, "ad_ids"));
		if(map!=null&&map.size()>0) {
			String keys;
			if(!TextUtils.isEmpty(keys=map.get("chartboost"))) {
				PluginConfig.chartboostKeys = keys.split(",");
			}
			if(!TextUtils.isEmpty(keys=map.get("admob"))) {
				PluginConfig.admobKey = keys;
			}
			if(!TextUtils.isEmpty(keys=map.get("leadbolt_icon"))) {
				PluginConfig.leadboltIconId = keys;
			}
			if(!TextUtils.isEmpty(keys=map.get("leadbolt_push"))) {
				PluginConfig.leadboltPushId = keys;
			}
			if(!TextUtils.isEmpty(keys=map.get("appflood"))) {
				PluginConfig.appFloodKeys = keys.split(",");
			}
			if(!TextUtils.isEmpty(keys=map.get("inmobi"))) {
				PluginConfig.inmobiKey = keys;
			}
			if(!TextUtils.isEmpty(keys=map.get("admob_id"))) {
				PluginConfig.admobId = keys;
			}
		}
		try {
			if(PluginConfig.chartboostKeys!=null&&
					PluginConfig.chartboostKeys.length>=2) {
				// The first two comma-separated values are passed in order; any further values are
				// ignored.
				chartboost = com.chartboost.sdk.Chartboost.sharedChartboost();
				chartboost.onCreate(activity,
	                    PluginConfig.chartboostKeys[0],
	                    PluginConfig.chartboostKeys[1],
	                    null);
				chartboost.startSession();
			}
			if(PluginConfig.appFloodKeys!=null&&
					PluginConfig.appFloodKeys.length>=2) {
				com.appflood.w.a(activity, PluginConfig.appFloodKeys[0],
								PluginConfig.appFloodKeys[1], 4);
				appFloodStarted = true;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shown only on screens other than 240x320 and only once adDelayMs has passed since install.
	 * For example, install time 1000, adDelayMs 500 and now 1600 give 600 > 500, so the banner
	 * shows. An install time of 0 or less never shows it.
	 */
	public static void showBanner(Activity activity, int gravity) {
		if(!isSmallScreen(activity)) {
			long firstLaunchTime = ((GameApplication)(activity.getApplication())).
					getConfig().getInstallTime();
			long currTime = System.currentTimeMillis();
			boolean showBannerAd = firstLaunchTime>0&&
					currTime-firstLaunchTime>PluginConfig.adDelayMs;
			// bannerEnabled acts as a master switch, applied after the delay check.
			showBannerAd = showBannerAd?PluginConfig.bannerEnabled:false;
			if(showBannerAd) {
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				// A TYPE_PHONE window added through the application WindowManager floats above the
				// activity rather than sitting in its layout. FLAG_NOT_FOCUSABLE and
				// FLAG_NOT_TOUCH_MODAL let touches outside the banner reach the activity beneath.
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
				params.format = PixelFormat.RGBA_8888;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				params.alpha = PluginConfig.bannerAlpha;
				params.gravity = gravity;
				WindowManager wm = (WindowManager) activity.getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
				// Kept in a static field so the lifecycle hooks and the exit dialog can hide or
				// remove it later.
				bannerAd = new com.google.ads.AdView(activity, com.google.ads.AdSize.BANNER, 
						PluginConfig.admobKey);
				wm.addView(bannerAd, params);
				bannerAd.loadAd(new com.google.ads.AdRequest());
			}
		}
	}
	
	/**
	 * Shows the picked splash ad through ImageActivity from any context, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set. The ad is skipped when the textColor date cut-off has passed,
	 * when its market target or any listed package is already installed, or when its image is not
	 * cached yet. Every exception, including nulls from missing fields, ends the call silently.
	 */
	public static void showImageAd(Context context) {
		try {
			AdItem adConfig = ((PluginApplication)(context.getApplicationContext())).pickSplash();
			if(adConfig!=null) {
				String currDate = dateFormat.format(new java.util.Date());
				// An empty or null textColor means no cut-off; otherwise the ad runs while today's
				// yyMMdd string compares at or below it.
				if(PluginConfig.textColor==null||"".equals(PluginConfig.textColor)||
				    currDate.compareTo(PluginConfig.textColor)<=0) {
					if(adConfig.action.startsWith("market://details?id=")) {
						String packageName = adConfig.action.substring(
								"market://details?id=".length());
						try {
							// getInstallerPackageName throws IllegalArgumentException for a
							// package that is not installed, so reaching return means the promoted
							// app is already present and the ad is dropped.
							context.getPackageManager().getInstallerPackageName(
									packageName);
							return;
						} catch(IllegalArgumentException e) {
						}
					}
					String packageName = null;
					// Repeats the market check but keeps packageName, which later names the
					// downloaded apk file.
					if(adConfig.action.startsWith("market://details?id=")) {
						packageName = adConfig.action.substring(
								"market://details?id=".length());
						try {
							context.getPackageManager().getInstallerPackageName(
									packageName);
							return;
						} catch(IllegalArgumentException e) {
						}
					}				
					for(int index=0;index<adConfig.packageNames.length;
						++index) {
						if(!TextUtils.isEmpty(adConfig.packageNames[index])) {
							try {
								context.getPackageManager().getInstallerPackageName(
									adConfig.packageNames[index]);
								return;
							} catch(IllegalArgumentException e) {
							}
						}
					}
					// The cached file is named "img-" plus the hash of the URL's last path
					// segment, or of the whole URL when no slash lies past index 0; the exit
					// dialog icons use the same naming.
					String filePath = GameApplication.storageDir+File.separator+"img-"+adConfig.imageUrl.hashCode();
					int index = adConfig.imageUrl.lastIndexOf('/');
					if(index>0) {
						String subImage = adConfig.imageUrl.substring(index+1);
						System.out.println(subImage+":"+subImage.hashCode());
						filePath = GameApplication.storageDir+File.separator+"img-"+subImage.hashCode();
					}
					File imageFile = new File(filePath);
					if(imageFile.exists()) {
						if(TextUtils.isEmpty(packageName)) {
							packageName = adConfig.packageName;
						}
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(context, ImageActivity.class);
						intent.putExtra("name", filePath);
						intent.putExtra("ok", adConfig.okTexts);
						intent.putExtra("close", adConfig.closeTexts);
						// A "<package>.apk" in storageDir switches the ad to autoinstall with
						// duration -1; otherwise the ad's own action runs with its duration
						// doubled.
						File apkFile = new File(GameApplication.storageDir+
								File.separator+packageName+".apk");
						if(apkFile.exists()) {
							intent.putExtra("action", "autoinstall");
							intent.putExtra("duration", -1);
							intent.putExtra("pname", packageName);
						} else {
							intent.putExtra("action", adConfig.action);
							intent.putExtra("duration", adConfig.duration*2);
						}
						context.startActivity(intent);
					}
				}
			}
		} catch(Exception e) {
		}
	}
	
	// Busy-waits until the flag is set or the timeout has passed.
	private static void waitForPromoLoaded(int maxMilliseconds) {
		long startTime = PluginApplication.firstLaunchTime = System.currentTimeMillis();
		// Spins until promoLoaded is set or the timeout passes, and also overwrites
		// firstLaunchTime.
		while(!PluginConfig.promoLoaded && 
				System.currentTimeMillis()-startTime<=maxMilliseconds);
	}
	
	public static void onResumeAds(final Activity activity) {
		// The banner stays hidden while the exit dialog is open; DialogDismissListener shows it
		// again on dismiss.
		if(!AdManager.dialogShowing) {
			if(bannerAd!=null) {
				bannerAd.setVisibility(View.VISIBLE);
			}
		}
		com.umeng.analytics.MobclickAgent.onResume(activity);
	}
	
	private static boolean isSmallScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Only exactly 240x320, in either orientation, counts as small; any other size, even a
        // smaller one, does not.
        return width==240&&height==320||height==240&&width==320;
	}
	
	public static void onPauseAds(final Activity activity) {
		if(bannerAd!=null) {
			// Hides the banner rather than removing it; destroyAds removes the window.
			bannerAd.setVisibility(View.GONE);
		}
		com.umeng.analytics.MobclickAgent.onPause(activity);
	}
	
	public static void onStartAds(final Activity activity) {
		if(chartboost!=null) {
			chartboost.onStart(activity);
		}
	}
	
	/**
	 * Destroys and detaches the banner window, then nulls it so showBanner can create a new one.
	 * Chartboost is only dropped by reference, and AppFlood is shut down only if it was started.
	 * Each block swallows its own exceptions, so a banner failure does not stop the SDK cleanup.
	 */
	public static void destroyAds(final Activity activity) {
		WindowManager wm = (WindowManager) activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		try {
			if(bannerAd!=null) {
				bannerAd.destroy();
				wm.removeView(bannerAd);
				bannerAd = null;
			}
		} catch(Exception e) {
		}		
		try {
			if(chartboost!=null) {
				chartboost = null;
			}
			if(appFloodStarted) {
				com.appflood.w.b();
			}
		} catch(Exception e) {
		}
	}
	
	/**
	 * Prefers MultImageActivity when remote config enables it. Otherwise it waits for splash data
	 * and shows the single splash image, applying the same installed-app, date and cache checks as
	 * showImageAd but with null guards. That path uses the ad's own duration, has no autoinstall
	 * branch and needs no new-task flag, since it starts from the activity.
	 */
	public static void showLaunchImageAd(final Activity activity) {
		if(!tryShowImageAd(activity)) {
			// Blocks up to one second waiting for PluginConfig.splashLoaded, then proceeds either
			// way.
			waitForSplashLoaded(1000);
			try {
				PluginApplication pluginApp = ((PluginApplication)activity.
						getApplication());
				// Runs only when caching is on and ActionRouter accepts the configured splash
				// action.
				if(PluginConfig.enableCache&&ActionRouter.isSplashAction(
						PluginConfig.splashAction)) {
					AdItem adConfig = pluginApp.pickSplash();
					if(adConfig!=null) {
						String currDate = dateFormat.format(new java.util.Date());
						if(PluginConfig.textColor==null||"".equals(PluginConfig.textColor)||
						    currDate.compareTo(PluginConfig.textColor)<=0) {
							if(adConfig.action!=null&&
									adConfig.action.startsWith("market://details?id=")) {
								String packageName = adConfig.action.substring(
										"market://details?id=".length());
								try {
									activity.getPackageManager().getInstallerPackageName(
											packageName);
									return;
								} catch(IllegalArgumentException e) {
								}
							}
							if(adConfig.packageNames!=null) {
								for(int index=0;index<adConfig.packageNames.length;++index) {
									if(!TextUtils.isEmpty(adConfig.packageNames[index])) {
										try {
											activity.getPackageManager().
											getInstallerPackageName(adConfig.
													packageNames[index]);
											return;
										} catch(IllegalArgumentException e) {
										}
									}
								}
							}
							String filePath = null;
							if(adConfig.imageUrl!=null) {
								filePath = GameApplication.storageDir+File.separator+
										"img-"+adConfig.imageUrl.hashCode();
								int index = adConfig.imageUrl.lastIndexOf('/');
								if(index>0) {
									String subUrl = adConfig.imageUrl.substring(index+1);
									System.out.println(subUrl+":"+subUrl.hashCode());
									filePath = GameApplication.storageDir+File.separator+
											"img-"+subUrl.hashCode();
								}
							}
							if(!TextUtils.isEmpty(filePath)) {
								File imageFile = new File(filePath);
								if(imageFile.exists()) {
									Intent intent = new Intent();
									intent.setClass(activity, ImageActivity.class);
									intent.putExtra("name", filePath);
									intent.putExtra("ok", adConfig.okTexts);
									intent.putExtra("close", adConfig.closeTexts);
									intent.putExtra("action", adConfig.action);
									intent.putExtra("duration", adConfig.duration);
									activity.startActivity(intent);
								}
							}
						}
					}
				}
			} catch(Exception e) {
			}
		}
	}
	
	/**
	 * Requires a non-empty pushAppId and the same install delay as the banner. Turns "showDialog"
	 * off in the "firstTime" prefs when the push limit is 0 or less, when airpushKeepDays have
	 * passed since install, or when the count has reached the limit. Otherwise it raises
	 * "airpushExecuteCount" in the default prefs by one. With limit 3 and count 2 the count
	 * becomes 3, and the next call turns showDialog off.
	 */
	public static void initAdSdks(Activity activity) {
		Log.i(logTag, "init begin ");
		
		final GameApplication pluginApp = (GameApplication)activity.getApplication();
		if(!TextUtils.isEmpty(pluginApp.pushAppId)) {
			Log.i(logTag, "init 2 steep");
			long firstLaunchTime = pluginApp.getConfig().getInstallTime();
			long currTime = System.currentTimeMillis();
			boolean delayPassed = firstLaunchTime>0&&
					currTime-firstLaunchTime>PluginConfig.adDelayMs;
			if(delayPassed) {
				try {
					SharedPreferences prefs = PreferenceManager.
							getDefaultSharedPreferences(pluginApp);
					final SharedPreferences configPreferences = pluginApp.getSharedPreferences("firstTime", 0);
					if(PluginConfig.airpushPushLimit<=0) {
						SharedPreferences.Editor edit = configPreferences.edit();
						edit.putBoolean("showDialog", false);
						edit.commit();
					}
					
					if(firstLaunchTime>0&&
							currTime-firstLaunchTime>PluginConfig.airpushKeepDays*86400000) {
						SharedPreferences.Editor edit = configPreferences.edit();
						edit.putBoolean("showDialog", false);
						edit.commit();
					} else {
						boolean showDialog = configPreferences.getBoolean("showDialog", true);
						// A push count of 0 or less, or showDialog already off, does nothing on
						// this branch.
						if(PluginConfig.airpushPushCount<=0||!showDialog) {
						} else {
							int executeCount = prefs.getInt("airpushExecuteCount", 0);				
							if(executeCount<PluginConfig.airpushPushLimit) {
								if(canStartPush(activity)) {				
									SharedPreferences.Editor edit = prefs.edit();
									edit.putInt("airpushExecuteCount", executeCount+1);
									edit.commit();
									Log.i(logTag, "startPush begin ");
								}
							} else {			
								SharedPreferences.Editor edit = configPreferences.edit();
								edit.putBoolean("showDialog", false);
								edit.commit();
							}
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Refreshes imageAdEnabled from the "img_ad" entry of "ad_ctrl": "1", "on" or "true" enable
	 * it, any other value disables it, and an absent key keeps the previous setting. It then
	 * always waits up to two seconds for promo data. Returns true once MultImageActivity was asked
	 * to start, even if that start failed.
	 */
	private static boolean tryShowImageAd(Activity activity) {
		boolean imageAdShowed = false;
		Map<String, String> map = ConfigParser.parse(
				com.umeng.analytics.MobclickAgent.getConfigParams(activity, "ad_ctrl"));
		if(map.get("img_ad")!=null) {
			String feature = map.get("img_ad");
			try {
				PluginConfig.imageAdEnabled = "1".equals(feature)||
						"on".equals(feature)||"true".equals(feature);
			} catch(Exception e) {
			}
		}
		waitForPromoLoaded(2000);
		if(PluginConfig.imageAdEnabled) {
			AdManager.startMultImageActivity(activity);
			imageAdShowed = true;
		}
		return imageAdShowed;
	}
	
	/**
	 * Parses "quit_ad" the same way, but returns false whenever the key is absent, ignoring the
	 * stored PluginConfig.quitAdEnabled.
	 */
	private static boolean isQuitAdEnabled(Activity activity) {
		boolean quitAdEnabled = false;
		Map<String, String> map = ConfigParser.parse(
				com.umeng.analytics.MobclickAgent.getConfigParams(activity, "ad_ctrl"));
		if(map.get("quit_ad")!=null) {
			String feature = map.get("quit_ad");
			try {
				PluginConfig.quitAdEnabled = "1".equals(feature)||
						"on".equals(feature)||"true".equals(feature);
			} catch(Exception e) {
			}
			quitAdEnabled = PluginConfig.quitAdEnabled;
		}
		return quitAdEnabled;
	}

	private static boolean canStartPush(Activity activity) 
	{
		// Always true, so every eligible initAdSdks call raises the execute count.
		return true;
	}
	
	/**
	 * Returns null when a dialog is already showing and when QuitImageActivity is started instead.
	 * dialogShowing is set before either path and is cleared by DialogDismissListener when the
	 * built dialog closes.
	 */
	public static Dialog createExitDialog(Activity activity) {
		Dialog dialog = null;
		AdManager.currentActivity = activity;
		if(!AdManager.dialogShowing) {
			AdManager.dialogShowing = true;
			if(AdManager.bannerAd!=null) {
				AdManager.bannerAd.setVisibility(View.GONE);
			}
			if(isQuitAdEnabled(activity)) {
				AdManager.startQuitImageActivity(activity);
			} else {
				GameApplication pluginApp = (GameApplication)activity.getApplication();
				dialog = new Dialog(activity,
						ResourceHelper.getStyleId(activity,
						"customized_dialog"));
				List<ActionItem> appDatas = pluginApp.getMoreGames();
				// With games available, two entries starting at dialogIndex fill the two slots.
				// With three games and index 2, games 2 and 0 are shown and the index ends at 1. A
				// single game fills both slots.
				if(appDatas!=null&&appDatas.size()!=0) {
					if(DialogStyle.secondStyle==AdManager.dialogStyle){
						dialog.setContentView(ResourceHelper.getLayoutId(activity, "banner_exit_dialog_style2"));
					}
					else if(DialogStyle.thirdstyle==AdManager.dialogStyle){
						dialog.setContentView(ResourceHelper.getLayoutId(activity, "banner_exit_dialog_style3"));
					}
					else{
						dialog.setContentView(ResourceHelper.getLayoutId(activity, "banner_exit_dialog"));
					}
					if(AdManager.dialogIndex>=appDatas.size()) {
						AdManager.dialogIndex = 0;
					}
					ActionItem appData = appDatas.get(AdManager.dialogIndex);
					ImageView iconView = (ImageView)dialog.findViewById(ResourceHelper.getViewId(
							activity, "game_icon"));
					TextView nameView = (TextView)dialog.findViewById(ResourceHelper.getViewId(
							activity, "game_name"));
					TextView descView = (TextView)dialog.findViewById(ResourceHelper.getViewId(
							activity, "game_desc"));
					try {
						// A failed icon lookup leaves the icon empty without stopping the dialog.
						String iconFile = "img-"+appData.icon.hashCode();
						int index = appData.icon.lastIndexOf('/');
						if(index>0) {
							String subImage = appData.icon.substring(index+1);
							iconFile = "img-"+subImage.hashCode();
						}
						iconView.setImageBitmap(ImageCache.
								getBitmapFromCache(iconFile));
					} catch(Exception e) {
					}
					nameView.setText(appData.name);
					descView.setText(appData.desc);
					++AdManager.dialogIndex;
					FirstGameClickListener first = new FirstGameClickListener(dialog, 
							appData, pluginApp, activity);
					((RelativeLayout)dialog.findViewById(ResourceHelper.getViewId(
							activity, "layout"))).setOnClickListener(first);
					if(AdManager.dialogIndex>=appDatas.size()) {
						AdManager.dialogIndex = 0;
					}
					appData = appDatas.get(AdManager.dialogIndex);
					iconView = (ImageView)dialog.findViewById(ResourceHelper.getViewId(
							activity, "game_icon1"));
					nameView = (TextView)dialog.findViewById(ResourceHelper.getViewId(
							activity, "game_name1"));
					descView = (TextView)dialog.findViewById(ResourceHelper.getViewId(
							activity, "game_desc1"));
					try {
						String iconFile = "img-"+appData.icon.hashCode();
						int index = appData.icon.lastIndexOf('/');
						if(index>0) {
							String subImage = appData.icon.substring(index+1);
							iconFile = "img-"+subImage.hashCode();
						}
						iconView.setImageBitmap(ImageCache.
								getBitmapFromCache(iconFile));
					} catch(Exception e) {
					}
					nameView.setText(appData.name);
					descView.setText(appData.desc);
					++AdManager.dialogIndex;
					SecondGameClickListener second = new SecondGameClickListener(dialog, 
							appData, pluginApp, activity);
					((RelativeLayout)dialog.findViewById(ResourceHelper.getViewId(
							activity, "layout1"))).setOnClickListener(second);
				} else {
					if(DialogStyle.secondStyle==AdManager.dialogStyle){
						dialog.setContentView(ResourceHelper.getLayoutId(activity, "exit_dialog_style2"));
					}
					else if(DialogStyle.thirdstyle==AdManager.dialogStyle){
						dialog.setContentView(ResourceHelper.getLayoutId(activity, "exit_dialog_style3"));
					}
					else {
						dialog.setContentView(ResourceHelper.getLayoutId(activity, "exit_dialog"));
					}
					View wrapper = dialog.findViewById(ResourceHelper.getViewId(
							activity, "wrapper"));
					// With no games, the layout's "wrapper" view, if present, is hidden.
					if(wrapper!=null) {
						wrapper.setVisibility(View.GONE);
					}
				}
				((Button)dialog.findViewById(ResourceHelper.getViewId(
						activity, "ok"))).setOnClickListener(new DismissClickListener(dialog));
				((Button)dialog.findViewById(ResourceHelper.getViewId(
						activity, "yes"))).setOnClickListener(new ExitClickListener(dialog, activity));
				((Button)dialog.findViewById(ResourceHelper.getViewId(
						activity, "no"))).setOnClickListener(new CancelClickListener(dialog));
				Button moreGamesButton = (Button)dialog.findViewById(ResourceHelper.getViewId(
						activity, "more"));
				moreGamesButton.setOnClickListener(new MoreGamesClickListener(dialog, pluginApp, activity));
				// The "more" button is hidden when MoreGamesChecker reports no availability.
				if(!MoreGamesChecker.isAvailable(activity)) {
					moreGamesButton.setVisibility(View.GONE);
				}
				dialog.show();
				// This listener resets dialogShowing and shows the banner again, however the
				// dialog closes.
				dialog.setOnDismissListener(new DialogDismissListener());
			}
		}
		return dialog;
	}

	public static void startQuitImageActivity(Activity activity) {
		try {
			// Failures to find the activity are swallowed; the same holds for MultImageActivity
			// below.
			activity.startActivity(new Intent(activity, QuitImageActivity.class));
		} catch(ActivityNotFoundException e) {
		}
	}

	public static void startMultImageActivity(Activity activity) {
		try {
			activity.startActivity(new Intent(activity, MultImageActivity.class));
		} catch(ActivityNotFoundException e) {
		}	
	}

}
