package com.braberex.bubbleshoot;

import android.graphics.Bitmap;

/**
	 * A bubble colour's bitmap, paired with the colour's id.
	 */
	public class LevelIcon {
		/**
		 * bitmap starts as null; the constructor sets only id.
		 */
		public Bitmap bitmap;
		public int id;
		
		public LevelIcon(int id) {
			this.id = id;
		}
	}
