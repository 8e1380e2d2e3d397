/*
 * Fetches one splash ad's JSON from item.url, parses it with ConfigParser into an AdItem, and sets
 * its priority to the given position. It then adds the item to splashOffers along with the item's
 * locale lists. The item's packageName is taken from the parsed pname, and an http imageUrl is
 * queued for download. The raw JSON is saved under item.fileName only when the context is
 * GameApplication and that name resolves inside getFilesDir. Errors are printed, and finally
 * re-sorts splashOffers after every fetch.
 */
package com.braberex.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.braberex.plugin.model.AdEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

/**
 * 启动页广告信息获取类
 */
class SplashFetchTask implements Runnable
{
    /**
     * Plugin whose splashOffers list receives the parsed AdItem.
     */
    final PluginApplication host;
    /** 广告项 */
    private final AdEntry item;
    /** 广告项位置 */
    private final int position;

    /**
     * 构造SplashFetchTask
     * @param plugin 插件主类
     * @param item 广告
     * @param position 位置
     */
    SplashFetchTask(PluginApplication plugin, AdEntry item, int position)
    {
        this.host = plugin;
        this.item = item;
        // position ends up in the AdItem's priority field, not in a position field.
        this.position = position;
    }

    /**
     * Same containment rule as in PushFetchTask. For example, "s/a.json" passes while "../a.json",
     * a null name or an I/O error return false, and the trailing separator rejects sibling
     * directories sharing the prefix.
     */
    private static boolean isInside(File base, String name)
    {
        if (name == null) return false;
        try
        {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(base, name).getCanonicalPath().startsWith(basePath);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    @Override
    public void run()
    {
        try
        {
            // 创建连接
            URL url = new URL(item.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // 设置超时
            connection.setConnectTimeout(1000 * 30);
            connection.setReadTimeout(1000 * 30);
            connection.setUseCaches(false);

            // 检查联网回复状态
            final int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {

                // 获取输入流
                InputStream is = connection.getInputStream();
                // 使用扫描仪工具类,读取输入流
                Scanner sc = new Scanner(is);
                StringBuilder sb = new StringBuilder();
                // 判断是否扫描完了
                while (sc.hasNextLine())
                {
                    // 获取当前行的内容
                    sb.append(sc.nextLine());
                }

                // 解析AdItem
                ConfigParser parser = new ConfigParser(sb.toString());
                // ConfigParser swallows malformed JSON and getConfig returns its constructed
                // AdItem, so a bad body still adds an entry with default fields.
                parser.parse();
                AdItem splashConfig = parser.getConfig();
                splashConfig.priority = position;
                // Locale lists are set after the add on the same object, so the entry in
                // splashOffers carries them.
                host.splashOffers.add(splashConfig);
                item.packageName = splashConfig.packageName;
                splashConfig.allowedLocales = item.allowedLocales;
                splashConfig.blockedLocales = item.blockedLocales;

                // 关闭流资源
                is.close();
                // 下载广告图片
                if (!TextUtils.isEmpty(splashConfig.imageUrl) && splashConfig.imageUrl.startsWith("http://"))
                {
                    host.downloadImage(splashConfig.imageUrl);
                }

                // 将JSON写入文件
                final Context ctx = host.getApplicationContext();
                // The save is confined to the files directory; a fileName resolving elsewhere, or
                // a null one, skips only the save.
                if (ctx instanceof GameApplication && isInside(host.getFilesDir(), item.fileName))
                {
                    // 当前上下文为GameApplication，则保存配置
                    GameApplication ga = (GameApplication) ctx;
                    ga.saveJson(sb.toString(), item.fileName);
                }

            }
            else
            {
                // The file name in the message distinguishes between several splash fetches in the
                // output.
                System.out.println("splash " + item.fileName + " json response code is not 200");
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // 最后执行排序
            try
            {
                if(host.splashOffers != null)
                {
                    // Any exception from sorting is ignored, leaving splashOffers in insertion
                    // order.
                    Collections.sort(host.splashOffers);
                }
            }
            catch(Exception e)
            {
            }
        }
    }
}
