package com.braberex.plugin;

class UrlLoadRunnable implements Runnable {
    private final String url;
    final UrlOverrideClient client;

    UrlLoadRunnable(UrlOverrideClient that, String url) {
        this.client = that;
        this.url = url;
    }

    public void run() {
        client.activity.webView.loadUrl(url);
    }


}
