/*
 * Downloads the RecommendActivity's icon from iconUrl into a temporary file in
 * GameApplication.storageDir. It then renames the file to the cache name, saves the URL hash in
 * the activity's prefs and calls showCachedIcon. The URL, file-name parts and prefs all come from
 * the activity's fields, so those must be set before run. Failures are only logged, and the
 * connection is disconnected on each path.
 */
package com.braberex.plugin;

import com.braberex.utils.common.ResourceHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RecommendDownloadTask implements Runnable {
    final RecommendActivity activity;

    RecommendDownloadTask(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream os = null;
        try {
            URL url = new URL(this.activity.iconUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            in = new DataInputStream(new BufferedInputStream(conn.getInputStream()));
            String cache = GameApplication.storageDir;
            // Writes under tempCachePrefix first, and only a finished copy is renamed to
            // iconCachePrefix, so a failed download never takes the cached name.
            os = new FileOutputStream(cache + File.separator + this.activity.tempCachePrefix + "." + this.activity.iconExtension);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
            }
            os.flush();
            os.close();
            in.close();
            try {
                new File(cache, this.activity.tempCachePrefix + "." + this.activity.iconExtension).renameTo(new File(cache, this.activity.iconCachePrefix + "." + this.activity.iconExtension));
                // the hash is kept once the icon is saved, so a failed fetch is tried again next launch
                this.activity.prefs.edit().putInt("recommend_hashcode", this.activity.iconUrl.hashCode()).commit();
                // Runs only after the rename and the saved hash, so the activity loads the new
                // file.
                this.activity.showCachedIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Throwable th) {
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        } finally {
            // Closes the streams again even when they were already closed after the copy.
            ResourceHelper.close(os, in);
        }
    }
}
