/*
 * Rebuilds bannerOffers from the saved banner entry files. Each entry's file is read and parsed
 * with AdConfigParser; the entry takes the offer's package, and the offer takes the entry's locale
 * lists.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

class BannerReloader implements Runnable {
    final ConfigLoadRunnable parent;

    BannerReloader(ConfigLoadRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        // size is read once, so entries added while this runs are not visited.
        int i = 0, size = parent.app.bannerItems.size();
        for (; i < size; i++) {
            AdEntry entry = parent.app.bannerItems.get(i);
            String data = parent.app.readFile(entry.fileName);
            AdConfigParser parser = new AdConfigParser(data);
            parser.parseConfig();
            AdConfig c = parser.getConfig();
            if (c != null) {
                entry.packageName = c.apkPackage;
                c.allowedLocales = entry.allowedLocales;
                c.blockedLocales = entry.blockedLocales;
            }
            // The offer is added even when null, keeping one slot per entry in bannerItems order.
            parent.app.bannerOffers.add(c);
        }
    }
}
