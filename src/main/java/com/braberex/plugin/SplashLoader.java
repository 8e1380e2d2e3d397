/*
 * Builds splashOffers from local files. For each splash item it reads the JSON via readFile and
 * parses it with ConfigParser. It copies the parsed packageName back onto the item, and the item's
 * label, description and locale lists onto the AdItem. It then queues an http image and appends
 * the AdItem to splashOffers. An exception skips only that item, and PluginConfig.splashLoaded is
 * set once the loop ends, however many items succeeded.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import com.braberex.plugin.model.AdEntry;

/**
 * 启动页广告信息加载类
 */
class SplashLoader implements Runnable
{
    final LoadTask host;

    /**
     * 构造SplashLoader
     * @param task 加载任务
     */
    SplashLoader(LoadTask task)
    {
        this.host = task;
    }

    @Override
    public void run()
    {
        //读取启动页，进行解析
        final int size = host.host.splashItems.size();
        // size is fixed before the loop, so items added to splashItems meanwhile are not visited.
        for (int i = 0; i < size; i++)
        {
            try
            {
                //取得启动页项
                AdEntry item = host.host.splashItems.get(i);
                //读取文件
                String json = host.host.readFile(item.fileName);

                //解析成ConfigParser
                ConfigParser parser = new ConfigParser(json);
                // parse swallows malformed JSON and getConfig returns the instance made in the
                // constructor, so an unreadable file still yields an AdItem with default fields.
                parser.parse();

                //启动页广告配置文件
                AdItem splashConfig = parser.getConfig();
                if (splashConfig != null)
                {
                    //包名
                    item.packageName = splashConfig.packageName;
                }
                
                //设置splashConfig的相关属性值
                splashConfig.label = item.label;
                splashConfig.description = item.description;
                splashConfig.allowedLocales = item.allowedLocales;
                splashConfig.blockedLocales = item.blockedLocales;

                // 下载启动页广告图片
                if (!TextUtils.isEmpty(splashConfig.imageUrl) && splashConfig.imageUrl.startsWith("http://"))
                {
                    host.host.downloadImage(splashConfig.imageUrl);
                }
                //加入启动页
                host.host.splashOffers.add(splashConfig);

            }
            catch (Exception e)
            {
            }
        }

        // 处理完成后，统一启用
        PluginConfig.splashLoaded = true;
    }
}
