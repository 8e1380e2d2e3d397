/*
 * Rebuilds splashOffers from the saved splash entry files. Each entry's file is parsed by
 * ConfigParser; the entry takes the offer's package, and the offer takes the entry's locale lists.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

class SplashReloader implements Runnable {
    final ConfigLoadRunnable parent;

    SplashReloader(ConfigLoadRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        int i = 0, size = parent.app.splashItems.size();
        for (; i < size; i++) {
            AdEntry entry = parent.app.splashItems.get(i);
            String data = parent.app.readFile(entry.fileName);
            ConfigParser parser = new ConfigParser(data);
            parser.parse();
            AdItem c = parser.getConfig();
            if (c != null) {
                entry.packageName = c.packageName;
                c.allowedLocales = entry.allowedLocales;
                c.blockedLocales = entry.blockedLocales;
            }
            // The offer is added even when null, keeping one slot per entry in splashItems order.
            parent.app.splashOffers.add(c);
        }
    }
}
