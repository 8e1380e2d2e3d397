package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

class ListTwoLoader implements Runnable {
    final ConfigLoadRunnable parent;

    ListTwoLoader(ConfigLoadRunnable b) {
        this.parent = b;
    }

    public void run() {
        int i = 0, size = parent.app.itemEntries.size();
        for (; i < size; i++) {
            AdEntry entry = parent.app.itemEntries.get(i);
            String data = parent.app.readFile(entry.configFile);
            ConfigParser parser = new ConfigParser(data);
            parser.parse();
            AdItem c = parser.getConfig();
            if (c != null) {
                entry.packageName = c.packageName;
            }
            parent.app.adItems.add(c);
        }
    }
}
