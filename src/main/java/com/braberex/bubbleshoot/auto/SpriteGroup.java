/*
 * Keeps GameSprites in a Vector whose order is the paint order: drawAll draws first to last, so
 * later sprites cover earlier ones. moveToFront and moveToTop append a sprite; moveToBack puts it
 * at index 0. saveSprites stores each sprite's state, its index under game-i and the count under
 * numGameSprites; restoreSprites replaces the Vector by looking those indices up in allSprites.
 */
package com.braberex.bubbleshoot.auto;

import android.graphics.Canvas;
import android.os.Bundle;

import com.braberex.bubbleshoot.GameSprite;

import java.util.Vector;

public abstract class SpriteGroup {
    protected Vector sprites = new Vector();

    public void drawAll(Canvas c, double scale, int offsetx, int offsety) {
        for (int i = 0; i < sprites.size(); i++) {
            ((GameSprite) sprites.elementAt(i)).draw(c, scale, offsetx,
                    offsety);
        }
    }

    /**
     * Stored indices are element positions in allSprites, so it must be ordered as it was at save
     * time.
     */
    public final void restoreSprites(Bundle map, Vector allSprites) {
        sprites = new Vector();
        int num = map.getInt("numGameSprites");
        for (int i = 0; i < num; i++) {
            int index = map.getInt(String.format("game-%d", i));
            this.sprites.addElement(allSprites.elementAt(index));
        }
    }

    public final void moveToFront(GameSprite sprite) {
        sprites.removeElement(sprite);
        sprites.addElement(sprite);
    }

    public final void saveSprites(Bundle map, Vector allSprites) {
        for (int i = 0; i < sprites.size(); i++) {
            ((GameSprite) sprites.elementAt(i)).saveState(map, allSprites);
            map.putInt(String.format("game-%d", i),
                    ((GameSprite) sprites.elementAt(i)).getIndex());
        }
        map.putInt("numGameSprites", sprites.size());
    }

    public final void remove(GameSprite sprite) {
        sprites.removeElement(sprite);
    }

    public final void moveToBack(GameSprite sprite) {
        sprites.removeElement(sprite);
        sprites.insertElementAt(sprite, 0);
    }

    public final void moveToTop(GameSprite sprite) {
        sprites.removeElement(sprite);
        sprites.addElement(sprite);
    }

}
