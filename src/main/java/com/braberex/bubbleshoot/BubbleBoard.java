/*
 * Holds one level's play state and runs its rules: the input methods aim and fire, tick advances
 * one frame, land places a shot and settles bursts, orphans and the ceiling, and check turns the
 * grid into a result. A thread loads a level, sets state to running, then repeats tick under the
 * board's lock followed by frame, which draws and sleeps; any tick result other than RESULT_NONE
 * goes to finish. BubbleManager is told of every bubble added to or removed from the grid, so its
 * counts and random colour picks follow what is on the board. saveState and restoreState carry the
 * grid, colours and flight through a Bundle.
 */
package com.braberex.bubbleshoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.braberex.bubbleshoot.auto.SpriteGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/**
 * The bubble rules that GameThread and auto.AutoGameThread share: the hexagonal grid (8 columns,
 * odd rows half a cell to the left, like LevelBoardView's), the launcher, the flying bubble that
 * bounces off the side walls and sticks next to the bubble it meets or to the ceiling, bursts of
 * three or more of one colour, the fall of bubbles no longer joined to the ceiling, and the
 * ceiling coming down (one row after shotsPerStep shots, or by setOffset). All positions are in
 * the unscaled 640 by 480 field that GameSprite uses; the launcher bubble is centred on 318, 406.
 * The methods that change the play state, take input, draw or size the board take the board's
 * lock themselves; the threads call the others while holding it.
 */
public class BubbleBoard {
	public static final int STATE_READY = 0, STATE_RUNNING = 1, STATE_PAUSED = 2, STATE_OVER = 3;
	public static final int RESULT_NONE = -1, RESULT_LOSS = 0, RESULT_WIN = 1;
	/** SoundManager slots. */
	public static final int SOUND_SHOOT = 0, SOUND_BURST = 1, SOUND_FALL = 2, SOUND_LOSE = 4,
			SOUND_WIN = 5, SOUND_CEILING = 7, SOUND_STICK = 9;

	/**
	 * Field units: bubbles are 32 wide and rows 28 apart so they nest. The walls at 182 and 454
	 * leave 272, room for 8 bubbles plus the half-cell shift (8 * 32 + 16). TOP is the ceiling at
	 * offset 0.
	 */
	static final int DIAMETER = 32, RADIUS = 16, ROW_H = 28, LEFT = 182, RIGHT = 454, TOP = 44;
	/**
	 * LINE_Y is the loss line. GRID_ROWS is one more than a level's twelve rows, and load leaves
	 * that extra row empty; a bubble stuck in it is already past LINE_Y at offset 0 (bottom 412).
	 */
	static final int LAUNCH_X = 318, LAUNCH_Y = 406, LINE_Y = 390, GRID_ROWS = 13;
	/**
	 * The visible strip runs from x 150 to 486 of the field, wider than the walls; setSurfaceSize
	 * fits that strip to the surface.
	 */
	static final int VIEW_LEFT = 150, VIEW_WIDTH = 336, VIEW_HEIGHT = 480;
	/**
	 * SPEED times SUBSTEPS is 16 units per frame. Checking for contact after each 4-unit substep
	 * keeps a shot from passing through a bubble. The shot stops once centres come nearer than
	 * COLLIDE, which is less than the 32 diameter.
	 */
	private static final float SPEED = 4f, COLLIDE = 28f;
	private static final int SUBSTEPS = 4;
	static final long FRAME_MS = 20;
	/**
	 * The launcher stays within 80 degrees either side of straight up, and a held key turns it
	 * 0.04 radians (about 2.3 degrees) per frame.
	 */
	private static final double MAX_ANGLE = Math.toRadians(80), KEY_TURN = 0.04;

