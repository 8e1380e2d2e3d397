/*
 * Runs the arcade game loop on its own thread. Each pass ticks the BubbleBoard under the board's
 * monitor, sometimes scrolls it, syncs the launcher sprite, and then lets board.frame draw and
 * decide whether the loop goes on. UI-thread callers reach the same board through startGame,
 * nextLevel, restoreState and the input methods, so level, frames and scroll change only while
 * that monitor is held. A result is reported through gameOver after the monitor is released, and
 * the loop ends when running is cleared or board.frame returns false.
 */
package com.braberex.bubbleshoot.auto;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.braberex.bubbleshoot.BubbleBoard;
import com.braberex.bubbleshoot.LevelData;
import com.braberex.bubbleshoot.R;
import com.braberex.bubbleshoot.SoundManager;

import java.util.Vector;

/**
 * Arcade play on a BubbleBoard that moves down by itself: every few frames the ScrollState
 * advances by a pixel and the board follows it, faster on later levels. The launcher is a
 * RotatingBubbleSprite turned by the aim. It plays from construction on; the result (1 for a
 * cleared board, 0 when the board reaches the launcher) goes once to
 * AutoScrollGameView.showResultDialog through the view's handler, guarded by its lock and
 * resultShown flag, which startGame clears.
 */
public class AutoGameThread extends Thread {
    private final AutoScrollGameView view;
    private final SurfaceHolder holder;
    private final LevelData levels;
    private final BubbleBoard board;
    private final RotatingBubbleSprite launcher;
    private final ArcadeSprites sprites = new ArcadeSprites();
    private ScrollState scroll;
    /**
     * Written by setRunning and shutdown from other threads and read on every pass of run, hence
     * volatile.
     */
    private volatile boolean running;
    /**
     * Set from the surface callbacks and passed to board.frame on every pass.
     */
    private volatile boolean surfaceCreated;
    private int level;
    /**
     * Counts only running frames whose tick gave no result, and decides when the next pixel of
     * scrolling is due.
     */
    private int frames;

