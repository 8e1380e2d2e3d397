/*
 * Click handler that only finishes the RecommendActivity it holds, closing that screen.
 */
package com.braberex.plugin;

import android.view.View;

class RecommendCloseListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendCloseListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
