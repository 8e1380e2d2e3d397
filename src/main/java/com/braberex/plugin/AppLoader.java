/*
 * Walks the host's bannerItems, reads each item's local JSON through readFile, parses it with
 * AdConfigParser, and copies the item's label, description and locale lists onto the resulting
 * AdConfig. The item's packageName is filled from the parsed apkPackage, an http icon is queued
 * for download, and the config is appended to bannerOffers. Each item has its own try block, so
 * one unreadable or malformed file is printed and skipped without stopping the rest.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import com.braberex.plugin.model.AdEntry;

/**
 * 横幅广告信息加载类
 */
class AppLoader implements Runnable
{
    /**
     * The LoadTask that started this loader; the PluginApplication is reached through host.host.
     */
    final LoadTask host;

    /**
     * 构造AppLoader
     * @param task 加载任务
     */
    AppLoader(LoadTask task)
    {
        this.host = task;
    }

    @Override
    public void run()
    {
        //进行横幅相关配置
        final int size = host.host.bannerItems.size();
        // size is read once, so items added to bannerItems while the loop runs are not visited.
        for (int i = 0; i < size; i++)
        {
            try
            {
                //取得横幅项
                AdEntry item = host.host.bannerItems.get(i);
                //读取配置文件
                String json = host.host.readFile(item.fileName);

                //解析成AdConfigParser
                AdConfigParser parser = new AdConfigParser(json);
                parser.parseConfig();

                //AdConfig是最后的广告配置文件
                AdConfig config = parser.getConfig();
                if (config != null)
                {
                    //包名
                    item.packageName = config.apkPackage;
                }
                
                //获取横幅相关信息
                config.label = item.label;
                config.description = item.description;
                config.allowedLocales = item.allowedLocales;
                config.blockedLocales = item.blockedLocales;

                // 下载横幅广告
                if (!TextUtils.isEmpty(config.iconUrl) && config.iconUrl.startsWith("http://"))
                {
                    host.host.downloadImage(config.iconUrl);
                }

                //加入横幅列表
                host.host.bannerOffers.add(config);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
