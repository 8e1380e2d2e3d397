/*
 * When run, loads one fixed URL into the owning WebViewActivity's webView. UrlOverrideClient posts
 * it to the WebView.
 */
package com.braberex.plugin;

class UrlLoadRunnable implements Runnable {
    private final String url;
    final UrlOverrideClient client;

    UrlLoadRunnable(UrlOverrideClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public void run() {
        client.activity.webView.loadUrl(url);
    }


}