	/**
	 * One icon per colour 0 to 7; grid values index this array.
	 */
	public final LevelIcon[] icons = new LevelIcon[8];
	/** STATE_*; the threads tick the board only while it is STATE_RUNNING. */
	public int state = STATE_READY;
	/**
	 * Rebuilt on every load and then told of every add and remove, so its counts match the bubbles
	 * on the grid.
	 */
	BubbleManager manager;
	/**
	 * Colours indexed [column][row], with -1 for an empty cell.
	 */
	byte[][] grid = new byte[LevelData.COLUMNS][GRID_ROWS];
	/**
	 * How far the ceiling and every row have moved down, in field units; each ceiling step adds
	 * ROW_H.
	 */
	float offset;
	/**
	 * Radians from straight up, positive to the right, kept within plus or minus MAX_ANGLE.
	 */
	double angle;
	/**
	 * current is in the launcher and next is shown beside it. keyTurn is -1, 0 or 1 while a left
	 * or right key is held.
	 */
	int current, next, shotsSinceStep, ceilingSteps, keyTurn;
	final int shotsPerStep;
	/**
	 * While a shot is in the air it is at fx, fy, moves vx, vy each substep and has colour
	 * flyColor.
	 */
	boolean flying;
	float fx, fy, vx, vy;
	int flyColor;
	/**
	 * Each entry is x, y, downward speed and colour of a bubble dropping off the board.
	 */
	private final Vector<float[]> falling = new Vector<float[]>();
	private final Random rand = new Random();
	public SoundManager sound;

	/**
	 * Surface transform: screen position = field position * scale + dx or dy.
	 */
	private double scale = 1;
	private int dx, dy;
	private final Paint paint = new Paint();

	public BubbleBoard(SoundManager sound, int shotsPerStep) {
		this.sound = sound;
		this.shotsPerStep = shotsPerStep;
		for (int i = 0; i < icons.length; i++) {
			icons[i] = new LevelIcon(i);
		}
		paint.setAntiAlias(true);
	}

