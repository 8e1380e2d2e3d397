/*
 * Scans the application's splash offers while holding the list's monitor, and returns true on the
 * first one whose image file already exists in storageDir.
 */
package com.braberex.plugin;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Tells whether a splash image ad can be shown: a splash offer whose image has been downloaded.
 */
public class ImageChecker {

	public static boolean isAvailable(Context context) {
		// Any other application class has no splash offers, so the answer is false.
		if (!(context.getApplicationContext() instanceof PluginApplication)) {
			return false;
		}
		List offers = ((PluginApplication) context.getApplicationContext()).splashOffers;
		synchronized (offers) {
			for (Object offer : offers) {
				String url = ((AdItem) offer).imageUrl;
				if (url == null) {
					continue;
				}
				// named as the downloader names it: "img-" and the hash of the last path segment
				String name = "img-" + url.hashCode();
				int index = url.lastIndexOf('/');
				// index > 0, so a URL with no slash or only a leading one keeps the hash of the
				// whole URL, while "a/b.png" uses "b.png".
				if (index > 0) {
					name = "img-" + url.substring(index + 1).hashCode();
				}
				if (new File(GameApplication.storageDir, name).exists()) {
					return true;
				}
			}
		}
		return false;
	}
}
