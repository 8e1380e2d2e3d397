/*
 * A SurfaceView whose drawing and game logic run on a GameThread started in each constructor.
 * Keys, touch, trackball and surface lifecycle callbacks are all forwarded to that thread. The
 * view also builds the pause dialog and the end-of-level result dialog. The result dialog records
 * shot counts and unlocks the next level in the SettingsStore, and updates the last played level
 * and star totals in the default SharedPreferences. The layout constructor passes null levels and
 * level 0, while the other constructor takes a level pack and a starting level.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.braberex.bubbleshoot.settings.SettingsStore;

class GameView extends SurfaceView implements SurfaceHolder.Callback {

	SettingsStore settings;
	GameThread gameThread;

	Object lock = new Object();
	boolean resultShown = false;

	/** Std constructor. */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		gameThread = new GameThread(this, holder, null, 0);

		setFocusable(true); // make sure we get key events
		setFocusableInTouchMode(true);
		gameThread.setRunning(true);
		gameThread.start();
		settings = new SettingsStore(context);
		gameOver = false;
	}

	final Handler uiHandler = new GameViewHandler(this);

	/** Std constructor. */
	public GameView(Context context, byte[] levels, int startingLevel) {
		super(context);
		this.context = context;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		gameThread = new GameThread(this, holder, levels, startingLevel);

		setFocusable(true); // make sure we get key events
		setFocusableInTouchMode(true);
		gameThread.setRunning(true);
		gameThread.start();
		settings = new SettingsStore(context);
		gameOver = false;
	}

	/**
	 * Higher level bands allow more shots for each rating. In each band, fewer than the first
	 * limit gives 3 stars and fewer than the second gives 2. Anything else keeps the starting
	 * value of 1. For example, level 25 falls in the under-40 band: 15 shots gives 3, 30 shots
	 * gives 2, and 60 shots gives 1.
	 */
	private int computeStars(int level, int shots) {
		System.out.println("level:" + level + ",shootCount:" + shots);
		int stars = 1;
		if (level < 10) {
			if(shots>=10){
				if(shots<20)
					stars =2;
				else if(shots<30)
					stars = 1;
			}else
				stars = 3;
		} else if (level < 40) {
			if(shots>=20){
				if(shots<35)
					stars =2;
				else if(shots<50)
					stars = 1;
			}else
				stars = 3;
		} else if (level < 90) {
			if(shots>=25){
				if(shots<45)
					stars =2;
				else if(shots<65)
					stars = 1;
			}else
				stars = 3;
		} else if (level < 150) {
			if(shots>=30){
				if(shots<55)
					stars =2;
				else if(shots<80)
					stars = 1;
			}else
				stars = 3;
		} else if (level < 220) {
			if(shots>=35){
				if(shots<65)
					stars =2;
				else if(shots<95)
					stars = 1;
			}else
				stars = 3;
		} else {
			if(shots>=40){
				if(shots<75)
					stars =2;
				else if(shots<110)
					stars = 1;
			}else
				stars = 3;
		}
		return stars;
	}

	public GameThread getGameThread() {
		return gameThread;
	}

	/**
	 * Takes a one-based level and stores it zero-based, e.g. startLevel(3) calls setLevel(2).
	 */
	public void startLevel(int level) {
		gameThread.setLevel(level - 1);
		gameThread.setState(BubbleBoard.STATE_RUNNING);
	}

	public void showPauseMenu(final MusicService musicService) {
		// The game is paused before the dialog opens. Since the dialog cannot be cancelled, only
		// its buttons close it.
		gameThread.pauseGame();
		LayoutInflater inflater = LayoutInflater.from(context);
		View pause_view = inflater.inflate(R.layout.pausemenu, null);
		pause_view.setFocusableInTouchMode(true);
		pause_view.requestFocus();
		final Dialog pauseDialog = new Dialog(context, R.style.FrozenBubbleDialogTheme);
		pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pauseDialog.setContentView(pause_view);
		Button exit = (Button) pause_view.findViewById(R.id.exit);
		exit.setOnClickListener(new ExitClickListener(this, pauseDialog));

		Button restart = (Button) pause_view.findViewById(R.id.restart);
		restart.setOnClickListener(new RestartClickListener(this, pauseDialog));

		Button morelink = (Button) pause_view.findViewById(R.id.morelink);
		morelink.setOnClickListener(new MoreGamesClickListener(this));

		Button levels = (Button) pause_view.findViewById(R.id.levels);
		levels.setOnClickListener(new LevelSelectClickListener(this, pauseDialog));

		CheckBox music = (CheckBox) pause_view.findViewById(R.id.music);
		// An unset preference shows as checked, matching how the activities treat the music
		// setting.
		music.setChecked(settings.getBoolean("BackgroundMusicState", true));
		music.setOnCheckedChangeListener(new BackgroundMusicToggle(this, musicService));

		CheckBox sound = (CheckBox) pause_view.findViewById(R.id.sound);
		sound.setChecked(settings.getBoolean("GameSoundState", true));
		sound.setOnCheckedChangeListener(new GameSoundToggle(this));
		pauseDialog.setCancelable(false);
		pauseDialog.show();
	}

	public void showResultDialog(int gameResult) {
		// Keys end with the one-based level number. The default of 999 means any first result
		// below 999 is stored as the best. For example, level index 4 with 12 shots writes
		// "BestShootCount5" = 12 when no better count was saved.
		int bestShootCount = settings.getInt("BestShootCount"
				+ (gameThread.getCurrentLevel() + 1), 999);
		if (gameThread.getShootCount() < bestShootCount) {
			settings.putInt("BestShootCount"
					+ (gameThread.getCurrentLevel() + 1),
					gameThread.getShootCount());
		}

		settings.putInt("LastShootCount"
				+ (gameThread.getCurrentLevel() + 1),
				gameThread.getShootCount());

		int stars = 0;
		if (BubbleBoard.RESULT_WIN == gameResult) {
			// Current index plus 2 is the next level's one-based number, the same key the level
			// grid reads to allow play.
			settings.putBoolean("UnLockedFlagLevel"
					+ (gameThread.getCurrentLevel() + 2), true);
			SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());			
			int lastPlayLevel = defaultPreference.getInt("lastPlayLevel", 0);
			// Only raises the value, so replaying an earlier level never lowers it.
			if (gameThread.getCurrentLevel()+2 > lastPlayLevel) {
				SharedPreferences.Editor editor = defaultPreference.edit();
				editor.putInt("lastPlayLevel", gameThread.getCurrentLevel()+2);
				editor.commit();
			}

			// Stars use the thread's shotsFired field, while the counts stored above come from
			// getShootCount().
			stars = computeStars(gameThread.getCurrentLevel(), gameThread.shotsFired);
			
			// Star keys use the zero-based level index, unlike the shot-count and unlock keys
			// above.
			int bestStars = defaultPreference.getInt("bestStars"
					+ (gameThread.getCurrentLevel()), 0);
			int totalStars = defaultPreference.getInt("totalStars",
					0);
			
			// Only gains are added to the total. With a best of 1 and a new 3, the total grows by
			// 2. On a first clear with 2 stars, the best is 0 and the total grows by 2. A worse
			// result gives a negative gain and changes nothing.
			int addedStars = stars - bestStars;

			if (bestStars <= 0) {
				SharedPreferences.Editor editor = defaultPreference.edit();

				editor.putInt("bestStars"
						+ (gameThread.getCurrentLevel()), stars);
				editor.commit();
			} else if (stars > bestStars) {
				SharedPreferences.Editor editor = defaultPreference.edit();

				editor.putInt("bestStars"
						+ (gameThread.getCurrentLevel()), stars);
				editor.commit();
			}

			if (addedStars > 0) {
				SharedPreferences.Editor editor = defaultPreference.edit();
				editor.putInt("totalStars", totalStars + addedStars);
				editor.commit();
			}
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		View result_view = inflater.inflate(R.layout.result, null);
		result_view.setFocusableInTouchMode(true);
		result_view.requestFocus();
		final Dialog resultDialog = new Dialog(context, R.style.FrozenBubbleDialogTheme);
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(result_view);
		ImageView result = (ImageView) result_view.findViewById(R.id.result);
		if (BubbleBoard.RESULT_WIN == gameResult) {

			result.setImageResource(R.drawable.you_win);
			View shotsHolder = result_view.findViewById(R.id.shots_holder);
			shotsHolder.setVisibility(View.VISIBLE);
			ImageView starView = (ImageView) result_view
					.findViewById(R.id.stars);
			if (stars == 1) {
				starView.setImageResource(R.drawable.ic_1_star2);
			}
			if (stars == 2) {
				starView.setImageResource(R.drawable.ic_2_star2);
			}
			if (stars == 3) {
				starView.setImageResource(R.drawable.ic_3_star2);
			}
		} else
		{
			result.setImageResource(R.drawable.you_lose);
			// On a loss the next-level button is hidden, leaving continue, retry and the menu
			// button.
			View nextLevel = result_view.findViewById(R.id.nextlevel);
			nextLevel.setVisibility(View.GONE);
		}

		ImageButton continueBtn = (ImageButton) result_view
				.findViewById(R.id.cont);
		continueBtn.setOnClickListener(new ResultDismissListener(this, resultDialog));

		ImageButton retryBtn = (ImageButton) result_view
				.findViewById(R.id.retry);
		retryBtn.setOnClickListener(new ResumeClickListener(this, resultDialog));

		ImageButton morelinkBtn = (ImageButton) result_view
				.findViewById(R.id.menu_button);
		morelinkBtn.setOnClickListener(new ResultMoreGamesClickListener(this));
		
		ImageButton nextlevelBtn = (ImageButton)result_view.findViewById(R.id.nextlevel);
		nextlevelBtn.setOnClickListener(new LevelClickListener(this, gameResult, resultDialog));
		
			
		// Cannot be cancelled, so the player must pick one of the buttons.
		resultDialog.setCancelable(false);
		resultDialog.show();
	}

	/** Std accessor. */
	public boolean isGameOver() {
		return gameOver;
	}

	/** Std release resources. */
	public void release() {
		// The context is cleared, so the dialog methods must not be called after release.
		gameThread.cleanUp();
		context = null;
	}

	/** Std onKeyDown event. */
	@Override
	public boolean onKeyDown(int key, KeyEvent msg) {
		return gameThread.doKeyDown(key, msg);
	}

	/** Std onKeyUp event. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return gameThread.doKeyUp(keyCode, msg);
	}

	/** Std touch screen onTouchEvent. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gameThread.doTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return gameThread.doTrackballEvent(event);
	}

	/** Standard windows-focus-has-changed notification handler. */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing focus pauses the game; regaining focus does not resume it here.
		if (!hasWindowFocus)
			gameThread.pauseGame();
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		gameThread.setSurfaceSize(width, height);
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// Tells the thread whether it may draw; it is set false again when the surface is
		// destroyed.
		gameThread.setSurfaceOK(true);
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		gameThread.setSurfaceOK(false);
	}

	Context context;
	public FrozenBubble activity;

	boolean gameOver = false;
}
