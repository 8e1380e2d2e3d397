/*
 * Click handler that finishes the QuitImageActivity and then the activity held in
 * AdManager.currentActivity, closing both with one tap.
 */
package com.braberex.plugin;

import android.view.View;

class ExitOnClickListener implements View.OnClickListener {
    final QuitImageActivity activity;

    ExitOnClickListener(QuitImageActivity quitImageActivity) {
        this.activity = quitImageActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        AdManager.currentActivity.finish();
    }
}
