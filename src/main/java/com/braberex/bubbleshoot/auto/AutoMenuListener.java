/*
 * Leaves the arcade game from the result dialog: dismisses it, clears resultShown under the view's
 * lock and finishes the view's context, which must be an Activity.
 */
package com.braberex.bubbleshoot.auto;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The result dialog's menu button: leaves the arcade game.
 */
class AutoMenuListener implements View.OnClickListener {
    final AutoScrollGameView view;
    private final Dialog dialog;

    AutoMenuListener(AutoScrollGameView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // Unlike the pause dialog's quit button, this one also resets resultShown before
        // finishing.
        synchronized (view.lock) {
            view.resultShown = false;
        }
        ((Activity) view.context).finish();
    }
}
