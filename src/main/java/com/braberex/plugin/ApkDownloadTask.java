/*
 * Downloads an ad's APK over HTTPS into GameApplication.storageDir as <apkPackage>.apk. Once the
 * whole body is written, it records the AdConfig in NotificationHelper.pendingMap and asks the
 * NotificationHelper to show it. It blocks on network I/O inside run. Any failure or non-200 reply
 * deletes the target file, so no partial APK stays behind.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import com.braberex.utils.common.ResourceHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {
    private final AdConfig info;
    final NotificationHelper manager;

    ApkDownloadTask(NotificationHelper nh, AdConfig adInfo) {
        this.manager = nh;
        this.info = adInfo;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.info.apkUrl) && this.info.apkUrl.startsWith("https://")) {
            boolean success = false;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(this.info.apkUrl).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Only a 200 reply is saved; any other code leaves success false, and the cleanup
                // below deletes the target path.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    fos = new FileOutputStream(GameApplication.storageDir + File.separator + this.info.apkPackage + ".apk");
                    BufferedInputStream bis = new BufferedInputStream(is);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int done = bis.read(buffer);
                        if (done == -1) {
                            break;
                        }
                        fos.write(buffer, 0, done);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    success = true;
                }
            } catch (MalformedURLException e2) {
                // Both checked failures delete the partial file and return, so the notification
                // step is skipped.
                e2.printStackTrace();
                File apkFile = new File(GameApplication.storageDir + File.separator + this.info.apkPackage + ".apk");
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
                return;
            } catch (IOException e3) {
                e3.printStackTrace();
                File apkFile = new File(GameApplication.storageDir + File.separator + this.info.apkPackage + ".apk");
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
                return;
            } catch (Throwable th) {
                File apkFile = new File(GameApplication.storageDir + File.separator + this.info.apkPackage + ".apk");
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
                // Any other throwable is rethrown after the same cleanup.
                throw th;
            } finally {
                // Closes the streams on every path, including after the explicit closes that
                // follow a successful copy.
                ResourceHelper.close(fos, is);
            }
            if (success) {
                // The file is complete here, so the ad is recorded with false before show is asked
                // to display it.
                NotificationHelper.pendingMap.put(this.info, false);
                this.manager.show(this.info);
            } else {
                File apkFile = new File(GameApplication.storageDir + File.separator + this.info.apkPackage + ".apk");
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
            }
        }
    }
}
