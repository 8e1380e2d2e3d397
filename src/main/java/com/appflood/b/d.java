package com.appflood.b;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class d implements Runnable {
	private c b;
	private Bitmap a;
	d(c owner, Bitmap bitmap) {
		this.b = owner;
		this.a = bitmap;
	}

	@Override
	public final void run() {
		try {
			// An ImageView gets the bitmap as its image; any other view gets it as a background.
			if(b.a instanceof ImageView)
				((ImageView) b.a).setImageBitmap(a);
			else {
				b.a.setBackgroundDrawable(new BitmapDrawable(a));
			}
		} catch (Throwable e) {
			// Any failure while setting the image is logged, not thrown.
			com.appflood.d.e.a(e, "set view image failed!");
		}
	}
}
