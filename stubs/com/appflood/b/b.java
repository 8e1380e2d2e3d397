// Stand-in for an AppFlood SDK internal (com.appflood.b.b): the result of an image download.
package com.appflood.b;

import android.graphics.Bitmap;

final class b {
	private final Bitmap bitmap;

	b(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap b() {
		return bitmap;
	}
}
