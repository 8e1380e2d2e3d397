/*
 * Downloads a zip package from the given URL into the private file zipdata.zip, unzips it into
 * getFilesDir with ResourceHelper.unzip, and deletes the archive. The URL's last path segment is
 * stored as the data version, and the unzip result is stored as the datazip file list;
 * OnlineConfigListener later compares the version and deletes those files. A config file is then
 * chosen in a fixed order: config.json, then the segment with its extension replaced by ".json",
 * then the bare segment. The first of these that exists goes to loadConfigFile.
 */
package com.braberex.plugin;

import android.content.Context;

import com.braberex.utils.common.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Zip下载类
 */
class ZipDownloader implements Runnable
{
    /**
     * Plugin that owns the files directory, the stored version and the config loading.
     */
    final PluginApplication host;

    /** 远程地址*/
    private final String url;

    ZipDownloader(PluginApplication plugin, String url)
    {
        host = plugin;
        this.url = url;
    }

    @Override
    public void run()
    {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        //打开HttpConnection进行读取
        try
        {
            // 配置文件名
            String configName = "";
            // basePrefix stays null when the last segment has no extension, which disables the
            // third config-file choice.
            String basePrefix = null;
            //访问URL
            URL netUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
            conn.setConnectTimeout(1000 * 30);
            conn.setReadTimeout(1000 * 30);
            conn.setUseCaches(false);
            //取得返回代码
            int responseCode = conn.getResponseCode();
            // 当返回成功时
            if (responseCode == HttpURLConnection.HTTP_OK)
            {

                //获取输入流
                inputStream = conn.getInputStream();
                //读取数据进行读取
                byte[] buffer = new byte[1024];
                //fos保存读取的Zip数据
                fos = host.openFileOutput("zipdata.zip",Context.MODE_PRIVATE);                
                // read may return fewer than 1024 bytes; only the returned count is written, and
                // -1 ends the loop.
                while (true)
                {
                    //读取数据
                    int read = inputStream.read(buffer);
                    if(read == -1)
                    {
                        //读取完毕
                        break;
                    }
                    
                    //写入数据
                    fos.write(buffer, 0, read);
                }
                //刷新FileStream
                fos.flush();
                fos.close();
                inputStream.close();

                // 更新版本号
                String version = "0.0";
                // Worked example: a URL ending in "/data_12.zip" gives version "data_12.zip",
                // basePrefix "data_12" and configName "data_12.json". If no slash is found after
                // index 0, the version stays "0.0" and configName stays empty.
                // OnlineConfigListener treats "0.0" as no download.
                int posv = url.lastIndexOf("/");
                if(posv > 0)
                {
                    // 版本号为远程文件名
                    version = url.substring(posv + 1);
                    configName = version;
                }
                // 去掉扩展名，得到配置文件名
                int pos = configName.lastIndexOf(".");
                // pos > 0 rejects a name that starts with a dot, such as ".zip", which would
                // otherwise give an empty prefix.
                if(pos > 0)
                {
                    basePrefix = configName.substring(0, pos);
                    configName = configName.substring(0, pos) + ".json";
                }

                //解压到应用文件目录
                try
                {

                    File targetDir = host.getFilesDir();
                    final File src = host.getFileStreamPath("zipdata.zip");
                    // The returned string is stored as is; OnlineConfigListener later splits the
                    // stored value on commas to find files to delete.
                    String files = ResourceHelper.unzip(src, targetDir);
                    //删除压缩文件
                    src.delete();

                    // Version and file list are recorded only after unzip succeeds. If unzip
                    // throws, the previous version is kept and zipdata.zip is not deleted.
                    host.getConfig().setDatazipName(version);
                    host.getConfig().setDatazipFiles(files);

                    // 解析文件
                    boolean hasConfig = false;
                    // config.json takes precedence, so a package containing it never loads a
                    // version-named file.
                    File path = new File(targetDir, "config.json");
                    if(path.exists())
                    {
                        hasConfig = true;
                        host.loadConfigFile("config.json");
                    }

                    // 当没有配置文件时
                    if(!hasConfig)
                    {
                        path = new File(targetDir, configName);
                        if(path.exists())
                        {
                            hasConfig = true;
                            host.loadConfigFile(configName);
                        }
                    }

                    // 当没有配置文件时
                    if(!hasConfig && basePrefix != null && basePrefix.length() > 0)
                    {
                        path = new File(targetDir, basePrefix);
                        if(path.exists())
                        {
                            host.loadConfigFile(basePrefix);
                        }
                    }
                }
                catch (Exception e)
                {
                    // 保存失败或解压失败
                    e.printStackTrace();
                }

            }
            else
            {
                System.out.println("config json response code is not 200");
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
            // Closes the streams again for paths where an exception skipped the explicit closes.
            ResourceHelper.close(fos, inputStream);
        }
    }
}
