// Stand-in for an AppFlood SDK internal (com.appflood.d.a): writes bytes to a file.
package com.appflood.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class a {
	public static boolean a(File file, byte[] data) {
		if (file == null || data == null) {
			return false;
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			os.write(data);
			return true;
		} catch (IOException ex) {
			e.a(ex, "write " + file + " failed");
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ex) {
				}
			}
		}
	}
}
