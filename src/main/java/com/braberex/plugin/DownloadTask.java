/*
 * Downloads one URL to a local file by streaming the body into filePath + "_tmp", renaming that
 * file to filePath only after the whole body has been read. A failure or non-200 reply deletes the
 * temporary file, so this task does not leave a half-written file under filePath. Streams are
 * closed in the normal path and again through ResourceHelper.close in finally.
 */
package com.braberex.plugin;

import com.braberex.utils.common.ResourceHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载任务类
 */
class DownloadTask implements Runnable
{
    final PluginApplication host;
    /** 下载路径 */
    private final String filePath;
    /** 下载链接 */
    private final String url;

    /**
     * 初始化下载任务
     * @param plugin 插件类
     * @param filePath 路径
     * @param url 链接
     */
    DownloadTask(PluginApplication plugin, String filePath, String url)
    {
        this.host = plugin;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run()
    {
        // Becomes true only after the read loop reaches end of stream. In finally it decides
        // whether the temp file is renamed or deleted.
        boolean success = false;

        // 临时文件路径
        String tempPath = filePath + "_tmp";
        InputStream st = null;
        FileOutputStream os = null;
        try
        {
            // 创建连接
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // 设置超时
            connection.setConnectTimeout(1000 * 30);
            connection.setReadTimeout(1000 * 30);

            // 取得返回代码
            final int responseCode = connection.getResponseCode();
            // A non-200 reply leaves success false, so finally deletes any temp file.
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                // 获取输入流
                st = connection.getInputStream();
                // 创建文件输出流
                os = new FileOutputStream(tempPath);
                BufferedInputStream bis = new BufferedInputStream(st);
                // The body is read in 1024-byte chunks. read may fill fewer bytes than the buffer,
                // hence write(data, 0, length), and it returns -1 at end of stream.
                byte data[] = new byte[1024];
                // 读取缓存
                int length;
                // 向输出流中写入
                while ((length = bis.read(data)) != -1)
                {
                    os.write(data, 0, length);
                }
                // 读取完成即视为成功
                success = true;
                // 刷新输出流 关闭资源
                os.flush();
                os.close();
                st.close();
            }

        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing again here covers exception paths that skipped the explicit closes above.
            ResourceHelper.close(os, st);
            File file = new File(tempPath);
            if (!success)
            {
                if (file.exists()) file.delete();
            }
            else
            {
                //新的文件名
                file.renameTo(new File(filePath));
                System.out.println("rename to new file...:" + filePath);
            }
        }
    }
}
