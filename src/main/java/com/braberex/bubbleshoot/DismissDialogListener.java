/*
 * Closes the dialog it was given when its view is clicked; the level info dialog uses it for its
 * cancel button.
 */
package com.braberex.bubbleshoot;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
    final LevelInfoDialogListener parent;
    private final Dialog dialog;

    DismissDialogListener(LevelInfoDialogListener parent, Dialog dialog)
    {
      this.parent = parent;
      this.dialog = dialog;
    }

    public void onClick(View v) {
      this.dialog.dismiss();
    }
}
