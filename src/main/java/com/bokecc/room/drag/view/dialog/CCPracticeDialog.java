/*
 * Shows a timed practice board that draws pen strokes on a scrollable document view and sends them
 * to the room. Raw pen samples enter through onCoordDraw, which needs page info for each page
 * address. requestPageInfo fetches that info, and samples for pages without info wait in
 * pendingCoordMap until flushPendingCoords replays them into handleCoordinate, which collects each
 * stroke's points and sends them on pen-up. Draw and page-change events from the room arrive
 * through the practice listener set in initView and go to docPaintView. A Handler with two message
 * kinds scrolls to the top of this user's newest stroke unless the user is scrolling by hand.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.DrawingInfoRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.room.drag.model.DocAddPage;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.view.widget.CCDialogView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.google.gson.Gson;
import com.minobex.blepenlib.data.CoordinateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DESC：练习版上台
 */
public class CCPracticeDialog extends CCDialogView implements View.OnClickListener {

    private static final String TAG = "CCPracticeDialog";

    /**
     * Color code and width attached to every outgoing stroke; incoming strokes have their width
     * remapped in onDraw instead.
     */
    private final String color = "0";
    private float thickness = 0.5f;
    /**
     * Set by setDocSize and copied into every outgoing stroke and page-change message; both stay 0
     * until setDocSize is called.
     */
    private int docWidth;
    private int docHeight;
    /**
     * Points of the current stroke: cleared on each -26 state, filled on -114 and sent as a whole
     * on -25, with this same list handed to the draw bean.
     */
    private ArrayList<LinePoint> points = new ArrayList<>();

    /**
     * Last accepted coordinates, used as the replacement when handleCoordinate judges a point to
     * be an outlier.
     */
    private int lastX;
    private int lastY;
    // 重置笔画
    private boolean isStrokeReset;
    /**
     * Points recorded in the current stroke; once it reaches maxPoints, later -114 samples of that
     * stroke are dropped.
     */
    private int pointCount;

    // 存储文档信息
    private HashMap<String, CCDotDocInfo> pageInfoMap = new HashMap<>();
    // 存储历史画笔
    private HashMap<String, JSONArray> historyDrawMap = new HashMap<>();
    // 用户手动滑动中，暂停自动滚动
    private boolean isScrolling;

    /**
     * Shows elapsed time, updated once per second by timerRunnable while the board is open.
     */
    private TextView timeView;

    /**
     * Stores the frame size used in outgoing messages and passes it to the paint view, which is
     * also made scrollable.
     */
    public void setDocSize(int docWidth, int docHeight) {
        this.docWidth = docWidth;
        this.docHeight = docHeight;
        docPaintView.setDocFrame(docWidth, docHeight, 2);
        docPaintView.setCanScroll(true);
    }

    /**
     * Shown while the pen is disconnected and hidden in onConnected.
     */
    private View noConnectLayout;

    /**
     * Icon for connection and battery state; tapping it asks to connect or disconnect.
     */
    private ImageView connectStatusView;

    /**
     * Placeholder shown until a page is displayed; isPageShown decides its visibility whenever the
     * connection changes.
     */
    private View noDocView;

    private TextView connectNowView;

    private CCDocPaintView docPaintView;

    private ConnectListener listener;

    /**
     * Seconds shown on the timer, seeded from start's showTime and incremented after each display.
     */
    private long elapsedSeconds;

    // 最新画笔顶部的纵向比例
    private double lastYRatio;
    /**
     * Document and page of this user's newest incoming stroke; MSG_SCROLL only scrolls when the
     * paint view shows this same page.
     */
    private String lastDocId;
    private int lastPage;

    /**
     * Fixed 25 dp offset passed with each auto-scroll.
     */
    private final int scrollOffset = Tools.dipToPixel(25);

    private boolean isTiming;

    /**
     * Decides whether a tap on the status icon asks to connect or to disconnect, and whether
     * battery levels may change the icon.
     */
    private boolean isConnected;

    /**
     * When true, outgoing strokes and page changes also go to the first user with the PRESENTER
     * role.
     */
    private boolean isPresenter;

