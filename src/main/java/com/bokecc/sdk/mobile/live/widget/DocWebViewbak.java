/*
 * Hosts a JavaScript document player page in a WebView and registers itself with that page as the
 * "android" JavaScript interface. Page, animation, history and drawing instructions go into the
 * page as javascript: calls. Instructions that arrive before the page calls dpLoadComplete are
 * held in currentPageInstruct, currentAnimationInstruct and historyMeta, and they are replayed
 * when it does. Most page callbacks are re-posted to the view's thread before they touch state or
 * report a numeric status to the listener. DocWebViewClient and DocChromeClient check after each
 * page load whether the player announced itself, and if it did not, they schedule reloads of
 * recoverUrl. A CoverView child carries the page image and the background color.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bokecc.sdk.mobile.live.LiveConfig;
import com.bokecc.sdk.mobile.live.event.DocEvent;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The scale type, the fit-width flag and docWidth/docHeight together decide two things: the size
 * this view measures to and the width/height written into page instructions sent to the player.
 */
@Deprecated
public class DocWebViewbak extends  WebView {
    /**
     * The tag is taken from DocWebView, so log lines written here carry that class's simple name.
     */
    private static final String TAG = DocWebView.class.getSimpleName();

    //覆盖图层
    private CoverView coverView;

    /**
     * Receives docLoadCompleteFailedWithIndex codes from the page callbacks below: 0 player
     * loaded, 1 animation loaded, 2 image or whiteboard loaded, 3 load error, 4 image error, 5
     * animation error, 6 whiteboard error, 7 reload succeeded, 8 reload failed after repeated
     * attempts.
     */
    private DocView.DocViewEventListener listener;

    //如果本地缓存文档加载失败，则通过该属性尝试重新恢复
    private String recoverUrl = null;

    /**
     * Page instruction text, already passed through transformInstruction, that waits for the
     * player. It is cleared only once sendPageChange actually delivers it, or when an image
     * reports it has loaded.
     */
    private String currentPageInstruct = null;

    /**
     * Animation instruction waiting for the player. dpLoadComplete replays it through
     * setAnimation.
     */
    private String currentAnimationInstruct = null;

    /**
     * Transformed history JSON waiting for window.resetWithMeta. setHistoryMeta stores it, and it
     * is consumed either right away or in dpLoadComplete.
     */
    private String historyMeta = null;

    /**
     * Becomes true only when the page calls dpLoadComplete. resetState, resetLoadState and restart
     * set it back to false. Most JS calls are skipped or queued while it is false.
     */
    boolean docLoaded = false;

    /**
     * recoverDp reloads the page only while this is false. checkDpLoad and the reset paths set it
     * back to false.
     */
    boolean loadChecked = false;

    /**
     * Must be a string Color.parseColor accepts, such as "#ffffff". Otherwise dpLoadComplete and
     * setBackgroundColor throw on the UI thread.
     */
    private String backgroundColor = "#ffffff";

    /**
     * When false, onInterceptTouchEvent claims every touch and onTouchEvent returns false, so the
     * web content does not scroll or react.
     */
    private boolean scrollable = true;

    /**
     * Taken from the last "width" in a changePage instruction. computeSize treats 0 as "no crop
     * size", and setDocImage receives it.
     */
    private int docWidth;

    private int docHeight;

    /**
     * True when the last page or history instruction had mode 0, or no mode at all. Only then is
     * the page image handed to the cover view.
     */
    private boolean pageEnabled = false;

    private DocView.ScaleType scaleType = DocView.ScaleType.CENTER_INSIDE;

    /**
     * Shared scratch buffer for building javascript: calls. Every user empties it first, so one
     * call never carries text left over from another.
     */
    private StringBuilder jsBuilder = new StringBuilder();

    /**
     * Parsed form of the last page instruction, taken from changePage or from the last entry of a
     * history meta. Reload, restart and slider-retry paths rebuild their instruction from it.
     */
    private JSONObject originalAction;

    /**
     * When true, setScaleType ignores every request, and a configuration change triggers
     * window.resize() in the page.
     */
    private boolean fitWidth;//文档是否适宽显示

