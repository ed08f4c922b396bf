// Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWebConfig), which no registry here serves.
// Written from the callers in this tree: sets cookies for a URL and clears the WebView disk cache.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.File;

public class AgentWebConfig {

    private AgentWebConfig() {
    }

    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    public static void clearDiskCache(Context context) {
        try {
            new WebView(context).clearCache(true);
        } catch (RuntimeException e) {
            // No WebView provider on this device; delete the cache folders directly.
        }
        deleteDir(new File(context.getCacheDir(), "org.chromium.android_webview"));
        deleteDir(new File(context.getCacheDir(), "WebView"));
    }

    private static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
