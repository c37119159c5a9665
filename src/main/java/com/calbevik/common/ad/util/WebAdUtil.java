/*
 * Sets up a WebView for the media page. It fills the caller's metrics with the screen's metrics,
 * turns on JavaScript and DOM storage, keeps navigation inside the view, makes the view visible
 * and loads putLink with appId, channel and appName added as query parameters.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The media web view: loads putLink with the app's id, channel and name.
 */
public class WebAdUtil {
    private static WebAdUtil instance;

    public static WebAdUtil getInstance() {
        if (instance == null) {
            instance = new WebAdUtil();
        }
        return instance;
    }

    /**
     * metrics is filled with the screen's metrics.
     */
    public void initWebView(WebView webView, Context context, DisplayMetrics metrics, String putLink, String appId, String channel, String appName) {
        metrics.setTo(context.getResources().getDisplayMetrics());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(Uri.parse(putLink).buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("appName", appName)
                .build().toString());
    }
}
