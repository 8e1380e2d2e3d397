package com.braberex.bubbleshoot;

/**
 * The type of GameArcadeActivity's loader field, which nothing sets.
 */
class ProgressTask {
}