    /**
     * Maps docId_pageIndex to the page serial from the page info; filled in handleDocInfo and
     * cleared in clearDoc.
     */
    private HashMap<String, String> pageSerialMap = new HashMap<>();

    // 文档信息尚未获取到的页面的坐标点，按页码地址存储
    private ConcurrentHashMap<String, ArrayList<CoordinateInfo>> pendingCoordMap = new ConcurrentHashMap<>();

    // true笔下，false笔上
    private boolean isPenDown = true;

    // 是否展示页面
    private boolean isPageShown;

    public CCPracticeDialog(Context context) {
        super(context);
    }

    public CCPracticeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPracticeDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_practice_layout, this, true);
        timeView = findViewById(R.id.practice_time);
        timeView.setVisibility(GONE);
        connectStatusView = findViewById(R.id.practice_connect_status);
        noConnectLayout = findViewById(R.id.no_connect_layout);
        docPaintView = findViewById(R.id.ccDocPaintView);
        connectNowView = findViewById(R.id.cc_saas_connect_now);
        noDocView = findViewById(R.id.no_doc_show);
        connectNowView.setOnClickListener(this);
        connectStatusView.setOnClickListener(this);

        // On DrawComplete or DrawInTimeComplete, any queued scroll is replaced by one 300 ms
        // later, so it uses the final drawn height. On PageChangeComplete, a scroll-state reset
        // follows in 1 s. On DrawComplete, the cached history for docId_page is drawn once and
        // removed, so a later redraw of that page does not load it again.
        docPaintView.setDpListener(new CCDocPaintView.OnDpListener() {
            @Override
            public void onDpLoad(String docId, CCDocPaintView.DpLoadType loadType, int totalPage, int cacheMode) {
                if (loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete
                        || loadType == CCDocPaintView.DpLoadType.CCDocDrawInTimeComplete) {
                    // 绘制完成再滚动
                    if (handler != null) {
                        handler.removeMessages(MSG_SCROLL);
                        handler.sendEmptyMessageDelayed(MSG_SCROLL, 300);
                    }
                }
                // 翻页结束，开始重置滑动状态
                if (loadType == CCDocPaintView.DpLoadType.CCDocPageChangeComplete) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, 1000);
                    }
                } else if (loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                    // 加载历史画笔
                    String pageKey = docPaintView.getDocId() + "_" + docPaintView.getCurrentPage();
                    JSONArray drawArray = historyDrawMap.get(pageKey);
                    if (drawArray != null) {
                        historyDrawMap.remove(pageKey);
                        docPaintView.loadHistoryDrawData(drawArray);
                    }
                }
            }
        });
        // A manual scroll sets isScrolling, which blocks MSG_SCROLL. It only pushes back a reset
        // that is already queued, so if none is queued the flag stays set until this user's next
        // stroke arrives in onDraw or a page change completes.
        docPaintView.setScrollListener(new CCDocPaintView.OnScrollListener() {
            @Override
            public void onScroll() {
                isScrolling = true;
                // 滑动时推迟重置滑动状态
                if (handler.hasMessages(MSG_RESET_SCROLL)) {
                    handler.removeMessages(MSG_RESET_SCROLL);
                    handler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, 1000);
                }
            }
        });
        CCAtlasClient.getInstance().setPracticeListener(new CCPracticeListener() {
            @Override
            public void onDraw(String drawJson) {
                try {
                    JSONObject jsonObject = new JSONObject(drawJson);
                    JSONObject valueObject = jsonObject.optJSONObject("value");
                    if (valueObject != null) {
                        JSONObject dataObject = valueObject.optJSONObject("data");
                        // Only strokes whose viewerid matches this user move the auto-scroll
                        // target. lastYRatio becomes the smallest y in the draw array, e.g. ys
                        // 0.42, 0.31, 0.38 give 0.31, and isScrolling is cleared so the next
                        // completed draw scrolls there.
                        if (dataObject != null && TextUtils.equals(dataObject.optString("viewerid"), CCAtlasClient.getInstance().getUserIdInPusher())) {
                            JSONArray jsonArray = dataObject.optJSONArray("draw");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                String lastDocId = dataObject.optString("docid");
                                int lastPage = dataObject.optInt("page");
                                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                    JSONObject tempObject = jsonArray.optJSONObject(i);
                                    if (tempObject != null) {
                                        // getDouble throws when y is missing or not numeric; the
                                        // catch then passes the raw JSON on unchanged.
                                        double yRatio = tempObject.getDouble("y");
                                        if (i == 0) {
                                            CCPracticeDialog.this.lastYRatio = yRatio;
                                        } else {
                                            // 只记录顶部的点
                                            if (CCPracticeDialog.this.lastYRatio > yRatio) {
                                                CCPracticeDialog.this.lastYRatio = yRatio;
                                            }
                                        }
                                    }
                                }
                                CCPracticeDialog.this.lastDocId = lastDocId;
                                CCPracticeDialog.this.lastPage = lastPage;
                                isScrolling = false;
                            }
                        }
                        if (dataObject != null) {
                            // 将笔迹粗细映射为固定线宽
                            double thickness = dataObject.optDouble("thickness");
                            int lineWidth = 4;
                            if (thickness < 2) {
                                lineWidth = 2;
                            } else if (!(thickness < 5) && thickness < 6) {
                                lineWidth = 6;
                            }
                            dataObject.put("thickness", lineWidth);
                            // Strokes from other viewers are still drawn; only the scroll target
                            // is limited to this user's strokes.
                            docPaintView.receiveDrawEvent(jsonObject.toString());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure still shows the event by passing the original string
                    // through.
                    docPaintView.receiveDrawEvent(drawJson);
                    Tools.handleException(e);
                }
            }

            @Override
            public void pageChange(String pageChangeJson) {
                // A room page change always reveals the paint view and marks a page as shown,
                // which keeps noDocView hidden on later connection changes.
                noDocView.setVisibility(GONE);
                docPaintView.setVisibility(VISIBLE);
                docPaintView.receivePageChangeEvent(pageChangeJson);
                isPageShown = true;
            }

            @Override
            public void onDiceStart(CCDiceInfo diceInfo) {

            }

            @Override
            public void onDiceResult(CCDiceInfo diceInfo) {

            }
        });
        docPaintView.setDocHistory(2, null);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing without a listener; the connect-now button always asks to connect, while
        // the status icon asks to connect or disconnect depending on isConnected.
        int viewId = v.getId();
        if (listener != null) {
            if (viewId == R.id.cc_saas_connect_now) {
                listener.requestConnect();
            } else if (viewId == R.id.practice_connect_status) {
                if (isConnected) {
                    listener.requestDisconnect();
                } else {
                    listener.requestConnect();
                }
            }
        }
    }

    /**
     * 显示面板
     *
     * @param showTime 显示时长
     * @param hostId   管理员id or 当前显示画笔的用户id
     */
    public void start(long showTime, String hostId, boolean showDoc) {
        // showTime is in milliseconds and cut to whole seconds, e.g. 90500 gives 90. isPresenter
        // compares hostId with this user's pusher id. With showDoc, the current page is fetched
        // with a null address, which shows the page locally in handleDocInfo and then asks to
        // connect; otherwise it asks to connect only when not yet connected.
        isTiming = true;
        elapsedSeconds = showTime / 1000;
        isPresenter = TextUtils.equals(hostId, CCAtlasClient.getInstance().getUserIdInPusher());
        show();
        timeView.setVisibility(VISIBLE);
        // The first tick is queued on timeView and shows the start value; each tick then reposts
        // itself every 1000 ms.
        timeView.post(timerRunnable);
        if (showDoc) {
            requestPageInfo(null);
        } else if (!isConnected) {
            if (listener != null) {
                listener.requestConnect();
            }
        }
    }

    /**
     * 结束面板使用
     */
    public void close() {
        // Stops the timer and resets the session flags before hiding; page info, history and
        // queued samples are not touched here, which is clearDoc's job.
        isTiming = false;
        elapsedSeconds = 0;
        isPresenter = false;
        timeView.removeCallbacks(timerRunnable);
        dismiss();
    }

    public void onConnected() {
        isConnected = true;
        noConnectLayout.setVisibility(GONE);
        // noDocView is shown only when no page has been displayed yet.
        noDocView.setVisibility(isPageShown ? GONE : VISIBLE);
        connectStatusView.setImageResource(R.mipmap.cc_saas_practice_connect);
    }

    public void onDisconnected() {
        isConnected = false;
        noConnectLayout.setVisibility(VISIBLE);
        noDocView.setVisibility(isPageShown ? GONE : VISIBLE);
        connectStatusView.setImageResource(R.mipmap.cc_saas_practice_unconnect);
    }

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    /**
     * Routes one pen sample. State -26 marks pen-down. The first -114 after it, or the very first
     * -114 since isPenDown starts true, triggers a page check. With known info, it sends a page
     * change only if the shown doc or page differs, then returns without passing this sample on.
     * With unknown info, it requests page info and the sample is queued below. Every other state
     * clears isPenDown.
     */
    public void onCoordDraw(CoordinateInfo coordinateInfo) {
        // Samples without a page address cannot be matched to page info, so they are dropped.
        if (coordinateInfo.pageAddress == null) {
            return;
        }

        switch (coordinateInfo.state) {
            case -26:
                isPenDown = true;
                break;
            case -114:
                if (isPenDown) {
                    isPenDown = false;
                    // 页码不一致发送新的页码信息
                    CCDotDocInfo infoTemp = pageInfoMap.get(coordinateInfo.pageAddress);
                    if (infoTemp != null) {
                        if (infoTemp.getPageIndex() != docPaintView.getCurrentPage() || !TextUtils.equals(infoTemp.getDocId(), docPaintView.getDocId())) {
                            sendPageChange(infoTemp);
                        }
                        return;
                    } else {
                        requestPageInfo(coordinateInfo.pageAddress);
                    }
                }
                break;
            default:
                isPenDown = false;
                break;
        }
        // Samples for pages whose info has not arrived, including -26 and -25 states, are queued
        // per address in arrival order and replayed in that order by flushPendingCoords.
        CCDotDocInfo dotDocInfo = pageInfoMap.get(coordinateInfo.pageAddress);
        if (dotDocInfo == null) {
            // 存储暂时的坐标点，按页码分
            ArrayList<CoordinateInfo> coordinateInfos = pendingCoordMap.get(coordinateInfo.pageAddress);
            if (coordinateInfos == null) {
                coordinateInfos = new ArrayList<>();
                coordinateInfos.add(coordinateInfo);
                pendingCoordMap.put(coordinateInfo.pageAddress, coordinateInfos);
            } else {
                coordinateInfos.add(coordinateInfo);
            }
            return;
        }
        Tools.log("onCoordDrawMessage_tag", "onCoordDraw: x=" + coordinateInfo.coordX + "  y=" + coordinateInfo.coordY + "  pageAddress=" + coordinateInfo.pageAddress);
        handleCoordinate(coordinateInfo, dotDocInfo);
    }

    /**
     * Synchronized like flushPendingCoords, so a live sample and a replay never run at the same
     * time. -26 starts a stroke by clearing points, -114 appends a point divided by the page's dot
     * size, -25 sends the collected points, and other states are ignored.
     */
    private synchronized void handleCoordinate(CoordinateInfo coordinateInfo, CCDotDocInfo dotDocInfo) {
        String strokeNum = String.valueOf(coordinateInfo.strokeNum);
        if (coordinateInfo.state == -114) {
            // 最大记录点数量
            if (pointCount >= maxPoints) {
                return;
            }
            if (!isStrokeReset) {
                // 与上一个点的坐标比值超过100视为异常坐标，改用上一个点的坐标
                boolean errorTempY = (lastY != 0 && coordinateInfo.coordY / lastY > 100) || (coordinateInfo.coordY != 0 && lastY / coordinateInfo.coordY > 100);
                boolean errorTempX = (lastX != 0 && coordinateInfo.coordX / lastX > 100) || (coordinateInfo.coordX != 0 && lastX / coordinateInfo.coordX > 100);
                if (errorTempY || errorTempX) {
                    Tools.logw(TAG, "异常坐标 coordinateInfo.coordX Y:[" + coordinateInfo.coordX + ", " + coordinateInfo.coordY + "] tempX,Y :[" + lastX + "," + lastY + "]");
                    coordinateInfo.coordX = lastX;
                    coordinateInfo.coordY = lastY;
                }
            }
            // The possibly replaced point becomes the new reference, and clearing isStrokeReset
            // makes the later points of this stroke subject to the check.
            lastY = coordinateInfo.coordY;
            lastX = coordinateInfo.coordX;
            isStrokeReset = false;
            pointCount++;
            LinePoint point = new LinePoint(strokeNum, coordinateInfo.coordX / dotDocInfo.getDotWidth(), coordinateInfo.coordY / dotDocInfo.getDotHeight());
            points.add(point);
        } else if (coordinateInfo.state == -25) {
            isStrokeReset = false;
            if (points.isEmpty()) {
                return;
            }
            // points is only cleared on -26, so a second -25 without a new stroke sends the same
            // points again under the same drawId, taken from the stroke number.
            CCSendDrawBean sendDrawBean = new CCSendDrawBean();
            sendDrawBean.setFileName(dotDocInfo.getDocName());
            sendDrawBean.setPage(dotDocInfo.getPageIndex());
            sendDrawBean.setDocId(dotDocInfo.getDocId());
            sendDrawBean.setWidth(docWidth);
            sendDrawBean.setHeight(docHeight);
            sendDrawBean.setColor(color);
            sendDrawBean.setThickness(thickness);
            sendDrawBean.setPoints(points);
            sendDrawBean.setDrawId(strokeNum);
            sendDrawBean.setBroadcast(true);
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            sendDrawBean.setOwnerUserId(userId);
            // Recipients are this user, plus the first user with the PRESENTER role when this user
            // is the presenter.
            ArrayList<String> toUserIdList = new ArrayList<>();
            toUserIdList.add(userId);
            if (isPresenter) {
                ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
                if (toUserIdList.size() > 0) {
                    for (CCUser user : userList) {
                        if (user.getUserRole() == CCAtlasClient.PRESENTER) {
                            toUserIdList.add(user.getUserId());
                            break;
                        }
                    }
                }
            }
            sendDrawBean.setToUserIdList(toUserIdList);
            CCAtlasClient.getInstance().sendLineToIM(sendDrawBean);
        } else if (coordinateInfo.state == -26) {
            // Starts a new stroke: the point count and list are reset, and the next point skips
            // the outlier check.
            pointCount = 0;
            isStrokeReset = true;
            points.clear();
        }
    }

    /**
     * While connected, a level above 20 shows the connected icon and 20 or less the battery icon,
     * e.g. 21 gives connected and 20 gives battery. While disconnected, the level is ignored.
     */
    public void updateBattery(int conMeterVal) {
        if (isConnected) {
            connectStatusView.setImageResource(conMeterVal > 20 ? R.mipmap.cc_saas_practice_connect : R.mipmap.cc_saas_practice_battery);
        } else {
            connectStatusView.setImageResource(R.mipmap.cc_saas_practice_unconnect);
        }
    }

    /**
     * Only error code 5 changes the icon, to the battery icon; other codes are ignored.
     */
    public void onWarnActiveReport(int errorCode) {
        if (errorCode == 5) {
            connectStatusView.setImageResource(R.mipmap.cc_saas_practice_battery);
        }
    }

    public void updatePresenter(String userId, String presenterId) {
        // Presenter status depends only on presenterId matching this user's pusher id.
        isPresenter = TextUtils.equals(CCAtlasClient.getInstance().getUserIdInPusher(), presenterId);
    }

    /**
     * Returns to the no-document state and drops all page info, history, queued samples and the
     * current stroke, so later samples for any page request page info again.
     */
    public void clearDoc() {
        isPageShown = false;
        docPaintView.setDocId("");
        docPaintView.setVisibility(GONE);
        noDocView.setVisibility(VISIBLE);
        points.clear();
        pageInfoMap.clear();
        historyDrawMap.clear();
        pageSerialMap.clear();
        pendingCoordMap.clear();
        docPaintView.clearLocalDraw();
    }

    /**
     * Formats elapsedSeconds and then increments it, so the first tick shows the value set in
     * start. It reposts through the dialog view's own postDelayed.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timeView.setText(RoomUtils.formatHms(elapsedSeconds++));
            postDelayed(this, 1000);
        }
    };

    /**
     * MSG_SCROLL scrolls to this user's newest stroke; MSG_RESET_SCROLL ends a manual-scroll pause
     * and sends MSG_SCROLL at once.
     */
    private final static int MSG_SCROLL = 0X01;
    private final static int MSG_RESET_SCROLL = 0X02;
    private final int maxPoints = 200;

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs this
     * view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                // Scrolls only when the paint view still shows the doc and page of this user's
                // newest stroke and the user is not scrolling. E.g. lastYRatio 0.25 on a 2000 px
                // draw height gives scrollY 500, passed with the 25 dp offset.
                if (TextUtils.equals(docPaintView.getDocId(), lastDocId) && docPaintView.getCurrentPage() == lastPage && !isScrolling) {
                    // 获取当前文档的总高度
                    int docCanvasHeight = docPaintView.getDrawHeight();
                    // 通过画笔记录的比例获取实际的高度
                    int scrollY = (int) (lastYRatio * docCanvasHeight);
                    docPaintView.scrollDocToLatest(scrollOffset, scrollY);
                }
            } else if (msg.what == MSG_RESET_SCROLL) {
                // Clearing the pause, then dropping any queued scroll and sending a fresh one,
                // makes the view jump straight to strokes drawn during the pause.
                isScrolling = false;
                if (handler != null) {
                    handler.removeMessages(MSG_SCROLL);
                    handler.sendEmptyMessage(MSG_SCROLL);
                }
            }
            return true;
        }
    });

    // 请求文档信息
    public void requestPageInfo(String pageAddress) {
        // A null pageAddress asks for the current page, and a non-null one for the page the pen is
        // on. The pusher id fills the request's session-token slot.
        String uuid = CCAtlasClient.getInstance().getUserId();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        String sessionToken = CCAtlasClient.getInstance().getUserIdInPusher();
        new DrawingInfoRequest(uuid, liveId, sessionToken, pageAddress, new CCRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                CCDotDocInfo info = (CCDotDocInfo) o;
                handleDocInfo(info);
            }

            public void handleDocInfo(CCDotDocInfo info) {
                // Responses without a docId are ignored, and any samples queued for that address
                // stay queued.
                if (info == null || TextUtils.isEmpty(info.getDocId())) {
                    return;
                }
                // Fills three maps: page serial by docId_page; page info by serial, which
                // onCoordDraw and flushPendingCoords look up by page address; and history by
                // docId_page, loaded on DrawComplete.
                String pageKey = info.getDocId() + "_" + info.getPageIndex();
                pageSerialMap.put(pageKey, info.getPageSerial());
                pageInfoMap.put(info.getPageSerial(), info);
                historyDrawMap.put(pageKey, info.getDrawArray());
                // When the page is already shown, only queued pen coordinates are flushed. The
                // history stays in historyDrawMap until the next CCDocDrawComplete.
                if (info.getPageIndex() != docPaintView.getCurrentPage() || !TextUtils.equals(info.getDocId(), docPaintView.getDocId())) {
                    // With no address, the page is shown locally by building a page_change event
                    // from the info and feeding it to the paint view, with nothing sent to the
                    // room. With an address, the change goes through sendPageChange, which also
                    // flushes queued samples.
                    if (pageAddress == null) {
                        DocAddPage docAddPage = new DocAddPage();
                        docAddPage.setAction("page_change");
                        docAddPage.setTime(0);
                        DocPageInfo docPageInfo = new DocPageInfo();
                        docPageInfo.setDocid(info.getDocId());
                        docPageInfo.setFileName(info.getDocName());
                        docPageInfo.setPage(info.getPageIndex());
                        docPageInfo.setPageTitle(info.getDocName());
                        docPageInfo.setTotalPage(info.getTotalPage());
                        docPageInfo.setUrl(info.getUrl());
                        docAddPage.setValue(docPageInfo);
                        String pageJson = new Gson().toJson(docAddPage);
                        docPaintView.receivePageChangeEvent(pageJson);
                        noDocView.setVisibility(GONE);
                        docPaintView.setVisibility(VISIBLE);
                        isPageShown = true;
                        // 主动请求连接
                        if (listener != null) {
                            listener.requestConnect();
                        }
                    } else {
                        sendPageChange(info);
                    }
                } else if (pageAddress != null) {
                    flushPendingCoords();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Failures are logged and shown as a toast; samples queued for the address stay
                // queued until a later request for it succeeds.
                Tools.loge(TAG, "errorCode: " + errorCode + " , errorMsg: " + errorMsg);
                Tools.showToast(errorMsg);
            }
        });
    }

    // 重新绘制缓存的坐标
    private synchronized void flushPendingCoords() {
        // Replays only addresses that have both queued samples and page info; addresses still
        // waiting keep their queue. Each replay goes straight to handleCoordinate, so it skips
        // onCoordDraw's pen-down page check.
        if (pendingCoordMap.size() > 0 && pageInfoMap.size() > 0) {
            ArrayList<String> deltePages = new ArrayList<>();
            for (Map.Entry<String, CCDotDocInfo> entry : pageInfoMap.entrySet()) {
                if (entry.getKey() != null && pendingCoordMap.containsKey(entry.getKey())) {
                    deltePages.add(entry.getKey());
                }
            }
            // 先收集再处理，避免ConcurrentModificationException
            for (String s : deltePages) {
                CCDotDocInfo infoTemp = pageInfoMap.get(s);
                ArrayList<CoordinateInfo> coordinateInfos = pendingCoordMap.get(s);
                pendingCoordMap.remove(s);
                for (CoordinateInfo coordinate : coordinateInfos) {
                    handleCoordinate(coordinate, infoTemp);
                }
            }
        }
    }

    private void sendPageChange(CCDotDocInfo infoTemp) {
        // The page change is sent only while the room is live, to this user and, when this user is
        // the presenter, to the first PRESENTER user; the flush below runs either way.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            CCSendPageChangeBean pageChangeBean = new CCSendPageChangeBean();
            pageChangeBean.setFileName(infoTemp.getDocName());
            pageChangeBean.setPage(infoTemp.getPageIndex());
            pageChangeBean.setTotalPage(infoTemp.getTotalPage());
            pageChangeBean.setUrl(infoTemp.getUrl());
            pageChangeBean.setUseSDK(false);
            pageChangeBean.setMode(0);
            pageChangeBean.setDocId(infoTemp.getDocId());
            pageChangeBean.setWidth(docWidth);
            pageChangeBean.setHeight(docHeight);
            pageChangeBean.setBroadcast(true);
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            ArrayList<String> toUserIdList = new ArrayList<>();
            toUserIdList.add(userId);
            if (isPresenter) {
                ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
                if (toUserIdList.size() > 0 && userList != null) {
                    for (CCUser user : userList) {
                        if (user.getUserRole() == CCAtlasClient.PRESENTER) {
                            toUserIdList.add(user.getUserId());
                            break;
                        }
                    }
                }
            }
            pageChangeBean.setToUserIdList(toUserIdList);
            CCAtlasClient.getInstance().sendPageChangeToIM(pageChangeBean);
        }
        // 发送完翻页协议，重新绘制缓存的坐标点
        flushPendingCoords();
    }

    /**
     * Implemented by the owner of this dialog to start or stop the pen connection; called from the
     * two buttons, from start, and when a page is first shown locally.
     */
    public interface ConnectListener {

        void requestConnect();

        void requestDisconnect();

    }

    /**
     * Timer callbacks already posted are removed by close, not here; this drops the handler's
     * queued scroll messages and clears both references.
     */
    public void release() {
        timerRunnable = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
