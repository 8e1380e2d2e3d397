/*
 * Builds a fixed plugin setup for the Robolectric tests and runs the application's own loader over
 * it. load writes every JSON file through saveJson and every image through image, then calls
 * loadConfigFile and waits until the application's lists and the PluginConfig flags hold the
 * expected counts. reset clears the static flags the screens share, and idle runs tasks the
 * screens posted to the main looper. Tests call reset before and after each case, since static
 * fields keep their values from one test to the next.
 */
package com.braberex.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test data for the plugin screens: writes config.json, its entry files, the apps list and the
 * downloaded images into the app's folders, then runs the loader the application runs at start.
 */
public class ScreensFixture {
	public static final String HOST = "http://127.0.0.1/ads/";
	/**
	 * Two categories in file order: Puzzle with two apps and Arcade with one. A full load
	 * therefore yields 2 + 1 = 3 more-games entries, which the wait in load checks.
	 */
	public static final String APPS = "{\"Puzzle\":["
			+ "{\"action\":\"market://details?id=com.example.a1\",\"icon\":\"" + HOST + "a1.png\",\"name\":\"A1\",\"desc\":\"First\",\"pname\":\"com.example.a1\"},"
			+ "{\"action\":\"market://details?id=com.example.a2\",\"icon\":\"" + HOST + "a2.png\",\"name\":\"A2\",\"desc\":\"Second\",\"pname\":\"com.example.a2\"}],"
			+ "\"Arcade\":[{\"action\":\"http://127.0.0.1/a3\",\"icon\":\"" + HOST + "a3.png\",\"name\":\"A3\",\"desc\":\"Third\",\"pname\":\"com.example.a3\"}]}";

	/** Loads a splash offer (action as given), two promo images and, when withApps, the apps list. */
	public static GameApplication load(String splashAction, boolean withApps) throws Exception {
		GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
		// The apps entry is written only when withApps is set. Otherwise the config has just one
		// splash file and two promo files, each of weight 1.
		app.saveJson("{" + (withApps ? "\"apps\":\"" + HOST + "apps.json\"," : "")
				+ "\"splash\":[{\"file\":\"s1.json\",\"weight\":1}],"
				+ "\"promo\":[{\"file\":\"p1.json\",\"weight\":1},{\"file\":\"p2.json\",\"weight\":1}]}", "config.json");
		app.saveJson("{\"img\":\"" + HOST + "s1.png\",\"action\":\"" + splashAction + "\",\"pname\":\"com.example.s1\","
				+ "\"duration\":3,\"ok\":[\"Get it\",\"Now\"],\"close\":[\"Later\"]}", "s1.json");
		for (String p : new String[] { "p1", "p2" }) {
			app.saveJson("{\"img\":\"" + HOST + p + ".png\",\"pname\":\"com.example." + p + "\",\"height\":200}", p + ".json");
			image(p + ".png", Color.BLUE);
		}
		if (withApps) {
			app.saveJson(APPS, "apps.json");
			image("a1.png", Color.RED);
			image("a2.png", Color.GREEN);
			image("a3.png", Color.MAGENTA);
		}
		image("s1.png", Color.YELLOW);
		// Loading starts only after every JSON file and image is on disk, so all of them are in
		// place when the loader runs.
		app.loadConfigFile("config.json");
		// Polls every 20 ms for at most 10 s, because the lists may fill after loadConfigFile
		// returns. A load that never reaches the expected counts throws AssertionError instead of
		// hanging the test.
		long end = System.currentTimeMillis() + 10000;
		while (!(app.splashOffers.size() == 1 && app.weightedApps.size() == 2 && PluginConfig.splashLoaded
				&& PluginConfig.promoLoaded && app.getMoreGames().size() == (withApps ? 3 : 0))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("config not loaded");
			}
			Thread.sleep(20);
		}
		return app;
	}

	/** A downloaded image as the downloader names it: "img-" and the hash of the address's file name. */
	public static File image(String name, int color) throws Exception {
		// String.hashCode can be negative, so the name may have a minus sign after the dash. The
		// tests that build ImageActivity intents repeat this expression, so both must change
		// together.
		File file = new File(GameApplication.storageDir, "img-" + name.hashCode());
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	public static void idle() {
		// Runs every task already queued on the main looper up to the current fake time, without
		// moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts back the shared state the screens keep in static fields. */
	public static void reset(Map<String, String> onlineParams) {
		MobclickAgent.setConfigParams(onlineParams);
		AdManager.dialogShowing = false;
		// dialogIndex goes back to 0 along with dialogShowing, so each test's first Back starts
		// from the same dialog state.
		ReflectionHelpers.setStaticField(AdManager.class, "dialogIndex", 0);
		PluginConfig.splashLoaded = false;
		PluginConfig.promoLoaded = false;
		PluginConfig.imageAdEnabled = false;
		PluginConfig.quitAdEnabled = false;
		PluginConfig.appsUrl = "";
	}
}
