/*
 * Opens a password dialog after ten taps on its view and turns recognised codes into a new
 * "lastPlayLevel" preference, then asks the level selector to rebuild its grid. The tap counter is
 * shared by onClick and applyCheatCode and is reset when the dialog opens or a code is applied.
 * Typed text goes to a CheatCodeTextWatcher built with this listener.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public class CheatCodeListener implements View.OnClickListener {
	private int tapCount = 0;
	LevelSelectorActivity activity;
	
	public CheatCodeListener(LevelSelectorActivity activity)
	{
		this.activity = activity;
	}
	
	final void applyCheatCode(String password)
	{
		if (password.startsWith("unlock to")) {
			int level = 1;
			try {
				// The rest of the string after the prefix, trimmed, is the level, so "unlock to
				// 25" gives 25.
				level = Integer.parseInt((password.substring("unlock to".length())).trim());
			} catch (Exception e) {
				// an unparsable number keeps level 1
			}
			// Clamped into 1..300, so "unlock to 999" stores 300 and "unlock to -4" stores 1.
			if (level < 1)
				level = 1;
			if (level > 300)
				level = 300;

			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putInt("lastPlayLevel", level);
			// commit writes synchronously, so the preference is stored before populateLevelGrid
			// runs.
			editor.commit();
			tapCount = 0;
			activity.populateLevelGrid();
		} else if ("unlock all".equals(password)) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putInt("lastPlayLevel", 300);
			editor.commit();
			tapCount = 0;
			activity.populateLevelGrid();
		}
	}

	@Override
	public void onClick(View v) {
		tapCount++;
		// Ten taps are needed, and the count is not reset by any timer.
		if (tapCount >= 10) {
			tapCount = 0;
			LayoutInflater inflater = LayoutInflater.from(activity);
			View customDialog = inflater.inflate(R.layout.custom_dialog2, null);
			customDialog.setFocusableInTouchMode(true);
			customDialog.requestFocus();
			final Dialog dialog = new Dialog(activity,
					R.style.Theme_FrozenBubbleRed2);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(customDialog);
			EditText editText = (EditText) customDialog
					.findViewById(R.id.password);
			dialog.setCancelable(true);
			editText.addTextChangedListener(new CheatCodeTextWatcher(this));
			dialog.show();
		}
	}
}
