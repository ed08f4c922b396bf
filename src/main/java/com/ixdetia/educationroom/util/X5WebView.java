/*
 * Configures a WebView for the courseware page, builds its URL from the course's web host plus
 * every GlobalParams entry as an encoded query, and bridges the page's calls back to the app. The
 * page calls methods of the object registered as "android"; each call is posted to the main looper
 * and forwarded to the JsAndroidChangeInterface set through setJavascriptInterface.
 * setWebViewSettings and setJavascriptInterface must come before loadWebVew for the page to run
 * scripts and reach the bridge. onWebViewStopClear detaches the bridge and blanks the page.
 */
package com.ixdetia.educationroom.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.tencent.smtt.sdk.WebView;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The courseware/whiteboard page of the large class. It loads the course's web host with the
 * room parameters and exposes the page's calls (JS object "android") to a
 * JsAndroidChangeInterface on the main thread.
 */
public class X5WebView extends WebView {

    private static final String TAG = "X5WebView";
    private static final String JS_NAME = "android";
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read when a posted bridge call runs, not when it arrives, so calls queued before
     * onWebViewStopClear are dropped.
     */
    private JsAndroidChangeInterface jsInterface;
    /**
     * Set only after the URL is built from a present host; localReload uses it to choose between a
     * first load and a reload.
     */
    private String loadedUrl;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Lets media in the page start playing without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @SuppressLint("JavascriptInterface")
    public void setJavascriptInterface(JsAndroidChangeInterface jsAndroidChangeInterface) {
        this.jsInterface = jsAndroidChangeInterface;
        // Removing first keeps a single bridge when this is called again with a new interface.
        removeJavascriptInterface(JS_NAME);
        addJavascriptInterface(new Bridge(), JS_NAME);
    }

    /**
     * Loads the courseware page: the course's web host with the room parameters as query.
     */
    public void loadWebVew() {
        CourseInfo course = GlobalParams.getInstance().getmCourseInfo();
        String host = null;
        // A missing course, config or sdk leaves host null, and the load is skipped with a log.
        if (course != null && course.getConfig() != null && course.getConfig().getSdk() != null) {
            host = course.getConfig().getSdk().getHostWeb();
        }
        if (TextUtils.isEmpty(host)) {
            LogAarUtil.e(TAG, "no courseware host");
            return;
        }
        StringBuilder url = new StringBuilder(host);
        Map<String, String> params = GlobalParams.getInstance().getGlobalParams();
        if (params != null && !params.isEmpty()) {
            url.append(host.contains("?") ? '&' : '?');
            boolean first = true;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!first) {
                    url.append('&');
                }
                first = false;
                try {
                    // URLEncoder encodes form-style, so a space becomes "+", and a null value is
                    // sent as an empty parameter.
                    url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ignored) {
                }
            }
        }
        loadedUrl = url.toString();
        loadUrl(loadedUrl);
    }

    /**
     * Reloads the page (or loads it when it never was).
     */
    public void localReload() {
        if (loadedUrl == null) {
            loadWebVew();
        } else {
            // reload() repeats the page already loaded, so changed GlobalParams take effect only
            // through loadWebVew.
            reload();
        }
    }

    /**
     * Stops the page and clears it (screen closing).
     */
    public void onWebViewStopClear() {
        stopLoading();
        removeJavascriptInterface(JS_NAME);
        // Nulling the interface silences bridge calls already posted to the main looper.
        jsInterface = null;
        loadUrl("about:blank");
        clearHistory();
    }

    /**
     * The methods the page calls on window.android.
     */
    private class Bridge {

        /**
         * Every page call is passed to the main looper before it reaches the interface, so
         * listeners always run on the main thread.
         */
        private void post(Runnable r) {
            main.post(r);
        }

        @JavascriptInterface
        public void parameterStrChange(final String params) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jsInterface != null) {
                        jsInterface.parameterStrChange(params);
                    }
                }
            });
        }

        @JavascriptInterface
        public void webViewTakeSnapshot(final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jsInterface != null) {
                        jsInterface.webViewTakeSnapshot(data);
                    }
                }
            });
        }

        @JavascriptInterface
        public void rebootRoomExit(final boolean isClassReboot) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jsInterface != null) {
                        jsInterface.rebootRoomExit(isClassReboot);
                    }
                }
            });
        }

        @JavascriptInterface
        public void endCourse() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jsInterface != null) {
                        jsInterface.endCourse();
                    }
                }
            });
        }

        @JavascriptInterface
        public void mediaVideoZoom(final String mediaId, final boolean zoom) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jsInterface != null) {
                        jsInterface.mediaVideoZoom(mediaId, zoom);
                    }
                }
            });
        }

        @JavascriptInterface
        public void sendExtendClassTime(final String timeLong) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jsInterface != null) {
                        jsInterface.sendExtendClassTime(timeLong);
                    }
                }
            });
        }
    }
}
