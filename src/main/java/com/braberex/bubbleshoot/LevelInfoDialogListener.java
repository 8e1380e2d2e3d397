/*
 * Builds and shows the unlock dialog for one level when its view is clicked. The dialog shows the
 * tip text, the player's star count and the star cost of the level. The values captured at
 * construction go to an UnlockLevelListener on the confirm button and a DismissDialogListener on
 * the cancel button. The cost shown here uses the same tiers that UnlockLevelListener deducts, so
 * both must change together.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Opens the level info dialog for one level. Its unlock button is given the same level indices and
 * stars.
 */
class LevelInfoDialogListener implements View.OnClickListener
{
    LevelSelectorActivity activity;
    private final String text;
    private final int levelIndex;
    private final int lastOpenLevel;
    private final int stars;
    private final boolean showButton;

  LevelInfoDialogListener(LevelSelectorActivity activity, String text, boolean showButton, int stars, int levelIndex, int lastOpenLevel)
    {
      this.activity = activity;
      this.text = text;
      this.showButton = showButton;
      this.stars = stars;
      this.levelIndex = levelIndex;
      this.lastOpenLevel = lastOpenLevel;
    }

    public void onClick(View v) {
      LayoutInflater inflater = LayoutInflater.from(this.activity.context);
      View customDialog = inflater.inflate(R.layout.dlg_unlock_level, null);
      customDialog.setFocusableInTouchMode(true);
      customDialog.requestFocus();
      final Dialog dialog = new Dialog(this.activity.context, R.style.ThemeDialogCustom);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(customDialog);

      TextView textView = (TextView)customDialog.findViewById(R.id.unlock_tips);
      textView.setText(this.text);

      View unlockButton = customDialog.findViewById(R.id.unlock_confirm);
      unlockButton.setOnClickListener(new UnlockLevelListener(this, this.lastOpenLevel, this.levelIndex, this.stars, dialog));

      // The button is hidden but keeps its listener; a GONE view cannot be clicked.
      if (!this.showButton) {
        unlockButton.setVisibility(View.GONE);
      }

      View cancelButton = customDialog.findViewById(R.id.unlock_cancel);
      cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));

      // each digit of the star count is shown as a drawable named num_<digit>
      String starCount = this.stars + "";
      for (int n = 0; n < starCount.length(); n++) {
        // Subtracting 48, the code of '0', turns a digit character into its value, so 12 stars
        // give "num_1" and then "num_2".
        String imageName = "num_" + (starCount.charAt(n) - 48);

        // getIdentifier returns 0 when no drawable has that name.
        int id = this.activity.getResources().getIdentifier(imageName, "drawable", this.activity.getPackageName());
        // Only the first digit slot checks the resource id; the second and third check the view
        // instead. Digits past the third are not drawn.
        if (n == 0) {
          ImageView image = (ImageView)customDialog.findViewById(R.id.unlock_star_num1);
          if (id != 0) {
            image.setImageResource(id);
            image.setVisibility(View.VISIBLE);
          }
        } else if (n == 1) {
          ImageView image = (ImageView)customDialog.findViewById(R.id.unlock_star_num2);
          if (image != null) {
            image.setImageResource(id);
            image.setVisibility(View.VISIBLE);
          }
        } else if (n == 2) {
          ImageView image = (ImageView)customDialog.findViewById(R.id.unlock_star_num3);
          if (image != null) {
            image.setImageResource(id);
            image.setVisibility(View.VISIBLE);
          }
        }
      }

      ImageView costImage = (ImageView)customDialog.findViewById(R.id.unlock_consume_star_num1);
      costImage.setVisibility(View.VISIBLE);

      // Cost tiers by level index: below 50 shows 3, 50 to 149 shows 5, and 150 or more shows 8.
      // Index 120 shows 5.
      if (this.levelIndex < 50)
        costImage.setImageResource(R.drawable.num_3);
      else if (this.levelIndex < 150)
        costImage.setImageResource(R.drawable.num_5);
      else {
        costImage.setImageResource(R.drawable.num_8);
      }

      // The dialog is cancelable, so the back key also closes it, as the cancel button does.
      dialog.setCancelable(true);
      dialog.show();
    }
}
