/*
 * Enables JavaScript and DOM storage for the document scripts, and installs a default
 * WebViewClient so navigations load in this view rather than in another app. The one-argument
 * constructor delegates, so both paths get this setup.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view the document page of a live room is loaded in (scripted by the room); pages stay
 * inside the view.
 */
public class DocWebView extends WebView {

    public DocWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
