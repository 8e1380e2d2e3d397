package com.braberex.plugin;

class ConfigLoadRunnable implements Runnable {
    final GameApplication app;

    ConfigLoadRunnable(GameApplication galaxy) {
        this.app = galaxy;
    }

    public void run() {
        String data = app.readFile("config.json");
        ConfigListParser parser = new ConfigListParser(data);
        parser.parse();
        app.adEntries.clear();
        app.adEntries.addAll(parser.getAdEntries());
        app.itemEntries.clear();
        app.itemEntries.addAll(parser.getItemEntries());
        app.adConfigs.clear();
        app.adItems.clear();
        app.runTask(new ListOneLoader(this));
        app.runTask(new ListTwoLoader(this));
    }

}
