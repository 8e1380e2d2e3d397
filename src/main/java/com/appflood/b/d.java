/*
 * Sets a bitmap on the view held by its c owner, as the image of an ImageView or as the background
 * drawable of any other view.
 */
package com.appflood.b;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class d implements Runnable {
	private c owner;
	private Bitmap bitmap;
	d(c owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
			if(owner.a instanceof ImageView)
				((ImageView) owner.a).setImageBitmap(bitmap);
			else {
				owner.a.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} catch (Throwable e) {
			com.appflood.d.e.a(e, "set view image failed!");
		}
	}
}
