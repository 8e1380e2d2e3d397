/*
 * Drives a BubbleBoard from its own thread. run ticks the board under its lock, hands any result
 * to gameOver outside the lock, then lets frame draw and sleep. The view calls the input, pause
 * and level methods from the UI thread, and these reach the board through its synchronized methods
 * or its lock. The constructor loads the starting level in STATE_READY, so play starts only after
 * setState(STATE_RUNNING).
 */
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
 * resultShown flag, which the result dialog's buttons clear.
 */
class GameThread extends Thread {
	static final int SHOTS_PER_STEP = 6;

	private final GameView gameView;
	private final SurfaceHolder holder;
	private final LevelData levels;
	private final BubbleBoard board;
	/**
	 * volatile because the UI thread sets these flags and the loop reads them.
	 */
	private volatile boolean running;
	private volatile boolean surfaceOK;
	private int currentLevel;
	public int shotsFired;

	public GameThread(GameView gameView, SurfaceHolder holder, byte[] levels, int startingLevel) {
		this.gameView = gameView;
		this.holder = holder;
		this.levels = new LevelData(levels != null ? levels : BubbleBoard.readLevels(gameView.getContext()), startingLevel);
		this.board = new BubbleBoard(new SoundManager(gameView.getContext()), SHOTS_PER_STEP);
		setLevel(this.levels.getStartingLevel());
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			int result;
			// The lock is held only for the tick, so input and drawing are not blocked during the
			// sleep.
			synchronized (board) {
				result = board.state == BubbleBoard.STATE_RUNNING ? board.tick() : BubbleBoard.RESULT_NONE;
			}
			if (result != BubbleBoard.RESULT_NONE) {
				// finish sets STATE_OVER, so later passes do not tick and the result is reported
				// once per game.
				gameOver(result);
			}
			// Returns when cleanUp interrupts the sleep; a cleared running flag ends the loop on
			// the next pass.
			if (!board.frame(surfaceOK, holder, gameView.context, null)) {
				return;
			}
		}
	}

	private void gameOver(int result) {
		board.finish(result);
		synchronized (gameView.lock) {
			if (gameView.resultShown) {
				return;
			}
			gameView.resultShown = true;
		}
		// The result is sent as what, arg1 and obj; GameViewHandler reads arg1.
		Message msg = gameView.uiHandler.obtainMessage(result, result, 0, Integer.valueOf(result));
		gameView.uiHandler.sendMessage(msg);
	}

	/** Loads level index (0-based) on a fresh board; setState(STATE_RUNNING) then plays it. */
	public void setLevel(int index) {
		synchronized (board) {
			currentLevel = index;
			board.load(levels.getGrid(index));
			shotsFired = 0;
			// The level is left in READY, not RUNNING, until setState is called.
			board.state = BubbleBoard.STATE_READY;
		}
	}

	public void setState(int state) {
		synchronized (board) {
			board.state = state;
		}
	}

	public void pause() {
		board.pause();
	}

	public void pauseGame() {
		pause();
	}

	public void resumeGame() {
		board.resume();
	}

	/** Ends the game and leaves the level (the pause menu's exit). */
	public void stopGame() {
		setState(BubbleBoard.STATE_OVER);
		// The loop ends after its current frame; nothing interrupts it here.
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
		board.stop(this);
	}

	public void saveState(Bundle map) {
		synchronized (board) {
			map.putInt("GameThread-level", currentLevel);
			map.putInt("GameThread-shotsFired", shotsFired);
			map.putInt("GameThread-state", board.state);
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
			board.state = map.getInt("GameThread-state");
			// A game that was running comes back paused, and the next input resumes it through the
			// board.
			board.pause();
			board.restoreState(map);
		}
	}

	/** Counts a shot of the input (handled in any case). */
	private boolean count(boolean shot) {
		if (shot) {
			shotsFired++;
		}
		// Always true, so touch and trackball events count as handled whether or not they fired a
		// shot.
		return true;
	}

	public boolean doKeyDown(int keyCode, KeyEvent msg) {
		// Only DPAD keys are claimed; other keys go back to the caller.
		return BubbleBoard.isKey(keyCode) && count(board.keyDown(keyCode));
	}

	public boolean doKeyUp(int keyCode, KeyEvent msg) {
		return board.keyUp(keyCode);
	}

	public boolean doTouchEvent(MotionEvent event) {
		return count(board.touch(event));
	}

	public boolean doTrackballEvent(MotionEvent event) {
		return count(board.trackball(event));
	}

	public void setSurfaceSize(int width, int height) {
		board.setSurfaceSize(width, height);
	}

	public void setSurfaceOK(boolean ok) {
		surfaceOK = ok;
	}
}
