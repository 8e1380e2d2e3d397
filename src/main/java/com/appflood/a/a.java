package com.appflood.a;

import android.content.Context;
import android.os.Environment;

import com.appflood.d.c;
import com.appflood.d.e;

import java.io.File;

/**
 * 缓存类
 */
public final class a {
	private File cacheDir;

	/**
	 * 构造方法
	 * 
	 * @param dirName
	 *            缓存目录名
	 * @param context
	 *            上下文
	 */
	public a(String dirName, Context context) {
		// The cache is on external storage when c.g is set; otherwise it is a directory from
		// context.getDir.
		if (c.g) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), dirName);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} else {
			cacheDir = context.getDir(dirName, Context.MODE_PRIVATE);
		}
		// A directory that failed to appear is only logged; the object is still built.
		if (!cacheDir.exists()) {
			e.b(null, "cache dir " + cacheDir.getAbsolutePath()
					+ " init fail");
		}
	}

	/**
	 * 根据url获取缓存目标文件
	 * 
	 * @param url
	 *            url地址
	 * @return url对应的缓存文件
	 */
	public final File a(String url) {
		// Only builds the File path under the cache directory; the file is neither created nor
		// checked.
		return new File(cacheDir, e.a(url));
	}

	/**
	 * 将数据保存为此url对应的缓存文件
	 * 
	 * @param url
	 *            目标文件
	 * 
	 * @param data
	 *            要写入的字节数据
	 * @return 是否写入成功
	 */
	public final boolean a(String url, byte[] data) {
		return com.appflood.d.a.a(a(url), data);
	}
}
