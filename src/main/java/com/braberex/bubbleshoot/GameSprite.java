/*
 * Subclasses supply a type and a draw method. The base class keeps the area and writes it to a
 * Bundle under keys prefixed with the sprite's index in the saved list, such as 0-left. drawIcon
 * is the shared routine BubbleBoard uses to draw bubbles with the same scale and offset.
 */
package com.braberex.bubbleshoot;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Vector;

/**
 * A drawn thing of the game in unscaled coordinates (a 640 by 480 field that the threads scale
 * to the surface). saveState adds the sprite once to the saved list, and getIndex is its place
 * there, -1 until it is saved.
 */
public abstract class GameSprite {
	public static final int TYPE_ROTATING = 1;
	/** Icons are drawn in a box of this many unscaled units, the size of a bubble. */
	public static final int ICON_SIZE = 32;

	protected Rect spriteArea;
	private int savedIndex = -1;

	public GameSprite(Rect area) {
		this.spriteArea = area;
	}

	public abstract int getType();

	public abstract void draw(Canvas c, double scale, int dx, int dy);

	public void saveState(Bundle map, Vector allSprites) {
		// A sprite reached from several places is written only once and keeps its first index.
		if (savedIndex != -1) {
			return;
		}
		savedIndex = allSprites.size();
		allSprites.addElement(this);
		map.putInt(String.format("%d-type", savedIndex), getType());
		map.putInt(String.format("%d-left", savedIndex), spriteArea.left);
		map.putInt(String.format("%d-top", savedIndex), spriteArea.top);
		map.putInt(String.format("%d-right", savedIndex), spriteArea.right);
		map.putInt(String.format("%d-bottom", savedIndex), spriteArea.bottom);
	}

	public final int getIndex() {
		return savedIndex;
	}

	/**
	 * Draws the icon's bitmap in the bubble-sized box whose unscaled top left is x, y. An icon
	 * without a bitmap draws nothing.
	 */
	public static void drawIcon(LevelIcon icon, int x, int y, Canvas c, double scale, int dx,
			int dy) {
		if (icon == null || icon.bitmap == null || icon.bitmap.isRecycled()) {
			return;
		}
		// Maps the 32-unit box through the surface transform. With x 302 and y 390 at scale 2, dx
		// -300 and dy 0, this gives left 304, top 780, right 368 and bottom 844.
		RectF dst = new RectF((float) (x * scale + dx), (float) (y * scale + dy),
				(float) ((x + ICON_SIZE) * scale + dx), (float) ((y + ICON_SIZE) * scale + dy));
		// A null source rectangle draws the whole bitmap, stretched into dst.
		c.drawBitmap(icon.bitmap, null, dst, null);
	}
}
