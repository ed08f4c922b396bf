/*
 * Hosts a document page in an Android WebView and drives it through JavaScript: the page is loaded
 * with a display mode, page-turn JSON is pushed into its pageChange function, and the page answers
 * through a bridge object registered as "android". Each page turn arms a timeout on an internal
 * Handler, which resends the last page-turn data up to a retry limit; bridge callbacks clear that
 * timeout and notify StateListener, OnDpCompleteListener and PageChangeListener. History data that
 * arrives before the page signals it has loaded is held and replayed when that signal comes. Each
 * load result is also reported through CCAtlasClient with the page's message, document and room
 * ids. Most methods first offer the call to PatchProxy and return early when it reports the call
 * as handled.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bokecc.ccdocview.listener.DataTriggerListener;
import com.bokecc.ccdocview.listener.DataWaitingListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.CCAtlasClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DocWebView extends WebView {
    /**
     * Passed to every PatchProxy.proxy call together with a per-method index; when the returned
     * result has isSupported set, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DocWebView";
    /**
     * Delay after each pageChange2 call before MSG_LOAD_TIMEOUT fires. With the handler's limit of
     * 3, a page turn that never finishes is sent three times and abandoned about 15000 ms after
     * the first send.
     */
    private static final long LOAD_TIMEOUT_MS = 5000;
    private static final int MSG_LOAD_TIMEOUT = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Applied through setDocCss after document, image or animation callbacks; the white-board
     * callbacks use whiteBoardBackgroundColor instead.
     */
    private String docBackgroundColor = "#FFFFFF";
    private String whiteBoardBackgroundColor = "#FFFFFF";

    /**
     * State codes passed to StateListener.onStateChanged; width and height are non-zero only when
     * a load callback supplies them.
     */
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_LOADED = 2;
    protected static final int STATE_LOAD_ERROR = 3;
    protected static final int STATE_IMAGE_ERROR = 4;
    protected static final int STATE_ANIMATE_ERROR = 5;
    protected static final int STATE_WHITEBOARD_ERROR = 6;
    protected static final int STATE_GAVE_UP = 7;
    /**
     * No Looper is passed, so the handler binds to the thread that builds the view. Bridge
     * callbacks run on a WebView thread and hand MSG_LOADED over through this handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 226, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // A timeout means no finishing callback cleared the message within LOAD_TIMEOUT_MS of
            // the last pageChange2.
            if (message.what == MSG_LOAD_TIMEOUT) {
                log("After 3 seconds, it is not loaded");
                // If newer data is queued elsewhere, the page is reported ready instead of being
                // retried, so the caller can push that data; the retry count restarts at 0.
                if (waitingDataListener != null && waitingDataListener.haveWaitingData()) {
                    loadRetryCount = 0;
                    if (pageChangeListener != null) {
                        log("After 3 seconds, there is unloaded data, enter the callback function");
                        pageChangeListener.onPageReady();
                    }
                } else if (!pageChangeComplete) {
                    // Trace from setPPTBackground (count 0, first send): timeout gives 1 and a
                    // second send; timeout gives 2 and a third send; timeout gives 3 and the turn
                    // is given up.
                    loadRetryCount++;
                    if (loadRetryCount >= 3) {
                        // Marking the turn complete stops further retries and lets isLoadComplete
                        // report true, even though the page never confirmed the load.
                        pageChangeComplete = true;
                        log("Three seconds later, three failed to load, stop loading。。。");
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageReady();
                        }
                        if (onDpListener != null) {
                            onDpListener.onStateChanged(STATE_GAVE_UP, 0, 0);
                        }
                    } else if (pageChangeData != null) {
                        log("Three seconds, the load is abnormal, try the " + (loadRetryCount + 1) + " time load");
                        pageChange2(pageChangeData);
                    }
                }
            } else if (message.what == MSG_LOADED) {
                setVisibility(View.VISIBLE);
                hasLoadedDoc = true;
                // History that arrived before the page was ready is replayed now; that replay
                // starts its own page turn, and onPageReady comes later from its finishing
                // callback.
                if (historyData != null) {
                    log("--There is historical data---");
                    setPPTBackground(historyData, false);
                } else {
                    log("--No historical data---");
                    loadRetryCount = 0;
                    if (pageChangeListener != null) {
                        log("enter the callback function");
                        pageChangeListener.onPageReady();
                    }
                }
            }
            return true;
        }
    });

    /**
     * Set only when MSG_LOADED is handled; setDocHistory uses it to decide whether history must be
     * held back.
     */
    private boolean hasLoadedDoc;
    /**
     * Held by setDocHistory until MSG_LOADED replays it.
     */
    private JSONObject historyData;
    /**
     * Starts false, so outside trigger mode every touch is refused until setCanScroll(true).
     */
    private boolean canScroll;
    private StateListener onDpListener;
    private DataTriggerListener triggerListener;
    private boolean eventEnabled = true;
    private boolean triggerEnabled = false;
    /**
     * Volatile because bridge callbacks on a WebView thread and calls on the main thread both read
     * and write it.
     */
    private volatile boolean pageChangeComplete = false;
    /**
     * Counts timeouts for the current page turn; reset by setPPTBackground, onPageChangeFinished
     * and the handler when the turn ends.
     */
    private int loadRetryCount;
    private PageChangeListener pageChangeListener;
    /**
     * Last page-turn data sent to the page; reused by timeout retries and by every
     * reportPageChange call from the bridge.
     */
    private JSONObject pageChangeData;
    private OnDpCompleteListener dpCompleteListener;
    private ScrollListener scrollListener;
    /**
     * One-shot listener installed by dpLoadComplete when no page data exists yet; pageChange2
     * invokes it once and clears it.
     */
    private JsonDataListener currentJsonDataListener;

    private DataWaitingListener waitingDataListener;

    public DocWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public void setDocBackGroundColor(String backGroundColor) {
        this.docBackgroundColor = backGroundColor;
    }

    private void initWebSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = getSettings();
        // media play
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load fetches the page fresh instead of using the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Fixes text scaling at 100% so the system font size setting does not change the page
        // layout.
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Starts complete, so until the first page turn isLoadComplete depends only on
        // hasLoadedDoc.
        pageChangeComplete = true;
        // Exposed to page scripts as window.android; JavascriptInterface methods run on a WebView
        // background thread, not the UI thread.
        addJavascriptInterface(new Object() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @JavascriptInterface
            public void dpLoadComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Tools.logw(TAG, "-JavascriptInterface-dp Successfully loaded---");
                // Visibility changes and history replay need the handler's thread, so they travel
                // as a message, while the listeners below are called directly on the bridge
                // thread.
                handler.sendEmptyMessage(MSG_LOADED);
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_LOADED, 0, 0);
                }
                // The load report needs page-turn data; without it the report waits for the first
                // data that pageChange2 receives.
                if (pageChangeData != null) {
                    reportPageChange(pageChangeData, "241", "");
                } else {
                    // Report once the first page turning data arrives
                    setCurrentJsonDataListener(new JsonDataListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onData(JSONObject data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 241, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            reportPageChange(data, "241", "");
                        }
                    });
                }
            }

            @JavascriptInterface
            public void dpAnimateComplete(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 231, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("-JavascriptInterface-Animation complete---");
            }

            // Only restyles the background and reports; it leaves the timeout and
            // pageChangeComplete as they are, unlike the image and white-board callbacks.
            @JavascriptInterface
            public void dpAnimateLoadComplete(int width, int height) {
                if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 232, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                log("-JavascriptInterface-Partial animation is loaded----");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_LOADED, width, height);
                }
                setDocBackgroundColor(docBackgroundColor);
                reportPageChange(pageChangeData, "243", "");
            }

            // An image page finished drawing: onPageChangeFinished cancels the timeout, resets
            // retries and signals onPageReady.
            @JavascriptInterface
            public void dpImageLoadComplete(int width, int height) {
                if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 233, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                log("-JavascriptInterface-dpImageLoadComplete---");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_LOADED, width, height);
                }
                onPageChangeFinished(docBackgroundColor);
                reportPageChange(pageChangeData, "242", "");
            }

            // Same finishing path as an image page, but with the white-board background colour.
            @JavascriptInterface
            public void dpwhiteBoardComplete(int width, int height) {
                if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 234, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                log("=JavascriptInterface=dpwhiteBoardComplete==");
                onPageChangeFinished(whiteBoardBackgroundColor);
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_LOADED, width, height);
                }
                reportPageChange(pageChangeData, "244", "");
            }

            // A slider change of an animated page also counts as a finished page turn, so it
            // cancels any pending timeout.
            @JavascriptInterface
            public void animationSliderChange(int percent) {
                if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 235, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                log("=JavascriptInterface=animationSliderChange==" + percent);
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpAnimationChange(percent);
                }
                onPageChangeFinished(docBackgroundColor);
            }

            // An error does not cancel the timeout, so the handler may still resend the same page
            // data.
            @JavascriptInterface
            public void dpImageLoadError(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 236, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("=JavascriptInterface=dpImageLoadError==");
                onPageChangeError();
                setDocBackgroundColor(docBackgroundColor);
                // Normalises a null reason to "" before it is passed to the report.
                if (TextUtils.isEmpty(data)) {
                    data = "";
                }
                reportPageChange(pageChangeData, "442", data);
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_IMAGE_ERROR, 0, 0);
                }
            }

            @JavascriptInterface
            public void dpAnimateLoadError(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 237, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("-JavascriptInterface-dpAnimateLoadError:" + data);
                if (TextUtils.isEmpty(data)) {
                }
                reportPageChange(pageChangeData, "443", "");
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_ANIMATE_ERROR, 0, 0);
                }
            }

            @JavascriptInterface
            public void dpwhiteBoardError(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 238, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("=JavascriptInterface=dpwhiteBoardError==");
                if (TextUtils.isEmpty(data)) {
                    data = "";
                }
                reportPageChange(pageChangeData, "444", data);
                onPageChangeError();
                setDocBackgroundColor(whiteBoardBackgroundColor);
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_WHITEBOARD_ERROR, 0, 0);
                }
            }

            // Failure of the page itself rather than of a single page turn; no handler message is
            // involved, so any pending timeout still runs.
            @JavascriptInterface
            public void dpLoadError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 239, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                reportPageChange(pageChangeData, "441", "");
                log("-JavascriptInterface-dpLoadError:");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadError();
                }
                if (onDpListener != null) {
                    onDpListener.onStateChanged(STATE_LOAD_ERROR, 0, 0);
                }
            }

            // Forwards the raw string from the page to the trigger listener without parsing it.
            @JavascriptInterface
            public void sendEventCallback(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 240, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("-JavascriptInterface-mediaHandleCallback:" + data);
                if (triggerListener != null) {
                    triggerListener.triggerData(data);
                }
            }
        }, "android");
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadUrl(url);
    }

    /**
     * Runs on every scroll animation step, so the scroll listener fires repeatedly during a fling.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 207, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // In trigger mode only drag moves are refused when scrolling is off; taps still reach the
        // page so its trigger events can fire. eventEnabled is ignored in this mode.
        if (triggerEnabled) {
            if (!canScroll && event.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            }
            return super.onTouchEvent(event);
        }
        // Outside trigger mode, touches reach the page only when both eventEnabled and canScroll
        // are true.
        if (!eventEnabled) {
            return false;
        }
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Starts a fresh page turn: the retry count goes back to 0 so the new data gets the full three
     * sends. The isHistory flag does not change the path.
     */
    public void setPPTBackground(JSONObject json, boolean isHistory) {
        if (PatchProxy.proxy(new Object[]{json, Byte.valueOf(isHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 208, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log("--Load webview page turning data---");
        loadRetryCount = 0;
        pageChange2(json);
    }

    /**
     * Shared by fresh page turns and timeout retries; retries call it directly so loadRetryCount
     * is kept.
     */
    private void pageChange2(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 209, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pageChangeData = json;
        // The first page-turn data after dpLoadComplete is handed to the pending one-shot
        // listener, which uses it for the load report.
        if (currentJsonDataListener != null) {
            currentJsonDataListener.onData(pageChangeData);
            currentJsonDataListener = null;
        }
        pageChangeComplete = false;
        // Removing before re-arming leaves at most one pending timeout, measured from the latest
        // send.
        handler.removeMessages(MSG_LOAD_TIMEOUT);
        log("-pageChangeData:" + json.toString());
        setVisibility(View.VISIBLE);
        // The timeout will be updated every time the webpage turning event is executed
        handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS);
        // The JSON object's text is spliced in as a JavaScript object literal argument.
        runJavascript("javascript:pageChange(" + json.toString() + ")");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (onDpListener != null) {
            onDpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    @Deprecated
    public void setPPTHistory(JSONObject history) {
        log("==Directly load ppt historical local animation==");
    }

    /**
     * Sends animation data without arming the timeout, so this path never triggers retries.
     */
    public void setPPTDocBackground(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 210, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        log("==Directly load ppt local animation==");
        setVisibility(View.VISIBLE);
        runJavascript("javascript:animationChange(" + data.toString() + ")");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (onDpListener != null) {
            onDpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    public void setNOPPTDocBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("==setNOPPTDocBackground==");
        setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 227, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
            }
        });
        pageChangeComplete = true;
    }

    /**
     * Loads the document page in display mode 1 and reports STATE_LOADING; dpLoadComplete later
     * marks the page ready.
     */
    public void setDocBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("=Initialization document=setDocBackground==");
        setVisibility(View.VISIBLE);
        loadUrl("https://static.example/doc/dp.html?displayMode=1&t=100");
        if (onDpListener != null) {
            onDpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    /**
     * The load is posted to the view's queue, so callers on any thread can use it; STATE_LOADING
     * is reported at once, before the posted load runs.
     */
    public void setDocBackground(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 213, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 228, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    setVisibility(View.VISIBLE);
                    loadUrl("https://static.example/doc/dp.html?displayMode=" + type + "&t=100");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (onDpListener != null) {
            onDpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    /**
     * Marks the turn incomplete first so isLoadComplete stays false while history is pending or
     * being sent.
     */
    public void setDocHistory(JSONObject history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 214, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        log("==setDocHistory Load webview history page turning data==");
        pageChangeComplete = false;
        // Before MSG_LOADED the page cannot take pageChange calls, so the data is kept for the
        // handler to replay.
        if (!hasLoadedDoc) {
            // Keep the history page turning data until dp has loaded
            log("==dp No successful loading, wait for page turning data。。。");
            historyData = history;
        } else {
            setPPTBackground(history, false);
        }
    }

    /**
     * Lets callers override the completion flag; setting true also makes a pending timeout skip
     * its retry branch.
     */
    public void setPageChangeComplete(boolean result) {
        this.pageChangeComplete = result;
    }

    public void setOnDpListner(StateListener listener) {
        this.onDpListener = listener;
    }

    /**
     * Only affects touches outside trigger mode; see onTouchEvent.
     */
    public void needEvent(boolean tag) {
        this.eventEnabled = tag;
    }

    private void setCurrentJsonDataListener(JsonDataListener l) {
        this.currentJsonDataListener = l;
    }

    public void setTiggerEvent(boolean tag) {
        this.triggerEnabled = tag;
    }

    /**
     * Builds a CSS string and quotes it as a JavaScript string literal. Example: "#FFFFFF" gives
     * setDocCss("background-color:#FFFFFF;\ndisplay:inline-block;") with the newline escaped
     * inside the quotes.
     */
    private void setDocBackgroundColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 215, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        runJavascript("javascript:window.setDocCss(" + JSONObject.quote("background-color:" + color + ";\n" + "display:inline-block;") + ")");
    }

    /**
     * Common end of a successful page turn: clears retries, marks completion, cancels the timeout,
     * restyles the background and signals the page-change listener.
     */
    private void onPageChangeFinished(String backgroundColor) {
        if (PatchProxy.proxy(new Object[]{backgroundColor}, this, changeQuickRedirect, false, 216, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadRetryCount = 0;
        pageChangeComplete = true;
        log("isPageChangeComplete=======" + pageChangeComplete);
        handler.removeMessages(MSG_LOAD_TIMEOUT);
        setDocBackgroundColor(backgroundColor);
        if (pageChangeListener != null) {
            pageChangeListener.onPageReady();
        }
    }

    /**
     * Only notifies the completion listener; retries and the timeout are left as they are.
     */
    private void onPageChangeError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    /**
     * The string is parsed and re-serialised before being spliced into the script; input that does
     * not parse is logged and dropped.
     */
    void handleMediaData(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 218, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("docMeida", "==handleMediaData==" + json);
        String literal;
        try {
            literal = toJsonLiteral(json);
        } catch (JSONException e) {
            log("--handleMediaData invalid data--");
            return;
        }
        runJavascript("javascript:mediaHandle(" + literal + ")");
    }

    /**
     * Reads the first JSON value of the input. A string value is re-quoted as a JavaScript string
     * literal, objects and arrays are written back with toString, and null input or a JSON null
     * gives "null". Example: {"a":1} gives {"a":1}, while an empty string throws JSONException.
     */
    private static String toJsonLiteral(String json) throws JSONException {
        if (json == null) {
            return "null";
        }
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return value == null ? "null" : value.toString();
    }

    /**
     * Same parse-and-splice path as handleMediaData, but calls the page's sendEvent function.
     */
    void handlePPTTriggerData(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 219, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("docTrigger", "==handleTriggerData==" + json);
        String literal;
        try {
            literal = toJsonLiteral(json);
        } catch (JSONException e) {
            log("--handleTriggerData invalid data--");
            return;
        }
        runJavascript("javascript:sendEvent(" + literal + ")");
    }

    /**
     * WebView calls must run on the UI thread, so calls from other threads are posted to the
     * view's queue.
     */
    private void runJavascript(final String script) {
        if (PatchProxy.proxy(new Object[]{script}, this, changeQuickRedirect, false, 220, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // evaluateJavascript exists from KitKat on; older releases run the script as a
            // javascript: URL through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(script, null);
            } else {
                loadUrl(script);
            }
        } else {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 229, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        evaluateJavascript(script, null);
                    } else {
                        loadUrl(script);
                    }
                }
            });
        }
    }

    public void setOnDpCompleteListener(OnDpCompleteListener listener) {
        this.dpCompleteListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops pending timeout and loaded messages, so no retry or onPageReady happens after the
        // view leaves the window.
        handler.removeCallbacksAndMessages(null);
        log("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    /**
     * True only once the page has signalled it loaded and the current page turn is marked
     * finished, given up or overridden.
     */
    public boolean isLoadComplete() {
        return hasLoadedDoc && pageChangeComplete;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 222, new Class[]{PageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        log("--setOnPageChangeListener--");
        this.pageChangeListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    private void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log(TAG, msg);
    }

    /**
     * Marking the turn complete makes a pending timeout skip its retry branch unless waiting data
     * is reported.
     */
    public void loadDataError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("--loadDataError--");
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    /**
     * state is one of the STATE_ constants; width and height come from the page's load callbacks
     * and are 0 otherwise.
     */
    protected interface StateListener {
        void onStateChanged(int state, int width, int height);
    }

    /**
     * dpLoading fires on each page-turn or animation send, dpLoadComplete on image, animation or
     * white-board completion, and dpLoadError on page, image or white-board failure or on
     * loadDataError.
     */
    public interface OnDpCompleteListener {
        void dpAnimationChange(int percent);

        void dpLoadComplete(int width, int height);

        void dpLoadError();

        void dpLoading();
    }

    public void setWaitingDataListener(DataWaitingListener listener) {
        this.waitingDataListener = listener;
    }

    protected interface ScrollListener {
        void onScroll();
    }

    /**
     * onPageReady fires when a page turn finishes, when the timeout gives up or finds waiting
     * data, or when the page loads without history.
     */
    protected interface PageChangeListener {
        void onPageReady();
    }

    /**
     * Used once, to hand the first page-turn data to the pending load report.
     */
    private interface JsonDataListener {
        void onData(JSONObject data);
    }

    public void setDocDataTriggerListener(DataTriggerListener listener) {
        this.triggerListener = listener;
    }

    /**
     * Reads the "value" object of the page-turn data and reports it with the given type code and
     * reason; the report goes through CCAtlasClient.
     */
    private void reportPageChange(JSONObject pageData, String type, String reason) {
        if (PatchProxy.proxy(new Object[]{pageData, type, reason}, this, changeQuickRedirect, false, 225, new Class[]{JSONObject.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Callbacks that arrive before any page turn have no data, so they are logged and not
            // reported.
            if (pageData == null) {
                Log.e(TAG, "pagechange data is null !");
                return;
            }
            // getJSONObject throws when "value" is missing; the catch below swallows it and
            // nothing is reported.
            JSONObject json = pageData.getJSONObject("value");
            String id = json.optString("msgid");
            // An empty message id falls back to the client's last recorded PPT message id.
            if (id == null || id.length() == 0) {
                id = CCAtlasClient.getInstance().getLastPPtMsgId();
            }
            String docId = json.optString("docid");
            String fileName = json.optString("fileName");
            int page = json.optInt("page");
            // Only mode 2 is kept; any other value, including a missing key read as 0, is reported
            // as 1.
            int mode = 1;
            int temMode = json.optInt("mode");
            if (temMode == 2) {
                mode = 2;
            }
            int step = json.optInt("step");
            String roomId = json.optString("roomId");
            // A missing room id falls back to the client's last recorded PPT document room id.
            if (TextUtils.isEmpty(roomId)) {
                roomId = CCAtlasClient.getInstance().getLastPPtDocRoomId();
            }
            CCAtlasClient.getInstance().pptReport(id, docId, fileName, page, mode, step, roomId, type, reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
