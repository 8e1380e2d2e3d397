/*
 * Click handler that opens the store details page for an ImageAdInfo's package, starting it in a
 * new task.
 */
package com.braberex.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braberex.plugin.model.ImageAdInfo;

class RateOnClickListener implements View.OnClickListener {
    final QuitImageActivity activity;
    private final ImageAdInfo item;
    private final GameApplication application;

    RateOnClickListener(QuitImageActivity quitImageActivity, ImageAdInfo adItem, GameApplication gameApplication) {
        this.activity = quitImageActivity;
        this.item = adItem;
        this.application = gameApplication;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri = Uri.parse("market://details?id=" + item.packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When GameApplication reports the store app installed, the intent is pointed at that
            // app's launch component so the market URI goes straight to it.
            if (application.isPlayStoreInstalled()) {
                intent.setComponent(application.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ActivityNotFoundException is swallowed, so with no handler the tap does nothing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
