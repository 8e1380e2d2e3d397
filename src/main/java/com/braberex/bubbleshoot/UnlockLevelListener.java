package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class UnlockLevelListener implements View.OnClickListener
{
    final LevelInfoDialogListener parent;
    private final int lastOpenLevel;
    private final int levelIndex;
    private final int stars;
    private final Dialog dialog;

  UnlockLevelListener(LevelInfoDialogListener parent, int lastOpenLevel, int levelIndex, int stars, Dialog dialog)
    {
      this.parent = parent;
      this.lastOpenLevel = lastOpenLevel;
      this.levelIndex = levelIndex;
      this.stars = stars;
      this.dialog = dialog;
    }

    public void onClick(View v) {
      SharedPreferences.Editor editor = this.parent.activity.preferences.edit();
      // The saved value is lastOpenLevel + 2, so 4 stores 6.
      editor.putInt("lastPlayLevel", this.lastOpenLevel + 2);
      editor.commit();

      // Stars spent follow the cost tiers: under 50 costs 3, under 150 costs 5, and anything else
      // costs 8. With 12 stars and level index 100, totalStars becomes 7.
      int spent = 8;
      if (this.levelIndex < 50)
        spent = 3;
      else if (this.levelIndex < 150) {
        spent = 5;
      }

      editor = this.parent.activity.preferences.edit();
      editor.putInt("totalStars", this.stars - spent);
      editor.commit();
      // The grid is rebuilt only after both commits, so it reads the new values.
      this.parent.activity.populateLevelGrid();
      this.dialog.dismiss();
    }
}
