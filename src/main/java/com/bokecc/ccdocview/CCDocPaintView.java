/*
 * Hosts a document viewer built from a web view that renders page backgrounds and slide animations
 * and a DocView drawing layer stacked on top of it. It routes incoming room events to them and
 * builds outgoing page-change, document-operation and trigger messages. Page turns enter through
 * receivePageChangeEvent or onDocSyncMessageReceived and pass to handlePageTurn, which drops stale
 * or repeated pages and records the new document id and page. The page is parked in waitingData
 * while the web view is still loading; otherwise handlePageChangeData is posted on the handler to
 * rebuild docInfo and hand the page to DocView. When the web view reports a page ready through
 * PageChangeRelay, parked data is replayed, or a cached animation is applied and strokes are
 * painted. Stroke data takes the same handler and is painted at once only when the web view has
 * loaded or needPageChange is false.
 */
package com.bokecc.ccdocview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.listener.DataTriggerListener;
import com.bokecc.ccdocview.listener.DataWaitingListener;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccdocview.net.ViewInfoRequest;
import com.bokecc.sskt.base.common.network.OkhttpNet.NetUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.example.ccdoclibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view calls back into this view through the two listener interfaces: haveWaitingData
 * reports whether a page turn is parked, and triggerData rebroadcasts triggers the web view
 * produced.
 */
public class CCDocPaintView extends RelativeLayout implements DataWaitingListener, DataTriggerListener {
    private static final String TAG = "CCDocPaintView";
    /**
     * 文档加载状态
     */
    public enum DpLoadType {
        /**
         * 加载中
         */
        CCDocLoadTypeLoading,
        /**
         * 加载完成
         */
        CCDocLoadTypeComplete,
        /**
         * 加载失败
         */
        CCDocLoadTypeErrorDp,
        /**
         * 加载失败
         */
        CCDocLoadTypeErrorImage,
        /**
         * 加载失败
         */
        CCDocLoadTypeErrorAnimation,
        /**
         * 加载失败
         */
        CCDocLoadTypeErrorWB,
        /**
         * 重试失败
         */
        CCDocLoadTypeRetryFail,
        /**
         * 切页加载完成
         */
        CCDocPageChangeComplete,
        /**
         * 实时画笔加载完成
         */
        CCDocDrawInTimeComplete,
        /**
         * 文档（包括画笔）加载完成
         */
        CCDocDrawComplete,
    }

    /**
     * 学生权限类型
     */
    public enum StudentPermissonType {
        /**
         * setStudentPermisson maps these as follows: NONE turns off both drawing and triggering,
         * DRWA turns on drawing only, and TIGGER turns on triggering only.
         */
        NONE, DRWA, TIGGER
    }

    /**
     * When true, stroke data is held in DocView until the web view finishes loading. When false,
     * handleDrawData and loadHistoryDrawData paint immediately even while the page is still
     * loading.
     */
    private boolean needPageChange = true;
    /**
     * Written only by setDocFrame.
     */
    private int docZoomMode; //文档展示的缩放模式 1: fitPage模式 2：fillWidth模式
    /**
     * Set by callers outside this class. While it is true, handlePageTurn parks every accepted
     * page turn in waitingData instead of loading it.
     */
    public volatile boolean isLoadingHistory = false;//是否正在加载历史数据
    private RelativeLayout rootView;

    private DocView docView;
    private DocWebView webView;

    private String docId;
    /**
     * Reset to -1 by resetPageChange and release, so that a following event for page 0 of the same
     * document is not rejected as a repeat.
     */
    private int currentPage;

    private OnDpListener dpListener;
    /**
     * Holds the latest accepted page-turn payload. The runnable posted by handlePageTurn reads
     * this field when it runs, so it loads whichever page was accepted last.
     */
    private String pageData = null;
    /**
     * A single slot: a newer parked page overwrites an older one. PageChangeRelay.onPageReady
     * consumes and clears it.
     */
    private String waitingData = null;

    private OnTalkerAuthDocListener talkerAuthListener;

    /**
     * Returns 0 until a page change has built docInfo.
     */
    public int getTotalPage() {
        if (docInfo != null) {
            return docInfo.getPageTotalNum();
        }
        return 0;
    }
    /**
     * Defaults to 1; setCurrentPaintTool keeps this copy and DocView's copy in step.
     */
    private int paintTool = 1;
    //当前触发动画的步骤
    private static final String currentStepScript = "javascript:window.TRIGGERED_ANIMATION_STEP";
    //动画总共的步骤
    private static final String stepsCountScript = "javascript:window.ANIMATIONSTEPSCOUNT";

    /**
     * Replaced by a fresh DocInfo on every page change that handlePageChangeData handles.
     */
    private DocInfo docInfo;
    private int unusedCount = 0;

    /**
     * Freshness guard for page turns that carry a receiveTime. For example, once 1000 is accepted,
     * a payload stamped 900 or 1000 is dropped. It is not cleared by resetPageChange or release.
     */
    private long lastReceiveTime = 0; // 最后一次收到的时间

    private OnScrollListener scrollListener;
    /*文档未加载完成时缓存的动画数据*/
    private JSONObject pendingAnimation = null;

    private DocIDListener docIdListener;

