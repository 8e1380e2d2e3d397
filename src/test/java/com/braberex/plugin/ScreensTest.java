/*
 * Exercises the plugin's activities from the entry points a player reaches, with ScreensFixture
 * supplying the config and images and clearing static state around each test. Most tests build an
 * activity with Robolectric, click its views and take the next started intent from the shadow
 * activity to see which screen or address a button leads to. Online parameters are set through
 * MobclickAgent.setConfigParams. Two tests run a local HttpServer, so the recommend screen's icon
 * download goes over a real socket.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braberex.bubbleshoot.MenusTest;
import com.braberex.bubbleshoot.R;
import com.braberex.bubbleshoot.StartPageActivity;
import com.braberex.utils.moreexchange.MoreGamesActivity;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plugin's screens from their real starts: the exit dialog on Back on the title screen, the launch ad and
 * image ads, action:// addresses, rate/share, recommend and the web view.
 */
@RunWith(RobolectricTestRunner.class)
// as a device answers: getInstallerPackageName refuses a package that is not installed
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class ScreensTest {

	@Before
	public void setUp() {
		ScreensFixture.reset(null);
		MenusTest.connectMusic();
	}

	@After
	public void tearDown() {
		((GameApplication) RuntimeEnvironment.getApplication()).onTerminate();
		ScreensFixture.reset(null);
	}

	/**
	 * Throws NullPointerException if the dialog has no view with that id, so tests expecting an
	 * absent view use findViewById directly.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void backShowsTwoPromotedAppsAndYesFinishes() throws Exception {
		// The dialog's two game slots show A1 and A2, the Puzzle apps in file order; A3 does not
		// appear there.
		ScreensFixture.load("action://more", true);
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		start.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("A1", text(dialog, R.id.game_name));
		assertEquals("First", text(dialog, R.id.game_desc));
		assertEquals("A2", text(dialog, R.id.game_name1));
		// a second Back while the dialog is up opens no other dialog
		start.onBackPressed();
		assertEquals(dialog, ShadowDialog.getLatestDialog());

		// a promoted app opens its store address and closes the dialog
		dialog.findViewById(R.id.layout1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.example.a2",
				shadowOf(start).getNextStartedActivity().getDataString());
		// on a device with no store app the store address has no app: a tap only closes the dialog
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves, which is true of the fixture's store addresses. Each slot, layout
		// and then layout1, must still close its dialog.
		for (int layout : new int[] { R.id.layout, R.id.layout1 }) {
			// The main looper is drained before each Back, so the work the previous dialog posted
			// has run before a new dialog is asked for.
			ScreensFixture.idle();
			start.onBackPressed();
			dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(layout).performClick();
			assertFalse(dialog.isShowing());
		}
		// Switched back off, so the More and Yes steps below record their started intents without
		// needing a resolving activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		ScreensFixture.idle();
		start.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// More is visible because apps were loaded; the next test shows it gone without them.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.more).getVisibility());
		dialog.findViewById(R.id.more).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());

		ScreensFixture.idle();
		start.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		// Yes is the only button here that finishes the title screen; More and the app slots only
		// close the dialog.
		dialog.findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(start.isFinishing());
	}

	@Test
	public void withoutAppsThePlainDialogHidesMoreAndNoOrOkClose() throws Exception {
		ScreensFixture.load("action://more", false);
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		start.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The view is not in this dialog's hierarchy at all, unlike the dialog shown with apps.
		assertNull(dialog.findViewById(R.id.game_name));
		assertEquals(View.GONE, dialog.findViewById(R.id.wrapper).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.more).getVisibility());
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		ScreensFixture.idle();

		start.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		// ok closes the dialog like no, and neither one finishes the title screen.
		assertFalse(start.isFinishing());
	}

	/**
	 * Takes the next started intent off the shadow's queue, so each call uses up one start. A null
	 * intent fails with the expected screen's simple name in the message.
	 */
	private static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds a map from alternating keys and values: params("a", "1", "b", "2") gives {a=1, b=2}.
	 * An odd count throws ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps
	 * its last value.
	 */
	private static Map<String, String> params(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static void install(String packageName) {
		// The package is installed before its installer is set, because in REALISTIC mode the
		// package manager only answers for installed packages.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(packageName, "com.android.vending");
	}

	// An image ad screen as the splash offers and notifications start it.
	private static ImageActivity imageAd(String action) {
		// The image path is the fixture's s1 image. The one ok label is Open, no close labels are
		// given and there is no duration extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
				.putExtra("name", new File(GameApplication.storageDir, "img-" + "s1.png".hashCode()).getPath())
				.putExtra("ok", new String[] { "Open" }).putExtra("close", new String[0]).putExtra("action", action);
		return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
	}

	/**
	 * Clicks ok on a fresh image ad and returns what it started, or null when the action starts
	 * nothing. In every case tested, ok finishes the ad.
	 */
	private static Intent okOf(String action) {
		ImageActivity ad = imageAd(action);
		ad.findViewById(R.id.image_ok).performClick();
		assertTrue(ad.isFinishing());
		return shadowOf(ad).getNextStartedActivity();
	}

	@Test
	public void launchImageAdKeepsItsEndDateAndTheImageScreenButtonsWork() throws Exception {
		// Here the splash offer is a store address, unlike the action address the other tests
		// load.
		ScreensFixture.load("market://details?id=com.example.s1", true);
		// the offer's end date ("000000") has passed: no image ad
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		assertNull(shadowOf(start).getNextStartedActivity());

		// the image screen, started as the image ads start it
		Intent adIntent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
				.putExtra("name", new File(GameApplication.storageDir, "img-" + "s1.png".hashCode()).getPath())
				.putExtra("ok", new String[] { "Get it" }).putExtra("close", new String[] { "Later" })
				.putExtra("action", "market://details?id=com.example.s1").putExtra("duration", 3);
		ImageActivity ad = Robolectric.buildActivity(ImageActivity.class, adIntent).setup().get();
		// The name extra points at the fixture's s1 image, so a decoded bitmap shows the file was
		// read.
		assertNotNull(((BitmapDrawable) ((ImageView) ad.findViewById(R.id.image_ad)).getDrawable()).getBitmap());
		assertEquals("Get it", ((Button) ad.findViewById(R.id.image_ok)).getText().toString());
		assertEquals("Later", ((Button) ad.findViewById(R.id.image_close)).getText().toString());
		ad.findViewById(R.id.image_ok).performClick();
		assertEquals("market://details?id=com.example.s1", shadowOf(ad).getNextStartedActivity().getDataString());
		assertTrue(ad.isFinishing());

		// Each case builds a fresh activity, because the one before it is already finishing.
		ad = Robolectric.buildActivity(ImageActivity.class, adIntent).setup().get();
		ad.findViewById(R.id.image_close).performClick();
		assertTrue(ad.isFinishing());
		assertNull(shadowOf(ad).getNextStartedActivity());

		// a positive duration closes it after that many seconds
		ad = Robolectric.buildActivity(ImageActivity.class, adIntent).setup().get();
		// Three seconds from the duration extra: at 2900 ms the ad is still up, and 200 ms more
		// (3100 ms in all) passes the deadline.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(ad.isFinishing());

		// autoinstall: ok opens the downloaded apk for install
		File apk = new File(GameApplication.storageDir, "com.example.s1.apk");
		// An empty file is enough, because only the install intent's type and path are checked.
		new FileOutputStream(apk).close();
		ImageActivity install = Robolectric.buildActivity(ImageActivity.class,
				new Intent(adIntent).putExtra("action", "autoinstall").putExtra("pname", "com.example.s1")).setup().get();
		install.findViewById(R.id.image_ok).performClick();
		Intent view = shadowOf(install).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", view.getType());
		// The apk path is storageDir plus the pname extra plus .apk, matching the file created
		// above.
		assertEquals(apk.getPath(), view.getData().getPath());
		// Removed so later tests do not find an apk for this package in storageDir.
		apk.delete();
	}

	@Test
	public void eachActionAddressOpensItsScreen() throws Exception {
		// The loaded splash offer is a plain address here, and it is also the last action checked
		// below.
		ScreensFixture.load("http://127.0.0.1/offer", true);
		assertEquals(StartPageActivity.class.getName(), okOf("action://open").getComponent().getClassName());
		Intent more = okOf("action://more?page=2");
		assertEquals(MoreGamesActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("2", more.getStringExtra("page"));
		assertEquals(RecommendActivity.class.getName(), okOf("action://recommend").getComponent().getClassName());
		assertEquals(RateDialogActivity.class.getName(), okOf("action://share").getComponent().getClassName());
		// The ad action starts no activity, so okOf returns null.
		assertNull(okOf("action://ad?p=airpush&id=1"));
		assertEquals("http://127.0.0.1/offer", okOf("http://127.0.0.1/offer").getDataString());

		// splash: the picked splash offer's end date has passed, so nothing shows
		assertNull(okOf("action://splash"));
	}

	@Test
	public void rateOpensTheStoreAddressAndShareSendsText() throws Exception {
		// The online parameter is a string of {key=value} groups; rate_title sets the title before
		// any config is loaded.
		MobclickAgent.setConfigParams(params("rate_share_params", "{rate_title=Like it?}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateDialogActivity.class);
		RateDialogActivity rate = Robolectric.buildActivity(RateDialogActivity.class, intent).setup().get();
		// no promoted apps and no store: no rate button
		assertEquals(View.GONE, rate.findViewById(R.id.dialog_rate_btn).getVisibility());
		assertEquals("Like it?", ((TextView) rate.findViewById(R.id.rate_share_title)).getText().toString());

		// After the load and the store install, the rate button shows and opens the store page of
		// this app's own package.
		ScreensFixture.load("action://more", true);
		install("com.android.vending");
		rate = Robolectric.buildActivity(RateDialogActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, rate.findViewById(R.id.dialog_rate_btn).getVisibility());
		rate.findViewById(R.id.dialog_rate_btn).performClick();
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.braberex.bubbleshoot", store.getDataString());
		assertTrue(rate.isFinishing());

		// Sharing needs a fresh screen, since the rate click finished the last one.
		rate = Robolectric.buildActivity(RateDialogActivity.class, intent).setup().get();
		rate.findViewById(R.id.dialog_share_btn).performClick();
		Intent share = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the app name between # signs and ends with this app's store details
		// address.
		assertTrue(text, text.startsWith("Playing #" + rate.getString(R.string.app_name) + "# on my "));
		assertTrue(text, text.endsWith("details?id=com.braberex.bubbleshoot"));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void recommendShowsItsParamsAndIsRefusedWhenAFilteredPackageIsInstalled() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress when
		// building app_icon.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		File icon = ScreensFixture.image("r1.png", 0xFF00FFFF);
		byte[] iconBytes = Files.readAllBytes(icon.toPath());
		// the icon is answered once the dialog is on screen, as on a device, where the fetch takes longer
		CountDownLatch shown = new CountDownLatch(1);
		// The handler waits up to 5 seconds on the latch, so the icon is answered only after
		// countDown below. A missed countDown delays the answer by 5 seconds rather than failing
		// the test.
		server.createContext("/r1.png", exchange -> {
			try {
				shown.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(200, iconBytes.length);
			exchange.getResponseBody().write(iconBytes);
			exchange.close();
		});
		server.start();
		try {
			MobclickAgent.setConfigParams(params("recommend_params", "{app_title=Ice Bubbles}{app_desc=Cold fun}"
					+ "{app_url=market://details?id=com.example.r1}{filter_packages=com.example.old,}"
					+ "{app_icon=http://127.0.0.1:" + server.getAddress().getPort() + "/r1.png}"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
			install("com.example.old");
			// With a filtered package installed the screen finishes at once. This refusal does not
			// count as a showing, since the next launch is shown.
			assertTrue(Robolectric.buildActivity(RecommendActivity.class, intent).setup().get().isFinishing());
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.old");

			RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
			// Releases the server now that the dialog is up, so the fetch completes after the
			// texts are set.
			shown.countDown();
			assertFalse(recommend.isFinishing());
			assertEquals("Ice Bubbles", ((TextView) recommend.findViewById(R.id.r_dlg_title)).getText().toString());
			assertEquals("Cold fun", ((TextView) recommend.findViewById(R.id.r_dlg_desc)).getText().toString());
			// The loop drains the main looper every 20 ms for up to 5 seconds, so a result posted
			// to the main thread can reach the icon view.
			long end = System.currentTimeMillis() + 5000;
			while (recommend.iconView.getDrawable() == null && System.currentTimeMillis() < end) {
				ScreensFixture.idle();
				Thread.sleep(20);
			}
			assertNotNull("icon fetched and shown", recommend.iconView.getDrawable());
			// Download opens app_url and finishes the screen.
			recommend.findViewById(R.id.r_dlg_download).performClick();
			assertEquals("market://details?id=com.example.r1", shadowOf(recommend).getNextStartedActivity().getDataString());
			assertTrue(recommend.isFinishing());
			// shown once already within the interval: refused
			assertTrue(Robolectric.buildActivity(RecommendActivity.class, intent).setup().get().isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void recommendFetchesItsIconAgainAfterAFailedDownload() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] iconBytes = Files.readAllBytes(ScreensFixture.image("r2.jpg", 0xFF00FFFF).toPath());
		// the first fetch fails (server error), later ones answer the icon
		CountDownLatch failed = new CountDownLatch(1);
		server.createContext("/r2.jpg", exchange -> {
			// The first request gets 503 with no body, since a length of -1 sends none; every
			// later request gets the icon. The latch drops to zero after the first answer.
			boolean fail = failed.getCount() > 0;
			exchange.sendResponseHeaders(fail ? 503 : 200, fail ? -1 : iconBytes.length);
			if (!fail) {
				exchange.getResponseBody().write(iconBytes);
			}
			exchange.close();
			failed.countDown();
		});
		server.start();
		try {
			// show_interval=0 lets the second launch show right after the first, unlike the
			// previous test, where a launch within the interval is refused.
			MobclickAgent.setConfigParams(params("recommend_params", "{app_title=Ice}{app_desc=Cold}{show_interval=0}"
					+ "{app_url=market://details?id=com.example.r2}{app_icon=http://127.0.0.1:" + server.getAddress().getPort() + "/r2.jpg}"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
			// The first screen starts the fetch that fails; the await makes sure that failure
			// happened before the second launch.
			assertFalse(Robolectric.buildActivity(RecommendActivity.class, intent).setup().get().isFinishing());
			assertTrue(failed.await(5, TimeUnit.SECONDS));
			// The second launch must fetch again, because the failed download left no icon.
			RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
			long end = System.currentTimeMillis() + 5000;
			while (recommend.iconView.getDrawable() == null && System.currentTimeMillis() < end) {
				ScreensFixture.idle();
				Thread.sleep(20);
			}
			assertNotNull("icon fetched on the next launch", recommend.iconView.getDrawable());
		} finally {
			server.stop(0);
		}
	}

	// the column of images: MultImageActivity shows its scroll view, QuitImageActivity holds it (id 10) with the buttons
	private static LinearLayout images(Activity activity) {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ScrollView scroll = content instanceof ScrollView ? (ScrollView) content : (ScrollView) content.findViewById(10);
		// The scroll view's only child is the column, with one image per promo entry.
		return (LinearLayout) scroll.getChildAt(0);
	}

	@Test
	public void promoImageScreensListPromoImagesAndQuitExitFinishesTheTitleScreen() throws Exception {
		ScreensFixture.load("action://more", true);
		// With img_ad and quit_ad on, the title screen starts MultImageActivity when it is
		// created, and QuitImageActivity on Back instead of the dialog.
		MobclickAgent.setConfigParams(params("ad_ctrl", "{img_ad=on}{quit_ad=on}"));
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		// Building from the started intent gives MultImageActivity the extras the title screen
		// really sent.
		MultImageActivity mult = Robolectric.buildActivity(MultImageActivity.class,
				started(start, MultImageActivity.class)).setup().get();
		// Two images, one per promo file; the second opens p2's store address.
		assertEquals(2, images(mult).getChildCount());
		images(mult).getChildAt(1).performClick();
		assertEquals("market://details?id=com.example.p2", shadowOf(mult).getNextStartedActivity().getDataString());

		start.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		QuitImageActivity quit = Robolectric.buildActivity(QuitImageActivity.class,
				started(start, QuitImageActivity.class)).setup().get();
		LinearLayout list = images(quit);
		assertEquals(2, list.getChildCount());
		list.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.p1", shadowOf(quit).getNextStartedActivity().getDataString());
		// The list's parent is the scroll view; that view's parent holds the button row as child
		// 1.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
		// Button 1 closes only the quit screen, and the title screen stays.
		buttons.getChildAt(1).performClick();
		assertTrue(quit.isFinishing());
		assertFalse(start.isFinishing());

		// A second quit screen is built from the title screen; its button 0 finishes both it and
		// the title screen.
		quit = Robolectric.buildActivity(QuitImageActivity.class, new Intent(start, QuitImageActivity.class)).setup().get();
		buttons = (ViewGroup) ((ViewGroup) images(quit).getParent().getParent()).getChildAt(1);
		buttons.getChildAt(0).performClick();
		assertTrue(quit.isFinishing());
		assertTrue(start.isFinishing());
	}

	@Test
	public void webViewLoadsItsUrlWithItsQuery() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", "http://127.0.0.1/more.html");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The loaded url is the given one plus a query that starts with the app's package as id,
		// then ch, and has the default locale in l followed by dd.
		String url = shadowOf(web.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1/more.html?id=com.braberex.bubbleshoot&ch="));
		assertTrue(url, url.contains("&l=" + java.util.Locale.getDefault() + "&dd="));

		// a tapped link loads in the web view, on the main thread as a WebView requires
		String[] thread = new String[1];
		WebView shown = web.webView;
		// The field is swapped for a WebView that only records the calling thread and link, so the
		// client's later loadUrl on web.webView lands here instead of a real load.
		web.webView = new WebView(web) {
			@Override
			public void loadUrl(String link) {
				thread[0] = Thread.currentThread().getName() + " " + link;
			}
		};
		// The original view's client handles the link, as a tap in the shown page would reach it.
		shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, "http://127.0.0.1/next.html");
		// Drains the main looper for up to 2 seconds until the load is recorded. Under Robolectric
		// the main looper runs on the test thread, so a matching thread name means the load ran on
		// the main thread.
		for (long end = System.currentTimeMillis() + 2000; thread[0] == null && System.currentTimeMillis() < end; ) {
			ScreensFixture.idle();
		}
		assertEquals(Thread.currentThread().getName() + " http://127.0.0.1/next.html", thread[0]);
	}
}
