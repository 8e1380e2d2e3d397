/*
 * Reloads "config.json" into the application's banner and splash item lists and empties both offer
 * lists. It then queues banner and splash reload tasks, which see the refreshed lists.
 */
package com.braberex.plugin;

class ConfigLoadRunnable implements Runnable {
    final GameApplication app;

    ConfigLoadRunnable(GameApplication app) {
        this.app = app;
    }

    public void run() {
        String data = app.readFile("config.json");
        ConfigListParser parser = new ConfigListParser(data);
        parser.parse();
        // Each list is cleared before addAll, so a reload replaces the contents rather than
        // appending to them.
        app.bannerItems.clear();
        app.bannerItems.addAll(parser.getBannerItems());
        app.splashItems.clear();
        app.splashItems.addAll(parser.getSplashItems());
        app.bannerOffers.clear();
        app.splashOffers.clear();
        app.execute(new BannerReloader(this));
        app.execute(new SplashReloader(this));
    }

}
