// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.WebView: a plain android.webkit.WebView that also takes an X5-style WebViewClient.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    private WebViewClient x5Client;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Installs an X5-style client; the platform client calls it back with this view. */
    public void setWebViewClient(WebViewClient client) {
        this.x5Client = client;
        if (client == null) {
            super.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        // Only these four callbacks reach the X5-style client in this stub, always with this view
        // as the argument; other platform callbacks such as onReceivedSslError keep the platform
        // defaults.
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return x5Client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                x5Client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                x5Client.onPageFinished(WebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                x5Client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

}
