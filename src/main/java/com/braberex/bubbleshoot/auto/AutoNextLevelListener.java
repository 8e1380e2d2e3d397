/*
 * Dismisses the result dialog, then calls the thread's nextLevel, which raises the level and
 * restarts through startGame, and startGame clears resultShown.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Dialog;
import android.view.View;

/**
 * The result dialog's next button: plays the following level.
 */
class AutoNextLevelListener implements View.OnClickListener {
    final AutoScrollGameView view;
    private final Dialog dialog;

    AutoNextLevelListener(AutoScrollGameView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        view.thread.nextLevel();
    }
}
