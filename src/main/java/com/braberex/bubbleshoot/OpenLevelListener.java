/*
 * Launches the game activity for one level from the selector grid.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.view.View;

class OpenLevelListener implements View.OnClickListener
{
    LevelSelectorActivity activity;
    private final int level;

    OpenLevelListener(LevelSelectorActivity activity, int level)
  {
      this.activity = activity;
      this.level = level;
    }

    public void onClick(View v) {
      Intent i = new Intent(this.activity.context, FrozenBubble.class);
      // The extra is one more than the stored value, so a listener built with 0 sends
      // "CurrentLevel" 1.
      i.putExtra("CurrentLevel", this.level + 1);
      this.activity.startActivity(i);
    }
}
