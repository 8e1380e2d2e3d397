/*
 * Passes the entry's text to the cheat-code listener; only afterTextChanged does anything.
 */
package com.braberex.bubbleshoot;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the code entry's text to CheatCodeListener.applyCheatCode after every change.
 */
class CheatCodeTextWatcher implements TextWatcher {
	final CheatCodeListener listener;

	CheatCodeTextWatcher(CheatCodeListener listener) {
		this.listener = listener;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Runs on every edit, so applyCheatCode sees each partial string as a code is typed.
		listener.applyCheatCode(s.toString());
	}
}
