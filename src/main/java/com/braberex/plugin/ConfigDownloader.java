/*
 * Fetches the remote config list JSON from the given URL, parses it with ConfigListParser, and
 * replaces the host's bannerItems and splashItems with the parsed entries. Once both lists are
 * filled it calls host.loadAds. It then writes the raw JSON to config.json through GameApplication
 * when the application context is one. A non-200 reply only prints a message, and URL or I/O
 * errors during the fetch are printed and swallowed.
 */
package com.braberex.plugin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

/**
 * 远程配置文件下载类
 */
class ConfigDownloader implements Runnable
{
    /**
     * Plugin whose banner and splash item lists are replaced and whose loadAds is triggered.
     */
    final PluginApplication host;

    // 远程地址
    private final String url;

    /**
     * 构造ConfigDownloader对象
     * @param plugin 插件主类
     * @param url 远程配置文件地址
     */
    ConfigDownloader(PluginApplication plugin, String url)
    {
        this.host = plugin;
        this.url = url;
    }

    @Override
    public void run()
    {
        try
        {
            //访问URL
            URL json = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) json.openConnection();
            // Connect and read timeouts are each 30 000 ms.
            conn.setConnectTimeout(1000 * 30);
            conn.setReadTimeout(1000 * 30);
            conn.setUseCaches(false);
            // 取得返回代码
            final int responseCode = conn.getResponseCode();
            // 当返回成功时
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                // 获取输入流
                InputStream inputStream = conn.getInputStream();
                // 使用内置工具类读取inputStream
                Scanner sc = new Scanner(inputStream);
                // jsonData保存读取的数据
                StringBuilder jsonData = new StringBuilder();
                while (sc.hasNextLine())
                {
                    jsonData.append(sc.nextLine());
                }
                // 关闭输入流资源
                inputStream.close();

                // 进行解析
                ConfigListParser parser = new ConfigListParser(jsonData.toString());
                parser.parse();

                // 解析已经完成
                host.bannerItems.clear();
                // Lists are cleared and refilled in place. loadAds runs only after both of them
                // hold the new entries.
                host.bannerItems.addAll(parser.getBannerItems());
                host.splashItems.clear();
                host.splashItems.addAll(parser.getSplashItems());

                host.loadAds();

                // 将JSON写入文件
                final Context ctx = host.getApplicationContext();
                if (ctx instanceof GameApplication)
                {
                    GameApplication ga = (GameApplication) ctx;
                    // Saved under the fixed name config.json, the same name ZipDownloader looks
                    // for first after unzipping a package.
                    ga.saveJson(jsonData.toString(), "config.json");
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
    }
}
