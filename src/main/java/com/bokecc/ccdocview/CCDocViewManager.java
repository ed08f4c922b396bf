/*
 * Keeps one shared instance that connects the live classroom document events (page turns, PPT
 * animation steps, drawing data and a timestamped sync-message fallback) to a bound
 * DocView/DocWebView pair, and wraps the room document server requests. An incoming page change is
 * checked against the newest timestamp seen and stored as the latest one. It is then either
 * rendered on the main thread at once or parked in waitingPageData until the web view reports
 * onPageReady through PageTurnListener, which replays the parked page or the pending animation and
 * then starts drawing. setDocHistory must bind the views first; every event handler returns early
 * while they are null. Its history response seeds the same state from the last page change,
 * animation and draw data. The role reported by the shared CCAtlasClient decides who gets a
 * rebuilt DocInfo and which talker-auth callbacks fire.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bokecc.ccdocview.listener.DataWaitingListener;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.ccdocview.net.CCGetDocRequest;
import com.bokecc.ccdocview.net.HttpClient;
import com.bokecc.ccdocview.net.HttpRequest;
import com.bokecc.ccdocview.net.ResultCallback;
import com.bokecc.ccdocview.net.ViewInfoRequest;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCDocSocketListener;
import com.example.ccdoclibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类包含sdk操作服务端数据相关的能力。同时此类需要与DocView、DocWebView结合使用。
 */
public class CCDocViewManager implements DataWaitingListener {
    private static final String TAG = "CCDocViewManager";
    /**
     * Volatile so the unsynchronized first check in getInstance never sees a half-built instance.
     */
    private static volatile CCDocViewManager sharedInstance = null;
    /**
     * Set by both live page changes and history parsing; release resets it to null.
     */
    private String currentDocId;
    /**
     * Reset to -1 by release, so no real page index can match it after teardown.
     */
    private int currentPage;
    /**
     * Whether this talker currently holds page-turn rights; copied into every DocInfo rebuilt from
     * page data.
     */
    private boolean teacherSetup = false;
    private OnTalkerAuthDocListener talkerAuthListener;
    //文档页面变化的实时监听
    private OnDocPageChangeListener docPageChangeListener;
    //文档页面变化的监听（PageReady事件）
    private PageTurnListener pageChangeListener;
    //房间文档关联信息
    private RoomDocRelate roomDocRelate;
    //最新一条翻页数据(目前是保留最新一条)
    private String lastPageChangeData = null;
    //等待加载的最新一条翻页数据，遵照最新一条原则
    private String waitingPageData = null;
    /**
     * While true, handlePageChange parks incoming page data instead of rendering it; the history
     * response sets it back to false.
     */
    public static volatile boolean isLoadingHistory;
    /**
     * Rebuilt from each page change for talkers, inspectors, assistants and presenters; also
     * receives the current animation step and teacher flag.
     */
    private DocInfo docInfo;
    private long cachedTimestamp = 0;
    private CCAtlasClient atlasClient;
    private DocView docView;
    private DocWebView docWebView;
    private CCDocDrawCompleteListener drawCompleteListener;
    private CCDocSocketListener docSocketListener;
    /**
     * Highest currentTime accepted so far; page messages at or below it are dropped, and sync
     * messages are compared against it. release sets it back to 0.
     */
    private long lastPageTimestamp = 0;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnOperationDocListener operationDocListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private MainThreadHandler mainHandler;
    private long docTimestamp;
    /**
     * Animation waiting for the page to finish loading; only the newest is kept, and an accepted
     * page change clears it because it belongs to the old page.
     */
    private JSONObject pendingAnimationJson;
    public final static int DOC_MODE_FIT = 1;
    public static final int DOC_MODE_FILL_WIDTH = 2;

