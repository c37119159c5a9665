/*
 * Shows a web page on top of BaseActivity's lifecycle: setView wires the back control and finds
 * the WebView, and setData sets the title and loads the url extra. It has no clicks of its own and
 * opts out of the hot-start splash, so its placement and scenario ids stay null.
 */
package com.calbevik.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;

/**
 * A web page: loads the "url" extra and shows the "title" extra when there is one.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        webView = fvbi(R.id.webview1);
    }

    @Override
    protected void setData() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
