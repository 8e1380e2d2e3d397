package com.braberex.plugin;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
    final WebViewActivity activity;

    UrlOverrideClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // market: links open in an external app, everything else loads in this WebView
        int url_flag = 0;
        if (url.contains("http://")) {
            url_flag = 1;
        } else if (url.contains("market:")) {
            url_flag = 2;
        }

        switch (url_flag){
            case 1:
                view.post(new UrlLoadRunnable(this, url));
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            default:
                view.post(new UrlLoadRunnable(this, url));
        }
        // Always returning true means the WebView never navigates by itself. Every load goes
        // through the posted runnable or the external intent.
        return true;
    }
}
