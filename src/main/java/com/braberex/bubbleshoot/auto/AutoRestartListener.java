/*
 * Dismisses the pause dialog and calls startGame, which reloads the current level's grid, resets
 * scrolling and clears resultShown.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Dialog;
import android.view.View;

/**
 * The pause dialog's restart button: plays the level again from its first board.
 */
class AutoRestartListener implements View.OnClickListener {
    final AutoScrollGameView view;
    private final Dialog dialog;

    AutoRestartListener(AutoScrollGameView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        view.thread.startGame();
    }
}
