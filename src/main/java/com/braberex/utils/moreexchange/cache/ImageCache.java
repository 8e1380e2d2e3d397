/*
 * Reads image files from GameApplication.storageDir into bitmaps and keeps them in a static map
 * keyed by full file path. The bitmaps are held behind soft references, so the garbage collector
 * may drop them under memory pressure, and a dropped or never-read bitmap is decoded from disk
 * again on the next request. The method is synchronized on the class, so only one thread at a time
 * touches the shared map.
 */
package com.braberex.utils.moreexchange.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braberex.plugin.GameApplication;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps of the downloaded images ("img-..." files in the app's storage folder), kept in memory once read.
 */
public class ImageCache
{

    private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * @param key the file name in the storage folder, e.g. "img-12345"
     * @return the bitmap, or null when the file is not there (yet)
     */
    public static synchronized Bitmap getBitmapFromCache(String key)
    {
        File file = new File(GameApplication.storageDir, key);
        SoftReference<Bitmap> ref = cache.get(file.getPath());
        Bitmap bitmap = ref == null ? null : ref.get();
        // A file that is missing or cannot be decoded returns null and stores nothing, so later
        // calls try again.
        if (bitmap == null && file.exists())
        {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null)
            {
                cache.put(file.getPath(), new SoftReference<Bitmap>(bitmap));
            }
        }
        return bitmap;
    }
}
