/*
 * Reads a local config list file, parses it with ConfigListParser and resets the host's shared
 * lists. bannerItems, splashItems and promoItems are refilled, while bannerOffers, splashOffers
 * and weightedApps are emptied for the loaders to fill. It then queues SplashLoader, PromoLoader,
 * AppLoader and, when appsUrl is set, ConfigFileLoader on the host's executor; each reaches the
 * lists through this task's host.
 */
package com.braberex.plugin;

import android.text.TextUtils;

/**
 * 加载项目配置文件
 */
class LoadTask implements Runnable
{
    final PluginApplication host;
    private final String fileName;

    LoadTask(PluginApplication plugin, String fileName)
    {
        this.host = plugin;
        this.fileName = fileName;
    }

    @Override
    public void run()
    {
        // 读取文件
        String json = host.readFile(fileName);

        //开始解析文件
        ConfigListParser mParser = new ConfigListParser(json);
        mParser.parse();

        // Every list is reset before any loader is queued, because the loaders read the item lists
        // and append to the offer lists.
        host.bannerItems.clear();
        host.bannerItems.addAll(mParser.getBannerItems());
        host.splashItems.clear();
        host.splashItems.addAll(mParser.getSplashItems());
        host.bannerOffers.clear();
        host.splashOffers.clear();
        host.promoItems.clear();
        host.promoItems.addAll(mParser.getPromoItems());
        host.weightedApps.clear();

        //向线程池中加入任务
        host.execute(new SplashLoader(this));
        host.execute(new PromoLoader(this));
        host.execute(new AppLoader(this));

        //是否存在默认链接
        if(!TextUtils.isEmpty(PluginConfig.appsUrl))
        {
            host.execute(new ConfigFileLoader(this));
        }
        
    }
}
