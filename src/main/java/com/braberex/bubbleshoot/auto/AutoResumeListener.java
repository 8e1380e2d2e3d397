/*
 * Dismisses the pause dialog and calls resumeGame, which hands the board its resume call; level
 * and scroll position stay as they were.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Dialog;
import android.view.View;

/**
 * The pause dialog's resume button: the game goes on where it was paused.
 */
class AutoResumeListener implements View.OnClickListener {
    final AutoScrollGameView view;
    private final Dialog dialog;

    AutoResumeListener(AutoScrollGameView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        view.thread.resumeGame();
    }
}
