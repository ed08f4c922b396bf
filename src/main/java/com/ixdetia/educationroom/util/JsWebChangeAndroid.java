/*
 * Keeps one lazily created shared instance whose call runs the page's takeSnapshot script in the
 * given web view; the page answers through the bridge of X5WebView.
 */
package com.ixdetia.educationroom.util;

import org.json.JSONObject;

/**
 * Calls from the app into the courseware page.
 */
public class JsWebChangeAndroid {

    private static JsWebChangeAndroid sInstance;

    private JsWebChangeAndroid() {
    }

    public static synchronized JsWebChangeAndroid getInstance() {
        if (sInstance == null) {
            sInstance = new JsWebChangeAndroid();
        }
        return sInstance;
    }

    /**
     * Asks the page for a snapshot of the board at the given JPEG quality ("0.92"); the page
     * answers through webViewTakeSnapshot.
     */
    public void setWebTakeSnapshot(X5WebView webView, String quality) {
        if (webView == null) {
            return;
        }
        // JSONObject.quote turns the quality into a quoted JS string literal, so "0.92" becomes
        // takeSnapshot("0.92"); the evaluation result is discarded.
        webView.evaluateJavascript("javascript:takeSnapshot(" + JSONObject.quote(quality) + ")", null);
    }
}
