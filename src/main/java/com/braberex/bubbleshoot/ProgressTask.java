package com.braberex.bubbleshoot;

/**
 * The type of GameArcadeActivity's loader field, which nothing sets: declared only.
 */
class ProgressTask {
}
