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
            System.currentTimeMillis();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(this.info.apkUrl).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    fos = new FileOutputStream(new StringBuilder(String.valueOf(GameApplication.storageDir))
                            .append(File.separator).append(this.info.apkPackage).append(".apk").toString());
                    BufferedInputStream bis = new BufferedInputStream(is);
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
                e2.printStackTrace();
                System.currentTimeMillis();
                File apkFile = new File(new StringBuilder(String.valueOf(GameApplication.storageDir))
                        .append(File.separator).append(this.info.apkPackage).append(".apk").toString());
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
                return;
            } catch (IOException e3) {
                e3.printStackTrace();
                System.currentTimeMillis();
                File apkFile = new File(new StringBuilder(String.valueOf(GameApplication.storageDir))
                        .append(File.separator).append(this.info.apkPackage).append(".apk").toString());
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
                return;
            } catch (Throwable th) {
                System.currentTimeMillis();
                File apkFile = new File(new StringBuilder(String.valueOf(GameApplication.storageDir))
                        .append(File.separator).append(this.info.apkPackage).append(".apk").toString());
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
                throw th;
            } finally {
                ResourceHelper.close(fos, is);
            }
            System.currentTimeMillis();
            if (success) {
                NotificationHelper.pendingMap.put(this.info, Boolean.valueOf(false));
                this.manager.show(this.info);
            } else {
                File apkFile = new File(new StringBuilder(String.valueOf(GameApplication.storageDir)).append(File.separator).append(this.info.apkPackage).append(".apk").toString());
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
            }
        }
    }
}
