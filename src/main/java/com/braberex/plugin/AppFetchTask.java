package com.braberex.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.braberex.plugin.model.ActionItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

/**
 * 获取应用信息类
 *得到应用信息，解析并加入列表，交给GameApplication处理
 */
class AppFetchTask implements Runnable
{
    final PluginApplication host;

    AppFetchTask(PluginApplication plugin)
    {
        this.host = plugin;
    }

    @Override
    public void run()
    {
        try
        {
            // 创建连接
            URL url = new URL(PluginConfig.appsUrl);
            // Both timeouts are 30 000 ms, and caching is turned off so the reply is not taken
            // from a stored copy.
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
                // 使用扫描仪工具类读取输入流
                Scanner sc = new Scanner(is);
                // Line breaks are dropped when lines are joined. JSON parsing tolerates this
                // because whitespace between tokens carries no meaning.
                StringBuilder sb = new StringBuilder();
                // 判断是否扫描完了
                while (sc.hasNextLine())
                {
                    // 获取当前行的内容
                    sb.append(sc.nextLine());
                }
                // 关闭流资源
                is.close();
                // 解析ActionItem
                ActionListParser parser = new ActionListParser(sb.toString());
                parser.parse();
                // 列表存储
                host.nativeItems.clear();
                // The list is cleared and refilled in place, so the host keeps working with the
                // same list object rather than a new one.
                host.nativeItems.addAll(parser.getActions());
                // 下载广告图片
                final int size = host.nativeItems.size();
                for (int i = 0; i < size; i++)
                {
                    ActionItem item = host.nativeItems.get(i);
                    if (!TextUtils.isEmpty(item.icon) && item.icon.startsWith("http://"))
                    {
                        host.downloadImage(item.icon);
                    }
                }

                // 交给GameApplication处理
                final Context ctx = host.getApplicationContext();
                // The list is handed on only when the application context is a GameApplication;
                // otherwise it lives only in nativeItems.
                if (ctx instanceof GameApplication)
                {
                    GameApplication ga = (GameApplication) ctx;
                    // The same text is passed to updateApps first and saveApps second.
                    ga.updateApps(sb.toString());
                    ga.saveApps(sb.toString());
                }
            }
            else
            {
                System.out.println("app json response code is not 200");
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
    }
}
