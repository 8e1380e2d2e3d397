/*
 * Click handler that only finishes the QuitImageActivity it was given.
 */
package com.braberex.plugin;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final QuitImageActivity activity;

    CloseOnClickListener(QuitImageActivity quitImageActivity) {
        this.activity = quitImageActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
