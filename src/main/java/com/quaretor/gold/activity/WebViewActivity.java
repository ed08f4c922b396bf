/*
 * Displays one web page inside the app, with a title bar and a back button. initView finds the
 * views and configures the WebView, and initData then reads the intent extras into those views, so
 * initView has to run before initData. The back key steps through the page history before it
 * leaves the screen. onDestroy stops and destroys the WebView.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;

/**
 * Shows a plain web page (user agreement, privacy policy). Extras: "url" (the page) and "title"
 * (the toolbar text).
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private TextView webTitle;

    @Override
    protected View injectTarget() {
        // Returning null hands BaseActivity no target view for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webTitle = findViewById(R.id.web_view_title);
        findViewById(R.id.web_view_back).setOnClickListener(v -> finish());
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, and the page is laid out at its own viewport width
        // and then zoomed out to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links stay inside this screen.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // An empty or missing title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            webTitle.setText(title);
        }
        String url = intent.getStringExtra("url");
        // With no url the WebView stays blank; nothing else is loaded in its place.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a key that arrives before initView has run; if the page has no
        // history, the key falls through and the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy runs.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