    public DocInfo getDocInfo() {
        return docInfo;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentDocZoomMode() {
        return docZoomMode;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public long getLastClickTime() {
        return docView.getLastClickTime();
    }

    public int getCurrentPaintTool() {
        return paintTool;
    }

    public void setCurrentPaintTool(int paintTool) {
        this.paintTool = paintTool;
        docView.setCurrentPaintTool(paintTool);
    }

    /**
     * Copied into every DocInfo that handlePageChangeData builds; talker callbacks check that
     * copy.
     */
    private boolean setupTeacher = false;
    private boolean canScroll;
    /**
     * Created in init on the constructing thread's looper, so posted work runs on that thread.
     * release empties its queue.
     */
    private Handler handler;

    /**
     * setDocFrame turns scrolling off again, so call this after setDocFrame to re-enable it.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;

        // 设置是否能滑动
        webView.setCanScroll(canScroll);
    }

    /**
     * For a whiteboard it sends fixed placeholders: name "WhiteBorad", URL "#" and index -1.
     * Otherwise nextPage indexes docInfo's URL list; for example, 2 picks the prefix plus "2.jpg".
     * That list needs a page change to have been handled first.
     */
    public boolean changePage(int nextPage) {
        if (docView.isWhiteboard()) {
            return docPageChange("WhiteBorad", "WhiteBorad", 1, "#", false, -1, 0, docView.getDocWidth(), docView.getDocHeight());
        }
        String newUrl = docInfo.getAllImgUrls().get(nextPage);
        return docPageChange(docInfo.getDocId(), docInfo.getName(), docInfo.getPageTotalNum(), newUrl, docInfo.isUseSDK(), nextPage, docInfo.getDocMode(), docView.getDocWidth(), docView.getDocHeight());
    }

    /**
     * Forwards to the socket manager together with the client's live time. Any exception yields
     * false instead of propagating.
     */
    public boolean docPageChange(String docId, String fileName, int totalPage, String pageUrl, boolean useSdk, int pageIndex, int mode, int width, int height) {
        try {
            Tools.log(TAG, "-----docPageChange--width=" + width + "----height=" + height);
            return CCSocketManager.getInstance().socketdocPageChange(docId, fileName, totalPage, pageUrl, useSdk, pageIndex, mode, width, height, CCAtlasClient.getInstance().getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // webView自定义方法开始
    @Override
    public void setBackgroundColor(int color) {
        // Colors the web view, not this layout, so the page background shows behind DocView's
        // strokes.
        webView.setBackgroundColor(color);
    }

    /**
     * Values match docZoomMode as passed to setDocFrame.
     */
    public static final int DOC_MODE_FIT = 1;
    public static final int DOC_MODE_FILL_WIDTH = 2;

    /**
     * Below API 19 the script is not run and the callback is never invoked, so callers must not
     * wait on it.
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, callback);
        } else {
            Tools.log(TAG, "evaluateJavascript not perform because Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT
                    + " is lower than 19");
        }
    }

    /**
     * Reads the page's global step count. The callback receives the value as the string that
     * WebView's evaluateJavascript returns.
     */
    public void getTotalStep(ValueCallback<String> callback) {
        Tools.log(TAG, "getTotalStep");
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(stepsCountScript, callback);
        } else {
            Tools.log(TAG, "evaluateJavascript not perform because Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT
                    + " is lower than 19");
        }
    }

    /**
     * Same mechanism as getTotalStep, reading the step most recently triggered on the page.
     */
    public void getCurrentStep(ValueCallback<String> callback) {
        Tools.log(TAG, "getCurrentStep");
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(currentStepScript, callback);
        } else {
            Tools.log(TAG, "evaluateJavascript not perform because Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT
                    + " is lower than 19");
        }
    }

    @Override
    public boolean haveWaitingData() {
        return (waitingData != null);
    }
    // webView自定义方法结束

    // docView自定义方法开始
    public void undo() {
        docView.teacherUndo();
    }

    public void showInTimeText(String data) {
        docView.showInTimeText(data);
    }

    public void setTextSize(int size) {
        docView.setTextSize(size);
    }

    public void sendDrawText(String data) {
        docView.sendDrawText(data);
    }

    public void handleMediaData(String data) {
        webView.handleMediaData(data);
    }

    public void handlePPTTriggerData(String data) {
        webView.handlePPTTriggerData(data);
    }

    /**
     * The rates are fractions of DocView's size, truncated to pixels. For example, 0.5 on a
     * 2000-pixel-high DocView sets the web view's scrollY to 1000.
     */
    public void scrollDocByRate(double scrollXRate, double scrollYRate) {
        Tools.log(TAG, "scrollXRate:" + scrollXRate + "  , scrollYRate:" + scrollYRate + ", mDocView.getHeight():" + docView.getHeight());
        // 根据比例算出 滚动的距离.
        int scrollX = (int) (scrollXRate * docView.getWidth());
        int scrollY = (int) (scrollYRate * docView.getHeight());
        webView.setScrollX(scrollX);
        webView.setScrollY(scrollY);
    }

    /**
     * Scrolls the web view so that srcScrollY sits yThreshold pixels below the top of this view.
     * Example: view height 800, current scroll 0, threshold 100, target 1200 is below the view, so
     * the new scroll is 1100, clamped to DocView height 1500 minus 800, which is 700. A target of
     * 50 is visible but within the threshold, so it gives -50, which clamps to 0.
     */
    public void scrollDocToLatest(int yThreshold, int srcScrollY) {
        Tools.log("scrollDocToLatest", "scrollY =" + srcScrollY);
        if (srcScrollY <= 0) {
            srcScrollY = 0; // 不能小于 0
        }
        // 记录当前的位置.
        int currScrollY = webView.getScrollY();
        // 目标位置不在可见区域内，或距离可见区域顶部小于阈值时才滚动.
        if (currScrollY > srcScrollY // 上边在外面
                || getHeight() + currScrollY < srcScrollY // 下面在外面
                || ((getHeight() + currScrollY >= srcScrollY) && srcScrollY - currScrollY < yThreshold) // 下面在里面，但距离顶部小于阈值
        ) {
            // The upper clamp runs after the lower one, so it has the final say.
            int newScrollY = srcScrollY - yThreshold;
            if (newScrollY < 0) {
                newScrollY = 0;
            }
            if (newScrollY > docView.getHeight() - getHeight()) {
                newScrollY = docView.getHeight() - getHeight(); // 不能超出画板内容的高度。
            }
            Tools.log("scrollDocToLatest final", "scrollY =" + newScrollY); // 以动画滚动到目标位置
            // Animates through the web view's setScrollY, which the property name "scrollY"
            // resolves to, over 300 ms from the current offset.
            ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", currScrollY, newScrollY);
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    public void triggerData(String data) {
        sendPPTTriggerPusherEvent(data);
    }
    // docView自定义方法结束

    private boolean whiteBoard;

    /**
     * When true, handleDrawData paints single stroke events without matching their document id or
     * page.
     */
    public void setWhiteBoard(boolean whiteBoard) {
        this.whiteBoard = whiteBoard;
    }

    public void setDocIDListener(DocIDListener docIDListener) {
        this.docIdListener = docIDListener;
    }

    public CCDocPaintView(Context context) {
        super(context);
        init(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout must be inflated before the child lookups. DocView gets the web view so it can
     * drive its visibility, and the web view's listeners all feed back into this class.
     */
    private void init(Context context) {
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.cc_view_docpaint_layout, this);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        webView = (DocWebView) findViewById(R.id.docWebView);
        docView = (DocView) findViewById(R.id.docView);
        docView.setTimelyPaint(false); //做是否开启实时画笔的判断
        docView.setUseThumbnail(false);
        docView.setDocWebViewSetVisibility(webView);
        docView.setTextClickListener(new DocView.TextClickListener() {

            @Override
            public void onClick() {
                if (textClickListener != null) {
                    textClickListener.onClick();
                }
            }
        });
        // DocWebView 加载监听.
        // webview加载完成之后，画笔数据才能开始加载
        webView.setOnDpListner(new DpStatusRelay());
        // Registers this view for the web view's waiting-data query and its trigger callbacks.
        webView.setWaitingDataListener(this);
        webView.setDocDataTriggerListener(this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with a blank one before reporting. The error text goes
                // both to the log and to Tools.handleException.
                view.loadUrl("about:blank");
                super.onReceivedError(view, errorCode, description, failingUrl);
                String errorMessage = "onReceivedError,description:" + description + ",errorCode" + errorCode + ",failingUrl:" + failingUrl;
                Tools.handleException(errorMessage);
                Tools.log(TAG, errorMessage);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every resource request: with no network, the page is swapped for a
                // blank one, which stops the rest of the document from loading.
                if (!NetUtil.isNetworkAvailable(getContext())) {
                    view.loadUrl("about:blank");
                }
                super.onLoadResource(view, url);
            }
        });
        webView.setScrollListener(new DocWebView.ScrollListener() {

            @Override
            public void onScroll() {
                if (scrollListener != null) {
                    scrollListener.onScroll();
                }
            }
        });
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 清空白板
     */
    public void clearPaintData() {
        // Delegates to DocView.clear; clearLocalDraw below uses DocView's separate local-only
        // clear.
        docView.clear();
    }

    public void clearLocalDraw() {
        docView.clearLocalDraw();
    }

    /**
     * 是否需要等待翻页结果
     *
     * @param needPageChange
     */
    public void setNeedPageChange(boolean needPageChange) {
        this.needPageChange = needPageChange;
    }

    /**
     * 设置画笔宽度
     *
     * @param width
     */
    public void setStrokeWidth(float width) {
        docView.setStrokeWidth(width);
    }

    /**
     * 设置画笔颜色
     *
     * @param color 16进制
     */
    public void setColor(String color) {
        docView.setColor(color);
    }
    /**
     * 加载最近一段画笔数据
     */
    public static void getDrawHistory(final CCRequestCallback<HashMap<String, JSONArray>> callback) {
        // Static, so it needs no view instance. When the interact bean's getDoubleTechSwitch() is
        // 1 the request uses getTechRoomId(); otherwise it uses the client's room id.
        try {
            String getId = null;
            if (CCAtlasClient.getInstance().getInteractBean().getDoubleTechSwitch() == 1){
                getId = CCAtlasClient.getInstance().getInteractBean().getTechRoomId();
            }else {
                getId = CCAtlasClient.getInstance().getRoomId();
            }
            // Groups stroke history by document id. For example, entries for docids A, B and A
            // give {A:[first, third], B:[second]}. Each stored element is the outer history entry,
            // not its parsed data string.
            new ViewInfoRequest(getId, new CCRequestCallback<Object>() {

                @Override
                public void onSuccess(Object object) {
                    parseHistory((JSONObject) object);
                }

                // A null response gives an empty map. A parse error partway through stops the
                // loop, but the groups gathered so far are still passed to onSuccess.
                public void parseHistory(JSONObject object) {
                    HashMap<String, JSONArray> map = new HashMap<>();
                    if (object != null) {
                        try {
                            /********** 画笔数据 **********/
                            JSONArray drawArray = object.optJSONArray("draw");
                            JSONArray array;
                            if (drawArray != null) {
                                for (int i = 0; i < drawArray.length(); i++) {
                                    JSONObject drawObj = drawArray.optJSONObject(i);
                                    // A null entry ends the draw loop rather than skipping it.
                                    // Groups collected so far are still returned.
                                    if (drawObj == null) {
                                        break;
                                    }
                                    String drawData = drawObj.optString("data");
                                    // The data string must parse as JSON with an int type and a
                                    // string docid; otherwise the exception ends all remaining
                                    // draw and animation parsing.
                                    JSONObject drawJson = new JSONObject(drawData);
                                    int type = drawJson.getInt("type");
                                    if (type == 12) {
                                        //忽略 type 为 12 的历史数据
                                        continue;
                                    }
                                    String id = drawJson.getString("docid");
                                    // Entries with an empty docid are dropped.
                                    if (!TextUtils.isEmpty(id)) {
                                        if (!map.containsKey(id)) {
                                            array = new JSONArray();
                                            array.put(drawObj);
                                            map.put(id, array);
                                        } else {
                                            map.get(id).put(drawObj);
                                        }
                                    }
                                }
                            }

                            /********** 动画状态 **********/
                            JSONArray animationArray = object.optJSONArray("animation");
                            // The animation list is added under the key "animation" only when it
                            // is non-empty.
                            if (animationArray != null && animationArray.length() != 0) {
                                map.put("animation", animationArray);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Called whenever a response arrives, even with an empty map.
                    callback.onSuccess(map);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailure(code, msg);
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request are only printed, and the callback is never
            // invoked.
            e.printStackTrace();
        }
    }

    /**
     * 设置文档的背景
     */
    public void setDocHistory(int docMode, String data) {
        // The only place where PageChangeRelay is attached to the web view, so the page-ready
        // replay and painting happen only after this has been called. The relay is created once
        // and reused. Mode 1 uses the web view's no-argument background setup; other modes pass
        // the mode through. data then goes through the normal page-turn path.
        this.docBackground = docMode;
        if (pageChangeRelay == null) {
            pageChangeRelay = new PageChangeRelay();
        }
        webView.setOnPageChangeListener(pageChangeRelay);
        if (docMode == 1) {
            webView.setDocBackground();
        } else {
            webView.setDocBackground(docMode);
        }
        Tools.log(TAG, "setDocHistory2");
        receivePageChangeEvent(data);
    }

    /**
     * 加载历史画笔数据
     */
    public void loadHistoryDrawData(JSONArray drawArray) {
        // Goes through handleDrawData, so painting is posted and arrays skip the document and page
        // match.
        handleDrawData(drawArray);
    }

    /**
     * Unlike handleDrawData, this runs on the caller's thread, files the strokes under the current
     * docId, and sends no dpListener notification.
     */
    public void loadHistoryDrawData(Map drawInfo) {
        if (drawInfo == null) {
            return;
        }
        docView.drawContent(getDocId(),drawInfo);
        if (!webView.isLoadComplete() && needPageChange) {
            Tools.log(TAG, "正在加载 ppt，画笔数据稍后加载。。。");
        }else {
            docView.enableDrawOnce();
            Tools.log(TAG, " ppt 数据加载完成，画笔数据准备加载");
            docView.startDrawPaint();
        }

        // Runs on both branches, so the draw-once flag set before startDrawPaint never outlives
        // this call.
        docView.disableDrawOnce();
    }

    /**
     * The lock covers only the post; the work runs later on the handler thread. Strokes are always
     * stored in DocView first. When the page is still loading they are painted later by
     * PageChangeRelay's startDrawPaint.
     */
    private synchronized void handleDrawData(final Object data) {
        if (data == null) {
            Tools.log(TAG, "----handleDrawData--data==null");
            return;
        } else {
            Tools.log(TAG, "----handleDrawData--");
            // 将JS调用放在主线程
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (data instanceof JSONObject) {
                        docView.drawContent((JSONObject)data);
                        JSONObject json = (JSONObject) data;
                        String docId = json.optString("docid");
                        int page = json.optInt("page");
                        // Example: with docId "d1" on page 3, an event for d1 page 2 is stored but
                        // returns before painting, unless whiteBoard is set. Arrays never get this
                        // check.
                        if ((TextUtils.equals(CCDocPaintView.this.docId, docId) && page == currentPage) || whiteBoard){
                            //是当前页画笔才加载数据
                        } else {
                            Tools.logw(TAG, "非当前页面画笔，不加载");
                            return;
                        }
                    } else if (data instanceof JSONArray){
                        docView.drawContent((JSONArray) data);
                    }

                    if (!webView.isLoadComplete() && needPageChange) {
                        Tools.log(TAG, "正在加载 ppt，画笔数据稍后加载。。。");
                    }else {
                        docView.enableDrawOnce();
                        Tools.log(TAG, " ppt 数据加载完成，画笔数据准备加载");
                        docView.startDrawPaint();

                        // CCDocDrawInTimeComplete is sent only when strokes are painted
                        // immediately, not when they are deferred.
                        if(dpListener != null){
                            dpListener.onDpLoad(docId, DpLoadType.CCDocDrawInTimeComplete, docView.getWidth(), docView.getHeight());
                        }
                    }
                    docView.disableDrawOnce();
                }
            });

        }
    }

    /**
     * Last docMode passed to setDocHistory.
     */
    private int docBackground;
    private PageChangeRelay pageChangeRelay;

    /**
     * 翻页事件监听.
     *
     * 用于本地画板页面，接收到翻页事件后进行的操作
     */
    private class PageChangeRelay implements DocWebView.PageChangeListener {

        @Override
        public void onPageReady() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Tools.logw(TAG, "==onPageChange==start" + Thread.currentThread());
                    // release nulls webView, so a relay callback that arrives afterwards ends
                    // here.
                    if (webView == null){
                        return;
                    }
                    if (waitingData != null) {
                        // The slot is copied and cleared before handling, so handlePageChangeData
                        // works on a local snapshot.
                        String temp = new String(waitingData);
                        waitingData = null;
                        Tools.log(TAG, "==Page turning data will be loaded soon==" + temp);
                        handlePageChangeData(temp);
                    } else {
                        // Callback order: CCDocPageChangeComplete, then any cached animation is
                        // applied, then strokes are painted, then CCDocDrawComplete.
                        if(dpListener != null){
                            dpListener.onDpLoad(docId, DpLoadType.CCDocPageChangeComplete, docView.getWidth(), docView.getHeight());
                        }
                        if (pendingAnimation != null) {
                            Tools.log(TAG, "==Partial animation is about to load==" + pendingAnimation.toString());
                            webView.setPPTDocBackground(pendingAnimation);
                            pendingAnimation = null;
                        }
                        // 进行画笔数据的加载
                        docView.startDrawPaint();
                        if (dpListener != null) {
                            dpListener.onDpLoad(docId, DpLoadType.CCDocDrawComplete, docView.getWidth(), docView.getHeight());
                        }
                        Tools.log(TAG, "==onPageChange==end");
                    }
                }
            });
        }
    }

    /**
     * Entry point for room page-turn messages. onDocSyncMessageReceived feeds the same
     * handlePageTurn path.
     */
    public void receivePageChangeEvent(String data) {
        Tools.log(TAG, "==收到pusher翻页事件通知=====");
        handlePageTurn(data);
    }

    /**
     * Only the step is used from the extracted fields: talkers and inspectors copy it into
     * docInfo. The whole event JSON is what gets applied or cached. While the page is loading only
     * the newest event is kept, and a later page turn discards it. Parse errors are printed and
     * swallowed.
     */
    public void receivePPTAnimationEvent(String data) {
        try {
            Tools.log(TAG, "--收到局部动画事件通知--\n" + data);
            if (docView == null) {
                Tools.log(TAG, "--控件已销毁，局部动画事件结束--");
                return;
            }
            Tools.log(TAG, data);
            final JSONObject json = new JSONObject(data);
            final JSONObject value = json.getJSONObject("value");
            final JSONObject animationJson = new JSONObject();
            animationJson.put("docid", value.opt("docid"));
            animationJson.put("step", value.opt("step"));
            animationJson.put("page", value.opt("page"));
            CCAtlasClient interact = CCAtlasClient.getInstance();
            if (interact.getRole() == CCAtlasClient.TALKER || interact.getRole() == CCAtlasClient.INSPECTOR) {
                if (docInfo != null) {
                    docInfo.setStep(animationJson.optInt("step"));
                }
            }
            if (!webView.isLoadComplete()) {
                // 文档未加载完成，缓存最新的动画步骤，在加载完成后加载动画
                pendingAnimation = json;
                Tools.log(TAG, "==ppt is loading ,PPtAnimation waiting=====");
            } else { // 将JS调用放在主线程
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the handler thread; the web view's JavaScript calls are made
                        // from there.
                        webView.setPPTDocBackground(json);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到画笔数据
     */
    public void receiveDrawEvent(String data) {
        // Accepts either an envelope whose "value" holds the strokes under "data", or the strokes
        // as a bare object. If "value" exists without "data", handleDrawData receives null and
        // returns.
        try {
            Tools.log(TAG, "receive drawlistenerlistener json");
            if (docView == null) {
                Tools.log(TAG, "控件销毁，stop drawlistenerlistener");
                return;
            }
            JSONObject dataJson = new JSONObject(data);
            JSONObject value = dataJson.optJSONObject("value");
            if (value != null) {
                dataJson = value.optJSONObject("data");
                handleDrawData(dataJson);
            } else {
                handleDrawData(dataJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到翻页数据
     */
    private void handlePageTurn(String data) {
        // Order: drop stale timestamps, then drop a repeat of the current document and page, then
        // commit the new state, then park or post. Because the timestamp is recorded first, a
        // repeat with a newer time still advances lastReceiveTime.
        try {
            Tools.log(TAG, "==翻页事件数据=====");
            if (docView == null || webView == null) {
                Tools.log(TAG, "==控件已销毁，翻页事件结束=====");
                return;
            }

            if (TextUtils.isEmpty(data)) {
                return;
            }

            JSONObject object = new JSONObject(data);
            JSONObject value = object.optJSONObject("value");
            if (value.has("receiveTime")) {
                // 如果数据时间不大于最后一次的收到时间则不更新
                long dataTime = value.optLong("receiveTime");
                if (dataTime <= lastReceiveTime) {
                    Tools.log(TAG, "--翻页数据不是最新，停止加载 dataTime:" + dataTime + ", receiveTime:" + lastReceiveTime);
                    return;
                } else {
                    lastReceiveTime = dataTime;
                }
            }
            int page = value.optInt("page");
            String docId = value.optString("docid");
            Tools.log(TAG,"翻页文档 DocId：" + docId + "  ，翻页文档页码：" + page);
            if (currentPage == page && TextUtils.equals(CCDocPaintView.this.docId, docId)) {
                Tools.logw(TAG, "相同文档 id 和相同文档页码，停止加载");
                return;
            }

            // Any animation cached for the previous page must not be applied to the new one.
            pendingAnimation = null;

            pageData = data;
            // State is committed before the park decision, so a parked page already counts as
            // current for the repeat check.
            currentPage = page;
            CCDocPaintView.this.docId = docId;
            Tools.log(TAG, "DocWebView.isLoadComplete()=" + webView.isLoadComplete());
            boolean isLoadComplete = webView.isLoadComplete();
            if (pageData != null && (!isLoadComplete || isLoadingHistory)) {
                waitingData = data;
                Tools.logw(TAG, "ppt 正在加载，进入等待加载翻页数据");
                return;
            }

            // The runnable reads pageData when it runs, so two quick turns both load the later
            // page.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    handlePageChangeData(pageData);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理翻页数据
     */
    private void handlePageChangeData(final String data) {
        // Rebuilds docInfo from the payload's "value" and derives one image URL per page from the
        // current page URL. For example, "x/abc/3.jpg" with totalPage 5 gives "x/abc/0.jpg"
        // through "x/abc/4.jpg". The "WhiteBorad" id gets an empty list. Role callbacks run next,
        // then DocView takes the background and page data, then the page-change listener is told.
        // Any exception is printed and leaves docInfo partly filled.
        try {
            Tools.log(TAG, "--handlePageChangeData--");
            JSONObject json = new JSONObject(data);
            final JSONObject value = json.optJSONObject("value");
            // 根据返回数据，将当前文档id和页码保存到本地
            final PageInfo pageInfo = new PageInfo(value);

            final int totalPage1 = value.optInt("totalPage");

            final CCAtlasClient interact = CCAtlasClient.getInstance();

            docInfo = new DocInfo();
            this.docInfo.setDocId(pageInfo.getDocId());
            this.docInfo.setName(pageInfo.getFileName());
            docInfo.setPageTotalNum(totalPage1);
            docInfo.setWidth(pageInfo.getWith());
            docInfo.setHeight(pageInfo.getHeight());
            docInfo.setUseSDK(pageInfo.isUseSDK());
            docInfo.setDocMode(pageInfo.getDocMode());
            ArrayList<String> urls = new ArrayList<>();
            if (!pageInfo.getDocId().equals("WhiteBorad")) {
                String preUrl = pageInfo.getPageUrl().substring(0, pageInfo.getPageUrl().lastIndexOf("/") + 1);
                for (int i = 0; i < totalPage1; i++) {
                    urls.add(preUrl + i + ".jpg");
                }
            }
            docInfo.setPosition(pageInfo.getPageIndex());
            docInfo.setAllImgUrls(urls);
            docInfo.setSetupTeacher(setupTeacher);

            // 判断是否老师讲台，如是老师讲台，进行回调，将是否显示讲台设置到文档显示面板上
            if (talkerAuthListener != null && interact.getRole() == CCAtlasClient.TALKER) {// 老师
                // 设置讲台：将文档设置是否显示讲台的信息的UI展示面板交由上层进行处理
                if (this.docInfo.isSetupTeacher()) {
                    talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
                }
            }

            // Presenters receive only the page index.
            if (interact.getRole() == CCAtlasClient.PRESENTER && talkerAuthListener != null) {
                talkerAuthListener.onTeacherToTalkerAuth(pageInfo.getPageIndex());
            }
            docView.setDocBackground(pageInfo);

            docView.setWebViewData(value);
            if (docPageChangeListener != null) {
                docPageChangeListener.onDocPageChange(pageInfo.getDocId(), pageInfo.getPageIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断网重连时调用.
     */
    public void onReconnect() {
        if (docView == null || webView == null) {
            return;
        }
        Tools.log(TAG, "onReconnect: doc data restore...");
        handler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * 文档翻页监听
     */
    public interface OnDocPageChangeListener {
        void onDocPageChange(String docId, int index);
    }

    private OnDocPageChangeListener docPageChangeListener;

    /**
     * 收到文档同步消息时的回调
     */
    public void onDocSyncMessageReceived(JSONObject data) {
        // The object is turned back into text so that it passes the same freshness and repeat
        // checks as pusher events.
        try {
            Tools.log(TAG, "====receive mqtt pagechange msg");
            handlePageTurn(data.toString());
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 权限变更回调 oc 用
     *
     * @param isAllowDraw
     */
    public void onAuth(boolean isAllowDraw) {
        Tools.log(TAG, "onAuth-  isAllowDraw: " + isAllowDraw);
        docView.setNoInterceptor(isAllowDraw);
    }

    /**
     * OC设置讲台
     */
    public void onSetTeacherStatus(String userId, boolean isAllowsetupteacher) {
        Tools.log(TAG, "onSetTeacherStatus- userid:" + userId + ", isAllowsetupteacher: " + isAllowsetupteacher);
        // Applies only when userId matches the local pusher user; events for other users are
        // ignored.
        if (CCAtlasClient.getInstance().getUserIdInPusher().equals(userId)) {
            docView.setNoInterceptor(isAllowsetupteacher);
        }
    }

    /**
     * 设置画板是否可以绘制
     *
     * @param isAllowDraw 是否允许绘制
     */
    public void setNoInterceptor(boolean isAllowDraw) {
        docView.setNoInterceptor(isAllowDraw);
        Tools.log(TAG, "setNoInterceptor  one parameter :" + isAllowDraw);
    }

    /**
     * 设置文档翻页监听
     *
     * @param listener 接口回调
     */
    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        this.docPageChangeListener = listener;
    }

    /**
     * Resizes the inflated root container and DocView to the given frame, records the zoom mode,
     * and reports the size with the current docId. Scrolling is switched off every time.
     */
    public void setDocFrame(int width, int height, int mode) {
        docZoomMode = mode;
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = width;
        params.height = height;
        rootView.setLayoutParams(params);
        docView.setDocFrame(width, height, mode);
        webView.setCanScroll(false);
        if (docSizeChangeListener != null) {
            docSizeChangeListener.docSizeChange(docId, width, height);
        }
    }

    /**
     * 文档加载状态监听
     */
    public interface OnDpListener {
        void onDpLoad(String docId, DpLoadType type, int width, int height);
    }

    public void setDpListener(OnDpListener listener) {
        dpListener = listener;
    }

    /**
     * During a live session the animation is only sent through the socket. Otherwise the socket
     * manager builds the event JSON and it is applied locally. Returns false only on
     * JSONException; other exceptions propagate.
     */
    public boolean pptAnimationChange(final String docId, String fileName, final int page, final int step) {
        try {
            CCAtlasClient interact = CCAtlasClient.getInstance();
            if (interact.isRoomLive()) {
                // 直播中，发送动画事件
                CCSocketManager.getInstance().pptAnimationChange(docId, fileName, page, step, 0L, true);
            } else {
                // 非直播时，直接将动画数据设置到本地文档
                JSONObject data = CCSocketManager.getInstance().pptAnimationChange(docId, fileName, page, step, 0L, interact.isRoomLive());
                webView.setPPTDocBackground(data);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public interface TextClickListener {
        void onClick();
    }

    private TextClickListener textClickListener;

    public Map<Integer, List<DrawInfo.DrawGraphic>> getCurrentData() {
        return docView.getCurrentData();
    }

    /**
     * 发送文档操作事件
     * @param operatorBean {@link DocOperatorBean}文档操作实体类
     */
    public static void sendPusherEvent(DocOperatorBean operatorBean) {
        // The live time is parsed outside the try, so a non-numeric value throws
        // NumberFormatException to the caller. time is whole seconds since that start: for
        // example, a start of 1000000 ms and a current time of 1065000 ms give 65.
        long startlive = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        try {
            long time = (System.currentTimeMillis() - startlive) / 1000;
            JSONObject value = new JSONObject();
            JSONObject data = new JSONObject();
            // For the "whiteBoardStatus" id, data stays an empty object with no position or
            // property.
            if (!TextUtils.equals(operatorBean.getDocId(), "whiteBoardStatus")) {
                JSONObject info = new JSONObject();
                info.put("left", operatorBean.getLeftR());
                info.put("top", operatorBean.getTopR());
                info.put("width", operatorBean.getWidthR());
                info.put("height", operatorBean.getHeightR());
                info.put("zIndex", operatorBean.getzIndex());

                data.put("display", operatorBean.getDisplay());
                data.put("pptDisplay", operatorBean.getPptDisplay());

                JSONObject property = new JSONObject();
                property.put("docId", operatorBean.getDocId());
                // "zoom" operations carry no flag. Otherwise display 3 gives "enlarge" and any
                // other display gives "zoomIn".
                if (!TextUtils.equals("zoom", operatorBean.getOperation())) {
                    property.put("flag", operatorBean.getDisplay() == 3 ? "enlarge" : "zoomIn");
                }
                // The earlier rectangle goes under "pre" only when display is 3 and the operation
                // is "enlarge".
                if (operatorBean.getDisplay() == 3 && TextUtils.equals("enlarge", operatorBean.getOperation())) {
                    JSONObject pre = new JSONObject();
                    pre.put("left", operatorBean.getInLeftR());
                    pre.put("top", operatorBean.getInTopR());
                    pre.put("width", operatorBean.getInWidthR());
                    pre.put("height", operatorBean.getInHeightR());
                    info.put("pre", pre);
                }

                // Only "add" carries the full document description, so receivers can open the
                // document from this one message.
                if (TextUtils.equals(operatorBean.getOperation(), "add")) {
                    property.put("fileName", operatorBean.getFileName());
                    property.put("docid", operatorBean.getDocId());
                    property.put("totalPage", operatorBean.getTotalPage());
                    property.put("url", operatorBean.getUrl());
                    property.put("page", operatorBean.getPage());
                    property.put("useSDK", operatorBean.isUseSDK());
                    property.put("mode", operatorBean.getMode());
                    property.put("width", operatorBean.getWidthR());
                    property.put("height", operatorBean.getHeightR());
                    property.put("pageTitle", operatorBean.getFileName());
                    property.put("userid", operatorBean.getUserid());
                    property.put("picDomain", operatorBean.getPicDomain());
                    property.put("roomId", operatorBean.getDocRoomId());
                }
                data.put("property", property);
                data.put("position", info);
            }
            value.put("recordid", operatorBean.getRecordId());
            value.put("data", data);
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            // Falls back to the live id when the document id is empty.
            value.put("rid", TextUtils.isEmpty(operatorBean.getDocId()) ? liveId : operatorBean.getDocId());
            value.put("type", "docDone");
            value.put("liveid", liveId);
            value.put("operation", operatorBean.getOperation());
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            value.put("viewerid", userId);
            value.put("receiveTime", System.currentTimeMillis());
            // The message id joins live id, user id and current milliseconds, ending in "_pusher".
            value.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis() + "_pusher");

            JSONObject json = new JSONObject();
            json.put("action", "dom_operate_message");
            json.put("time", time);
            json.put("value", value);
            json.put("roomId", operatorBean.getRoomId());
            json.put("message_from", userId);
            CCAtlasClient.getInstance().sendDocOperator(json.toString());
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Forgets the current document and page so that the next page event is applied even if it
     * repeats them. lastReceiveTime is kept, so older timestamps are still refused.
     */
    public void resetPageChange() {
        docId = null;
        currentPage = -1;
        waitingData = null;
        pendingAnimation = null;
    }

    /**
     * The web view is detached from its parent before it is destroyed. The handler's queue is
     * cleared so that posted runnables cannot touch the nulled views. Methods that do not
     * null-check docView or webView must not be called after this.
     */
    public void release() {
        try {
            docId = null;
            currentPage = -1;
            waitingData = null;
            pendingAnimation = null;
            pageChangeRelay = null;
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if(parent != null) {
                    ((ViewGroup)parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            docView.recycle();
            // 销毁 所有 handler
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            docView = null;
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 设置大小变化监听
     *
     * @param docSizeChangeListener {@link IDocSizeChangeListener}监听
     */
    public void setDocSizeChangeListener(IDocSizeChangeListener docSizeChangeListener) {
        this.docSizeChangeListener = docSizeChangeListener;
    }

    /**
     * 文档大小变化监听
     */
    public interface IDocSizeChangeListener {
        void docSizeChange(String docId, int width, int height);
    }

    private IDocSizeChangeListener docSizeChangeListener;

    /**
     * 设置学生权限
     * @param permissonType {@link StudentPermissonType}权限类型（无权限，可画笔，可触发动画）
     */
    public void setStudentPermisson(StudentPermissonType permissonType) {
        // Each branch skips whichever view has already been released.
        if (permissonType == StudentPermissonType.NONE) {
            if (docView != null)
                setNoInterceptor(false);
            if (webView != null)
                webView.setTiggerEvent(false);
        } else if (permissonType == StudentPermissonType.DRWA) {
            if (docView != null)
                setNoInterceptor(true);
            if (webView != null)
                webView.setTiggerEvent(false);
        } else if (permissonType == StudentPermissonType.TIGGER) {
            if (docView != null)
                setNoInterceptor(false);
            if (webView != null)
                webView.setTiggerEvent(true);
        }
    }

    /**
     * 触发动画事件派发给 pusher
     */
    public static void sendPPTTriggerPusherEvent(String data) {
        // data must be a JSON object with a string "docId"; otherwise the exception goes to
        // Tools.handleException and nothing is sent. The live time is parsed before the try and
        // can throw to the caller. time is seconds since live start, as in sendPusherEvent.
        long startlive = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        try {
            long time = (System.currentTimeMillis() - startlive) / 1000;
            JSONObject triggerData = new JSONObject(data);
            TextUtils.equals(triggerData.getString("docId"), "whiteBoardStatus");
            JSONObject value = new JSONObject();
            value.put("type", "triggerDone");
            value.put("recordid", "Androidecordid");
            value.put("operation", "trigger");
            value.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            value.put("role", "talker");
            value.put("data", triggerData);
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            value.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());
            value.put("liveid", liveId);

            JSONObject json = new JSONObject();
            json.put("action", "trigger_operate_message");
            json.put("time", time);
            json.put("value", value);
            json.put("roomId", CCAtlasClient.getInstance().getRoom().getRoomId());
            json.put("message_from", "android");
            CCAtlasClient.getInstance().sendDocPPTTrigger(json.toString());
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    /**
     * 获得画笔的宽
     */
    public int getDrawWidth() {
        // DocView's on-screen size in pixels; 0 before layout.
        return docView.getWidth();
    }

    /**
     * 获得画笔的高
     */
    public int getDrawHeight() {
        return docView.getHeight();
    }

    public static JSONArray getHistoryDrawData() {
        return null;
    }

    public void getDocHistory(String roomId, String userId, String sessionId, String docId) {
    }

    /**
     * Maps web view state codes 1 to 7 onto DpLoadType values; any other code is ignored. docId is
     * read when the state arrives, so it names the most recently accepted document.
     */
    private class DpStatusRelay implements DocWebView.StateListener {

        @Override
        public void onStateChanged(int type, int canvasWidth, int canvasHeight) {
            if (dpListener != null) { // 通知 即刻回传相关的状态。
                switch (type) {
                    case 1:// 加载中
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeLoading, canvasWidth, canvasHeight);
                        break;
                    case 2:// 成功
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeComplete, canvasWidth, canvasHeight);
                        break;
                    case 3:// 背景本身加载错误
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorDp, canvasWidth, canvasHeight);
                        break;
                    case 4:// 图片加载错误
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorImage, canvasWidth, canvasHeight);
                        break;
                    case 5:// 动画加载错误
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorAnimation, canvasWidth, canvasHeight);
                        break;
                    case 6:// 白板加载错误
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorWB, canvasWidth, canvasHeight);
                        break;
                    case 7:// 重试失败
                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeRetryFail, canvasWidth, canvasHeight);
                        break;
                }
            }
        }
    }

    /**
     * Stores JSONObject or JSONArray strokes into DocView without starting painting. Other payload
     * types, and messages after release, are ignored.
     */
    private final class DrawMessageHandler extends Handler {

        DrawMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView == null || msg == null) {
                Tools.log(TAG, "==mDocView==" + docView + "====msg" + msg);
                return;
            }

            if (msg.obj != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }
            }
        }
    }

    /**
     * Within this class only onSetTeacherToDoc and onTeacherToTalkerAuth are invoked, both from
     * handlePageChangeData.
     */
    public interface OnTalkerAuthDocListener {
        void onAuth(String userId, boolean isAllow);

        void onSetTeacherStatus(String userId, boolean isAllow);

        void onSetTeacherToDoc(DocInfo docInfo, int position);

        void onSetTeacherToPage(DocInfo docInfo, int position);

        void onTeacherToTalkerAuth(int pageIndex);
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface DocIDListener {
        void getDocID();
    }
}
