/*
 * Robolectric tests of class a and its a methods, built with a folder name and the test
 * application. They expect that the file for an address is absent before writing, holds exactly
 * the written bytes afterwards, sits in an existing folder, and differs for an address that varies
 * only in its query. A second test changes the target SDK before building the object and expects
 * the folder to exist.
 */
package com.appflood.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AppFlood cache keeps the bytes of an address in a file of its own. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

	@Test
	public void writesAndFindsBytesForAnAddress() throws Exception {
		a cache = new a("af_cache", RuntimeEnvironment.getApplication());
		String url = "http://127.0.0.1/ads/banner.png?id=7";
		byte[] data = { 1, 2, 3, 42 };

		File file = cache.a(url);
		assertFalse(file.exists());
		assertTrue(cache.a(url, data));
		assertTrue(file.exists());
		// Reads through a fresh call for the same address, so the path must be the same from one
		// call to the next.
		assertArrayEquals(data, Files.readAllBytes(cache.a(url).toPath()));
		assertTrue(file.getParentFile().isDirectory());
		// Only the query differs, yet a different file is expected.
		assertNotEquals(file, cache.a("http://127.0.0.1/ads/banner.png?id=8"));
	}

	// the cache folder is private: an app targeting Android 7 or later may not ask for a world-readable one
	@Test
	public void opensItsFolderForAnAppTargetingAndroid7() {
		// The target SDK is changed before the object is built, so it is in place for everything
		// the constructor and a("x") do.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		assertTrue(new a("af_cache", RuntimeEnvironment.getApplication()).a("x").getParentFile().isDirectory());
	}
}
