/*
 * Drives the bubble game's activities under Robolectric: it wins levels with a single shot and
 * then works the result dialog, the pause dialog, the arcade mode's custom levels, its options
 * menu and the dialogs' layout on a narrow screen. Activities are started through start, which
 * records each controller, and games through play or arcade, which also record the game thread.
 * tearDown destroys whatever is still live and then requires every recorded thread to end. A shot
 * is a pair of touch events sent to the game view. After it, waitForDialog polls the main looper
 * until a new, showing dialog appears.
 */
package com.braberex.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.braberex.bubbleshoot.auto.AutoScrollGameView;
import com.braberex.utils.moreexchange.MoreGamesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A level, its result dialog and pause menu, and the arcade mode. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Level 0 is cleared by one red shot straight up; level 1 has a bubble 6 px above the line. */
	private static final String EMPTY = "- - - - - - - -\n";
	/**
	 * Two boards of twelve rows each: one top row and eleven EMPTY rows, a lone blank line, then
	 * eleven EMPTY rows and a last row. Each row is eight space-separated cells, and "-" is an
	 * empty cell. The arcade activity receives this text as its "levels" extra.
	 */
	private static final byte[] CUSTOM = ("- - 0 0 0 0 - -\n" + EMPTY.repeat(11) + "\n"
			+ EMPTY.repeat(11) + "0 - - - - - - -\n").getBytes();

	/**
	 * Every controller a test starts, so that tearDown can destroy those still running. Tests that
	 * call started.get(0) depend on the arcade being the first activity they started.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();
	/**
	 * Game threads to join after their activities are destroyed; each must end within 2 s or
	 * tearDown fails.
	 */
	private final List<Thread> threads = new ArrayList<>();
	private SharedPreferences prefs;
	private MusicService music;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The service the activities bind to, so tests can compare it with game.musicService and
		// drive its player.
		music = MenusTest.connectMusic();
	}

	@After
	public void tearDown() throws InterruptedException {
		for (ActivityController<?> c : started) {
			// Skips activities a test already destroyed itself, as the arcade tests do before
			// checking saved levels.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		for (Thread t : threads) {
			// join waits at most 2000 ms, so a game loop that keeps running after destroy fails
			// the test here instead of leaking into the next one.
			t.join(2000);
			assertFalse(t.isAlive());
		}
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the whole create-start-resume sequence; the following idle runs whatever
		// those callbacks posted to the main looper.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		idle();
		return c.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private FrozenBubble play(int level) {
		FrozenBubble game = start(FrozenBubble.class, new Intent(RuntimeEnvironment.getApplication(), FrozenBubble.class)
				.putExtra("CurrentLevel", level));
		threads.add(game.gameView.getGameThread());
		return game;
	}

	private static void touch(View view, int action) {
		long t = SystemClock.uptimeMillis();
		// Both events use one timestamp and the same fixed coordinates for every shot; each is
		// dispatched through the view's normal touch path.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 318, 0, 0));
	}

	/** Shoots straight up and waits (at most 10 s) for a new result dialog. */
	private static Dialog shootAndWait(View view) throws InterruptedException {
		// Remembers the last dialog so that an earlier result dialog, still on record, is not
		// taken for the new one.
		Dialog before = ShadowDialog.getLatestDialog();
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		return waitForDialog(before);
	}

	private static Dialog waitForDialog(Dialog before) throws InterruptedException {
		// 500 rounds of a 20 ms sleep make the 10 s limit. Each round, idle runs what the game
		// thread has posted to the main looper, such as showing the dialog.
		for (int i = 0; i < 500; i++) {
			idle();
			Dialog d = ShadowDialog.getLatestDialog();
			// Requiring isShowing skips a dialog that was created and already dismissed.
			if (d != null && d != before && d.isShowing()) {
				return d;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no result dialog");
	}

	private static Intent next(Activity from, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so successive calls check launches
		// in the order they happened.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int imageOf(Dialog d, int id) {
		// Images are compared by the resource id their drawable was created from, not by pixels.
		return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void levelFromTheMapPlaysToAWin() throws InterruptedException {
		LevelSelectorActivity map = start(LevelSelectorActivity.class, null);
		// The scroll view's only child holds the rows; the first child of the first row is the
		// first level's button.
		ViewGroup rows = (ViewGroup) ((ScrollView) map.findViewById(R.id.levelScrollView)).getChildAt(0);
		((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
		Intent intent = next(map, FrozenBubble.class);
		assertEquals(1, intent.getIntExtra("CurrentLevel", 0));

		// Clears the services the map started, so that the next started service read below is the
		// game's own music request.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		FrozenBubble game = start(FrozenBubble.class, intent);
		threads.add(game.gameView.getGameThread());
		assertEquals("1", ShadowToast.getTextOfLatestToast());
		// The intent and the toast count levels from 1, while the game thread counts from 0.
		assertEquals(0, game.gameView.getGameThread().getCurrentLevel());
		assertNotNull(game.ballBitmaps[9]);
		// onResume asks MusicService for the level's track under the key it reads.
		Intent musicStart = shadowOf(game).getNextStartedService();
		assertEquals(R.raw.bg_music_1, musicStart.getIntExtra("bgmusic", 0));

		Dialog result = shootAndWait(game.gameView);
		assertEquals(R.drawable.you_win, imageOf(result, R.id.result));
		assertEquals(1, game.gameView.getGameThread().getShootCount());
		// Winning level 1 stores 2, the next level counted from 1.
		assertEquals(2, prefs.getInt("lastPlayLevel", 0));
		assertTrue(game.gameView.resultShown);
	}

	@Test
	public void resultDialogButtons() throws InterruptedException {
		FrozenBubble game = play(1);
		GameView view = game.gameView;
		Dialog result = shootAndWait(view);
		assertEquals(View.VISIBLE, result.findViewById(R.id.shots_holder).getVisibility());
		assertEquals(R.drawable.ic_3_star2, imageOf(result, R.id.stars));
		// The shoot-count and unlock keys use levels counted from 1, while the star keys count
		// from 0.
		assertEquals(1, prefs.getInt("BestShootCount1", 0));
		assertEquals(1, prefs.getInt("LastShootCount1", 0));
		assertTrue(prefs.getBoolean("UnLockedFlagLevel2", false));
		assertEquals(3, prefs.getInt("bestStars0", 0));
		assertEquals(3, prefs.getInt("totalStars", 0));

		result.findViewById(R.id.menu_button).performClick();
		next(game, MoreGamesActivity.class);
		// The menu button opens MoreGamesActivity but leaves the result dialog open.
		assertTrue(result.isShowing());

		// Retry: the same level from its first board; a second win adds no stars.
		result.findViewById(R.id.retry).performClick();
		assertFalse(result.isShowing());
		assertFalse(view.resultShown);
		result = shootAndWait(view);
		assertEquals(0, view.getGameThread().getCurrentLevel());
		// The second win earns the same 3 stars as the first, so the total does not grow.
		assertEquals(3, prefs.getInt("totalStars", 0));

		result.findViewById(R.id.nextlevel).performClick();
		assertFalse(result.isShowing());
		assertFalse(view.resultShown);
		// nextlevel moves the thread from level 0 to level 1 and closes the dialog.
		assertEquals(1, view.getGameThread().getCurrentLevel());

		// Continue closes the dialog and leaves the game.
		view.showResultDialog(0);
		// Called directly with 0, showResultDialog hides the nextlevel button.
		result = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, result.findViewById(R.id.nextlevel).getVisibility());
		result.findViewById(R.id.cont).performClick();
		assertFalse(result.isShowing());
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseMenu() throws InterruptedException {
		FrozenBubble game = play(1);
		// Lets the music service binding complete before comparing the service.
		idle();
		assertSame(music, game.musicService);
		// Gives the player a track, so that the music checkbox has something to pause and restart.
		music.setTrack(R.raw.bg_music_1);
		View help = game.findViewById(R.id.menu_help_button);

		help.performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		// busy stays set while the pause dialog is open, and a second click on help opens no
		// second dialog.
		assertTrue(game.busy);
		help.performClick();
		assertSame(pause, ShadowDialog.getLatestDialog());
		CheckBox musicBox = (CheckBox) pause.findViewById(R.id.music);
		assertTrue(musicBox.isChecked());
		musicBox.performClick();
		// Unchecking music both stores the preference as false and pauses the player; checking it
		// again restarts playback.
		assertFalse(prefs.getBoolean("BackgroundMusicState", true));
		assertFalse(music.player.isPlaying());
		musicBox.performClick();
		assertTrue(music.player.isPlaying());
		pause.findViewById(R.id.sound).performClick();
		assertFalse(prefs.getBoolean("GameSoundState", true));
		pause.findViewById(R.id.morelink).performClick();
		next(game, MoreGamesActivity.class);

		// Restart goes on playing: the next shot wins.
		pause.findViewById(R.id.restart).performClick();
		assertFalse(pause.isShowing());
		assertFalse(game.busy);
		// The win dialog is dismissed before help is clicked again.
		shootAndWait(game.gameView).dismiss();

		help.performClick();
		pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.levels).performClick();
		next(game, LevelSelectorActivity.class);
		// levels opens the map and ends the game, and busy is cleared with it.
		assertTrue(game.gameView.isGameOver());
		assertFalse(game.busy);

		// A fresh game on level 2 is used for exit, because the first game has already been ended
		// by levels.
		FrozenBubble other = play(2);
		other.findViewById(R.id.menu_help_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(other.isFinishing());
	}

	private GameArcadeActivity arcade(Intent intent) {
		GameArcadeActivity game = start(GameArcadeActivity.class, intent);
		threads.add(game.gameView.getThread());
		return game;
	}

	@Test
	public void arcadeFromTheManifest() {
		// The "frozenbubble" preference file holds the arcade levels, counted from 0. The stored 4
		// is shown in the toast as "5".
		SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", 0);
		store.edit().putInt("level-auto", 4).commit();
		// A null intent starts the arcade as the launcher would, with no "levels" extra, so the
		// built-in levels are played.
		GameArcadeActivity game = arcade(null);
		assertEquals("5", ShadowToast.getTextOfLatestToast());
		AutoScrollGameView view = game.gameView;
		assertEquals(4, view.getThread().getLevel());

		View help = game.findViewById(R.id.menu_help_button);
		help.performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.pauseResumeButton).performClick();
		assertFalse(pause.isShowing());
		help.performClick();
		pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.pauseRestartButton).performClick();
		assertFalse(pause.isShowing());
		help.performClick();
		pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.pauseQuitButton).performClick();
		assertTrue(game.isFinishing());

		// Zeroing the key first means the 4 read after destroy can only have been written by the
		// activity on its way down.
		store.edit().putInt("level-auto", 0).commit();
		started.get(0).pause().stop().destroy();
		assertEquals(4, store.getInt("level-auto", 0));
		// Playing the built-in levels never writes the custom-level key.
		assertFalse(store.contains("levelCustom"));
	}

	@Test
	public void arcadeCustomLevelsToAWinAndALoss() throws InterruptedException {
		SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", 0);
		GameArcadeActivity game = arcade(new Intent(RuntimeEnvironment.getApplication(), GameArcadeActivity.class)
				.putExtra("levels", CUSTOM));
		AutoScrollGameView view = game.gameView;
		// The help button is present in custom mode too.
		assertNotNull(game.findViewById(R.id.menu_help_button));

		Dialog result = shootAndWait(view);
		assertEquals(R.drawable.youwin, imageOf(result, R.id.resultImage));
		assertEquals(View.VISIBLE, result.findViewById(R.id.resultStars).getVisibility());
		result.findViewById(R.id.nextButton).performClick();
		assertFalse(result.isShowing());
		// nextButton moves from level 0 to level 1 of CUSTOM.
		assertEquals(1, view.getThread().getLevel());

		// Level 1 scrolls into the launcher line by itself.
		result = waitForDialog(result);
		assertEquals(R.drawable.youfail, imageOf(result, R.id.resultImage));
		assertEquals(View.GONE, result.findViewById(R.id.menuButton).getVisibility());
		result.findViewById(R.id.retryButton).performClick();
		assertFalse(result.isShowing());
		// retryButton replays level 1; the test then waits for the same level to end again.
		assertEquals(1, view.getThread().getLevel());
		result = waitForDialog(result);
		result.findViewById(R.id.menuButton).performClick();
		assertTrue(game.isFinishing());

		started.get(0).pause().stop().destroy();
		// The custom level is saved under levelCustom, and the built-in key is left unwritten.
		assertEquals(1, store.getInt("levelCustom", 0));
		assertFalse(store.contains("level-auto"));
	}

	@Test
	public void gameIntentSwitchesToCustomLevelsOnce() {
		SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", 0);
		// A saved custom level of 1 should be where the custom levels resume.
		store.edit().putInt("levelCustom", 1).commit();
		GameArcadeActivity game = arcade(null);
		AutoScrollGameView first = game.gameView;
		Intent custom = new Intent("org.example.frozenbubble.GAME").putExtra("levels", CUSTOM);
		// singleTop: a GAME intent to the running arcade reaches its onNewIntent
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(custom, 0).activityInfo.launchMode);

		ActivityController<?> c = started.get(0);
		// newIntent with a "levels" extra replaces the game view and its thread. The new game
		// starts at the saved custom level 1.
		c.newIntent(custom);
		AutoScrollGameView second = game.gameView;
		assertNotSame(first, second);
		threads.add(second.getThread());
		assertEquals(1, second.getThread().getLevel());
		assertNotNull(game.findViewById(R.id.menu_help_button));

		// A second "levels" intent, even with startingLevel 0, keeps the same view. The saved
		// level below stays at 1, so that extra was not applied.
		c.newIntent(custom.putExtra("startingLevel", 0));
		assertSame(second, game.gameView);
		c.pause().stop().destroy();
		assertEquals(1, store.getInt("levelCustom", 0));
	}

	private static Menu pressMenu(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// A menu key down and up sent through the decor view reach the activity as a device key
		// press would; idle then runs what the press posted.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		return shadowOf(activity).getOptionsMenu();
	}

	/** The shown item of each pair (show/hide level, fullscreen, music, custom), from 1 to 8. */
	private static void assertShown(Menu menu, int... shown) {
		// Ids 1 to 8 form the pairs (1,2), (3,4), (5,6), (7,8), and shown[(id - 1) / 2] is the
		// visible item of each pair. For example, id 3 gives shown[1]; with 4 there, item 4 must
		// be visible and item 3 hidden. Exactly four values are required.
		for (int id = 1; id <= 8; id++) {
			assertEquals("item " + id, id == shown[(id - 1) / 2], menu.findItem(id).isVisible());
		}
	}

	@Test
	public void arcadeMenuKeyShowsOneItemOfEachPairAndEachFlipsItsPair() {
		GameArcadeActivity game = arcade(null);
		idle();
		assertSame(music, game.musicService);
		// With a track playing, the music pair shows item 6, whose title offers to turn music off.
		music.setTrack(R.raw.bg_music_2);
		Menu menu = pressMenu(game);
		assertShown(menu, 1, 4, 6, 7);
		assertEquals(game.getString(R.string.play_music_off), menu.findItem(6).getTitle().toString());

		for (int id : new int[] { 1, 4, 6, 7 }) {
			// performIdentifierAction runs each item through the activity's menu handling, as a
			// tap would.
			menu.performIdentifierAction(id, 0);
		}
		// After one click on each shown item: the level is 1, custom mode is on, music has
		// stopped, and the window has left fullscreen.
		assertEquals(1, GameArcadeActivity.getCurrentLevel());
		assertTrue(GameArcadeActivity.isCustomMode());
		assertFalse(music.player.isPlaying());
		int flags = game.getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);

		menu = pressMenu(game);
		// Every pair now shows its other item. Clicking those four restores level 0, the built-in
		// levels, music and fullscreen, and the menu returns to its first state.
		assertShown(menu, 2, 3, 5, 8);
		for (int id : new int[] { 2, 3, 5, 8 }) {
			menu.performIdentifierAction(id, 0);
		}
		assertEquals(0, GameArcadeActivity.getCurrentLevel());
		assertFalse(GameArcadeActivity.isCustomMode());
		assertTrue(music.player.isPlaying());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertShown(pressMenu(game), 1, 4, 6, 7);
	}

	/** Each button is as wide as its image and its padding, and lies inside the dialog. */
	private static void assertWhole(Dialog dialog, int... ids) {
		idle();
		// The dialog window's width after layout; it must not exceed the screen's width in pixels.
		int width = dialog.getWindow().getDecorView().getWidth();
		assertTrue(width <= dialog.getContext().getResources().getDisplayMetrics().widthPixels);
		for (int id : ids) {
			ImageButton button = (ImageButton) dialog.findViewById(id);
			int[] at = new int[2];
			button.getLocationInWindow(at);
			// A button narrower than its image plus its padding would show the image cut off.
			assertTrue(button.getWidth() >= button.getDrawable().getIntrinsicWidth() + button.getPaddingLeft()
					+ button.getPaddingRight());
			// Each button's left edge and right edge must lie within the dialog window's width.
			assertTrue(at[0] >= 0 && at[0] + button.getWidth() <= width);
		}
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void resultDialogsShowEveryButtonWholeOnA320dpScreen() {
		// Calls showResultDialog(1) directly, without playing a shot, then checks every button of
		// both games' result dialogs at a width of 320dp.
		play(1).gameView.showResultDialog(1);
		assertWhole(ShadowDialog.getLatestDialog(), R.id.cont, R.id.retry, R.id.menu_button, R.id.nextlevel);
		arcade(null).gameView.showResultDialog(1);
		assertWhole(ShadowDialog.getLatestDialog(), R.id.nextButton, R.id.retryButton, R.id.menuButton);
	}
}
