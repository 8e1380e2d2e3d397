/*
 * Robolectric tests of the menu screens. Each test builds activities and clicks their views, then
 * checks the next started activity, the latest dialog or toast, and values in the default
 * SharedPreferences. connectMusic must run before any screen is built: it registers media info for
 * every raw track so ShadowMediaPlayer can play them, and makes bindService to MusicService
 * connect to one created service, which the tests then inspect through its player field.
 */
package com.braberex.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braberex.bubbleshoot.levelselect.LevelBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The title screen, level map, unlock dialog, code entry, level grid, scenes and music. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private SharedPreferences prefs;
	private MusicService music;

	/**
	 * The host's part: media info for the tracks, and a MusicService for bindService to connect to.
	 */
	public static MusicService connectMusic() {
		Application app = RuntimeEnvironment.getApplication();
		for (int raw : new int[] {R.raw.normal, R.raw.bg_music_1, R.raw.bg_music_2, R.raw.level_select, R.raw.snd_title_screen}) {
			// Each track gets a 60000 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		// bindService for this component now hands over the created service's binder, so the
		// activities get the same instance the test holds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
		return service;
	}

	public static Intent next(Activity from, Class<?> expected) {
		// Takes the next started activity off the queue, so each call checks a newer start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		music = connectMusic();
	}

	private StartPageActivity startPage() {
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		// Runs the work posted to the main thread during setup, such as the service connection
		// that assertSame checks.
		shadowOf(Looper.getMainLooper()).idle();
		return start;
	}

	private LevelSelectorActivity openMap() {
		StartPageActivity start = startPage();
		start.findViewById(R.id.startStartImageButton).performClick();
		return Robolectric.buildActivity(LevelSelectorActivity.class, next(start, LevelSelectorActivity.class)).setup().get();
	}

	private static View tile(LevelSelectorActivity map, int index) {
		ViewGroup rows = (ViewGroup) ((ScrollView) map.findViewById(R.id.levelScrollView)).getChildAt(0);
		// Four tiles per row: index 41 is row 10, column 1.
		return ((ViewGroup) rows.getChildAt(index / 4)).getChildAt(index % 4);
	}

	private static int resId(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void titleScreenSavesTogglesPausesMusicAndOpensScreens() {
		StartPageActivity start = startPage();
		assertSame(music, start.musicService);
		assertTrue(music.player.isPlaying());

		CheckBox musicBox = (CheckBox) start.findViewById(R.id.musicCheckBox);
		assertTrue(musicBox.isChecked());
		musicBox.performClick();
		// Unchecking stores false and pauses the player; checking again stores true and plays.
		assertFalse(prefs.getBoolean("BackgroundMusicState", true));
		assertFalse(music.player.isPlaying());
		musicBox.performClick();
		assertTrue(prefs.getBoolean("BackgroundMusicState", false));
		assertTrue(music.player.isPlaying());
		((CheckBox) start.findViewById(R.id.soundCheckBox)).performClick();
		assertFalse(prefs.getBoolean("GameSoundState", true));
		// A new title screen shows the stored choice.
		assertFalse(((CheckBox) startPage().findViewById(R.id.soundCheckBox)).isChecked());

		start.findViewById(R.id.startStartImageButton).performClick();
		next(start, LevelSelectorActivity.class);
		start.findViewById(R.id.startGlobalModeImageButton).performClick();
		next(start, com.game.scores.board.ScoreActivity.class);
	}

	@Test
	public void levelMapShows200TilesAndTileZeroOpensLevelOne() {
		LevelSelectorActivity map = openMap();
		ViewGroup rows = (ViewGroup) ((ScrollView) map.findViewById(R.id.levelScrollView)).getChildAt(0);
		int tiles = 0;
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				assertTrue(row.getChildAt(c) instanceof LevelBoardView);
				tiles++;
			}
		}
		assertEquals(200, tiles);
		// The map stores desert as the scene and shows it as its background.
		assertEquals(R.drawable.desert, prefs.getInt("scene", -1));
		assertEquals(R.drawable.desert,
				shadowOf(map.findViewById(R.id.levelSelectLayout).getBackground()).getCreatedFromResId());
		assertTrue(map.musicService.player.isPlaying());

		tile(map, 0).performClick();
		// Tile index i opens level i + 1.
		assertEquals(1, next(map, FrozenBubble.class).getIntExtra("CurrentLevel", 0));
		// Tile 1 is locked: it opens no level.
		tile(map, 1).performClick();
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void unlockDialogSpendsStarsAndOpensTheNextTile() {
		// Level 1 has been played and there are 10 stars, so tile 1 (level 2) is next in line and
		// costs 3.
		prefs.edit().putInt("lastPlayLevel", 1).putInt("totalStars", 10).commit();
		LevelSelectorActivity map = openMap();

		tile(map, 1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("unlock this level need 3 stars!", ((TextView) dialog.findViewById(R.id.unlock_tips)).getText().toString());
		// The star count is drawn as digit images: 1 and 0 for 10.
		assertEquals(R.drawable.num_1, resId((ImageView) dialog.findViewById(R.id.unlock_star_num1)));
		assertEquals(R.drawable.num_0, resId((ImageView) dialog.findViewById(R.id.unlock_star_num2)));
		assertEquals(R.drawable.num_3, resId((ImageView) dialog.findViewById(R.id.unlock_consume_star_num1)));
		dialog.findViewById(R.id.unlock_confirm).performClick();
		assertFalse(dialog.isShowing());
		// 10 - 3 = 7 stars are left and the last playable level moves to 2, so tile 1 now opens
		// level 2.
		assertEquals(7, prefs.getInt("totalStars", 0));
		assertEquals(2, prefs.getInt("lastPlayLevel", 0));
		tile(map, 1).performClick();
		assertEquals(2, next(map, FrozenBubble.class).getIntExtra("CurrentLevel", 0));

		// Cancel closes and spends nothing.
		tile(map, 2).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.unlock_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(7, prefs.getInt("totalStars", 0));

		// Too few stars: no Unlock button; a tile further on must wait its turn.
		prefs.edit().putInt("totalStars", 2).commit();
		// The grid is rebuilt so that the new star count is read.
		map.populateLevelGrid();
		tile(map, 2).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("stars is not enough!", ((TextView) dialog.findViewById(R.id.unlock_tips)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.unlock_confirm).getVisibility());
		// Tile 3 is two past the last unlocked level, which brings the order message.
		tile(map, 3).performClick();
		assertEquals("unlock must be sequentially!",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.unlock_tips)).getText().toString());
	}

	@Test
	public void tenTapsOnTheTitleOpenTheCodeEntry() {
		LevelSelectorActivity map = openMap();
		View title = map.findViewById(R.id.image2View);
		Dialog before = ShadowDialog.getLatestDialog();
		// Nine taps show no dialog; the tenth opens the code entry.
		for (int i = 0; i < 9; i++) {
			title.performClick();
		}
		assertSame(before, ShadowDialog.getLatestDialog());
		title.performClick();
		EditText code = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password);
		// Setting the text is enough and no button is pressed: "unlock to 42" makes 42 the last
		// playable level, so tile 41 opens level 42, and "unlock all" sets 300.
		code.setText("unlock to 42");
		assertEquals(42, prefs.getInt("lastPlayLevel", 0));
		tile(map, 41).performClick();
		assertEquals(42, next(map, FrozenBubble.class).getIntExtra("CurrentLevel", 0));
		code.setText("unlock all");
		assertEquals(300, prefs.getInt("lastPlayLevel", 0));
	}

	@Test
	public void levelGridRefusesLockedLevelsAndStartsTheMusic() {
		// Only level 3 carries an unlock flag; level 1 opens without one, and level 2 stays
		// locked.
		prefs.edit().putBoolean("UnLockedFlagLevel3", true).commit();
		LevelSelectActivity grid = Robolectric.buildActivity(LevelSelectActivity.class).setup().get();
		GridView view = (GridView) grid.findViewById(R.id.level_grid);
		// The grid lists 300 levels, while the map shows 200 tiles.
		assertEquals(300, view.getAdapter().getCount());
		View locked = view.getAdapter().getView(1, null, view);
		assertEquals(View.VISIBLE, locked.findViewById(R.id.lockimg).getVisibility());
		assertEquals(View.GONE, locked.findViewById(R.id.level_number).getVisibility());

		view.performItemClick(locked, 1, 1);
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertEquals(grid.getString(R.string.cannot_play_locked_level), ShadowToast.getTextOfLatestToast());
		view.performItemClick(view.getAdapter().getView(2, null, view), 2, 2);
		assertEquals(3, next(grid, FrozenBubble.class).getIntExtra("CurrentLevel", 0));
		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		assertEquals(1, next(grid, FrozenBubble.class).getIntExtra("CurrentLevel", 0));

		// Music from its start: the grid started MusicService with its track.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The grid started MusicService with its track in the bgmusic extra; a service built from
		// that intent plays that track.
		assertEquals(R.raw.bg_music_2, started.getIntExtra("bgmusic", 0));
		MusicService service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1).get();
		assertEquals(R.raw.bg_music_2, shadowOf(service.player).getSourceResId());
		assertTrue(service.player.isPlaying());
	}

	@Test
	public void scenePickerStoresTheTappedSceneAndOpensTheMap() {
		int[] buttons = {R.id.desertSelectButton, R.id.africaButton, R.id.iceButton, R.id.moonButton};
		int[] grounds = {R.id.ground1, R.id.ground2, R.id.ground3, R.id.ground4};
		int[] scenes = {R.drawable.ground1, R.drawable.ground2, R.drawable.ground3, R.drawable.ground4};
		// Each pass uses a fresh picker; only the tapped scene's ground is shown, and the picker
		// finishes after opening the map.
		for (int b = 0; b < 4; b++) {
			SceneSelectActivity picker = Robolectric.buildActivity(SceneSelectActivity.class).setup().get();
			picker.findViewById(buttons[b]).performClick();
			assertEquals(scenes[b], prefs.getInt("scene", -1));
			for (int g = 0; g < 4; g++) {
				assertEquals(g == b ? View.VISIBLE : View.GONE, picker.findViewById(grounds[g]).getVisibility());
			}
			next(picker, LevelSelectorActivity.class);
			assertTrue(picker.isFinishing());
		}
	}

	@Test
	public void musicServiceSetsPausesAndResumesTracks() {
		music.setTrack(R.raw.level_select);
		assertEquals(R.raw.level_select, shadowOf(music.player).getSourceResId());
		assertTrue(music.player.isPlaying());
		music.pausePlayback();
		assertFalse(music.player.isPlaying());
		music.resumePlayback();
		assertTrue(music.player.isPlaying());
		music.releasePlayer();
		// After release the player is null, and the next two calls must still return without an
		// error.
		assertNull(music.player);
		music.resumePlayback();
		music.pausePlayback();
	}

	@Test
	public void startCommandsReleaseTheOldPlayerAndAStickyRestartPlaysTheDefault() {
		MediaPlayer created = music.player;
		music.onStartCommand(new Intent().putExtra("bgmusic", R.raw.bg_music_1), 0, 1);
		MediaPlayer started = music.player;
		// The system restarts a sticky service with no intent.
		music.onStartCommand(null, 0, 2);
		// A null intent, which is what a sticky restart brings, plays level_select; both earlier
		// players must have reached END, the state after release.
		assertEquals(R.raw.level_select, shadowOf(music.player).getSourceResId());
		assertTrue(music.player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(created).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(started).getState());
	}
}
