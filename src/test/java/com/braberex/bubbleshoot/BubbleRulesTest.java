/*
 * Drives the real game threads under Robolectric. A test builds the level text, starts
 * FrozenBubble with its level intent and swaps in a GameView built from that text, then sends
 * touch-up events and reads the thread's saved Bundle to inspect the board. Shots run on their own
 * thread, so shoot polls the board-flying flag, and awaitDialog idles the main looper until a
 * newer dialog shows. The arcade test instead reads AutoGameThread's saved state over real time
 * while the activity is paused and resumed.
 */
package com.braberex.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.braberex.bubbleshoot.auto.AutoGameThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bubble rules, played through GameThread and AutoGameThread as the game views create them,
 * with touches on known boards. Cells of the unscaled field: even row r column c is centred on
 * (214 + 32c, 60 + 28r), odd rows half a cell to the left; the launcher is at (318, 406).
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleRulesTest {
	/**
	 * Fills every row that a level does not give; it uses the same eight-cell format as the other
	 * rows.
	 */
	private static final String EMPTY = "- - - - - - - -";
	private ActivityController<?> controller;

	@Before
	public void setUp() {
		// Registers the music tracks and the bound MusicService before any activity is built here.
		MenusTest.connectMusic();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Takes the activity through pause, stop and destroy after each test that built one.
			controller.pause().stop().destroy();
		}
	}

	/** A level of the given top rows over empty ones. */
	private static String level(String... rows) {
		StringBuilder b = new StringBuilder();
		for (int r = 0; r < LevelData.ROWS; r++) {
			b.append(r < rows.length ? rows[r] : EMPTY).append('\n');
		}
		// Each level is LevelData.ROWS lines followed by one blank line; levelGame joins such
		// blocks into one text.
		return b.append('\n').toString();
	}

	/** A column of bubbles from the ceiling to row 11, colours 0 and 1 in turn: no group of 3. */
	private static String chain() {
		String[] rows = new String[LevelData.ROWS];
		for (int r = 0; r < rows.length; r++) {
			// Even rows put colour 0 in column 3 and odd rows put colour 1 in column 4; by the
			// layout in the class comment these are centred at x 310 and 326, which makes one line
			// of touching bubbles.
			rows[r] = r % 2 == 0 ? "- - - 0 - - - -" : "- - - - 1 - - -";
		}
		return level(rows);
	}

	private static Bundle state(GameThread t) {
		Bundle b = new Bundle();
		t.saveState(b);
		return b;
	}

	private static Bundle state(AutoGameThread t) {
		Bundle b = new Bundle();
		t.saveState(b);
		return b;
	}

	private static byte cell(Bundle b, int c, int r) {
		// The grid is stored column by column, so cell (c, r) is at c * GRID_ROWS + r; the
		// assertions treat -1 as an empty cell.
		return b.getByteArray("board-grid")[c * BubbleBoard.GRID_ROWS + r];
	}

	private static int left(Bundle b) {
		return b.getInt("BubbleManager-bubblesLeft");
	}

	private static MotionEvent up(float x, float y) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	/** Touches x, y and waits until the bubble has stuck. */
	private static void shoot(GameView view, float x, float y) throws InterruptedException {
		view.onTouchEvent(up(x, y));
		// Waits at most 500 × 10 ms, about five seconds, for the shot to land, then fails if it is
		// still flying.
		for (int i = 0; i < 500 && state(view.getGameThread()).getBoolean("board-flying"); i++) {
			Thread.sleep(10);
		}
		assertFalse(state(view.getGameThread()).getBoolean("board-flying"));
	}

	/** Idles the main looper until a dialog shows, as the result reaches the UI thread. */
	private static Dialog awaitDialog(Dialog before) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			// Each round runs the tasks posted to the main thread, where the result dialog is
			// made; the dialog passed as before is skipped, so an older one is never taken as new.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d != before && d.isShowing()) {
				return d;
			}
			Thread.sleep(10);
		}
		return null;
	}

	/** FrozenBubble as the map starts it, with a GameView made as its levels constructor does. */
	private GameView levelGame(int level, String... levels) {
		Intent intent = new Intent().putExtra("CurrentLevel", level);
		controller = Robolectric.buildActivity(FrozenBubble.class, intent).setup();
		FrozenBubble activity = (FrozenBubble) controller.get();
		// The activity's own view is released before the replacement takes its place and starts
		// the level.
		activity.gameView.release();
		StringBuilder text = new StringBuilder();
		for (String l : levels) {
			text.append(l);
		}
		GameView view = new GameView(activity, text.toString().getBytes(), 0);
		view.activity = activity;
		activity.gameView = view;
		view.startLevel(level);
		return view;
	}

	@Test
	public void shotsStickBurstFallAndBounce() throws Exception {
		GameView view = levelGame(1, level("0 - - - - - - -"), level("0 - - - - - - -"),
				level("0 0 - - - - 1 1", "- 1 - - - - - 0"));
		GameThread thread = view.getGameThread();

		// Straight up: the first sticks to the ceiling, the second to it (two: no burst), the
		// third makes three, which burst; the lone bubble in the corner stays.
		shoot(view, 318, 100);
		// Launcher x 318 goes straight up. Row 0, column 3 is centred at 214 + 32·3 = 310, and the
		// next shot lands under it at odd row 1, column 4, centred at 214 + 128 - 16 = 326 and y
		// 88.
		assertEquals(0, cell(state(thread), 3, 0));
		shoot(view, 318, 100);
		Bundle b = state(thread);
		assertEquals(0, cell(b, 4, 1));
		// The level's one bubble plus the two shots.
		assertEquals(3, left(b));
		shoot(view, 318, 100);
		b = state(thread);
		// The three burst, and only the corner bubble at column 0 is left.
		assertEquals(1, left(b));
		assertEquals(-1, cell(b, 3, 0));
		assertEquals(0, cell(b, 0, 0));
		assertEquals(0f, b.getFloat("board-offset"), 0f);
		// After six shots the ceiling comes down one row.
		for (int i = 0; i < 3; i++) {
			shoot(view, 318, 100);
		}
		b = state(thread);
		assertEquals(6, thread.getShootCount());
		assertEquals(1, b.getInt("board-ceilingSteps"));
		// One ceiling step moves the board down by 28, the row spacing of the field.
		assertEquals(28f, b.getFloat("board-offset"), 0f);

		// Aimed at the left wall, the bubble bounces off it and sticks at row 0, column 2.
		thread.advanceLevel();
		thread.setState(1);
		shoot(view, 198, 200);
		b = state(thread);
		assertEquals(0, cell(b, 2, 0));
		// The level's single bubble plus the one shot.
		assertEquals(2, left(b));

		// The colour in the launcher joins its pair; the three burst and the bubble of the other
		// colour that hung from them falls.
		thread.advanceLevel();
		thread.setState(1);
		// The launcher colour read from the saved state picks the target: colour 0 aims at (278,
		// 60), row 0 column 2, beside the 0s at columns 0 and 1; colour 1 aims at (374, 60),
		// column 5, beside the 1s at columns 6 and 7.
		int colour = state(thread).getIntArray("board-colours")[0];
		shoot(view, colour == 0 ? 278 : 374, 60);
		b = state(thread);
		// Of the six bubbles, three burst and the one hanging at row 1 falls. For colour 0 the
		// remaining three are the 1s at columns 6 and 7 and the 0 at row 1, column 7.
		assertEquals(3, left(b));
		assertEquals(-1, cell(b, colour == 0 ? 1 : 7, 1));
		assertEquals(1 - colour, cell(b, colour == 0 ? 6 : 0, 0));
	}

	@Test
	public void winAndLossReachTheResultDialogOnce() throws Exception {
		// The test expects the first straight shot at level 1 to clear the board; the second level
		// is the chain.
		GameView view = levelGame(1, level("- - - 0 0 - - -"), chain());
		GameThread thread = view.getGameThread();

		// The dialog already showing before the shot, so that awaitDialog accepts only a newer
		// one.
		Dialog start = ShadowDialog.getLatestDialog();
		shoot(view, 318, 100);
		Dialog win = awaitDialog(start);
		assertNotNull(win);
		assertEquals(1, new com.braberex.bubbleshoot.settings.SettingsStore(view.getContext())
				.getInt("LastShootCount1", -1));
		assertTrue(new com.braberex.bubbleshoot.settings.SettingsStore(view.getContext())
				.getBoolean("UnLockedFlagLevel2", false));
		// The finished game takes no more shots and shows no second result.
		view.onTouchEvent(up(318, 100));
		assertEquals(1, thread.getShootCount());
		assertEquals(null, awaitDialogQuickly(win));

		// Next level: a bubble that sticks below the launcher line loses.
		win.findViewById(R.id.nextlevel).performClick();
		assertEquals(1, thread.getCurrentLevel());
		shoot(view, 318, 100);
		Dialog loss = awaitDialog(win);
		assertNotNull(loss);
		assertEquals(android.view.View.GONE, loss.findViewById(R.id.nextlevel).getVisibility());
	}

	private static Dialog awaitDialogQuickly(Dialog before) throws InterruptedException {
		// One 100 ms wait and one idle; null means no dialog newer than before appeared.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		return d != before ? d : null;
	}

	@Test
	public void arcadeBoardMovesDownWhilePlaying() throws Exception {
		controller = Robolectric.buildActivity(GameArcadeActivity.class).setup();
		AutoGameThread thread = ((GameArcadeActivity) controller.get()).gameView.getThread();

		// The board comes down by itself, step by step.
		Bundle before = state(thread);
		// The thread runs on its own, so steps are compared across a second of real time.
		Thread.sleep(1000);
		Bundle after = state(thread);
		assertTrue(after.getInt("compressor-steps") > before.getInt("compressor-steps"));
		assertTrue(after.getFloat("board-offset") > before.getFloat("board-offset"));

		// Paused with the activity, it stays; a touch plays on and it moves again.
		controller.pause();
		before = state(thread);
		// 400 ms with the activity paused must add no compressor step.
		Thread.sleep(400);
		after = state(thread);
		assertEquals(before.getInt("compressor-steps"), after.getInt("compressor-steps"));
		controller.resume();
		// After resume, a touch-down inside the field sets play going again.
		thread.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 318, 100, 0));
		Thread.sleep(1000);
		assertTrue(state(thread).getInt("compressor-steps") > after.getInt("compressor-steps"));
	}
}
