/*
 * A WebView subclass whose every constructor runs init, so the settings apply however the view is
 * created, from code or from a layout. init turns JavaScript and DOM storage on, turns file and
 * content access off, and fits pages to the screen width.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for showing server HTML (course and classroom descriptions) safely: file access and the
 * legacy accessibility JS bridges are off, JavaScript is on for the page's own layout scripts.
 */
public class DemoSafeWebView extends WebView {

    public DemoSafeWebView(Context context) {
        super(context);
        init();
    }

    public DemoSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DemoSafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Stops the WebView from offering to save form passwords.
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // With the wide viewport on, this starts pages zoomed out so their full width fits.
        settings.setLoadWithOverviewMode(true);
        // Remove the bridges older WebViews expose to any page.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
