/*
 * For each promo item, reads its local JSON, parses it with PromoConfigParser into an ImageAdInfo
 * and copies its packageName back onto the item. It then queues an http image for download and
 * appends the info to weightedApps. A null config or any exception skips only that item. After the
 * loop PluginConfig.promoLoaded is set whether or not any item succeeded.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.model.ImageAdInfo;

/**
 * 推广信息加载类
 */
class PromoLoader implements Runnable
{
    final LoadTask host;

    /**
     * 构造PromoLoader
     * @param task 加载任务
     */
    PromoLoader(LoadTask task)
    {
        this.host = task;
    }

    @Override
    public void run()
    {
        //读取推广项，进行解析
        final int size = host.host.promoItems.size();
        // size is taken once, so the loop covers the promoItems present when it starts.
        for (int i = 0; i < size; i++)
        {
            try
            {
                //取得推广项
                AdEntry item = host.host.promoItems.get(i);
                //读取文件
                String json = host.host.readFile(item.fileName);

                //解析成PromoConfigParser
                PromoConfigParser parser = new PromoConfigParser(json);
                parser.parseConfig();

                //PromoConfig是最后的推广配置
                ImageAdInfo config = parser.getConfig();
                if (config != null)
                {
                    //包名
                    item.packageName = config.packageName;
                }
                else
                {
                    // A missing config is skipped before any of its fields are read.
                    continue;
                }
                
                // 下载推广图片
                if (!TextUtils.isEmpty(config.imageUrl) && config.imageUrl.startsWith("http://"))
                {
                    host.host.downloadImage(config.imageUrl);
                }
                
                //加入推广列表
                host.host.weightedApps.add(config);
            }
            catch (Exception e)
            {
            }
        }

        // 处理完成后，统一启用
        PluginConfig.promoLoaded = true;
    }
}