    /**
     * Runs once, inside getInstance, so the listeners below are registered a single time for the
     * process.
     */
    private CCDocViewManager() {
        atlasClient = CCAtlasClient.getInstance();
        mainHandler = new MainThreadHandler(Looper.getMainLooper());
        HttpClient.init();
        addInteractListeners();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each building one.
     */
    public static CCDocViewManager getInstance() {
        if (sharedInstance == null) {
            synchronized (CCDocViewManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new CCDocViewManager();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * 添加文档接口。
     */
    public void addInteractListeners() {
        // Socket events land here; each handler returns early when the views are not bound yet or
        // have been released.
        docSocketListener = new CCDocSocketListener() {
            @Override
            public void PageChangeListener(String data) {
                log("==收到pusher翻页事件通知=====");
                handlePageChange(data);
            }

            @Override
            public void PPtAnimationListener(String data) {
                try {
                    log("--收到局部动画事件通知--\n" + data);
                    if (docView == null) {
                        log("--控件已销毁，局部动画事件结束--");
                        return;
                    }
                    log(data);
                    // The whole message is kept as json for rendering; only step is read from the
                    // copied fields.
                    final JSONObject json = new JSONObject(data);
                    final JSONObject jsonData = json.getJSONObject("value");
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("docid", jsonData.opt("docid"));
                    jsonObject.put("step", jsonData.opt("step"));
                    jsonObject.put("page", jsonData.opt("page"));
                    // Talkers and inspectors track the current animation step on docInfo so it
                    // stays in line with the shared page.
                    if (atlasClient.getRole() == CCAtlasClient.TALKER || atlasClient.getRole() == CCAtlasClient.INSPECTOR) {
                        if (docInfo != null) {
                            docInfo.setStep(jsonObject.optInt("step"));
                        }
                    }
                    // A page that is still loading cannot take the animation, so the full message
                    // waits and onPageReady applies it; a later animation replaces an earlier one.
                    if (!docWebView.isLoadComplete()) {
                        pendingAnimationJson = json;
                        log("==ppt is loading ,PPtAnimation waiting=====");
                    } else {
                        // Web view calls are posted to the main looper, since socket callbacks can
                        // arrive on other threads.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                docWebView.setPPTDocBackground(json);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void drawlistenerlistener(String data) {
                try {
                    log("receive drawlistenerlistener json");
                    if (docView == null) {
                        log("控件销毁，stop drawlistenerlistener");
                        return;
                    }
                    // Expects {"value":{"data":...}}; a message without a value object is ignored,
                    // and a null data object is dropped inside handleDrawData.
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject drObj = jsonObj.optJSONObject("value");
                    if (drObj != null) {
                        JSONObject jsonDraw = drObj.optJSONObject("data");
                        handleDrawData(jsonDraw);
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
            }

            @Override
            public void onReconnect() {
                // Only when views are still bound: calling setDocHistory again with the same views
                // refetches page, animation and draw history missed during the disconnect.
                if (docView != null && docWebView != null) {
                    log("onReconnect: doc data restore...");
                    //数据断线重连后，再次拉取setDocHistory
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setDocHistory(docView, docWebView);
                        }
                    });
                }
            }
        };
        // Second channel for page changes, used when the socket message was not received.
        docSyncMessageListener = new OnDocSyncMessageListener() {

            // Array-form sync messages are ignored.
            @Override
            public void OnDocSyncMessageReceived(JSONArray jsonArray) {
            }

            @Override
            public void OnDocSyncMessageReceived(JSONObject jsonObject) {
                try {
                    log("====receive mqtt pagechange msg");
                    // Applied only if newer than the last accepted page: with lastPageTimestamp
                    // 5000, timestamp 5200 goes on to handlePageChange, while 5000 or lower is
                    // ignored. handlePageChange then checks the embedded currentTime again.
                    if (lastPageTimestamp < jsonObject.optLong("timestamp")) {
                        log("====pusher The message was not received, mqtt received the page changing synchronization message======");
                        String pageData = jsonObject.optString("pageData");
                        if (!TextUtils.isEmpty(pageData)) {
                            handlePageChange(pageData);
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }

            }
        };
        operationDocListener = new OnOperationDocListener() {

            @Override
            public void onPPTTigger(String userId, boolean isLeaderNow) {
            }

            // Inspectors, presenters and assistants only forward the event. For any other role the
            // status is forwarded after the local update below.
            @Override
            public void onSetTeacherStatus(String userId, boolean isSetup) {
                if (talkerAuthListener != null) {
                    if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.INSPECTOR) {
                        talkerAuthListener.onSetTeacherStatus(userId, isSetup);
                    } else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                        talkerAuthListener.onSetTeacherStatus(userId, isSetup);
                    } else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
                        talkerAuthListener.onSetTeacherStatus(userId, isSetup);
                    } else {
                        // Only when the event targets this user and the user is a talker are the
                        // local flag and docInfo updated, and the current page re-announced
                        // through onSetTeacherToPage.
                        if (atlasClient.getInteractBean().getUserId().equals(userId) && CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER) {
                            teacherSetup = isSetup;
                            if (docInfo != null) {
                                docInfo.setSetupTeacher(isSetup);
                                talkerAuthListener.onSetTeacherToPage(docInfo, docInfo.getPosition());
                            }
                        }
                        talkerAuthListener.onSetTeacherStatus(userId, isSetup);
                    }
                }
            }

            @Override
            public void onAuth(String userId, boolean isSetup) {
                if (talkerAuthListener != null)
                    talkerAuthListener.onAuth(userId, isSetup);
            }

        };
        // Dual-teacher switch: loads the given room's view info and applies its last page change;
        // animation and draw history are not applied on this path.
        doubleTeacherDocListener = new OnDoubleTeacherDocListener() {
            @Override
            public void doubleTeacherToDoc(String roomId) {
                new ViewInfoRequest(roomId, new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handlePageChangeHistory((JSONObject) obj);
                    }

                    void handlePageChangeHistory(JSONObject response) {
                        if (response != null && CCAtlasClient.getInstance().isRoomLive()) {
                            try {
                                // getJSONArray throws when pageChange is missing; the exception is
                                // printed and nothing is rendered.
                                JSONArray pageChangeArray = response.getJSONArray("pageChange");
                                parseHistoryPageChange(pageChangeArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Tools.log(TAG, "DocHistoryRequest:" + msg);
                    }
                });
            }
        };
        // Called from the constructor; calling it again builds new listener objects and registers
        // them again.
        atlasClient.setDocSyncMessageListener(docSyncMessageListener);
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        atlasClient.setOnOperationDocListener(operationDocListener);
        atlasClient.setDoubleTeacherDocListener(doubleTeacherDocListener);
    }

    /**
     * socket接收翻页数据及处理类
     * @param data socket数据
     */
    private void handlePageChange(String data) {
        try {
            log("==翻页事件数据=====\n" + data);

            if (docView == null || docWebView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }
            JSONObject jsonValue = new JSONObject(data);
            JSONObject value = jsonValue.optJSONObject("value");
            int page = value.optInt("page");
            String docId = value.optString("docid");

            log("翻页文档 DocId：" + docId + "  ，翻页文档页码：" + page);
            if (currentPage == page && TextUtils.equals(currentDocId, docId)) {
                log("相同文档 id 和相同文档页码，停止加载");
            }
            // 如果当前时间戳不大于上次时间戳，就不再渲染
            if (value.has("currentTime")) {
                long timestamp = value.optLong("currentTime");
                if (lastPageTimestamp >= timestamp) {
                    log("--翻页数据不是最新，停止加载");
                    return;
                } else {
                    lastPageTimestamp = timestamp;
                }
            }
            // From here the message counts as the latest page change. docId, page and
            // lastPageChangeData are updated only after the timestamp check above.
            pendingAnimationJson = null;
            // 解析完成后更新最新一条翻页数据
            lastPageChangeData = data;
            currentPage = page;
            currentDocId = docId;
            log("DocWebView.isLoadComplete()=" + docWebView.isLoadComplete());
            boolean isFullLoadComplete = docWebView.isLoadComplete();
            // While the web page is loading or history is being fetched, the message overwrites
            // waitingPageData, so only the newest parked page is replayed on onPageReady.
            if (lastPageChangeData != null && (!isFullLoadComplete || isLoadingHistory)) {
                waitingPageData = data;
                log("ppt 正在加载，进入等待加载翻页数据");
                return;
            } else {
                // The runnable reads lastPageChangeData when it runs, so a newer accepted message
                // that arrives before the post executes is the one rendered.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageChangeData(lastPageChangeData);
                    }
                });
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 开始画笔/接收到画笔数据，处理.
     *
     * @param data 画笔数据，与接口返回的结果保持一致
     */
    private synchronized void handleDrawData(Object data) {
        try {
            if (data == null || docView == null) {
                return;
            }
            log("----handleDrawData--" + data.toString());
            final DocView drawView = docView;
            // Live events pass a JSONObject and history passes a JSONArray; any other type is
            // ignored.
            if (data instanceof JSONObject) {
                drawView.drawContent((JSONObject) data);
            } else if (data instanceof JSONArray) {
                drawView.drawContent((JSONArray) data);
            }
            // Painting is started only when the page has loaded; otherwise the strokes stay queued
            // in the view and onPageReady starts painting later. The view refs are checked again
            // because release may run before the post executes.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (docWebView == null || docView == null) {
                        return;
                    }
                    if (docWebView.isLoadComplete()) {
                        // The one-shot draw flag is enabled just for this startDrawPaint call and
                        // disabled afterwards on both branches.
                        drawView.enableDrawOnce();
                        log(" ppt 数据加载完成，画笔数据准备加载");
                        docView.startDrawPaint();
                    } else {
                        log("正在加载 ppt，画笔数据稍后加载。。。");
                    }
                    drawView.disableDrawOnce();
                }
            });
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 处理实时翻页数据
     * @param data
     */
    private void handlePageChangeData(String data) {
        try {
            log("--handlePageChangeData--");

            JSONObject jsonObj = new JSONObject(data);
            JSONObject value = jsonObj.optJSONObject("value");
            PageInfo pageInfo = new PageInfo(value);
            int totalPage = value.optInt("totalPage");
            // Only these four roles get a fresh DocInfo; other roles just render the page.
            if (atlasClient.getRole() == CCAtlasClient.TALKER
                    || atlasClient.getRole() == CCAtlasClient.INSPECTOR
                    || atlasClient.getRole() == CCAtlasClient.ASSISTANT
                    || atlasClient.getRole() == CCAtlasClient.PRESENTER) {
                docInfo = new DocInfo();
                docInfo.setDocId(pageInfo.getDocId());
                docInfo.setName(pageInfo.getFileName());
                docInfo.setPageTotalNum(totalPage);
                docInfo.setWidth(pageInfo.getWith());
                docInfo.setHeight(pageInfo.getHeight());
                docInfo.setUseSDK(pageInfo.isUseSDK());
                docInfo.setDocMode(pageInfo.getDocMode());
                ArrayList<String> urls = new ArrayList<String>();
                // Page image URLs come from the directory of the current page URL: "a/b/5.jpg"
                // with totalPage 3 gives "a/b/0.jpg", "a/b/1.jpg", "a/b/2.jpg". WhiteBorad gets an
                // empty list.
                if (!pageInfo.getDocId().equals("WhiteBorad")) {
                    String path = pageInfo.getPageUrl().substring(
                            0, pageInfo.getPageUrl().lastIndexOf("/") + 1);
                    for (int i = 0; i < totalPage; i++) {
                        urls.add(path + i + ".jpg");
                    }
                }
                docInfo.setPosition(pageInfo.getPageIndex());
                docInfo.setAllImgUrls(urls);
                docInfo.setSetupTeacher(teacherSetup);
                // A talker holding teacher rights is handed the whole document and position so it
                // can follow along.
                if (talkerAuthListener != null && CCAtlasClient
                        .getInstance().getRole() == CCAtlasClient.TALKER && docInfo.isSetupTeacher()) {
                    talkerAuthListener.onSetTeacherToDoc(docInfo,
                            docInfo.getPosition());
                }
            }
            // The presenter is told the new page index.
            if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                if (this.talkerAuthListener != null) {
                    this.talkerAuthListener.onTeacherToTalkerAuth(pageInfo.getPageIndex());
                }
            }
            // Sets the background first, then passes the raw value to the web view; listeners hear
            // about it only after both steps succeed.
            docView.setDocBackground(pageInfo);
            docView.setWebViewData(value);
            if (docPageChangeListener != null) {
                docPageChangeListener.onDocPageChange(pageInfo.getDocId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置WebView显示模式，DOC_MODE_FIT 适应屏幕 , DOC_MODE_FILL_WIDTH 填充宽度，默认是DOC_MODE_FIT。
     *
     * @param docView
     * @param docWebView
     * @see #DOC_MODE_FIT
     * @see #DOC_MODE_FILL_WIDTH
     * @see #setDocHistory(DocView,DocWebView, int)
     */
    public void setDocHistory(DocView docView, DocWebView docWebView) {
        setDocHistory(docView, docWebView, DOC_MODE_FIT);
    }

    /**
     * 设置多功能容器View和webView 以便文档加载.
     * 如果当前房间中已有文档，会立即拉取数据，并做显示；如果当前房间中没有设置文档，就只是预处理。
     *
     * @param docView    用于承载所有文档内容
     * @param docWebView 文档View
     * @param docMode    文档显示模式
     */
    public void setDocHistory(DocView docView, DocWebView docWebView, int docMode) {
        this.docView = docView;
        this.docWebView = docWebView;
        // Created once and reused across calls; release clears it, so the next binding builds a
        // new listener.
        if (pageChangeListener == null) {
            pageChangeListener = new PageTurnListener();
        }
        this.docWebView.setOnPageChangeListener(pageChangeListener);
        // Lets the web view ask, through haveWaitingData, whether a page change is parked.
        this.docWebView.setWaitingDataListener(this);
        // DOC_MODE_FIT uses the web view's default background call; any other value is passed
        // through as the mode.
        if (docMode == DOC_MODE_FIT) {
            this.docWebView.setDocBackground();
        } else {
            this.docWebView.setDocBackground(docMode);
        }
        String roomId = null;
        // When the dual-teacher switch is 1, history comes from the tech room id rather than the
        // current room.
        if(atlasClient.getInteractBean().getDoubleTechSwitch()==1){//双师
            roomId=atlasClient.getInteractBean().getTechRoomId();
        }else{
            roomId = CCAtlasClient.getInstance().getRoomId();
        }
        new ViewInfoRequest(roomId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleHistoryResponse((JSONObject) obj);
            }

            void handleHistoryResponse(JSONObject response) {
                // Cleared before any check, so a null response or a room that is not live still
                // ends the history-loading state.
                isLoadingHistory = false;
                if (response != null && CCAtlasClient.getInstance().isRoomLive()) {
                    try {
                        JSONArray pageChangeArray = response.optJSONArray("pageChange");
                        if (pageChangeArray != null) {
                            // Order matters: the page change rebuilds docInfo, then the animation
                            // step is stored on it, then the draw history is queued against the
                            // new page.
                            parseHistoryPageChange(pageChangeArray);
                            JSONArray animateArray = response.optJSONArray("animation");
                            parseHistoryAnimation(pageChangeArray, animateArray);
                            // 动态流失数据续传功能
                            JSONArray drawArray = response
                                    .optJSONArray("draw");
                            handleDrawHistory(drawArray);
                        } else {
                            log("fail msg:" + "history data error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.log(TAG, "DocHistoryRequest:" + msg);
            }
        });
    }

    /**
     * Uses only the last entry of the array as the current page. It does not touch
     * lastPageTimestamp, so any later live message with currentTime is accepted.
     */
    private void parseHistoryPageChange(JSONArray pageChangeArray) throws JSONException {
        try {
            if (pageChangeArray.length() > 0) {
                JSONObject jsonObject = (JSONObject) pageChangeArray.get(pageChangeArray.length() - 1);
                log("===parseHistoryPageChange==\n" + jsonObject.toString());
                int totalPage = jsonObject.optInt("docTotalPage");
                // Stored so later live messages can be compared with the restored document and
                // page.
                currentPage = jsonObject.optInt("page");
                currentDocId = jsonObject.optString("encryptDocId");
                log("history DocId：" + currentDocId + "  ，history doc page：" + currentPage);
                PageInfo pageInfo = new PageInfo();
                pageInfo.setHistoryPageInfo(jsonObject);
                if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER
                        || CCAtlasClient.getInstance().getRole() == CCAtlasClient.INSPECTOR || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT || CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                    docInfo = new DocInfo();
                    docInfo.setDocId(pageInfo.getDocId());
                    docInfo.setName(pageInfo.getFileName());
                    docInfo.setPageTotalNum(totalPage);
                    docInfo.setRoomId(CCAtlasClient.getInstance().getRoomId());
                    docInfo.setWidth(pageInfo.getWith());
                    docInfo.setHeight(pageInfo.getHeight());
                    docInfo.setUseSDK(pageInfo.isUseSDK());
                    docInfo.setDocMode(pageInfo.getDocMode());
                    ArrayList<String> urls = new ArrayList<String>();
                    if (!pageInfo.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < totalPage; i++) {
                            urls.add(pageInfo.getPageUrl().substring(
                                    0, pageInfo.getPageUrl().lastIndexOf("/") + 1)
                                    + i + ".jpg");
                        }
                    }
                    docInfo.setAllImgUrls(urls);
                    docInfo.setPosition(pageInfo.getPageIndex());
                    docInfo.setSetupTeacher(teacherSetup);
                    // A talker is given the document only with teacher rights, assistants and
                    // presenters always, and inspectors not at all.
                    if (talkerAuthListener != null) {
                        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER) {
                            if (docInfo.isSetupTeacher()) {
                                log("---mDocInfo.isSetupTeacher()");
                                talkerAuthListener.onSetTeacherToDoc(docInfo,
                                        docInfo.getPosition());
                            }
                        } else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT
                                || CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                            log("---老师进入---");
                            talkerAuthListener.onSetTeacherToDoc(docInfo,
                                    docInfo.getPosition());
                        }

                    }
                }
                //setDocBackground  是否使用SDK处理ppt
                docView.setDocBackground(pageInfo);
                docView.setHistoryData(jsonObject);
                if (docPageChangeListener != null) {
                    docPageChangeListener.onDocPageChange(pageInfo.getDocId());
                }
            } else {
                // An empty history means no document has been shown yet, so nothing is rendered.
                log("--文档历史接口-文档数据为空---" + pageChangeArray.toString());
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 最后一条动画与最后一条翻页属于同一文档同一页时，暂存该动画等待页面加载完成后渲染。
     */
    private void parseHistoryAnimation(JSONArray pageChangeArray, JSONArray animateArray) throws JSONException {
        if (pageChangeArray.length() > 0 && animateArray != null && animateArray.length() > 0) {
            JSONObject jsonAnimatePage = (JSONObject) pageChangeArray.get(pageChangeArray.length() - 1);
            JSONObject jsonAnimate = (JSONObject) animateArray.get(animateArray.length() - 1);
            if (jsonAnimatePage.getString("docId").equals(jsonAnimate.getString("docId"))
                    && jsonAnimatePage.getString("pageNum").equals(jsonAnimate.getString("pageNum"))
                    && jsonAnimatePage.getInt("time") <= jsonAnimate.getInt("time")) {
                // 默认渲染最后一页的动画
                pendingAnimationJson = jsonAnimate;
                if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER
                        || CCAtlasClient.getInstance().getRole() == CCAtlasClient.INSPECTOR) {
                    if (docInfo != null) {
                        docInfo.setStep(jsonAnimate.optInt("step"));
                    }
                }
            } else {
                Tools.log(TAG, "parseHistoryAnimation not available animation data");
                docWebView.setNOPPTDocBackground();
            }
        }
    }

    /**
     * 从房间拉取文档列表
     *
     * @param roomId
     * @param callback
     */
    public void getRoomDocs(String roomId, final AtlasCallBack<RoomDocs> callback) {
        log("---getRoomDocs---");
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER ||
                CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
            requestMigratedRoomDocs(CCInteractSDK.getInstance().getContext(), atlasClient.getUserId(), TextUtils.isEmpty(roomId) ? atlasClient.getRoomId() : roomId,
                    new ServerApiCallBack<RoomDocs>() {
                        @Override
                        public void onSuccessed(RoomDocs data) {
                            handleRoomDocs(data);
                        }

                        void handleRoomDocs(RoomDocs response) {
                            if (callback != null) {
                                // callback.onSuccess runs exactly once with the whole response.
                                // roomDocRelate ends up holding the ids of the last finished
                                // document.
                                roomDocRelate = new RoomDocRelate();
                                // With an empty list, roomDocRelate stays a new object with no ids
                                // set.
                                if (response.getDoneDocs().size() > 0) {
                                    for (int i = 0; i < response.getDoneDocs().size(); i++) {
                                        roomDocRelate.setmDocid(response.getDoneDocs().get(i).getDocId());
                                        roomDocRelate.setmRoomId(response.getDoneDocs().get(i).getRoomId());
                                    }
                                    callback.onSuccess(response);
                                } else {
                                    callback.onSuccess(response);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String why) {
                            if (callback != null) {
                                callback.onFailure(why);
                            }
                        }
                    });
        }
    }

    /**
     * Builds "<url>/servlet/docs" whether or not url ends with a slash: "h" and "h/" both give
     * "h/servlet/docs".
     */
    private static void requestRoomDocs(Context ctx, String url, String roomId, ServerApiCallBack<RoomDocs> callback) {
        String finalUrl = "";
        if (url.endsWith("/")) {
            finalUrl = url + "servlet/";
        } else {
            finalUrl = url + "/servlet/";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("supportmode", 2);
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(finalUrl + "docs")
                .addParams(params)
                .build();
        HttpClient.sendRequest(ctx, request, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                Tools.log(TAG, "onFailed: " + msg);
                Tools.log("CCDocViewManager", "onFailed: " + msg);
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccessed(String jsonStr) {
                try {
                    // A parse error or an API error in the body is reported through onFailed with
                    // the exception message.
                    RoomDocs roomDocs = DocParser.parseRoomDocs(jsonStr);
                    if (callback != null) {
                        callback.onSuccessed(roomDocs);
                    }
                } catch (JSONException | ApiException e) {
                    String error = e.getMessage();
                    Tools.log(TAG, "onSuccessed: " + error);
                    Tools.handleException(TAG, e);
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                }
            }
        });
    }

    /**
     * 获取房间文档信息
     *
     * @param roomId
     * @param docid
     * @param callback
     */
    public void getRoomDoc(String roomId, String docid, final AtlasCallBack<DocInfo> callback) {
        log("getRoomDoc");
        requestDoc(CCInteractSDK.getInstance().getContext(), atlasClient.getInteractBean().getDocServer(), TextUtils.isEmpty(roomId) ? atlasClient.getRoomId() : roomId, docid,
                new ServerApiCallBack<DocInfo>() {
                    @Override
                    public void onSuccessed(DocInfo data) {
                        handleRoomDoc(data);
                    }

                    void handleRoomDoc(DocInfo docInfo) {
                        if (callback != null) {
                            callback.onSuccess(docInfo);
                        }
                    }

                    @Override
                    public void onFailed(String why) {
                        if (callback != null) {
                            callback.onFailure(why);
                        }
                    }
                });
    }

    private static void requestDoc(Context ctx, String domain, String roomId,
                                   String docid, ServerApiCallBack<DocInfo> callback) {
        // With no doc server the method returns without calling the callback, so the caller gets
        // no reply.
        if (domain == null) {
            return;
        }
        String url = null;
        if (domain.endsWith("/")) {
            url = domain + "servlet/";
        } else {
            url = domain + "/servlet/";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("docid", docid);
        // The final URL is "<domain>/servlet/doc", with the slash added only when domain lacks it.
        url += "doc";
        new CCGetDocRequest(url, params, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                parseDocResponse((String) obj);
            }

            void parseDocResponse(String response) {
                try {
                    DocInfo doc = DocParser.parseRoomDoc(response);
                    if (callback != null) {
                        callback.onSuccessed(doc);
                    }
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    /**
     * 获取房间内文档
     *
     * @param ctx
     * @param userId
     * @param roomId
     * @param callback
     */
    static void requestMigratedRoomDocs(Context ctx, String userId, String
            roomId, ServerApiCallBack<RoomDocs> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", userId);
        params.put("is_migrate", 1);
        params.put("order", "DESC");

        HttpClient.sendRequest(ctx, new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(ApiUrls.AUTH_LIST_URL)
                .addParams(params)
                .build(), new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccessed(String str) {
                try {
                    // Both a JSON error and an API error become onFailed with the exception
                    // message.
                    RoomDocs docs = DocParser.parseDoneRoomDocs(str);
                    if (callback != null) {
                        callback.onSuccessed(docs);
                    }
                } catch (JSONException | ApiException e) {
                    String error = e.getMessage();
                    Tools.log(TAG, "onSuccessed: " + error);
                    Tools.handleException(TAG, e);
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                }
            }
        });
    }

    /**
     * 获取相关房间内文档
     *
     * @param ctx
     * @param userId
     * @param roomId
     * @param callback
     */
    static void requestRoomDocsByAccount(Context ctx, String userId, String
            roomId, ServerApiCallBack<RoomDocs> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", userId);
        HttpClient.sendRequest(ctx, new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(ApiUrls.ONRELATED_URL)
                .addParams(params)
                .build(), new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccessed(String str) {
                try {
                    RoomDocs docs = DocParser.parseDoneRoomDocs(str);
                    if (callback != null) {
                        callback.onSuccessed(docs);
                    }
                } catch (JSONException | ApiException e) {
                    String error = e.getMessage();
                    Tools.log(TAG, "onSuccessed: " + error);
                    Tools.handleException(TAG, e);
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                }
            }
        });
    }

    /**
     * 删除文档
     *
     * @param ctx
     * @param userId
     * @param roomId
     * @param docId
     * @param callback
     */
    static void deleteDocRequest(Context ctx, String userId, String roomId,
                                 String docId, ServerApiCallBack<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("doc_id", docId);
        params.put("room_id", roomId);
        params.put("account_id", userId);
        params.put("is_migrate", 1);
        HttpClient.sendRequest(ctx, new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(ApiUrls.UNRELATE_URL)
                .addParams(params)
                .build(), new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccessed(String str) {
                try {
                    // Parsing throws on an error response, which becomes onFailed; success passes
                    // null to the callback.
                    DocParser.parseDelResultQuiet(str);
                    if (callback != null) {
                        callback.onSuccessed(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 删除文档
     *
     * @param account_id
     * @param doc_id
     * @param callback
     */
    public void delDoc(String account_id, String doc_id, final AtlasCallBack<Void> callback) {
        log("---delDoc===");
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER ||
                CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
            deleteDocRequest(CCInteractSDK.getInstance().getContext(), CCAtlasClient.getInstance().getUserId(), atlasClient.getRoomId(), doc_id,
                    new ServerApiCallBack<Void>() {
                        @Override
                        public void onSuccessed(Void data) {
                            handleDelResult(data);
                        }

                        void handleDelResult(Void result) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailed(String why) {
                            if (callback != null) {
                                callback.onFailure(why);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_doc_permission_denied));
            }
        }
    }

    // 进行文档操作

    /**
     * 文档翻页(发起翻页请求)
     */
    public boolean docPageChange(String docId, String docName, int page,
                                 String pageurl, boolean animate, int step, int totalPage,
                                 int width, int height) {
        try {
            log("-----docPageChange--width=" + width + "----height=" + height);
            return CCSocketManager.getInstance().socketdocPageChange(docId, docName, page,
                    pageurl, animate, step, totalPage, width, height, atlasClient.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 推送当前翻页动态效果(发起翻页请求)
     */
    public boolean pptAnimationChange(String docId, String docName, int step, int page) {
        try {
            if (atlasClient.isRoomLive()) {
                CCSocketManager.getInstance().pptAnimationChange(docId, docName, step, page, 0L,
                        true);
            } else if (atlasClient.getRole() == CCAtlasClient.PRESENTER) {
                JSONObject jsonObject = CCSocketManager.getInstance().pptAnimationChange(docId,
                        docName, step, page, 0L, true);
                docWebView.setPPTDocBackground(jsonObject);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 回调和信息获取接口
     */
    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener onAuthListener) {
        log("---setOnTalkerAuthDocListener");
        talkerAuthListener = onAuthListener;
    }

    /**
     * 发送翻页权限给指定用户
     *
     * @param userid
     * @return
     */
    public boolean authUserTeacher(String userid) {
        log("---authUserTeacher");
        return atlasClient.AuthTeacherToTalker(true, userid);
    }

    /**
     * 取消指定用户的翻页权限
     *
     * @param userid
     * @return
     */
    public boolean cancleAuthUserTeacher(String userid) {
        log("---cancleAuthUserTeacher");
        return atlasClient.AuthTeacherToTalker(false, userid);
    }

    /**
     * 认证用户画笔权限
     */
    public boolean authUserDraw(String userid) {
        // Grants drawing rights; cancleAuthUserDraw revokes them with false.
        log("---authUserDraw");
        return atlasClient.switchAuthUserDraw(true, userid);
    }

    /**
     * 取消用户的画笔权限
     */
    public boolean cancleAuthUserDraw(String userid) {
        log("---cancleAuthUserDraw");
        return atlasClient.switchAuthUserDraw(false, userid);
    }

    /**
     * 动态流失数据续传功能
     */
    private void handleDrawHistory(JSONArray jsonDrawArray) throws JSONException {
        handleDrawData(jsonDrawArray);
    }

    /**
     * 设置文档页码翻页监听
     */
    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        log("--setDocPageChangeListener--");
        docPageChangeListener = listener;
    }

    /**
     * 移除或者关闭文档功能
     */
    public void release() {
        try {
            docPageChangeListener = null;
            currentDocId = null;
            currentPage = -1;
            waitingPageData = null;
            pendingAnimationJson = null;
            docSocketListener = null;
            lastPageTimestamp = 0;
            pageChangeListener = null;
            if (docWebView != null && docWebView instanceof DocWebView) {
                // The web view is detached from its parent before it is destroyed.
                ViewParent parent = docWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(docWebView);
                }
                docWebView.stopLoading();
                docWebView.clearHistory();
                docWebView.removeAllViews();
                docWebView.destroy();
            }
            docView.recycle();
            if (mainHandler != null) {
                // Drops every queued main-thread runnable so none of them touches views that are
                // being destroyed.
                mainHandler.removeCallbacksAndMessages(null);
            }
            // With the refs null, later socket events return early until views are bound again.
            docView = null;
            docWebView = null;
        } catch (Exception e) {
           Tools.handleException(TAG, e);
        }
    }

    /**
     * 获取白板的文档模型
     *
     * @return
     */
    public DocInfo getWhiteBoardInfo() {
        DocInfo docInfo = new DocInfo();
        docInfo.setDocMode(0);
        docInfo.setUseSDK(false);
        docInfo.setPosition(1);
        docInfo.setPageTotalNum(1);
        docInfo.setDocId("WhiteBorad");
        docInfo.setName("WhiteBorad");
        docInfo.setAllImgUrls(new ArrayList<>());
        return docInfo;
    }

    @Override
    public boolean haveWaitingData() {
        return waitingPageData != null;
    }

    /**
     * 创建用于主线程中处理消息的Handler，负责传递消息到UI线程中
     */
    private final class MainThreadHandler extends Handler {

        MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (docView == null || message == null) {
                log("==mDocView==" + docView + "====msg" + message);
                return;
            } else {
                if (docView != null && message.obj != null) {
                    if (message.obj instanceof JSONObject) {
                        docView.drawContent((JSONObject) message.obj);
                    } else if (message.obj instanceof JSONArray) {
                        docView.drawContent((JSONArray) message.obj);
                    }
                }
            }
        }
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }


    /**
     * Holds one listener, told when the page, any pending animation and the draw start have all
     * been handled.
     */
    public void setDocDrawCompleteListener(CCDocDrawCompleteListener drawCompleteListener) {
        this.drawCompleteListener = drawCompleteListener;
    }

    /**
     * 加载完成监听，包括ppt 与 笔记数据
     */
    public interface CCDocDrawCompleteListener {
        void allDataLoadComplete();
    }

    /**
     * 翻页监听器.
     * 当有翻页数据时，将此内容暂存(尝试更新，只有最新一条获得有效展示,此逻辑在handlePageChange)，
     * 并在此等待web页面加载完毕后，再把最新一条的数据发送到web页面。
     */
    private class PageTurnListener implements DocWebView.PageChangeListener {
        @Override
        public void onPageReady() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    log("==onPageChange==start" + Thread.currentThread());
                    if (docWebView == null) {
                        return;
                    }
                    // A parked page change comes first: replaying it loads another page, so the
                    // animation and drawing wait for the next onPageReady.
                    if (waitingPageData != null) {
                        // The data is copied and the field cleared before rendering, so a page
                        // change parked during the replay is kept for the next ready event.
                        String tempPageChangeData = new String(waitingPageData);
                        waitingPageData = null;
                        log("==Page turning data will be loaded soon==" + tempPageChangeData);
                        handlePageChangeData(tempPageChangeData);
                    } else {
                        // With no page left to load, the pending animation is applied once and
                        // then cleared before painting starts and completion is reported.
                        if (pendingAnimationJson != null) {
                            log("==Partial animation is about to load==" + pendingAnimationJson.toString());
                            docWebView.setPPTDocBackground(pendingAnimationJson);
                            pendingAnimationJson = null;
                        }
                        docView.startDrawPaint();
                        if (drawCompleteListener != null) {
                            drawCompleteListener.allDataLoadComplete();
                        }
                    }
                    log("==onPageChange==end");
                }
            });
        }
    }
    /**
     * 获取房间文档状态请求回调接口
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result data);

        void onFailure(String msg);
    }

    /**
     * Receives role-related document events; all methods are called on whatever thread delivered
     * the triggering event or response.
     */
    public interface OnTalkerAuthDocListener {

        /**
         * Called with the rebuilt document and its current page index.
         */
        void onSetTeacherToDoc(DocInfo docinfo, int num);

        void onSetTeacherStatus(String userId, boolean isTalker);

        void onAuth(String userId, boolean isDraw);

        void onTeacherToTalkerAuth(int num);

        /**
         * Called when this talker's teacher rights change, with the current document and page.
         */
        void onSetTeacherToPage(DocInfo docinfo, int num);

    }

    /**
     * Told the document id after each rendered page change, whether it came from live data or from
     * history.
     */
    public interface OnDocPageChangeListener {

        void onDocPageChange(String docId);

    }
}
