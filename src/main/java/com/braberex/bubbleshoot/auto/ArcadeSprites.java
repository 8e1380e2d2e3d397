package com.braberex.bubbleshoot.auto;

import com.braberex.bubbleshoot.GameSprite;

/**
 * The sprites of the arcade screen, drawn over the board in the order they were added.
 */
public class ArcadeSprites extends SpriteGroup {
    public void add(GameSprite sprite) {
        sprites.addElement(sprite);
    }
}
