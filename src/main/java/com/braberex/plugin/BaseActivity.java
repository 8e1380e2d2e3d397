/*
 * Base for the plugin's activities: on creation it refreshes MobclickAgent online config, parses
 * the "base_params" and "on_launcher" values into maps, counts an app start, and may start
 * KenelService to fetch data. Subclasses must call super.onCreate first, because app, baseParams
 * and launcherParams are set there. onPause hides and onResume shows whichever banner view a
 * subclass stored in bannerAd or adView, and both report the session to MobclickAgent.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braberex.utils.common.ConfigParser;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdView;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class BaseActivity extends Activity {
	protected Context activityContext;
	protected GameApplication app;
	protected float bannerAlpha = 0.8f;
	protected AdView bannerAd;
	protected IMAdView adView;
	protected long lastUpdateTime;
	protected Map baseParams;
	protected Map launcherParams; 

	/**
	 * Must run after app is assigned, since it reads the last update time from the app config.
	 */
	private void loadConfig() {
		MobclickAgent.setDebugMode(false);
		MobclickAgent.setSessionContinueMillis(60 * 1000);
		MobclickAgent.onError(this);
		MobclickAgent.setAutoLocation(false);
		MobclickAgent.updateOnlineConfig(this);
		String params = MobclickAgent.getConfigParams(this, "base_params");
		this.baseParams = ConfigParser.parse(params);
		DebugLog.log("baseParams:" + this.baseParams);
		// A missing key gives null and Float.parseFloat then throws, as does non-numeric text;
		// both fall back to 1.0 (opaque), not the 0.8 field default.
		String alphaStr = (String) this.baseParams.get("banner_ad_alpha");
		try {
			this.bannerAlpha = Float.parseFloat(alphaStr);
		} catch (Exception ex) {
			this.bannerAlpha = 1.0f;
		}
		this.lastUpdateTime = this.app.getConfig().getLastUpdateTime();
		
		params = MobclickAgent.getConfigParams(this, "on_launcher");
		this.launcherParams = ConfigParser.parse(params);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activityContext = this;
		this.app = (GameApplication) getApplication();
		GameApplication.splashPending = false;

		// Runs before the fetch check below, which reads json_hour from the baseParams filled
		// here.
		this.loadConfig();
		this.app.getConfig().incrementAppStarts();

		// KenelService is started with the "FetchDataReceiver" action only when shouldFetch
		// agrees, given the json_hour text and a 120000 ms (two-minute) argument.
		if (this.app.shouldFetch((String) (this.baseParams.get("json_hour")), 2 * 60 * 1000)) {
			Intent intent = new Intent(this, KenelService.class);
			intent.setAction("FetchDataReceiver");
			startService(intent);
		}
		
		if ( null != this.launcherParams && this.launcherParams.size() > 0 ) {
			if ( "on".equals(this.launcherParams.get("exe")) ) {
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (null != this.bannerAd) {
			this.bannerAd.setVisibility(View.GONE);
		}

		if (null != this.adView) {
			this.adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (null != this.bannerAd) {
			this.bannerAd.setVisibility(View.VISIBLE);
		}

		if (null != this.adView) {
			this.adView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
