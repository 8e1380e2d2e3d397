// Stand-in for an AppFlood SDK internal (com.appflood.d.c): its settings flag g tells the cache
// (com.appflood.a.a) to keep its files on external storage.
package com.appflood.d;

public final class c {
	public static boolean g = false;
}
