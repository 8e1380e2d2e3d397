/*
 * Dismisses the result dialog and calls startGame, which reloads the same level's grid, resets
 * scrolling and clears resultShown.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Dialog;
import android.view.View;

/**
 * The result dialog's retry button: plays the level again from its first board.
 */
class AutoRetryListener implements View.OnClickListener {
    final AutoScrollGameView view;
    private final Dialog dialog;

    AutoRetryListener(AutoScrollGameView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        view.thread.startGame();
    }
}
