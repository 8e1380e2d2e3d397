/*
 * Tests GameApplication's remote configuration against a local HTTP server. A config address
 * handed over through MobclickAgent's "en_server" parameter, under a zip or url key, makes the app
 * fetch config.json and its entry files. The app then loads the banner, splash, promo and apps
 * lists and caches the images they name in storageDir. The server answers each path from served
 * and records it in asked; both are concurrent collections because the handler runs on the
 * server's threads. Other tests write config files straight into the files directory to check the
 * picks and KenelService's notification check. setUp and tearDown reset the static PluginConfig
 * fields and config params between tests.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.braberex.plugin.model.ImageAdInfo;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The application, the remote configuration, the picks and the notification check. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

	private GameApplication app;
	private HttpServer server;
	private String base;
	/**
	 * Keyed by request path without its leading slash, for example "b1.json".
	 */
	private final Map<String, byte[]> served = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Every path requested, whether or not it was served; tests use it to prove a file came from
	 * the zip or from saved data.
	 */
	private final Set<String> asked = ConcurrentHashMap.newKeySet();

	@Before
	public void setUp() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		MobclickAgent.setConfigParams(null);
		PluginConfig.appsUrl = "";
		// Port 0 takes any free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring(1);
			asked.add(path);
			byte[] body = served.get(path);
			if (body == null) {
				// A length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			// Closing ends the exchange; a client waiting on it would otherwise see no end to the
			// response.
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		server.stop(0);
		app.onTerminate();
		MobclickAgent.setConfigParams(null);
		PluginConfig.appsUrl = "";
		// These statics outlive the application object, so they are reset to keep one test's
		// config from reaching the next.
		PluginConfig.promoLoaded = false;
		PluginConfig.pushEnabled = false;
	}

	// config.json with one banner, one splash and one promo entry, and the apps list address
	private String configJson() {
		return "{\"apps\":\"" + base + "apps.json\","
				+ "\"banner\":[{\"file\":\"b1.json\",\"url\":\"" + base + "b1.json\",\"weight\":2,\"label\":\"B\"}],"
				+ "\"splash\":[{\"file\":\"s1.json\",\"url\":\"" + base + "s1.json\",\"weight\":3}],"
				+ "\"promo\":[{\"file\":\"p1.json\",\"url\":\"" + base + "p1.json\",\"weight\":1}]}";
	}

	private Map<String, String> entryFiles() {
		Map<String, String> files = new HashMap<String, String>();
		files.put("b1.json", "{\"apkpackage\":\"com.example.b1\",\"title\":\"Bubble Two\",\"message\":\"Try it\","
				+ "\"iconurl\":\"" + base + "b1.png\",\"style\":2,\"urls\":[\"http://127.0.0.1/b1\"]}");
		files.put("s1.json", "{\"img\":\"" + base + "s1.png\",\"action\":\"market://details?id=com.example.s1\","
				+ "\"pname\":\"com.example.s1\",\"ok\":[\"Get it\"],\"close\":[\"Later\"]}");
		files.put("p1.json", "{\"img\":\"" + base + "p1.png\",\"pname\":\"com.example.p1\",\"height\":200}");
		files.put("apps.json", "{\"Puzzle\":[{\"action\":\"market://details?id=com.example.a1\",\"icon\":\"" + base
				+ "a1.png\",\"name\":\"A1\",\"desc\":\"d\",\"pname\":\"com.example.a1\"}],"
				+ "\"Action\":[{\"action\":\"http://127.0.0.1/a2\",\"name\":\"A2\",\"pname\":\"com.example.a2\"}]}");
		return files;
	}

	private void serveImages() {
		for (String name : new String[] { "b1.png", "s1.png", "p1.png", "a1.png" }) {
			// The image bodies are short text, not real PNGs; the app stores them byte for byte,
			// which lets the contents be compared later.
			served.put(name, ("PNG " + name).getBytes(StandardCharsets.UTF_8));
		}
	}

	private File image(String name) {
		// The cached file is named "img-" followed by the String hashCode of the given name.
		return new File(GameApplication.storageDir, "img-" + name.hashCode());
	}

	private static void await(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is 10 s. Each round idles the main looper, so that work the background
		// loads post to it can run.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private void awaitOffersAndImages() throws Exception {
		// Two more games are expected: one in each of apps.json's two categories.
		await("offers", () -> app.bannerOffers.size() == 1 && app.splashOffers.size() == 1
				&& app.getMoreGames().size() == 2);
		await("images", () -> image("b1.png").exists() && image("s1.png").exists() && image("a1.png").exists());
		AdConfig banner = (AdConfig) app.bannerOffers.get(0);
		assertEquals("com.example.b1", banner.apkPackage);
		assertEquals("com.example.s1", ((AdItem) app.splashOffers.get(0)).packageName);
		assertEquals("com.example.b1", app.bannerItems.get(0).packageName);
		assertEquals(Arrays.asList("Puzzle", "Action"), app.getCategories());
		assertEquals("A1", app.getAppsByCategory().get("Puzzle").get(0).name);
		// The config's "apps" value becomes the address for the apps list.
		assertEquals(base + "apps.json", PluginConfig.appsUrl);
		assertEquals("PNG b1.png", new String(Files.readAllBytes(image("b1.png").toPath()), StandardCharsets.UTF_8));
	}

	private void setServer(String key, String address) {
		Map<String, String> params = new HashMap<String, String>();
		// The parameter value has the form "{zip=address}" or "{url=address}"; the key chooses how
		// the address is used.
		params.put("en_server", "{" + key + "=" + address + "}");
		MobclickAgent.setConfigParams(params);
	}

	private byte[] zip(Map<String, String> files) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bytes);
		for (Map.Entry<String, String> f : files.entrySet()) {
			// Every file goes to the root of the archive, where the app looks for config.json and
			// the entry files.
			zos.putNextEntry(new ZipEntry(f.getKey()));
			zos.write(f.getValue().getBytes(StandardCharsets.UTF_8));
			zos.closeEntry();
		}
		zos.close();
		return bytes.toByteArray();
	}

	private void loadZip() throws Exception {
		Map<String, String> files = entryFiles();
		files.put("config.json", configJson());
		served.put("data-3.zip", zip(files));
		serveImages();
		setServer("zip", base + "data-3.zip");
		MobclickAgent.updateOnlineConfig(app);
		awaitOffersAndImages();
		// The promo list and its image are awaited apart from the other offers.
		await("promo", () -> app.weightedApps.size() == 1 && image("p1.png").exists());
	}

	@Test
	public void zipAddressIsFetchedUnpackedAndLoaded() throws Exception {
		loadZip();
		assertEquals("data-3.zip", app.getConfig().getDatazipName());
		assertEquals(new HashSet<String>(Arrays.asList("config.json", "b1.json", "s1.json", "p1.json", "apps.json")),
				new HashSet<String>(Arrays.asList(app.getConfig().getDatazipFiles().split(","))));
		assertTrue(new File(app.getFilesDir(), "b1.json").exists());
		// The downloaded archive is not kept once its files are unpacked.
		assertFalse(new File(app.getFilesDir(), "zipdata.zip").exists());
		assertEquals(200, ((ImageAdInfo) app.weightedApps.get(0)).height);
		assertEquals("B", ((AdConfig) app.bannerOffers.get(0)).label);
		// the entry files came from the zip, not from their addresses
		assertFalse(asked.contains("b1.json"));
	}

	@Test
	public void urlAddressThroughKenelServiceDownloadsEachFile() throws Exception {
		served.put("config.json", configJson().getBytes(StandardCharsets.UTF_8));
		for (Map.Entry<String, String> f : entryFiles().entrySet()) {
			served.put(f.getKey(), f.getValue().getBytes(StandardCharsets.UTF_8));
		}
		serveImages();
		setServer("url", base + "config.json");
		// With no fetch recorded yet, shouldFetch with a 2-minute interval answers true.
		assertTrue(app.shouldFetch(null, 2 * 60 * 1000));

		Intent fetch = new Intent(app, KenelService.class).setAction("FetchDataReceiver");
		// Starting KenelService with the "FetchDataReceiver" action runs the fetch. The check
		// below requires the last update time to be within 5 s of now.
		Robolectric.buildService(KenelService.class, fetch).create().startCommand(0, 1);

		assertTrue(Math.abs(System.currentTimeMillis() - app.getConfig().getLastUpdateTime()) < 5000);
		assertFalse(app.shouldFetch("1", 0));
		awaitOffersAndImages();
		// what was downloaded is saved for the next start
		await("saved files", () -> new File(app.getFilesDir(), "apps.json").exists()
				&& new File(app.getFilesDir(), "b1.json").exists() && new File(app.getFilesDir(), "s1.json").exists());
		assertTrue(new File(app.getFilesDir(), "config.json").exists());
		// A fetch by url leaves the zip name at "0.0".
		assertEquals("0.0", app.getConfig().getDatazipName());
	}

	@Test
	public void savedConfigIsLoadedWhenTheVersionIsUnchanged() throws Exception {
		loadZip();
		// With the server stopped and asked cleared, everything loaded from here on must come from
		// saved files; the final check proves no request was made.
		server.stop(0);
		asked.clear();

		// a new start reads what the first one saved
		app.bannerOffers.clear();
		app.splashOffers.clear();
		app.weightedApps.clear();
		// A single empty category replaces the apps list, so the two more games found afterwards
		// must come from the saved apps.json.
		app.updateApps("{\"none\":[]}");
		app.onCreate();
		await("saved offers", () -> app.bannerOffers.size() == 1 && app.splashOffers.size() == 1
				&& app.weightedApps.size() == 1 && app.getMoreGames().size() == 2);

		// nothing new from the server and the same zip: the saved config.json is read again
		app.bannerOffers.clear();
		app.splashOffers.clear();
		// The same zip name as before: the saved config.json is read again and nothing is
		// downloaded.
		MobclickAgent.updateOnlineConfig(app);
		await("reloaded offers", () -> app.bannerOffers.size() == 1 && app.splashOffers.size() == 1);
		assertEquals("Bubble Two", ((AdConfig) app.bannerOffers.get(0)).title);
		assertEquals("data-3.zip", app.getConfig().getDatazipName());
		assertTrue(asked.isEmpty());
	}

	private void write(String name, String text) throws Exception {
		// Writes into the app's private files directory, where loadConfigFile reads config files.
		FileOutputStream os = app.openFileOutput(name, Context.MODE_PRIVATE);
		os.write(text.getBytes(StandardCharsets.UTF_8));
		os.close();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	// entries a..e: a weighs 0, b is for fr_FR only, c is blocked in en_US, d is the one left, e is installed
	private String entries(String kind) {
		// entries("s") builds s0.json to s4.json, each with the extra at the same index. For
		// example, s3 gets weight 2 and s4 gets weight 5.
		String[] extra = { "\"weight\":0", "\"weight\":3,\"allow_locales\":\"fr_FR,de_DE\"",
				"\"weight\":3,\"block_locales\":\"en_GB,en_US\"", "\"weight\":2", "\"weight\":5" };
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < extra.length; i++) {
			sb.append(i > 0 ? "," : "").append("{\"file\":\"").append(kind).append(i).append(".json\",")
					.append(extra[i]).append("}");
		}
		return sb.append("]").toString();
	}

	@Test
	public void picksHonourWeightsLocalesInstalledPackagesAndBudget() throws Exception {
		StringBuilder promo = new StringBuilder("[");
		// Writes splash, banner and promo files 0 to 3 with packages ending a to d; promo p2 gets
		// weight 0 and the rest weight 1.
		for (int i = 0; i < 4; i++) {
			char c = (char) ('a' + i);
			write("s" + i + ".json", "{\"pname\":\"com.example.s" + c + "\"}");
			write("b" + i + ".json", "{\"apkpackage\":\"com.example.b" + c + "\"}");
			write("p" + i + ".json", "{\"pname\":\"com.example.p" + c + "\",\"height\":300}");
			promo.append(i > 0 ? "," : "").append("{\"file\":\"p").append(i).append(".json\",\"weight\":")
					.append(i == 2 ? 0 : 1).append("}");
		}
		write("s4.json", "{\"pname\":\"com.example.se\"}");
		write("b4.json", "{\"apkpackage\":\"com.example.be\"}");
		write("config.json", "{\"splash\":" + entries("s") + ",\"banner\":" + entries("b") + ",\"promo\":" + promo + "]}");
		install("com.example.se");
		install("com.example.be");
		// The installed packages are the splash and banner entries e and promo d.
		install("com.example.pd");

		app.loadConfigFile("config.json");
		await("offers", () -> app.splashOffers.size() == 5 && app.bannerOffers.size() == 5 && app.weightedApps.size() == 4);
		// Forty rounds show that only entry d is ever picked. a has weight 0, b allows only fr_FR
		// and de_DE, c blocks en_US, and e is installed.
		for (int i = 0; i < 40; i++) {
			assertEquals("com.example.sd", app.pickSplash().packageName);
			assertEquals("com.example.bd", app.pickOffer().apkPackage);
		}
		assertEquals(2, app.splashItems.size());
		assertEquals(2, app.bannerOffers.size());

		// three promo images of 300 exceed 600: two are drawn by weight, the weight-0 one stays out
		for (int i = 0; i < 20; i++) {
			List picked = app.pickWeightedList();
			Set<String> names = new HashSet<String>();
			for (Object o : picked) {
				names.add(((ImageAdInfo) o).packageName);
			}
			assertEquals(new HashSet<String>(Arrays.asList("com.example.pa", "com.example.pb")), names);
		}
		// what fits in 600 is shown whole
		app.weightedApps.remove(2);
		// The list now holds two images of 300 each, 600 in all, and the list itself is returned,
		// not a copy.
		assertEquals(2, app.pickWeightedList().size());
		assertTrue(app.pickWeightedList() == app.weightedApps);

		// two images of one app, 100 and 550: the picks match only the first, so they end when the
		// promo entries run out, short of 600
		write("p0.json", "{\"pname\":\"com.example.px\",\"height\":100}");
		write("p1.json", "{\"pname\":\"com.example.px\",\"height\":550}");
		write("config.json", "{\"promo\":[{\"file\":\"p0.json\"},{\"file\":\"p1.json\"}]}");
		app.loadConfigFile("config.json");
		await("two images", () -> app.weightedApps.size() == 2
				&& "com.example.px".equals(((ImageAdInfo) app.weightedApps.get(1)).packageName));
		// The pick runs on a daemon thread with a 5 s limit, so a pick that never returns fails
		// the test instead of hanging the run.
		FutureTask<List> pick = new FutureTask<List>(app::pickWeightedList);
		Thread picking = new Thread(pick);
		picking.setDaemon(true);
		picking.start();
		assertEquals("com.example.px", ((ImageAdInfo) pick.get(5, TimeUnit.SECONDS).get(0)).packageName);
	}

	@Test
	public void monitorReceiverPicksAnOfferOnlyADayAfterTheLastUpdate() throws Exception {
		write("b0.json", "{\"apkpackage\":\"com.example.installed\",\"style\":2,\"urls\":[\"http://127.0.0.1/x\"]}");
		write("b1.json", "{\"apkpackage\":\"com.example.offer\",\"title\":\"Offer\",\"style\":2,"
				+ "\"urls\":[\"http://127.0.0.1/y\"]}");
		write("apps.json", entryFiles().get("apps.json"));
		// Two banners, the first for a package that is installed below.
		write("config.json", "{\"apps\":\"" + base + "apps.json\",\"banner\":[{\"file\":\"b0.json\"},{\"file\":\"b1.json\"}]}");
		install("com.example.installed");
		Map<String, String> params = new HashMap<String, String>();
		// do_push=1 in the "ad_ctrl" parameter switches the push check on.
		params.put("ad_ctrl", "{do_push=1}");
		MobclickAgent.setConfigParams(params);
		app.loadConfigFile("config.json");
		await("offers", () -> app.bannerOffers.size() == 2 && app.getMoreGames().size() == 2);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// an hour after the last update (the alarm's start): nothing is picked
		app.getConfig().setJsonUpdateTime(System.currentTimeMillis() - 60 * 60 * 1000L);
		// KenelService started with no action runs the check. An hour after the update, both
		// banner items stay in place.
		Robolectric.buildService(KenelService.class, new Intent(app, KenelService.class)).create().startCommand(0, 1);
		assertEquals(2, app.bannerItems.size());

		// a day after, on USER_PRESENT: an offer is picked (the installed one is dropped), but the
		// notification campaign's end date (PluginConfig.colorCode) has passed, so nothing is posted
		app.getConfig().setJsonUpdateTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
		// USER_PRESENT goes out as a broadcast, and idle delivers it. Twenty-five hours after the
		// update, the installed offer is dropped and one item is left.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, app.bannerItems.size());
		assertEquals("com.example.offer", app.bannerItems.get(0).packageName);
		assertEquals(0, shadowOf(nm).size());
	}

	// Below the end-date check (shouldNotify), which stays in force: the image notification for an
	// offer whose splash image the app downloaded, its icon decoded by native graphics
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageNotificationOpensTheDownloadedSplashImage() throws Exception {
		loadZip();
		AdConfig offer = new AdConfig();
		offer.apkPackage = "com.example.s1";
		// The icon address is s1.png, which loadZip has already downloaded into the cache.
		offer.iconUrl = base + "s1.png";
		offer.title = "S1";
		new NotificationHelper(app).showImageNotification(offer);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification posted = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
		// The notification opens ImageActivity, and its "name" extra is the path of the cached
		// image file.
		assertEquals(image("s1.png"), new File(open.getStringExtra("name")));
	}
}
