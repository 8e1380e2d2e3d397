package com.braberex.bubbleshoot;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Plays the levels of assets/level.txt (or of the levels handed in) on a BubbleBoard whose ceiling
 * comes down one row every SHOTS_PER_STEP shots. State 1 plays; the result (1 win, 0 loss) goes
 * once to GameView.showResultDialog through the view's uiHandler, guarded by its lock and
 * surfaceReady flag, which the result dialog's buttons clear.
 */
class GameThread extends Thread {
	static final int SHOTS_PER_STEP = 6;
	static final long FRAME_MS = 20;

	private final GameView gameView;
	private final SurfaceHolder holder;
	private final LevelData levels;
	private final BubbleBoard board;
	private SoundManager sound;
	private volatile boolean running;
	private volatile boolean surfaceOK;
	private int state = BubbleBoard.STATE_READY;
	private int currentLevel;
	public int shotsFired;

	public GameThread(GameView gameView, SurfaceHolder holder, byte[] levels, int startingLevel) {
		this.gameView = gameView;
		this.holder = holder;
		this.levels = new LevelData(levels != null ? levels : BubbleBoard.readLevels(gameView.getContext()), startingLevel);
		this.sound = new SoundManager(gameView.getContext());
		this.board = new BubbleBoard(sound, SHOTS_PER_STEP);
		setLevel(this.levels.getStartingLevel());
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			int result;
			synchronized (board) {
				result = state == BubbleBoard.STATE_RUNNING ? board.tick() : BubbleBoard.RESULT_NONE;
			}
			if (result != BubbleBoard.RESULT_NONE) {
				gameOver(result);
			}
			if (surfaceOK) {
				synchronized (board) {
					board.drawOn(holder, gameView.context, null);
				}
			}
			try {
				sleep(FRAME_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void gameOver(int result) {
		synchronized (board) {
			state = BubbleBoard.STATE_OVER;
		}
		if (sound != null) {
			sound.playSound(result == BubbleBoard.RESULT_WIN ? BubbleBoard.SOUND_WIN
					: BubbleBoard.SOUND_LOSE);
		}
		synchronized (gameView.lock) {
			if (gameView.surfaceReady) {
				return;
			}
			gameView.surfaceReady = true;
		}
		Message msg = gameView.uiHandler.obtainMessage(result, result, 0, Integer.valueOf(result));
		gameView.uiHandler.sendMessage(msg);
	}

	/** Loads level index (0-based) on a fresh board; setState(1) then plays it. */
	public void setLevel(int index) {
		synchronized (board) {
			currentLevel = index;
			board.load(levels.getGrid(index));
			shotsFired = 0;
			state = BubbleBoard.STATE_READY;
		}
	}

	public void setState(int state) {
		synchronized (board) {
			this.state = state;
		}
	}

	public void pause() {
		synchronized (board) {
			if (state == BubbleBoard.STATE_RUNNING) {
				state = BubbleBoard.STATE_PAUSED;
			}
		}
	}

	public void pauseGame() {
		pause();
	}

	public void resumeGame() {
		synchronized (board) {
			if (state == BubbleBoard.STATE_PAUSED) {
				state = BubbleBoard.STATE_RUNNING;
			}
		}
	}

	/** Ends the game and leaves the level (the pause menu's exit). */
	public void stopGame() {
		setState(BubbleBoard.STATE_OVER);
		running = false;
		if (gameView.activity != null) {
			gameView.activity.finish();
		}
	}

	/** Starts the current level again from its first board. */
	public void resetGame() {
		setLevel(currentLevel);
	}

	public void advanceLevel() {
		setLevel(currentLevel + 1);
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public int getShootCount() {
		return shotsFired;
	}

	/** Stops the loop and frees the sounds. */
	public void cleanUp() {
		running = false;
		interrupt();
		try {
			join(1000);
		} catch (InterruptedException e) {
			// the loop ends on its own
		}
		synchronized (board) {
			board.sound = null;
			if (sound != null) {
				sound.release();
				sound = null;
			}
		}
	}

	public void saveState(Bundle map) {
		synchronized (board) {
			map.putInt("GameThread-level", currentLevel);
			map.putInt("GameThread-shotsFired", shotsFired);
			map.putInt("GameThread-state", state);
			board.saveState(map);
		}
	}

	public void restoreState(Bundle map) {
		synchronized (board) {
			if (!map.containsKey("GameThread-level")) {
				return;
			}
			currentLevel = map.getInt("GameThread-level");
			shotsFired = map.getInt("GameThread-shotsFired");
			state = map.getInt("GameThread-state");
			if (state == BubbleBoard.STATE_RUNNING) {
				state = BubbleBoard.STATE_PAUSED;
			}
			board.restoreState(map);
		}
	}

	/** Input while paused resumes; while playing it aims and shoots. */
	private boolean playing() {
		if (state == BubbleBoard.STATE_PAUSED) {
			state = BubbleBoard.STATE_RUNNING;
		}
		return state == BubbleBoard.STATE_RUNNING;
	}

	private void shoot() {
		if (board.shoot()) {
			shotsFired++;
		}
	}

	public boolean doKeyDown(int keyCode, KeyEvent msg) {
		if (!BubbleBoard.isKey(keyCode)) {
			return false;
		}
		synchronized (board) {
			if (playing() && board.keyDown(keyCode)) {
				shoot();
			}
		}
		return true;
	}

	public boolean doKeyUp(int keyCode, KeyEvent msg) {
		if (!BubbleBoard.isKey(keyCode)) {
			return false;
		}
		synchronized (board) {
			board.keyUp(keyCode);
		}
		return true;
	}

	public boolean doTouchEvent(MotionEvent event) {
		synchronized (board) {
			if (playing() && board.touch(event)) {
				shoot();
			}
		}
		return true;
	}

	public boolean doTrackballEvent(MotionEvent event) {
		synchronized (board) {
			if (playing() && board.trackball(event)) {
				shoot();
			}
		}
		return true;
	}

	public void setSurfaceSize(int width, int height) {
		synchronized (board) {
			board.setSurfaceSize(width, height);
		}
	}

	public void setSurfaceOK(boolean ok) {
		surfaceOK = ok;
	}
}