    /**
     * Without levels it plays assets/level.txt from the stored "level-auto" of prefs
     * "frozenbubble"; with levels it plays them from startingLevel.
     */
    public AutoGameThread(AutoScrollGameView view, SurfaceHolder holder, byte[] levels,
            int startingLevel) {
        this.view = view;
        this.holder = holder;
        // When no levels are given, the startingLevel argument is ignored and replaced by the
        // saved progress.
        if (levels == null) {
            levels = BubbleBoard.readLevels(view.getContext());
            startingLevel = view.getContext().getSharedPreferences("frozenbubble", 0)
                    .getInt("level-auto", 0);
        }
        this.levels = new LevelData(levels, startingLevel);
        this.level = startingLevel;
        this.board = new BubbleBoard(new SoundManager(view.getContext()), 0);
        launcher = new RotatingBubbleSprite(0, 20,
                view.getContext().getResources().getDrawable(R.drawable.launcher_arrow),
                board.icons, board.icons);
        // Putting the launcher in the sprite group is what makes board.frame draw it with the
        // board.
        sprites.moveToTop(launcher);
        // The board is left in the running state, so play begins as soon as the thread runs with
        // running set.
        startGame();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Frames per pixel of scrolling: 12 on the first levels, down to 4. */
    private int scrollFrames() {
        // Example: levels 0 to 9 give 12, level 35 gives 12 - 3 = 9, and level 80 or higher gives
        // the floor of 4.
        return Math.max(4, 12 - level / 10);
    }

    @Override
    public void run() {
        while (running) {
            int result = BubbleBoard.RESULT_NONE;
            synchronized (board) {
                if (board.state == BubbleBoard.STATE_RUNNING) {
                    result = board.tick();
                    // Because && short-circuits, frames grows only when tick gave no result; at 12
                    // frames per pixel the board moves on frames 12, 24, 36 and so on.
                    if (result == BubbleBoard.RESULT_NONE && ++frames % scrollFrames() == 0) {
                        scroll.advance(1f);
                        // steps records how many pixels were advanced so that restoreState can
                        // replay them.
                        scroll.steps++;
                        // Moving the board down can end the level by itself, so its result
                        // replaces the tick's.
                        result = board.setOffset(scroll.getAmount());
                    }
                    // This sits inside the running check, so a paused or finished board leaves the
                    // arrow as it was.
                    launcher.setColor(board.getCurrentColour());
                    launcher.setDirection(board.getDirection());
                }
            }
            if (result != BubbleBoard.RESULT_NONE) {
                // This is called after the board monitor is released, so view.lock is never taken
                // here while the board is locked.
                gameOver(result);
            }
            if (!board.frame(surfaceCreated, holder, view.context, sprites)) {
                return;
            }
        }
    }

    private void gameOver(int result) {
        // board.finish runs for every result, but the check below lets only the first result since
        // startGame reach the dialog.
        board.finish(result);
        synchronized (view.lock) {
            if (view.resultShown) {
                return;
            }
            view.resultShown = true;
        }
        // what, arg1 and obj all carry the result; AutoScrollHandler reads only arg1.
        Message msg = view.handler.obtainMessage(result, result, 0, Integer.valueOf(result));
        view.handler.sendMessage(msg);
    }

    /** Plays the current level from its first board (start, retry and restart). */
    public void startGame() {
        synchronized (board) {
            // The reset happens under the board's monitor so that run never ticks a half-loaded
            // board.
            board.load(levels.getGrid(level));
            // A fresh ScrollState puts the offset back to zero, and resetting frames restarts the
            // scroll schedule.
            scroll = new ScrollState(null, null, 0);
            frames = 0;
            board.state = BubbleBoard.STATE_RUNNING;
        }
        synchronized (view.lock) {
            // Cleared last, after the board is running again, so that the next result can be
            // shown.
            view.resultShown = false;
        }
    }

    /** Plays the level after the current one. */
    public void nextLevel() {
        synchronized (board) {
            // level changes under the board monitor because run reads it through scrollFrames;
            // startGame then loads the grid for the new level.
            level++;
        }
        startGame();
    }

    public int getLevel() {
        return level;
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

    /** Stops the loop and frees the sounds. */
    public void shutdown() {
        // The loop sees this at its next check and ends after the current pass.
        running = false;
        board.stop(this);
    }

    public void saveState(Bundle map) {
        synchronized (board) {
            map.putInt("AutoGameThread-level", level);
            map.putInt("AutoGameThread-state", board.state);
            map.putInt("AutoGameThread-frames", frames);
            board.saveState(map);
            scroll.saveState(map);
            sprites.saveSprites(map, new Vector());
        }
    }

    public void restoreState(Bundle map) {
        synchronized (board) {
            if (!map.containsKey("AutoGameThread-level")) {
                // Without the key, the game the constructor set up is kept unchanged.
                return;
            }
            level = map.getInt("AutoGameThread-level");
            board.state = map.getInt("AutoGameThread-state");
            // pause is called before the board restores its own state from map.
            board.pause();
            frames = map.getInt("AutoGameThread-frames");
            board.restoreState(map);
            // A fresh ScrollState is advanced by the restored step count, one unit per step just
            // as run does, and the board offset is set from it; the result of setOffset is not
            // checked here.
            scroll = new ScrollState(null, null, 0);
            scroll.restoreState(map);
            scroll.advance(scroll.steps);
            board.setOffset(scroll.getAmount());
            Vector all = new Vector();
            // restoreSprites receives a list that holds only the launcher.
            all.addElement(launcher);
            sprites.restoreSprites(map, all);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (!BubbleBoard.isKey(keyCode)) {
            // A key the board does not recognise returns false and never reaches the board.
            return false;
        }
        board.keyDown(keyCode);
        return true;
    }

    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        return board.keyUp(keyCode);
    }

    public boolean onTouchEvent(MotionEvent event) {
        board.touch(event);
        // Touch and trackball events are always reported as consumed.
        return true;
    }

    public boolean onTrackballEvent(MotionEvent event) {
        board.trackball(event);
        return true;
    }

    public void setSurfaceSize(int width, int height) {
        board.setSurfaceSize(width, height);
    }

    public void setSurfaceCreated(boolean created) {
        surfaceCreated = created;
    }
}
