/*
 * Loads the app list from a local file instead of the network, parses it with ActionListParser and
 * replaces the host's nativeItems. It then queues http icons for download and hands the JSON to
 * GameApplication.updateApps. It follows AppFetchTask except that nothing is saved back. LoadTask
 * starts it only when PluginConfig.appsUrl is non-empty.
 */
package com.braberex.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.braberex.plugin.model.ActionItem;

/**
 * 应用列表文件加载类
 */
class ConfigFileLoader implements Runnable
{
    final LoadTask host;

    /**
     * 构造ConfigFileLoader
     * @param task 加载任务
     */
    ConfigFileLoader(LoadTask task)
    {
        this.host = task;
    }

    @Override
    public void run()
    {
        // 默认文件名
        String filename = "apps.json";
        // The local name is the last path segment of appsUrl. For example, a URL ending in
        // "/cfg/list.json" gives "list.json". With no slash, "apps.json" is kept, and a URL ending
        // in "/" yields an empty name.
        int pos = PluginConfig.appsUrl.lastIndexOf("/");
        if (pos >= 0)
        {
            filename = PluginConfig.appsUrl.substring(pos + 1);
        }

        //读取本地配置文件
        String json = host.host.readFile(filename);

        // 读取完成，进行解析
        ActionListParser parser = new ActionListParser(json);
        parser.parse();

        // 列表存储
        host.host.nativeItems.clear();
        host.host.nativeItems.addAll(parser.getActions());

        // 下载广告图片
        final int size = host.host.nativeItems.size();
        for (int i = 0; i < size; i++)
        {
            ActionItem item = host.host.nativeItems.get(i);
            //获取广告图片
            if (!TextUtils.isEmpty(item.icon) && item.icon.startsWith("http://"))
            {
                host.host.downloadImage(item.icon);
            }
        }

        // 交给GameApplication处理
        final Context ctx = host.host.getApplicationContext();
        if (ctx instanceof GameApplication)
        {
            GameApplication ga = (GameApplication) ctx;
            ga.updateApps(json);
        }
    }
}
