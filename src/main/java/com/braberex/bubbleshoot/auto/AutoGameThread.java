package com.braberex.bubbleshoot.auto;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.braberex.bubbleshoot.BubbleBoard;
import com.braberex.bubbleshoot.LevelData;
import com.braberex.bubbleshoot.SoundManager;

import java.util.Vector;

/**
 * Arcade play on a BubbleBoard that moves down by itself: every few frames the ScrollState
 * advances by a pixel and the board follows it, faster on later levels. The launcher is a
 * RotatingBubbleSprite turned by the aim. It plays from construction on; the result (1 for a
 * cleared board, 0 when the board reaches the launcher) goes once to
 * AutoScrollGameView.showResultDialog through the view's handler, guarded by its lock and running
 * flag, which startGame clears.
 */
public class AutoGameThread extends Thread {
    static final long FRAME_MS = 20;

    private final AutoScrollGameView view;
    private final SurfaceHolder holder;
    private final LevelData levels;
    private final BubbleBoard board;
    private final RotatingBubbleSprite launcher;
    private final ArcadeSprites sprites = new ArcadeSprites();
    private ScrollState scroll;
    private SoundManager sound;
    private volatile boolean running;
    private volatile boolean surfaceCreated;
    private int state;
    private int level;
    private int frames;

    /**
     * Without levels it plays assets/level.txt from the stored "level-auto" of prefs
     * "frozenbubble"; with levels it plays them from startingLevel.
     */
    public AutoGameThread(AutoScrollGameView view, SurfaceHolder holder, byte[] levels,
            int startingLevel) {
        this.view = view;
        this.holder = holder;
        if (levels == null) {
            levels = BubbleBoard.readLevels(view.getContext());
            startingLevel = view.getContext().getSharedPreferences("frozenbubble", 0)
                    .getInt("level-auto", 0);
        }
        this.levels = new LevelData(levels, startingLevel);
        this.level = startingLevel;
        this.sound = new SoundManager(view.getContext());
        this.board = new BubbleBoard(sound, 0);
        Path arrow = new Path();
        arrow.moveTo(50, 0);
        arrow.lineTo(64, 24);
        arrow.lineTo(54, 24);
        arrow.lineTo(54, 50);
        arrow.lineTo(46, 50);
        arrow.lineTo(46, 24);
        arrow.lineTo(36, 24);
        arrow.close();
        ShapeDrawable icon = new ShapeDrawable(new PathShape(arrow, 100, 100));
        icon.getPaint().setColor(Color.WHITE);
        launcher = new RotatingBubbleSprite(0, 20, icon, board.icons, board.icons);
        sprites.add(launcher);
        startGame();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Frames per pixel of scrolling: 12 on the first levels, down to 4. */
    private int scrollFrames() {
        return Math.max(4, 12 - level / 10);
    }

    @Override
    public void run() {
        while (running) {
            int result = BubbleBoard.RESULT_NONE;
            synchronized (board) {
                if (state == BubbleBoard.STATE_RUNNING) {
                    result = board.tick();
                    if (result == BubbleBoard.RESULT_NONE && ++frames % scrollFrames() == 0) {
                        scroll.advance(1f);
                        scroll.steps++;
                        result = board.setOffset(scroll.getAmount());
                    }
                    launcher.setColor(board.getCurrentColour());
                    launcher.setDirection(board.getDirection());
                }
            }
            if (result != BubbleBoard.RESULT_NONE) {
                gameOver(result);
            }
            if (surfaceCreated) {
                synchronized (board) {
                    board.drawOn(holder, view.context, sprites);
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
        synchronized (view.lock) {
            if (view.running) {
                return;
            }
            view.running = true;
        }
        Message msg = view.handler.obtainMessage(result, result, 0, Integer.valueOf(result));
        view.handler.sendMessage(msg);
    }

    /** Plays the current level from its first board (start, retry and restart). */
    public void startGame() {
        synchronized (board) {
            board.load(levels.getGrid(level));
            scroll = new ScrollState(null, null, 0);
            frames = 0;
            state = BubbleBoard.STATE_RUNNING;
        }
        synchronized (view.lock) {
            view.running = false;
        }
    }

    /** Plays the level after the current one. */
    public void nextLevel() {
        synchronized (board) {
            level++;
        }
        startGame();
    }

    public int getLevel() {
        return level;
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

    /** Stops the loop and frees the sounds. */
    public void shutdown() {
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
            map.putInt("AutoGameThread-level", level);
            map.putInt("AutoGameThread-state", state);
            map.putInt("AutoGameThread-frames", frames);
            board.saveState(map);
            scroll.saveState(map);
            sprites.saveSprites(map, new Vector());
        }
    }

    public void restoreState(Bundle map) {
        synchronized (board) {
            if (!map.containsKey("AutoGameThread-level")) {
                return;
            }
            level = map.getInt("AutoGameThread-level");
            state = map.getInt("AutoGameThread-state");
            if (state == BubbleBoard.STATE_RUNNING) {
                state = BubbleBoard.STATE_PAUSED;
            }
            frames = map.getInt("AutoGameThread-frames");
            board.restoreState(map);
            scroll = new ScrollState(null, null, 0);
            scroll.restoreState(map);
            scroll.advance(scroll.steps);
            board.setOffset(scroll.getAmount());
            Vector all = new Vector();
            all.addElement(launcher);
            sprites.restoreSprites(map, all);
        }
    }

    /** Input while paused resumes; while playing it aims and shoots. */
    private boolean playing() {
        if (state == BubbleBoard.STATE_PAUSED) {
            state = BubbleBoard.STATE_RUNNING;
        }
        return state == BubbleBoard.STATE_RUNNING;
    }

    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (!BubbleBoard.isKey(keyCode)) {
            return false;
        }
        synchronized (board) {
            if (playing() && board.keyDown(keyCode)) {
                board.shoot();
            }
        }
        return true;
    }

    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        if (!BubbleBoard.isKey(keyCode)) {
            return false;
        }
        synchronized (board) {
            board.keyUp(keyCode);
        }
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        synchronized (board) {
            if (playing() && board.touch(event)) {
                board.shoot();
            }
        }
        return true;
    }

    public boolean onTrackballEvent(MotionEvent event) {
        synchronized (board) {
            if (playing() && board.trackball(event)) {
                board.shoot();
            }
        }
        return true;
    }

    public void setSurfaceSize(int width, int height) {
        synchronized (board) {
            board.setSurfaceSize(width, height);
        }
    }

    public void setSurfaceCreated(boolean created) {
        surfaceCreated = created;
    }
}
