/*
 * Shows a WebView, with a centred progress bar behind it, that loads the "url" intent extra plus a
 * query built from the package name, a manifest channel value, the default locale and a device
 * identifier. onCreate does all the setup. Later navigation is routed by UrlOverrideClient, which
 * reaches the package-visible webView field.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

public class WebViewActivity extends Activity {

    private RelativeLayout rootLayout;
    private ProgressBar mProgressBar;

    WebView webView;
    private String targetUrl = "";
    private String packageName;


    /**
     * Returns the MAC address string of the current Wi-Fi connection. It is used as a device
     * identifier when the telephony ID is blank.
     */
    public String getMacAddress(Context context) {
        WifiManager wifiMng = (WifiManager) context.getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);

        // id=.....&ch=.....&l=.....&dd=....

        String id = "", ch = "", l = "", dd = "";
        this.packageName = getPackageName();
        Locale locale = Locale.getDefault();

        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // The channel comes from the manifest meta-data key "UMENG_CHANNEL". "Google" is used
            // only when the package lookup throws NameNotFoundException.
            ch = aBundle.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        	ch = "Google";
            e.printStackTrace();
        }

        // Each string extends the previous one, so dd ends up holding the whole query. Example:
        // package com.a.b, channel X, locale en_US and device 123 give
        // "id=com.a.b&ch=X&l=en_US&dd=123".
        id = id + "id=" + packageName;
        ch = id + "&ch=" + ch;
        l = ch + "&l=" + locale;
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String dd1 = tm.getDeviceId();
        // A null or whitespace-only device ID falls back to the Wi-Fi MAC address.
        if (dd1 == null || "".equals(dd1.trim())) {
            dd1 = getMacAddress(this);
        }
        dd = l + "&dd=" + dd1;
        targetUrl = targetUrl + getIntent().getStringExtra("url");
        targetUrl = targetUrl + "?" + dd;

        setContentView(rootLayout);

        mProgressBar = new ProgressBar(this);
        // The progress bar is 30x30 pixels and centred. It is added before the WebView, which
        // draws on top of it.
        RelativeLayout.LayoutParams pgLay = new RelativeLayout.LayoutParams(30, 30);
        pgLay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mProgressBar.setLayoutParams(pgLay);
        rootLayout.addView(mProgressBar);


        webView = new WebView(this);
        // The WebView fills the width and wraps its content height.
        RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(webView, webParam);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This second call overrides the earlier setBuiltInZoomControls(true), so zoom controls
        // end up off.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.loadUrl(targetUrl);
        // Once this client is attached, link navigations in the page go through UrlOverrideClient.
        webView.setWebViewClient(new UrlOverrideClient(this));

    }


}
