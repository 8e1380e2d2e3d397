/*
 * Handles the four scene buttons. It shows the matching ground image and hides the others, saves
 * the chosen ground drawable's resource id under "scene", then opens the level selector and closes
 * the scene screen.
 */
package com.braberex.bubbleshoot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class SceneSelectClickListener implements View.OnClickListener
{
	SceneSelectActivity activity;
	
	SceneSelectClickListener(SceneSelectActivity activity)
	{
		this.activity = activity;
	}
	
	

	public void onClick(View v)
	{
		// Stays -1 for any view that is not one of the four buttons; then every ground is hidden
		// and -1 is saved.
		int clicked = -1;
		
		boolean [] grounds = new boolean[4];
		
		if(v.getId() == R.id.desertSelectButton)
		{
			clicked = R.drawable.ground1;
			grounds[0] = true;
		}
		else if(v.getId() == R.id.africaButton)
		{
			clicked = R.drawable.ground2;
			grounds[1] = true;
		}
		else if(v.getId() == R.id.iceButton)
		{
			clicked = R.drawable.ground3;
			grounds[2] = true;
		}
		else if(v.getId() == R.id.moonButton)
		{
			clicked = R.drawable.ground4;
			grounds[3] = true;
		}
		
		activity.findViewById(R.id.ground1).setVisibility(grounds[0] ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.ground2).setVisibility(grounds[1] ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.ground3).setVisibility(grounds[2] ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.ground4).setVisibility(grounds[3] ? View.VISIBLE : View.GONE);
		
		SharedPreferences.Editor editor = this.activity.preferences.edit();
		// The saved value is a drawable resource id, not an index from 0 to 3.
		editor.putInt("scene", clicked);
		editor.commit();
		
		

		Intent i = new Intent();
    i.setClass(this.activity.context, LevelSelectorActivity.class);
    this.activity.startActivity(i);
    // Finishing removes the scene screen from the back stack, so pressing back in the level
    // selector does not return here.
    this.activity.finish();
	}
}
