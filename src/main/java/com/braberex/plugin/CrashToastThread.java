/*
 * Shows a long crash-message toast from a background thread. Looper.prepare must run before the
 * Toast on a non-UI thread, and loop keeps the thread alive so the toast can display.
 */
package com.braberex.plugin;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    CrashToastThread(BaseActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(owner.activityContext, "Sorry,The appliction crash has stopped unexpectedly." +
                "Please try again", Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    final BaseActivity owner;
}
