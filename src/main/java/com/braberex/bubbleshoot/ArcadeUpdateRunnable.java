/*
 * Keeps a reference to the arcade activity for as long as it waits in a queue.
 */
package com.braberex.bubbleshoot;

/**
 * Posted by GameArcadeActivity.refreshDisplay, which nothing calls; it does nothing.
 */
class ArcadeUpdateRunnable implements Runnable {
	final GameArcadeActivity activity;

	ArcadeUpdateRunnable(GameArcadeActivity activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
