// Stand-in for an AppFlood SDK internal (com.appflood.c.v): runs a task on the main thread.
package com.appflood.c;

import android.os.Handler;
import android.os.Looper;

public final class v {
	public static void a(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
