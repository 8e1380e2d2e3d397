// Stand-in for an AppFlood SDK internal (com.appflood.d.e): logging, and the file name a cached
// address is stored under (a hex MD5 of the address).
package com.appflood.d;

import android.util.Log;

import java.security.MessageDigest;

public final class e {
	private static final String TAG = "AppFlood";

	public static String a(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception ex) {
			return String.valueOf(url.hashCode());
		}
	}

	public static void a(Throwable t, String msg) {
		Log.e(TAG, msg, t);
	}

	public static void b(Throwable t, String msg) {
		Log.w(TAG, msg, t);
	}

	public static void c(String msg) {
		Log.d(TAG, msg);
	}
}
