package com.braberex.bubbleshoot.levelselect;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder pattern implementation for each level item in the level selection
 * screen
 */
public final class LevelViewHolder {
	public ImageView image;
	public TextView label;

	/**
	 * The adapter that created this holder, fixed at construction.
	 */
	final LevelAdapter adapter;

	public LevelViewHolder(LevelAdapter adapter) {
		this.adapter = adapter;
	}

}
