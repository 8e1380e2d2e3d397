/*
 * Built on the main looper, so any message sent to it would be handled on the UI thread.
 */
package com.braberex.bubbleshoot;

import android.os.Handler;
import android.os.Looper;

/**
 * GameArcadeActivity's uiHandler, to which nothing sends.
 */
class ArcadeHandler extends Handler {
	final GameArcadeActivity activity;

	ArcadeHandler(GameArcadeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
