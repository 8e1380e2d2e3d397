/*
 * Sets the given Bitmap on RecommendActivity's iconView when run, so a bitmap made elsewhere can
 * be applied on the thread that owns the view.
 */
package com.braberex.plugin;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final RecommendActivity activity;
    private final Bitmap bitmap;

    SetBitmapRunnable(RecommendActivity recommendActivity, Bitmap bitmap) {
        this.activity = recommendActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.activity.iconView.setImageBitmap(this.bitmap);
    }
}