	/** Puts a level's grid ([column][row], 12 rows) on the board and loads the launcher. */
	public void load(byte[][] level) {
		// A new manager for each load, so no counts carry over from the previous level.
		manager = new BubbleManager(icons);
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			for (int r = 0; r < GRID_ROWS; r++) {
				// Rows beyond the level's own start empty.
				grid[c][r] = r < level[c].length ? level[c][r] : -1;
				if (grid[c][r] >= 0) {
					manager.add(icons[grid[c][r]]);
				}
			}
		}
		offset = 0;
		angle = 0;
		shotsSinceStep = 0;
		ceilingSteps = 0;
		keyTurn = 0;
		flying = false;
		falling.clear();
		// current is picked first because pickColour falls back to current when the board is
		// empty.
		current = pickColour();
		next = pickColour();
	}

	public synchronized void pause() {
		if (state == STATE_RUNNING) {
			state = STATE_PAUSED;
		}
	}

	public synchronized void resume() {
		if (state == STATE_PAUSED) {
			state = STATE_RUNNING;
		}
	}

	/**
	 * Input while paused resumes; true while play runs, so that touch, keyDown (given an isKey key)
	 * and trackball aim and shoot, returning true when they shot.
	 */
	private boolean playing() {
		resume();
		return state == STATE_RUNNING;
	}

	/** Ends play on a result (RESULT_WIN or RESULT_LOSS) with the win or the loss sound. */
	public synchronized void finish(int result) {
		state = STATE_OVER;
		play(result == RESULT_WIN ? SOUND_WIN : SOUND_LOSE);
	}

	/** Interrupts the thread playing this board, waits up to a second for it, frees the sounds. */
	public void stop(Thread player) {
		// The interrupt wakes the loop's sleep in frame, which then returns false and ends the
		// thread's run.
		player.interrupt();
		try {
			player.join(1000);
		} catch (InterruptedException e) {
			// the loop ends on its own
		}
		// Freed under the board's lock, which tick runs inside, so no sound plays while it is
		// being released; play skips the null afterwards.
		synchronized (this) {
			if (sound != null) {
				sound.release();
				sound = null;
			}
		}
	}

	/**
	 * Draws from the colours the manager still holds. On an empty board nothing is left to pick
	 * from, so current is kept.
	 */
	private int pickColour() {
		return manager.getBubblesLeft() == 0 ? current : manager.pickRandomIndex(rand);
	}

	private void play(int id) {
		if (sound != null) {
			sound.playSound(id);
		}
	}

	public void aimAt(float x, float y) {
		// atan2 of the horizontal offset over the height above the launcher gives the angle from
		// vertical. A touch at 418, 306 is 100 right and 100 up, so 45 degrees. A point below the
		// launcher gives more than 90 degrees and is clamped to 80.
		angle = clamp(Math.atan2(x - LAUNCH_X, LAUNCH_Y - y));
	}

	private static double clamp(double a) {
		return Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, a));
	}

	/** Sends the launcher's bubble off; false while one is still flying. */
	public boolean shoot() {
		if (flying) {
			return false;
		}
		flying = true;
		fx = LAUNCH_X;
		fy = LAUNCH_Y;
		// Unit direction times SPEED: at angle 0, vx is 0 and vy is -4, straight up.
		vx = (float) (Math.sin(angle) * SPEED);
		vy = (float) (-Math.cos(angle) * SPEED);
		// The shot takes current, next moves into the launcher and a new next is picked, in that
		// order.
		flyColor = current;
		current = next;
		next = pickColour();
		play(SOUND_SHOOT);
		return true;
	}

	/** One frame: turns the launcher by a held key, moves the falling and the flying bubbles. */
	public int tick() {
		// The turn is applied even when nothing is flying, so the launcher moves between shots.
		angle = clamp(angle + keyTurn * KEY_TURN);
		// Walks backwards so that removing an entry does not skip the one after it.
		for (int i = falling.size() - 1; i >= 0; i--) {
			float[] f = falling.elementAt(i);
			// Gravity: the speed grows by 1 per frame, so after n frames a bubble has fallen
			// n(n-1)/2 units. It is dropped once it is past 512, below the screen.
			f[1] += f[2];
			f[2] += 1f;
			if (f[1] > VIEW_HEIGHT + DIAMETER) {
				falling.removeElementAt(i);
			}
		}
		// With no shot in the air the result cannot change.
		if (!flying) {
			return RESULT_NONE;
		}
		for (int i = 0; i < SUBSTEPS; i++) {
			fx += vx;
			fy += vy;
			// Reflects about the wall limit and keeps the overshoot: fx 196, past the left limit
			// of 198, becomes 200 and vx flips.
			if (fx < LEFT + RADIUS) {
				fx = 2 * (LEFT + RADIUS) - fx;
				vx = -vx;
			} else if (fx > RIGHT - RADIUS) {
				fx = 2 * (RIGHT - RADIUS) - fx;
				vx = -vx;
			}
			// Stops at the ceiling (the bubble's top reaching TOP + offset) or near any bubble;
			// the frame's remaining substeps are dropped.
			if (fy - RADIUS <= TOP + offset || touchesBubble()) {
				return land();
			}
		}
		return RESULT_NONE;
	}

	static float cellX(int c, int r) {
		// Centre x: even rows sit half a cell right of odd ones. Column 0 is at 214 on even rows
		// and 198 on odd rows, and column 7 on an even row is at 438, the right limit.
		return LEFT + DIAMETER * c + (r % 2 == 0 ? DIAMETER : RADIUS);
	}

	float cellY(int r) {
		// Centre y follows the ceiling: at offset 0, row 0 is at 60 and each row is 28 lower.
		return TOP + offset + ROW_H * r + RADIUS;
	}

	private boolean touchesBubble() {
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			for (int r = 0; r < GRID_ROWS; r++) {
				// Scans every occupied cell, 104 at most, on each substep.
				if (grid[c][r] >= 0 && Math.hypot(cellX(c, r) - fx, cellY(r) - fy) < COLLIDE) {
					return true;
				}
			}
		}
		return false;
	}

	/** The cells that touch c, r: its row's c-1 and c+1, and two in each row above and below. */
	private static Vector<int[]> neighbours(int c, int r) {
		Vector<int[]> v = new Vector<int[]>();
		// Because odd rows are shifted left, an even row's neighbours above and below are columns
		// c and c+1, and an odd row's are c-1 and c.
		int shift = r % 2 == 0 ? 0 : -1;
		int[][] around = { { c - 1, r }, { c + 1, r }, { c + shift, r - 1 },
				{ c + shift + 1, r - 1 }, { c + shift, r + 1 }, { c + shift + 1, r + 1 } };
		for (int[] n : around) {
			// Cells off the grid are dropped, so edge cells have fewer than six neighbours.
			if (n[0] >= 0 && n[0] < LevelData.COLUMNS && n[1] >= 0 && n[1] < GRID_ROWS) {
				v.addElement(n);
			}
		}
		return v;
	}

	private boolean supported(int c, int r) {
		// Row 0 hangs from the ceiling.
		if (r == 0) {
			return true;
		}
		for (int[] n : neighbours(c, r)) {
			if (grid[n[0]][n[1]] >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sticks the flying bubble in the nearest free cell, preferring one that hangs from the ceiling
	 * or a bubble.
	 */
	private int land() {
		flying = false;
		// Finds the row nearest fy, and only that row and the ones above and below it are
		// searched. For example, fy 100 at offset 0 gives (100 - 60) / 28 = 1.43, so row 1, and
		// rows 0 to 2 are searched.
		int row = Math.round((fy - TOP - offset - RADIUS) / ROW_H);
		int bestC = -1, bestR = -1;
		double best = Double.MAX_VALUE;
		for (int r = Math.max(0, row - 1); r <= Math.min(GRID_ROWS - 1, row + 1); r++) {
			for (int c = 0; c < LevelData.COLUMNS; c++) {
				// The 1000 penalty makes any supported free cell beat an unsupported one, while an
				// unsupported cell can still be chosen when no supported cell is free.
				double d = Math.hypot(cellX(c, r) - fx, cellY(r) - fy)
						+ (supported(c, r) ? 0 : 1000);
				if (grid[c][r] < 0 && d < best) {
					best = d;
					bestC = c;
					bestR = r;
				}
			}
		}
		// No free cell in the three rows means the shot cannot be placed, and this counts as a
		// loss.
		if (bestC < 0) {
			return RESULT_LOSS;
		}
		grid[bestC][bestR] = (byte) flyColor;
		manager.add(icons[flyColor]);
		play(SOUND_STICK);
		// The group has the landed bubble's colour and includes it, so joining two or more of that
		// colour bursts it.
		Vector<int[]> group = connected(bestC, bestR, true);
		if (group.size() >= 3) {
			for (int[] g : group) {
				// Burst bubbles vanish without falling; only orphans get the falling animation.
				remove(g[0], g[1], false);
			}
			play(SOUND_BURST);
			// A burst can leave other bubbles hanging from nothing, so the hold check runs next.
			dropOrphans();
		}
		// Counted on landing, not on shooting. A shotsPerStep of 0 or less never lowers the
		// ceiling; with 6, the sixth landing moves every row down 28.
		shotsSinceStep++;
		if (shotsPerStep > 0 && shotsSinceStep >= shotsPerStep) {
			shotsSinceStep = 0;
			ceilingSteps++;
			offset += ROW_H;
			play(SOUND_CEILING);
		}
		// check runs after the ceiling moves, so a step that pushes bubbles past LINE_Y is a loss
		// at once.
		return check();
	}

	/** The cells joined to c, r: of its colour only, or of any colour. */
	private Vector<int[]> connected(int c, int r, boolean sameColour) {
		Vector<int[]> found = new Vector<int[]>();
		boolean[][] seen = new boolean[LevelData.COLUMNS][GRID_ROWS];
		// Breadth-first: found is also the queue, walked by index while it grows, and seen keeps a
		// cell from being added twice.
		seen[c][r] = true;
		found.addElement(new int[] { c, r });
		for (int i = 0; i < found.size(); i++) {
			int[] cell = found.elementAt(i);
			for (int[] n : neighbours(cell[0], cell[1])) {
				byte v = grid[n[0]][n[1]];
				// Colours are compared with the start cell's colour.
				if (!seen[n[0]][n[1]] && v >= 0 && (!sameColour || v == grid[c][r])) {
					seen[n[0]][n[1]] = true;
					found.addElement(n);
				}
			}
		}
		return found;
	}

	private void remove(int c, int r, boolean fall) {
		if (fall) {
			// A falling bubble starts at its cell's centre with speed 0, and keeps its colour for
			// drawing.
			falling.addElement(new float[] { cellX(c, r), cellY(r), 0f, grid[c][r] });
		}
		// The manager is updated while the cell still holds its colour, which is needed to pick
		// the icon.
		manager.remove(icons[grid[c][r]]);
		grid[c][r] = -1;
	}

	private void dropOrphans() {
		// Marks every bubble reachable through any colour from a row-0 bubble; the ones not marked
		// are dropped.
		boolean[][] held = new boolean[LevelData.COLUMNS][GRID_ROWS];
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			if (grid[c][0] >= 0) {
				for (int[] cell : connected(c, 0, false)) {
					held[cell[0]][cell[1]] = true;
				}
			}
		}
		boolean fell = false;
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			for (int r = 0; r < GRID_ROWS; r++) {
				if (grid[c][r] >= 0 && !held[c][r]) {
					remove(c, r, true);
					fell = true;
				}
			}
		}
		if (fell) {
			play(SOUND_FALL);
		}
	}

	/** Win when the board is empty, loss when a bubble reaches below the launcher line. */
	int check() {
		// An emptied board wins even if the last shot also landed low.
		if (manager.getBubblesLeft() == 0) {
			return RESULT_WIN;
		}
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			for (int r = 0; r < GRID_ROWS; r++) {
				// A bubble whose bottom is below LINE_Y loses. At offset 0, row 11's bottom is 384
				// and safe while row 12's is 412; each ceiling step moves that limit up one row.
				if (grid[c][r] >= 0 && cellY(r) + RADIUS > LINE_Y) {
					return RESULT_LOSS;
				}
			}
		}
		// The launcher and preview colours are picked again once their colour has left the board.
		if (manager.counts[current] == 0) {
			current = pickColour();
		}
		if (manager.counts[next] == 0) {
			next = pickColour();
		}
		return RESULT_NONE;
	}

	/** Moves the ceiling (and the bubbles under it) to offset; a loss when they reach the line. */
	public int setOffset(float offset) {
		// Sets the offset outright rather than adding to it, and check also picks colours again.
		this.offset = offset;
		return check();
	}

	public synchronized void setSurfaceSize(int width, int height) {
		// Fits the 336 by 480 strip inside the surface without stretching. For example, 672 by 960
		// gives scale 2 and dx (672 - 672) / 2 - 300 = -300, so field x 150 lands on screen x 0,
		// with dy 0.
		scale = Math.min(width / (double) VIEW_WIDTH, height / (double) VIEW_HEIGHT);
		// A zero-sized surface gives scale 0; setting 1 keeps touch's division by scale finite.
		if (scale <= 0) {
			scale = 1;
		}
		dx = (int) ((width - VIEW_WIDTH * scale) / 2 - VIEW_LEFT * scale);
		dy = (int) ((height - VIEW_HEIGHT * scale) / 2);
	}

	/** Aims at the touched point; lifting the finger shoots. */
	public synchronized boolean touch(MotionEvent event) {
		if (!playing()) {
			return false;
		}
		// Undoes the draw transform to get field coordinates.
		aimAt((float) ((event.getX() - dx) / scale), (float) ((event.getY() - dy) / scale));
		// Every move aims again; only ACTION_UP fires, and only when no shot is already in the
		// air.
		return event.getAction() == MotionEvent.ACTION_UP && shoot();
	}

	/** Left and right turn the launcher while held; up and centre shoot. */
	public synchronized boolean keyDown(int keyCode) {
		if (!playing()) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// tick applies the turn on every frame until keyUp clears it.
			keyTurn = -1;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			keyTurn = 1;
		}
		return (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& shoot();
	}

	/** Stops the turning; false for a key that is not isKey. */
	public synchronized boolean keyUp(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			keyTurn = 0;
		}
		return isKey(keyCode);
	}

	/** Sideways rolls turn the launcher; a press shoots. */
	public synchronized boolean trackball(MotionEvent event) {
		if (!playing()) {
			return false;
		}
		// Trackball x is a relative roll, and each unit turns the launcher 0.1 radians.
		angle = clamp(angle + event.getX() * 0.1);
		return event.getAction() == MotionEvent.ACTION_DOWN && shoot();
	}

	public static boolean isKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
	}

	/** The launcher's direction in RotatingBubbleSprite's steps: 20 is upright, 4.5 degrees a step. */
	public int getDirection() {
		// For example, 45 degrees is 10 steps, giving 30; the clamp keeps the result between 2 and
		// 38.
		return 20 + (int) Math.round(Math.toDegrees(angle) / 4.5);
	}

	public int getCurrentColour() {
		return current;
	}

	/** The text of assets/level.txt. */
	public static byte[] readLevels(Context context) {
		try {
			InputStream is = context.getAssets().open("level.txt");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			return buffer;
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception, so callers need no
			// try.
			throw new RuntimeException(e);
		}
	}

	/** The ball bitmaps of the activity that shows the board, or null before it has made them. */
	static Bitmap[] ballsOf(Context owner) {
		if (owner instanceof FrozenBubble) {
			return ((FrozenBubble) owner).ballBitmaps;
		}
		if (owner instanceof GameArcadeActivity) {
			return ((GameArcadeActivity) owner).ballBitmaps;
		}
		return null;
	}

	/**
	 * Draws the board on the holder's canvas, if it gives one. sprites draw the launcher; without
	 * them a plain launcher with an aim line is drawn.
	 */
	public synchronized void drawOn(SurfaceHolder holder, Context owner, SpriteGroup sprites) {
		Canvas c = holder.lockCanvas();
		// lockCanvas gives null when the surface is not available, and nothing is drawn then.
		if (c == null) {
			return;
		}
		try {
			Bitmap[] balls = ballsOf(owner);
			for (int i = 0; i < icons.length; i++) {
				// Bitmaps are read from the owner on every frame, so the board follows an owner
				// that remakes or drops them; an icon without a bitmap draws nothing.
				icons[i].bitmap = balls == null ? null : balls[i];
			}
			c.drawColor(0xff102040);
			paint.setColor(0xff203a6a);
			c.drawRect(sx(LEFT), sy(0), sx(RIGHT), sy(VIEW_HEIGHT), paint);
			paint.setColor(Color.LTGRAY);
			// The ceiling block grows downward with offset.
			c.drawRect(sx(LEFT), sy(0), sx(RIGHT), sy(TOP + offset), paint);
			paint.setColor(0xffcc3333);
			paint.setStrokeWidth((float) scale);
			c.drawLine(sx(LEFT), sy(LINE_Y), sx(RIGHT), sy(LINE_Y), paint);
			for (int col = 0; col < LevelData.COLUMNS; col++) {
				for (int r = 0; r < GRID_ROWS; r++) {
					if (grid[col][r] >= 0) {
						drawBubble(c, grid[col][r], cellX(col, r), cellY(r));
					}
				}
			}
			for (float[] f : falling) {
				drawBubble(c, (int) f[3], f[0], f[1]);
			}
			if (flying) {
				drawBubble(c, flyColor, fx, fy);
			}
			// next is drawn 64 left of and 40 below the launcher.
			drawBubble(c, next, LAUNCH_X - 64, LAUNCH_Y + 40);
			if (sprites != null) {
				sprites.drawAll(c, scale, dx, dy);
			} else {
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth((float) (3 * scale));
				c.drawLine(sx(LAUNCH_X), sy(LAUNCH_Y), sx(LAUNCH_X + (float) Math.sin(angle) * 60),
						sy(LAUNCH_Y - (float) Math.cos(angle) * 60), paint);
				drawBubble(c, current, LAUNCH_X, LAUNCH_Y);
			}
		} finally {
			// In finally, so the canvas is posted even if drawing throws and the surface is not
			// left locked.
			holder.unlockCanvasAndPost(c);
		}
	}

	/** Draws the board if the surface is there, then waits a frame; false when interrupted. */
	public boolean frame(boolean draw, SurfaceHolder holder, Context owner, SpriteGroup sprites) {
		if (draw) {
			drawOn(holder, owner, sprites);
		}
		try {
			// A fixed sleep after the work, so a frame lasts 20 ms plus the time spent drawing.
			Thread.sleep(FRAME_MS);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	private float sx(float x) {
		return (float) (x * scale + dx);
	}

	private float sy(float y) {
		return (float) (y * scale + dy);
	}

	private void drawBubble(Canvas c, int colour, float x, float y) {
		// Converts the centre to the top left of the icon's box.
		GameSprite.drawIcon(icons[colour], (int) x - RADIUS, (int) y - RADIUS, c, scale, dx, dy);
	}

	public void saveState(Bundle map) {
		// Column-major: column c's 13 rows start at c * 13, 104 bytes in all.
		byte[] cells = new byte[LevelData.COLUMNS * GRID_ROWS];
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			System.arraycopy(grid[c], 0, cells, c * GRID_ROWS, GRID_ROWS);
		}
		map.putByteArray("board-grid", cells);
		map.putFloat("board-offset", offset);
		map.putDouble("board-angle", angle);
		// flyColor and the flight are saved too, so a shot in the air carries on after restore.
		map.putIntArray("board-colours", new int[] { current, next, flyColor });
		map.putInt("board-shotsSinceStep", shotsSinceStep);
		map.putInt("board-ceilingSteps", ceilingSteps);
		map.putBoolean("board-flying", flying);
		map.putFloatArray("board-flight", new float[] { fx, fy, vx, vy });
		manager.saveState(map);
	}

	public void restoreState(Bundle map) {
		byte[] cells = map.getByteArray("board-grid");
		// Nothing was saved, so the board keeps the level it has loaded.
		if (cells == null) {
			return;
		}
		for (int c = 0; c < LevelData.COLUMNS; c++) {
			System.arraycopy(cells, c * GRID_ROWS, grid[c], 0, GRID_ROWS);
		}
		offset = map.getFloat("board-offset");
		angle = map.getDouble("board-angle");
		int[] colours = map.getIntArray("board-colours");
		current = colours[0];
		next = colours[1];
		flyColor = colours[2];
		shotsSinceStep = map.getInt("board-shotsSinceStep");
		ceilingSteps = map.getInt("board-ceilingSteps");
		flying = map.getBoolean("board-flying");
		float[] flight = map.getFloatArray("board-flight");
		fx = flight[0];
		fy = flight[1];
		vx = flight[2];
		vy = flight[3];
		// Falling bubbles are not saved, so they disappear on restore.
		falling.clear();
		// Uses the manager made by load, so load must run before restore.
		manager.restoreState(map);
	}
}
