/*
 * Bound to the main looper, so messages sent from the game thread are handled on the UI thread
 * whichever thread built the handler; only msg.arg1 is passed to showResultDialog.
 */
package com.braberex.bubbleshoot.auto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the result (arg1: 1 win, 0 loss) that AutoGameThread sends, on the UI thread.
 */
class AutoScrollHandler extends Handler {
    final AutoScrollGameView view;

    AutoScrollHandler(AutoScrollGameView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A released view has no context left to build a dialog with.
        if (view.context != null) {
            view.showResultDialog(msg.arg1);
        }
    }
}
