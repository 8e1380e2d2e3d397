/*
 * Draws a bubble of the current color, then an icon and a second bubble rotated by direction.
 * Frames come from frames on level 0 and from altFrames otherwise, indexed by color, so color must
 * be a valid index into both arrays.
 */
package com.braberex.bubbleshoot.auto;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.braberex.bubbleshoot.GameArcadeActivity;
import com.braberex.bubbleshoot.GameSprite;
import com.braberex.bubbleshoot.LevelIcon;

import java.util.Vector;

public class RotatingBubbleSprite extends GameSprite {

    private int color;

    private int direction;

    private Drawable icon;

    private LevelIcon[] frames, altFrames;

    public RotatingBubbleSprite(int color, int direction, Drawable icon,
            LevelIcon[] frames, LevelIcon[] altFrames) {
        // Bounds in design units; draw scales them by scale and shifts them by dx and dy.
        super(new Rect(276, 362, 362, 438));
        this.color = color;
        this.direction = direction;
        this.icon = icon;
        this.frames = frames;
        this.altFrames = altFrames;
    }

    @Override
    public int getType() {
        return GameSprite.TYPE_ROTATING;
    }

    public void setColor(int c) {
        this.color = c;
    }

    @Override
    public final void draw(Canvas c, double scale, int dx, int dy) {
        if (GameArcadeActivity.getCurrentLevel() == 0) {
            drawIcon(frames[color], 276 + 26, 362 + 28, c, scale, dx, dy);
        } else {
            drawIcon(altFrames[color], 276 + 26, 362 + 28, c, scale, dx, dy);
        }
        c.save();
        // The angle is 4.5 degrees per step from direction 20: 20 gives 0, 40 gives 90, 0 gives
        // -90, turned about design point (318, 406).
        c.rotate((float) (4.5d * (direction - 20)), (float) (318 * scale
                + dx), (float) (406 * scale + dy));
        // The icon spans 100 design units each way, centered on the pivot.
        icon.setBounds((int) (268 * scale + dx), (int) (356 * scale + dy),
                (int) (368 * scale + dx), (int) (456 * scale + dy));
        icon.draw(c);
        // This bubble is drawn before restore, so it turns with the icon.
        if (GameArcadeActivity.getCurrentLevel() == 0) {
            drawIcon(frames[color], 303, 400, c, scale, dx, dy);
        } else {
            drawIcon(altFrames[color], 305, 400, c, scale, dx, dy);
        }
        c.restore();
    }

    @Override
    public void saveState(Bundle map, Vector allSprites) {
        // Color and direction are written only when getIndex() is -1 before the call; their keys
        // use the index as read after super.saveState.
        if (getIndex() == -1) {
            super.saveState(map, allSprites);
            map.putInt(String.format("%d-currentColor", getIndex()), color);
            map.putInt(String.format("%d-currentDirection", getIndex()),
                    direction);
        }
    }

    public void setDirection(int d) {
        this.direction = d;
    }
}
