/*
 * Wraps getIdentifier lookups of the app's own resources, unpacks a zip archive into a folder, and
 * closes streams while ignoring close errors. The lookup methods differ only in the resource type
 * they pass, and each returns 0 when no such resource exists, so callers test for 0
 * (TabPageIndicator does this for its tab background).
 */
package com.braberex.utils.common;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Looks resources up by name in the app's package, unpacks zip files and closes streams.
 */
public class ResourceHelper {

	private static int lookUp(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return lookUp(context, name, "id");
	}

	/**
	 * Same lookup as getId; both pass the type "id".
	 */
	public static int getViewId(Context context, String name) {
		return lookUp(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return lookUp(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return lookUp(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return lookUp(context, name, "string");
	}

	public static int getStyleId(Context context, String name) {
		return lookUp(context, name, "style");
	}

	/**
	 * Unpacks every file of the zip into the folder.
	 *
	 * @return the names of the files written, joined by commas
	 */
	public static String unzip(File zip, File targetDir) throws IOException {
		StringBuilder names = new StringBuilder();
		// The archive is closed in the finally block even when an entry fails; a thrown
		// IOException leaves the files already written in place and returns no names.
		ZipFile zipFile = new ZipFile(zip);
		try {
			java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
			byte[] buffer = new byte[4096];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(targetDir, entry.getName());
				// Directory entries are only created, never listed in the result; for a file entry
				// the parent folders are made first, so it does not depend on a directory entry
				// coming earlier.
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					int read;
					while ((read = in.read(buffer)) != -1) {
						os.write(buffer, 0, read);
					}
				} finally {
					os.close();
					in.close();
				}
				// Names are joined with commas and no trailing comma: entries a.png and img/b.png
				// give "a.png,img/b.png".
				if (names.length() > 0) {
					names.append(',');
				}
				names.append(entry.getName());
			}
		} finally {
			zipFile.close();
		}
		return names.toString();
	}

	/** Closes each stream that is there; an error in closing is ignored. */
	public static void close(Closeable... streams) {
		// The catch sits inside the loop, so one stream that fails to close does not stop the
		// rest; null entries are skipped.
		for (Closeable stream : streams) {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
