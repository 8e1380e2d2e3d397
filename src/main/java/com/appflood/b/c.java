package com.appflood.b;

import android.graphics.Bitmap;
import android.view.View;

import com.appflood.c.v;
import com.appflood.c_2;

/**
 * 图片加载后，将图片设置到指定View
 */
final class c implements e {
	final View a;
	private boolean b;
	private boolean c;

	c(boolean circle, boolean roundCorners, View targetView) {
		this.b = circle;
		this.c = roundCorners;
		this.a = targetView;
	}

	@Override
	public final void a(int statuscode) {
		com.appflood.d.e.c("UI image download failed. statuscode = " + statuscode);
	}

	@Override
	public final void a(b result) {

		Bitmap i = result.b();
		// Circle shaping runs before corner rounding. Rounding is skipped for a null bitmap, which
		// is still passed on to d.
		if (b) {
			i = c_2.a(i);
		}

		if (c && i != null) {
			i = c_2.a(i, 9.0F);
		}
		v.a(new d(this, i));
	}
}
