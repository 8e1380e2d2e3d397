/*
 * Dialog-styled activity that asks the player to rate or share the game. onCreate sets the dialog
 * theme and inflates the layout, then applyRateConfig reads the remote rate_share_params. Those
 * params can override the title, message and interval fields, and the rate button is hidden when
 * it cannot be used. Rate, share and cancel each end in finish. Rate and a successful share also
 * store rate_clicked in the default preferences.
 */
package com.braberex.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braberex.utils.common.ConfigParser;
import com.braberex.utils.common.MoreGamesChecker;
import com.braberex.utils.common.ResourceHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Properties;

public class RateDialogActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate and read by onClick to store rate_clicked.
	 */
	private static SharedPreferences prefs;

	/**
	 * MessageFormat pattern: {0} gets the #-wrapped app name, {1} the device model and {2} this
	 * package name.
	 */
	String shareText = "Playing {0} on my {1}, https://market.android.com/details?id={2}";


	private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Defaults are 6*60*60 = 21600 and 5; applyRateConfig replaces them when show_interval or
	 * show_count are present.
	 */
	private int showInterval = 6 * 60 * 60;
	private int showCount = 5;

	// Rate Share 配置

	String rateTitle;
	String rateMessage;


	/**
	 * ConfigParser turns the remote value into a key/value map. A blank or missing key keeps the
	 * current field, and an unparsable number falls back to a fixed value. Because it looks up
	 * views, this must run after setContentView.
	 */
	private void applyRateConfig() {

		            Map<String, String> map = ConfigParser.parse(MobclickAgent
					.getConfigParams(this, "rate_share_params"));

			// The rate button stays visible only if MoreGamesChecker allows it and the store app
			// is installed.
			if (!MoreGamesChecker.isEnabled(this)
					|| !this.app.isPlayStoreInstalled()) {
				findViewById(ResourceHelper.getViewId(this, "dialog_rate_btn"))
						.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(map.get("show_interval"))) {
				try {
					this.showInterval = Integer
							.parseInt(map.get("show_interval").trim());
				} catch (NumberFormatException e) {
					this.showInterval = 21600000;
				}
			}
			if (!TextUtils.isEmpty(map.get("show_count"))) {
				try {
					this.showCount = Integer.parseInt(map.get("show_count")
							.trim());
				} catch (NumberFormatException e) {
					this.showCount = 5;
				}
			}

			if (!TextUtils.isEmpty(map.get("rate_title"))) {
				rateTitle = map.get("rate_title");
				((TextView) (findViewById(
						ResourceHelper.getViewId(this, "rate_share_title")))).setText(rateTitle);
			}
			if (!TextUtils.isEmpty(map.get("rate_message"))) {
				rateMessage = map.get("rate_message");
				((TextView) (findViewById(
						ResourceHelper.getViewId(this, "rate_share_content")))).setText(rateMessage);
			}

	}
	
	
	/**
	 * The target is always <package>.jpg in storageDir, whatever fileName is, and the copy runs
	 * only when that file does not exist yet, so later calls reuse it. If any step throws, the
	 * file is deleted and null is returned, and the share handler falls back to text only.
	 */
	public String copyAssetIcon(Context context,String fileName) {
		String shareFilePath = null;
		InputStream myInput = null;
		BufferedOutputStream bos = null;
		File shareFile = new File(GameApplication.storageDir,
				getPackageName() + ".jpg");
		try {
			if (!shareFile.exists()) {
				final AssetManager assetManager = context.getResources()
						.getAssets();
				myInput = assetManager.open(fileName);
				final byte[] buffer = new byte[4096];
				BufferedInputStream bis = new BufferedInputStream(myInput, 8192);
				bos = new BufferedOutputStream(
						new FileOutputStream(shareFile), 8192);
				while (true) {
					int len = bis.read(buffer);
					if (len == -1) {
						break;
					}
					bos.write(buffer, 0, len);
				}
				bos.flush();
				bos.close();
				bis.close();
			}
			shareFilePath = shareFile.getAbsolutePath();
		} catch (Exception e) {
			shareFile.delete();
		} finally {
			ResourceHelper.close(bos, myInput);
		}
		return shareFilePath;
	}
	
	
	public void openStorePage(){
		
		final String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
		
		this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

	}

	/**
	 * The three ids are checked in turn, and every branch except a failed share ends in finish.
	 */
	@Override
	public void onClick(View v) {
		final SharedPreferences.Editor editor = prefs.edit();
		if (v.getId() == ResourceHelper.getViewId(this,  "dialog_rate_btn")) {
			this.openStorePage();
			MobclickAgent.onEvent(this.activityContext, "rate_button_click",
					GameApplication.getEventParams(this.activityContext));
			editor.putBoolean("rate_clicked", true);
			editor.commit();
			this.finish();
		}

		// If building or starting the share intent throws, the method returns before rate_clicked
		// is saved or the dialog finishes, so the dialog stays open.
		if (v.getId() == ResourceHelper.getViewId(this,  "dialog_share_btn")) {
			try{
			MobclickAgent.onEvent(this.activityContext, "share_button_click",
					GameApplication.getEventParams(this.activityContext));
			String shareImagePath = copyAssetIcon(this,"app_icon.jpg");
			final Intent intent = new Intent(Intent.ACTION_SEND);
			if (null != shareImagePath) {
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
						+ shareImagePath));
			} else {
				intent.setType("text/plain");
			}
			final String appName = "#" + getString(ResourceHelper.getStringId(this,  "app_name")) + "#";
			intent.putExtra(
					Intent.EXTRA_TEXT,
					MessageFormat.format(this.shareText, new Object[] { appName,
							Build.MODEL, this.getPackageName() }));
			this.startActivity(intent);
			}catch(Exception ex){
				return;
			}
			final SharedPreferences.Editor shareEditor = prefs.edit();
			shareEditor.putBoolean("rate_clicked", true);
			shareEditor.commit();
			this.finish();
		}
		if (v.getId() == ResourceHelper.getViewId(this,  "dialog_cancel_btn")) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// Set before super.onCreate and setContentView so the layout inflates with the no-title
		// dialog style.
		this.setTheme(ResourceHelper.getStyleId(this, "Theme_Dialog_NoTitle"));

		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		setContentView(ResourceHelper.getLayoutId(this,"common_dialog_rate"));
		
		
		applyRateConfig();

		InputStream fin;

		// An IOException here is only logged, so a missing properties asset does not stop the
		// dialog.
		try {
			fin = getAssets().open("dashboard/profile.properties");
			final Properties ps = new Properties();
			ps.load(fin);
			fin.close();
			System.out.println(ps);
		} catch (IOException e) {
			e.printStackTrace();
		}
		findViewById(ResourceHelper.getViewId(this, "dialog_rate_btn")).setOnClickListener(this);
		findViewById(ResourceHelper.getViewId(this, "dialog_share_btn")).setOnClickListener(this);
		findViewById(ResourceHelper.getViewId(this, "dialog_cancel_btn")).setOnClickListener(this);
	}

}
