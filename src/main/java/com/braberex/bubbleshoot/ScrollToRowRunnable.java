/*
 * Scrolls the level grid so that a given level's row sits near the top; it runs as a Runnable.
 */
package com.braberex.bubbleshoot;

import android.widget.ScrollView;

class ScrollToRowRunnable
implements Runnable
{
    final LevelSelectorActivity activity;
    private final ScrollView scrollView;
    private final int position;

    ScrollToRowRunnable(LevelSelectorActivity activity, ScrollView scrollView, int position)
    {
      this.activity = activity;
      this.scrollView = scrollView;
      this.position = position;
    }

    public void run() {
      int amountToMove = 100;
      int offset = 50;
      // Four levels per row, rows 100 dp tall, then 50 dp less, with dp scaled by screen density.
      // Position 13 at density 2 gives (13/4 − 1) × 200 − 100 = 300 px.
      this.scrollView.scrollTo(0, (this.position / 4 - 1) * (int)(amountToMove * this.activity.getResources().getDisplayMetrics().density) - (int)(offset * this.activity.getResources().getDisplayMetrics().density));
    }
}
