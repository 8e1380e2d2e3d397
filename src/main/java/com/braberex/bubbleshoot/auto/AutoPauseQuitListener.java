/*
 * Dismisses the pause dialog and finishes the view's context as an Activity, without touching the
 * game thread or resultShown.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The pause dialog's quit button: leaves the arcade game.
 */
class AutoPauseQuitListener implements View.OnClickListener {
    final AutoScrollGameView view;
    private final Dialog dialog;

    AutoPauseQuitListener(AutoScrollGameView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        ((Activity) view.context).finish();
    }
}
