/*
 * Handles the result of an image load for one view: a failure status goes to com.appflood.d.e.c,
 * while a success has its bitmap optionally reshaped and handed to v.a inside a d runnable that
 * sets it on the view.
 */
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
	private boolean circle;
	private boolean roundCorners;

	c(boolean circle, boolean roundCorners, View targetView) {
		this.circle = circle;
		this.roundCorners = roundCorners;
		this.a = targetView;
	}

	@Override
	public final void a(int statuscode) {
		com.appflood.d.e.c("UI image download failed. statuscode = " + statuscode);
	}

	@Override
	public final void a(b result) {

		Bitmap bitmap = result.b();
		if (circle) {
			bitmap = c_2.a(bitmap);
		}

		// The 9.0F pass runs only on a non-null bitmap, after the circle pass when both flags are
		// set.
		if (roundCorners && bitmap != null) {
			bitmap = c_2.a(bitmap, 9.0F);
		}
		v.a(new d(this, bitmap));
	}
}