    /**
     * Both constructors end in initView, which adds the cover view, configures the WebView and
     * installs the clients.
     */
    public DocWebViewbak(Context context) {
        super(context);
        initView(context);
    }

    public DocWebViewbak(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Counts consecutive dpReloadFail calls, starting at 1. Three failures raise it to 4. The
     * fourth failure finds 4 > 3, so it resets the count to 1 and reports code 8. dpReloadSuccess
     * and reloadSlider also reset it to 1.
     */
    private int reloadCount = 1;

    private CoverHideTask hideTask;

    /**
     * Called by the page from the JavaScript bridge thread. The flag is set at once and again
     * inside the posted runnable. In the runnable the order is: CSS first, then history meta, then
     * the pending page, then the pending animation. This lets the restored state be in place
     * before the page and animation instructions are applied.
     */
    @JavascriptInterface
    public void dpLoadComplete() {
        docLoaded = true;
        post(new Runnable() {
            @Override
            public void run() {

                docLoaded = true;

                ELog.i(TAG, "JavascriptInterface dp Load success. historyMeta = null ?" + (historyMeta == null));
                ELog.i(TAG, "JavascriptInterface dp Load success. currentPageJsInstruct = null ?" + (currentPageInstruct == null));
                ELog.i(TAG, "JavascriptInterface dp Load success. currentAnimationJsInstruct = null ?" + (currentAnimationInstruct == null));
                // The CSS argument is built as a JavaScript string concatenation. With "#ffffff"
                // the page evaluates setDocCss("background-color:#ffffff;\n" +
                // "display:inline-block;").
                String scrollStyle;
                scrollStyle="display:inline-block;";
                //dom中传入背景颜色，默认为白色，或者由业务方配置的白板颜色
                evaluateJs("javascript:window.setDocCss(\"background-color:"+backgroundColor+";\\n\" +\n" +
                        "\"" + scrollStyle + "\")");
                if (historyMeta != null) {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    evaluateJs(jsBuilder.append("javascript:window.resetWithMeta(").append(historyMeta).append(")")
                            .toString());
                    historyMeta = null;
                }
                if (currentPageInstruct != null) {
                    // docLoaded is true at this point, so sendPageChange sends the call and
                    // returns true, and the pending instruction is dropped.
                    if (sendPageChange(currentPageInstruct)) {
                        currentPageInstruct = null;
                    }
                }
                if (currentAnimationInstruct != null) {
                    setAnimation(currentAnimationInstruct);
                    currentAnimationInstruct = null;
                }
                if (coverView != null) {
                    int color = Color.parseColor(backgroundColor);
                    coverView.setBackgroundColor(color);
                }
                if (listener != null) {
                    // Code 0 tells the listener that the player page has loaded.
                    listener.docLoadCompleteFailedWithIndex(0);
                }
                /**
                 * 通知此次文档切换成功
                 */
                CCEventBus.getDefault().post(new DocEvent(100));
            }
        });
    }

    /**
     * Reports code 3 on the view's thread. No retry is started from here.
     */
    @JavascriptInterface
    public void dpLoadError() {
        ELog.i(TAG, "JavascriptInterface dp dpLoadError");
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.docLoadCompleteFailedWithIndex(3);
                }
            }
        });
    }

    /**
     * Asks the player to reload its slider using the current originalAction. If originalAction is
     * null, String.format writes the literal text null, producing dpSliderReload(null).
     */
    @JavascriptInterface
    public void dpSliderError() {
        ELog.i(TAG, "JavascriptInterface dp dpSliderError");
        post(new Runnable() {
            @Override
            public void run() {

                String jsInstruct = transformInstruction(scaleType, originalAction);
                evaluateJs(String.format("javascript:dpSliderReload(%s)",jsInstruct));
            }
        });
    }
    /**
     * 图片加载失败
     *
     * @param message
     */
    @JavascriptInterface
    public void dpImageLoadError(String message) {

        ELog.i(TAG, "JavascriptInterface dp dpImageLoadError:" + message);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.docLoadCompleteFailedWithIndex(4);
                }
            }
        });

    }

    /**
     * 图片加载成功
     *
     * @param page
     * @param height
     */
    @JavascriptInterface
    public void dpImageLoadComplete(int page, int height) {

        ELog.i(TAG, "JavascriptInterface dpImageLoadComplete");
        post(new Runnable() {
            @Override
            public void run() {
                currentPageInstruct = null;
            }
        });
        if (listener != null) {
            listener.docLoadCompleteFailedWithIndex(2);
        }
    }

    /**
     * 白板模板加载失败
     *
     * @param message
     */
    @JavascriptInterface
    public void dpwhiteBoardError(String message) {
        ELog.i(TAG, "JavascriptInterface dp dpwhiteBoardError:" + message);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.docLoadCompleteFailedWithIndex(6);
                }
            }
        });

    }

    /**
     * 白板成功
     *
     * @param page
     * @param height
     */
    @JavascriptInterface
    public void dpwhiteBoardComplete(int page, int height) {

        ELog.i(TAG, "JavascriptInterface dp dpwhiteBoardComplete:" + page + " height:" + height);
        if (listener != null) {
            listener.docLoadCompleteFailedWithIndex(2);
        }
    }

    /**
     * 动画加载失败
     *
     * @param message
     */
    @JavascriptInterface
    public void dpAnimateLoadError(String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.docLoadCompleteFailedWithIndex(5);
                }
            }
        });
        ELog.i(TAG, "JavascriptInterface dp dpAnimateLoadError:" + message);
    }

    /**
     * 动画加载成功
     *
     * @param page
     * @param height
     */
    @JavascriptInterface
    public void dpAnimateComplete(int page, int height) {

        ELog.i(TAG, "JavascriptInterface dp dpAnimateLoadComplete:" + page + " height:" + height);
        if (listener != null) {
            listener.docLoadCompleteFailedWithIndex(1);
        }
    }

    /**
     * 移动滑杆
     *
     * @param page
     */
    @JavascriptInterface
    public void animationSliderChange(int page) {
        ELog.i(TAG, "JavascriptInterface dp animationSliderChange:" + page);
    }

    /**
     * 恢复加载失败
     */
    @JavascriptInterface
    public void dpReloadFail() {

        ELog.i(TAG, "JavascriptInterface dp dpReloadFail ");
        //reloadCount 加载失败从1开始，满足尝试3次重新加载的情况
        if (reloadCount <= 3) {
            reloadCount++;
        } else {
            reloadCount = 1;
            //告知resource加载失败
            if (listener != null) {
                listener.docLoadCompleteFailedWithIndex(8);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                String jsInstruct = transformInstruction(scaleType, originalAction);
                evaluateJs(String.format("javascript:dpSliderReload(%s)",jsInstruct));
            }
        });

    }
    /**
     * 恢复加载成功
     */
    @JavascriptInterface
    public void dpReloadSuccess() {
        ELog.i(TAG, "JavascriptInterface dp dpReloadSuccess");
        reloadCount = 1;
        post(new Runnable() {
            @Override
            public void run() {
                if (lastAnimation != null) {
                    setAnimation(lastAnimation);
                }
                if (listener != null) {
                    listener.docLoadCompleteFailedWithIndex(7);
                }
            }
        });

    }

    /**
     * js调用java代码的日志接口
     *
     * @param message
     */
    @JavascriptInterface
    public void log(String message) {
    }

    /**
     * The 100 ms delay runs the resize after the new configuration has been applied. The docLoaded
     * check is made when the task runs, not when it is posted.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fitWidth) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!docLoaded) {
                        return;
                    }
                    String cmd = "javascript:window.resize()";
                    evaluateJs(cmd);
                }
            }, 100);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * CROP_CENTER measures to the computeSize result, or to the given specs when docWidth or
     * docHeight is 0. FIT_XY measures exactly one pixel wider and taller than the given sizes, for
     * example 1080x608 becomes 1081x609. Every other type measures normally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (scaleType == DocView.ScaleType.CROP_CENTER) {
            Point point = computeSize(width, height);
            if (point != null) {
                int newWidthSpec = MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.EXACTLY);
                int newHeightSpec = MeasureSpec.makeMeasureSpec(point.y, MeasureSpec.EXACTLY);
                super.onMeasure(newWidthSpec, newHeightSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (scaleType == DocView.ScaleType.FIT_XY) {
            width += 1;
            int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            height += 1;
            int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthSpec, newHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * While scrollable, each ACTION_DOWN also goes through performClick. While not scrollable, the
     * event is left unconsumed for the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                performClick();
            }
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The field is set at once, so a dpLoadComplete that runs before this runnable already uses
     * the new color. setDocCss is sent even when docLoaded is false.
     */
    public void setBackgroundColor(final String color) {
        backgroundColor = color;
        post(new Runnable() {
            @Override
            public void run() {
                if (coverView != null) {
                    int c = Color.parseColor(color);
                    coverView.setBackgroundColor(c);
                }
                backgroundColor = color;
                ELog.i(TAG, "background-color:" + backgroundColor);
                evaluateJs("javascript:window.setDocCss(\"background-color:" + backgroundColor + ";\\n\" +\n" + "\"display:inline-block;\")");
            }
        });
    }

    /**
     * Passes the flag on to the cover view. Once it is true, setScaleType ignores every later
     * request.
     */
    public void setDocFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
        if (coverView!=null) {
            coverView.setDocFitWidth(fitWidth);
        }
    }

    public void setDocViewListener(DocView.DocViewEventListener listener) {
        this.listener = listener;
    }


    /**
     * The transform runs on the view's thread and may replace originalAction and the cover image.
     * Empty or unparsable meta sets historyMeta to null, which discards any meta still waiting.
     * When the player is not yet loaded, the result waits for dpLoadComplete.
     */
    public void setHistoryMeta(final String meta) {
        post(new Runnable() {
            @Override
            public void run() {
                historyMeta = transformHistory(meta);
                if (historyMeta == null || historyMeta.equals("")) {
                    return;
                }
                if (!docLoaded) {
                    return;
                } else {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    evaluateJs(jsBuilder.append("javascript:window.resetWithMeta(").append(historyMeta).append(")")
                            .toString());
                    historyMeta = null;
                }
            }
        });
    }

    /**
     * Must be called on the main thread. FIT_XY and CROP_CENTER both give the cover scale 2, and
     * CENTER_INSIDE gives it 1. The pending page instruction is not rebuilt here. FIT_XY sizes are
     * taken from getWidth/getHeight only when an instruction is next transformed.
     */
    public void setScaleType(DocView.ScaleType scaleType) {
        if (fitWidth) {
            return;
        }
        ThreadUtils.checkIsOnMainThread();
        if (scaleType == this.scaleType) {
            return;
        }
        this.scaleType = scaleType;
        if (scaleType == DocView.ScaleType.FIT_XY) {//将文档显示控件，铺满此View

            if (coverView != null) {
                coverView.setScaleType(2);
            }

        } else if (scaleType == DocView.ScaleType.CROP_CENTER) {//裁剪显示文档的完整，根据比例自定义此View宽高

            if (coverView != null) {
                coverView.setScaleType(2);
            }
        } else if (scaleType == DocView.ScaleType.CENTER_INSIDE) {//文档在View中完整显示

            if (coverView != null) {
                coverView.setScaleType(1);
            }
        }
        if (coverView != null) {
            coverView.requestLayout();
        }
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }


    /**
     * lastAnimation keeps the instruction for later replays on dpReloadSuccess and restart. If the
     * player is not loaded yet, currentAnimationInstruct keeps it for dpLoadComplete.
     */
    public void setAnimation(final String jsonIntruct) {

        post(new Runnable() {
            @Override
            public void run() {
                currentAnimationInstruct = jsonIntruct;
                lastAnimation = currentAnimationInstruct;
                if (sendAnimationChange(currentAnimationInstruct)) {
                    currentAnimationInstruct = null;
                }
            }
        });
    }

    /**
     * Clears the cover view, the recovery URL, the load flags and all pending instructions.
     * lastAnimation is left as it is.
     */
    private void resetState() {
        if (coverView != null) {
            coverView.clear();
        }
        recoverUrl = null;
        originalAction = null;
        docLoaded = false;
        loadChecked = false;
        currentPageInstruct = null;
        currentAnimationInstruct = null;
        historyMeta = null;
    }


    private void reloadFrame() {
        post(new Runnable() {
            @Override
            public void run() {
                String jsInterface = transformInstruction(scaleType, originalAction);
                if (jsInterface != null) {
                    sendPageChange(jsInterface);
                }
            }
        });
    }

    /**
     * 清空文档
     */
    public void clearPage() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("about:blank");
            }
        });
    }

    //重新加载文档
    public void reloadSlider() {
        reloadCount = 1;
        post(new Runnable() {
            @Override
            public void run() {
                String jsInstruct = transformInstruction(scaleType, originalAction);
                evaluateJs(String.format("javascript:dpSliderReload(%s)",jsInstruct));
            }
        });
    }

    /**
     * 画笔消息缓存并绘制
     *
     * @param jsonInstruct
     */
    public void cacheAndDraw(final String jsonInstruct) {

        post(new Runnable() {
            @Override
            public void run() {
                if (!docLoaded) {
                    return;
                } else {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    String argument = toJsArgument(jsonInstruct);
                    if (argument == null) {
                        return;
                    }
                    evaluateJs(jsBuilder.append("javascript:window.cacheAndDraw(").append(argument).append(")")
                            .toString());
                }
            }
        });
    }

    /**
     * 执行历史画笔数据绘制
     *
     * @param jsonInstruct
     */
    public void cacheHistoryDraws(final String jsonInstruct) {

        post(new Runnable() {
            @Override
            public void run() {
                if (!docLoaded) {
                    return;
                } else {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    String argument = toJsArgument(jsonInstruct);
                    if (argument == null) {
                        return;
                    }
                    evaluateJs(jsBuilder.append("javascript:window.cacheHistoryDraws(").append(argument).append(")")
                            .toString());
                }
            }
        });
    }

    /**
     * 使用json指令更换页面
     *
     * @param jsonIntruct
     */
    public void changePage(String jsonIntruct) {
        if (jsonIntruct == null) {
            return;
        }
        boolean pageEnabled = false;
        int i = 0;
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonIntruct);
            if (jsonObject.has("value")) {
                JSONObject object = jsonObject.getJSONObject("value");
                if (object.has("url")) {
                    url = object.getString("url");
                }
                if (object.has("mode")) {
                    i = object.getInt("mode");
                }
                if (object.has("width")) {
                    docWidth = object.getInt("width");
                }
                if (object.has("height")) {
                    docHeight = object.getInt("height");
                }
            }
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            if (jsonObject.has("mode")) {
                i = jsonObject.getInt("mode");
            }
            if (jsonObject.has("width")) {
                docWidth = jsonObject.getInt("width");
            }
            if (jsonObject.has("height")) {
                docHeight = jsonObject.getInt("height");
            }
        } catch (JSONException e) {
            ELog.e(TAG, "changePage：" + e.toString());
        }
        pageEnabled = i == 0;
        this.pageEnabled = pageEnabled;
        if (url != null && pageEnabled) {
            coverView.setDocImage(url, docWidth, docHeight);
        }
        saveOriginalAction(jsonIntruct);
        if (originalAction == null) {
            return;
        }
        String jsInstruct = transformInstruction(scaleType, originalAction);
        if (jsInstruct == null) {
            return;
        } else {
            // The instruction is stored before posting. If the player is not ready when the
            // runnable runs, it stays pending for dpLoadComplete.
            currentPageInstruct = jsInstruct;
        }

        post(new Runnable() {
            @Override
            public void run() {
                if (sendPageChange(currentPageInstruct)) {
                    currentPageInstruct = null;
                }
            }
        });
        // Switching to CENTER_INSIDE and back to CROP_CENTER 100 ms later gets past setScaleType's
        // same-type check. The cover view is laid out again and the view remeasures with the new
        // docWidth/docHeight. This does nothing while fitWidth is true.
        if (scaleType == DocView.ScaleType.CROP_CENTER) {
            post(new Runnable() {
                @Override
                public void run() {
                    setScaleType(DocView.ScaleType.CENTER_INSIDE);
                }
            });
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScaleType(DocView.ScaleType.CROP_CENTER);
                }
            }, 100);
        }
    }

    /**
     * Must be called on the main thread. It records the URL so recoverDp and restart can load the
     * same address again.
     */
    public void loadUrlSafely(String url) {
        ThreadUtils.checkIsOnMainThread();
        recoverUrl = url;
        loadUrl(url);
    }

    public void reset() {
        post(new Runnable() {
            @Override
            public void run() {
                resetState();
            }
        });
    }
    /**
     * Clears only the two load flags. Pending instructions and recoverUrl are kept, so a later
     * dpLoadComplete still replays them.
     */
    public void resetLoadState() {
        docLoaded = false;
        loadChecked = false;
    }
    /**
     * Rebuilds the pending page instruction from originalAction and clears the flags, so recoverDp
     * reloads recoverUrl. The last animation is queued again, and the next dpLoadComplete replays
     * both.
     */
    public void restart() {
        docLoaded = false;
        loadChecked = false;

        currentPageInstruct = transformInstruction(scaleType, originalAction);
        recoverDp();
        if (lastAnimation != null) {
            setAnimation(lastAnimation);
        }
    }

    private void initView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRendererPriorityPolicy(RENDERER_PRIORITY_IMPORTANT,true);
        }

        coverView = new CoverView(context);
        coverView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addView(coverView, params);
        bringChildToFront(coverView);
        coverView.setVisibility(View.INVISIBLE);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setDomStorageEnabled(true);
        // On for debuggable builds on Android KitKat (API19+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of the page is turned on only when the app is built debuggable.
            setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FOR API>=21
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(100);
        // LOAD_NO_CACHE makes each load, including recovery reloads, fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        // The same client instance is passed to the chrome client, so progress reaching 100 and
        // onPageFinished both reach checkDpLoad.
        DocWebViewClient client = new DocWebViewClient(this);
        setWebViewClient(client);
        setWebChromeClient(new DocChromeClient(this, client));
        this.addJavascriptInterface(this, "android");
    }

    //通知resouce文档切换
    private boolean sendPageChange(String message) {
        boolean notify = false;
        if (message == null) {
            return notify;
        }
        if (this.docLoaded) {
            if (jsBuilder.length() > 0) {
                jsBuilder.delete(0, jsBuilder.length());
            }
            evaluateJs(jsBuilder.append("javascript:pageChange(").append(message).append(")").toString());
            notify = true;
        }
        return notify;
    }

    //保存文档切换的原始指令
    private void saveOriginalAction(String intruct) {
        if (intruct == null) {
            return;
        }
        try {
            originalAction = new JSONObject(intruct);
        } catch (JSONException err) {
            ELog.i(TAG, "saveOriginalPagAction Exception:" + err.getMessage());
        }
    }


    //清楚当前画笔指令
    public void clear() {
        post(new Runnable() {
            @Override
            public void run() {
                if (docLoaded) {
                    evaluateJs("javascript:window.clear()");
                }
            }
        });

    }

    //未加载成功时重新加载文档页面
    public void recoverDp() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!docLoaded && !loadChecked && recoverUrl != null) {
                    ELog.d(TAG, "start recover dp frame");
                    loadUrlSafely(recoverUrl);
                }
            }
        });
    }

    //检查文档加载状态，未加载成功时延时重试
    private static class DocWebViewClient extends WebViewClient {
        private static final String TAG = "DocWebViewClient";
        private DocWebViewbak webView;
        private int retryCount = 0;
        /**
         * Retry n waits RETRY_DELAYS[min(n, 4)]: the first four retries wait 3000 ms, and the
         * fifth and later ones wait 4000 ms.
         */
        private final int[] RETRY_DELAYS = {3000, 3000, 3000, 3000, 4000};
        private boolean loadFinished = false;

        public DocWebViewClient(DocWebViewbak webView) {
            this.webView = webView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ELog.i(TAG, "...onPageFinished...");
            checkDpLoad(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ELog.i(TAG, "onPageStarted...");
            // Clearing the flag on each page start lets the next finish or progress-100 event run
            // one check for this load.
            this.loadFinished = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ELog.i(TAG, "shouldOverrideUrlLoading..." + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Example: with retryCount 0 the index is 0 and the wait is 3000 ms. With retryCount 7 the
         * index is capped at 4, giving 4000 ms. The count is raised before posting, so the log
         * shows the attempt number.
         */
        private void tryRecoverDp() {
            if (webView == null) {
                ELog.e(TAG, "tryRecoverDp failed. webView is null");
                return;
            }
            int index = retryCount >= RETRY_DELAYS.length ? RETRY_DELAYS.length - 1 : retryCount;
            retryCount++;
            int realRetryTime = RETRY_DELAYS[index];
            ELog.i(TAG, "start try:" + retryCount);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    // The player may have loaded during the delay. In that case no reload is
                    // started.
                    if (webView.docLoaded) {
                        return;
                    }
                    ELog.i(TAG, "try to recover dp. times:" + retryCount);
                    webView.recoverDp();
                }
            }, realRetryTime);
        }

        /**
         * Only the first of the two callbacks per page start gets past loadFinished. Only URLs
         * starting with LiveConfig.dpBaseUrl can trigger retries, so loads such as about:blank
         * never do. A loaded player resets the retry counter, so the next failure starts again at
         * 3000 ms.
         */
        public void checkDpLoad(String url) {
            ELog.i(TAG, "check dp load:loadFinished:" + loadFinished);
            if (loadFinished) {
                return;
            } else {
                loadFinished = true;
            }
            if (webView == null) {
                ELog.i(TAG, "webview has release");
                return;
            }
            webView.loadChecked = false;
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "checkDpLoad url is null");
                return;
            }
            if (url.startsWith(LiveConfig.dpBaseUrl)) {
                if (webView.docLoaded){
                    retryCount = 0;
                }
                else {
                    tryRecoverDp();
                }
            }
        }

        public void reset() {
            this.webView = null;
            retryCount = 0;
        }
    }

    private static class DocChromeClient extends WebChromeClient {

        private static final String TAG = "z";

        private DocWebViewClient webViewClient;

        private final DocWebViewbak webView;

        public DocChromeClient(DocWebViewbak webView, DocWebViewClient webViewClient) {
            this.webView = webView;
            this.webViewClient = webViewClient;
        }

        /**
         * 调用javascript的confirm函数会触发
         *
         * @param view
         * @param url
         * @param message
         * @param result
         * @return
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * js超时调用
         *
         * @return
         */
        @Override
        public boolean onJsTimeout() {
            ELog.e(TAG, "Chrome Client onJsTimeout");
            return super.onJsTimeout();
        }

        /**
         * 加载进度到100时检查文档加载状态
         *
         * @param view
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ELog.i(TAG, "Chrome Client onProgressChanged =" + newProgress);
            if (newProgress == 100) {
                if (webViewClient != null) {
                    webViewClient.checkDpLoad(view.getUrl());
                    webView.setBackgroundColor(Color.WHITE);
                }
            }
        }

    }

    private class CoverHideTask implements Runnable {
        boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (coverView != null) {
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private ResizeTask resizeTask;

    private class ResizeTask implements Runnable {
        boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (docLoaded) {
                evaluateJs("javascript:window.resize()");
            }
        }
    }


    /**
     * The last instruction passed to setAnimation. resetState never clears it, so it survives
     * resets and is replayed after a reload success or a restart.
     */
    private String lastAnimation;

    /**
     * Below Lollipop the javascript: URL is loaded directly. From Lollipop on it is evaluated and
     * the result ignored. Empty strings are skipped.
     */
    private synchronized void evaluateJs(String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            loadUrl(js);
        } else {
            evaluateJavascript(js, null);
        }

    }

    /**
     * The last entry of "pageChange" becomes originalAction. In FIT_XY that entry's existing
     * width/height are replaced with this view's size, and because it is the same object held by
     * the array, the returned meta shows the change. For example, a last entry
     * {"url":"a","mode":1} disables the page image. Without a "pageChange" array the meta is
     * returned re-serialized and originalAction is left alone.
     */
    private String transformHistory(String intruct) {
        if (intruct == null || intruct.equals("")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(intruct);
            if (jsonObject.has("pageChange")) {
                JSONArray jsonArray = jsonObject.getJSONArray("pageChange");
                if (jsonArray.length() > 0) {
                    JSONObject newInstruct = jsonArray.getJSONObject(jsonArray.length() - 1);
                    String url = null;
                    if (newInstruct.has("url")) {
                        url = newInstruct.getString("url");
                    }
                    int mode = 0;
                    if (newInstruct.has("mode")) {
                        mode = newInstruct.getInt("mode");
                    }
                    pageEnabled = mode == 0;
                    if (url != null && pageEnabled) {
                        coverView.setDocImage(url, docWidth, docHeight);
                    }
                    if (scaleType == DocView.ScaleType.FIT_XY) {
                        int width = getWidth();
                        int height = getHeight();
                        if (newInstruct.has("width")) {
                            newInstruct.put("width", width);
                        }
                        if (newInstruct.has("height")) {
                            newInstruct.put("height", height);
                        }
                    }
                    originalAction = newInstruct;
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            ELog.e(TAG, String.format("transHistory:%s", e.toString()));
            return null;
        }
    }

    /**
     * Returns true whenever the player is loaded, even if the instruction is not valid JSON. An
     * invalid instruction is therefore dropped instead of kept pending.
     */
    private boolean sendAnimationChange(String message) {
        boolean notify = false;
        if (message == null) {
            return notify;
        }
        if (this.docLoaded) {
            if (jsBuilder.length() > 0) {
                jsBuilder.delete(0, jsBuilder.length());
            }
            String argument = toJsArgument(message);
            if (argument != null) {
                evaluateJs(jsBuilder.append("javascript:animationChange(").append(argument).append(")").toString());
            }
            notify = true;
        }
        return notify;
    }

    /**
     * Re-serializes the parsed value, so only valid JSON text is placed inside a JS call. A JSON
     * string value comes back quoted, numbers, booleans and null come back as their literals, and
     * a parse error gives null.
     */
    private String toJsArgument(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            if (value instanceof Number || value instanceof Boolean || value == JSONObject.NULL) {
                return value.toString();
            }
        } catch (JSONException e) {
            ELog.e(TAG, "toJsArgument:" + e.toString());
        }
        return null;
    }

    /**
     * Scales by the larger of the two ratios, so the document covers both sides. Example: a
     * 1000x500 view and an 800x600 doc give w=1.25 and h≈0.83, so the result is 1000x750. A
     * 600x800 view gives w=0.75 and h≈1.33, so the result is 1066x800.
     */
    private Point computeSize(int width, int height) {
        if (docWidth == 0 || docHeight == 0) {
            return null;
        }
        float w = width * 1.0f / docWidth;
        float h = height * 1.0f / docHeight;
        float newWidth;
        float newHeight;
        if (w < h) {
            newWidth = h * docWidth * 1.0f;
            newHeight = height;
        } else {
            newWidth = (float) width;
            newHeight = w * docHeight * 1.0f;
        }
        return new Point((int) newWidth, (int) newHeight);
    }

    public boolean isFitWidth() {
        return fitWidth;
    }

    /**
     * FIT_XY works on a copy made through toString, so originalAction is never changed. The view's
     * current size is written into "value" when that key exists, otherwise at the top level. For
     * example, a 1080x608 view gives {"value":{...,"width":1080,"height":608}}. On a JSON error it
     * returns null, and any other type returns the action text unchanged.
     */
    private String transformInstruction(DocView.ScaleType type, JSONObject action) {
        if (action == null) {
            return null;
        }
        if (type == DocView.ScaleType.FIT_XY) {
            try {
                int width = getWidth();
                int height = getHeight();

                JSONObject actionObj = new JSONObject(action.toString());
                if (actionObj.has("value")) {
                    JSONObject object = actionObj.getJSONObject("value");
                    object.put("width", width);
                    object.put("height", height);
                    actionObj.put("value", object);
                } else {
                    actionObj.put("width", width);
                    actionObj.put("height", height);
                }
                return actionObj.toString();
            } catch (JSONException err) {
                ELog.e(TAG, "set scale type Exception:" + err.getMessage());
            }
            ELog.e(TAG, "transformInstruction Failed, can't final any doc scale type");
            return null;
        } else {
            return action.toString();
        }
    }

    /**
     * Only delegates to WebView.destroy. The clients and pending posted tasks are not detached
     * here.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
