/*
 * A Runnable that carries one message string and shows it as a short Toast over the FrozenBubble
 * activity each time it runs.
 */
package com.braberex.bubbleshoot;

import android.widget.Toast;

/**
 * Shows FrozenBubble's message; FrozenBubble.showMessage runs it on the UI thread.
 */
class PauseQuitListener implements Runnable {
	final FrozenBubble activity;
	private final String message;

	PauseQuitListener(FrozenBubble activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
