package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

class ListOneLoader implements Runnable {
    final ConfigLoadRunnable parent;

    ListOneLoader(ConfigLoadRunnable that) {
        this.parent = that;
    }

    public void run() {
        int i = 0, size = parent.app.adEntries.size();
        for (; i < size; i++) {
            AdEntry entry = parent.app.adEntries.get(i);
            String data = parent.app.readFile(entry.configFile);
            AdConfigParser parser = new AdConfigParser(data);
            parser.parseConfig();
            AdConfig c = parser.getConfig();
            if (c != null) {
                entry.packageName = c.packageName;
            }
            parent.app.adConfigs.add(c);
        }
    }
}
