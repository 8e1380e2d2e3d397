/*
 * Toasts must be shown from the UI thread, so the text is fixed when the runnable is made and
 * shown as a short toast when the UI thread runs it.
 */
package com.braberex.bubbleshoot;

import android.widget.Toast;

/**
 * Shows GameArcadeActivity's message; showMessage runs it on the UI thread.
 */
class ArcadeMessageRunnable implements Runnable {
	final GameArcadeActivity activity;
	private final String message;

	ArcadeMessageRunnable(GameArcadeActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
