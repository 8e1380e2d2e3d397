package com.braberex.bubbleshoot.auto;

/**
 * The sprites of the arcade screen, drawn over the board in the order they were put on top.
 */
public class ArcadeSprites extends SpriteGroup {
}
