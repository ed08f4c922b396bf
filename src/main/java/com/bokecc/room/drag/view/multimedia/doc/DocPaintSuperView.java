/*
 * Hosts one shared document in a draggable, scalable window. The window's position and size are
 * kept as fractions of a docWidth×docHeight area, and local window actions become DocOperatorBean
 * events sent through CCDocPaintView.sendPusherEvent. showDocView must run first: it creates the
 * UIDocView, wires the load, page-change and control listeners, and sets the bounds, and most
 * other methods read uiDocView without a null check. Drag or zoom requests that arrive before the
 * document has drawn are parked in dragData. DpLoadListener replays them on draw-complete, where
 * it also applies pending media data and stored scroll. A static map keyed by document id keeps
 * drawing data across releaseDocView and a later showDocView of the same id.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.model.CCDomPosition;
import com.bokecc.room.drag.model.CCDragData;
import com.bokecc.room.drag.model.DocAddPage;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DocScrollData;
import com.bokecc.room.drag.model.DomVideoBean.ValueBean;
import com.bokecc.room.drag.model.DomVideoBean.ValueBean.DataBean;
import com.bokecc.room.drag.view.widget.CCDocDragScaleView;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: DocPaintSuperView</p>
 * <p>Description: 多媒体文档画笔控制器</p>
 */
public class DocPaintSuperView extends CCDocDragScaleView {
    private static final String TAG = "DocPaintSuperView";
    /**
     * Action codes passed to sendOperatorEvent. zoomType and dragType come from the drag-scale
     * listener, the restore codes from sendRestoreEvent and reShowDocView, and the others from the
     * control listener; backToWhiteBoardType and backToDocType are only recognised inside
     * sendOperatorEvent.
     */
    private static final int zoomType = 3;
    private static final int dragType = 0;
    private static final int enlargeType = 1;
    private static final int zoomInType = 2;
    private static final int minimizeType = 4;
    private static final int restoreType = 5;
    private static final int restorePptType = 6;
    private static final int backToWhiteBoardType = 7;
    private static final int backToDocType = 8;
    private static final String mediaLogTag = "DocPaintManager_docMedia";
    private static final String pptTriggerLogTag = "DocPaintManager_doc_ppt_trigger";
    /**
     * Values stored in docMode; getFrameMode turns docModeFit into frame mode 1 and any other
     * value into frame mode 2 for setDocFrame.
     */
    public static final int docModeFit = 0;
    public static final int docModeFull = 1;
    private UIDocView uiDocView;
    private boolean teacherEnd; // 自己对应是教师端或助教端
    private boolean authTeacher; // 教师文档操作权限
    private boolean authMark; // 画笔授权权限
    private boolean isTrigger; // Ppt翻页权限
    /**
     * Size of the area the window lives in. Every rate field and every ratio in an outgoing bean
     * is a fraction of these two values, and the drag zone is capped at this size and floored at
     * half of it.
     */
    private int docWidth;
    private int docHeight;
    private Context context;
    /**
     * Last known window rectangle as fractions of docWidth and docHeight; resize rebuilds the
     * pixel layout from these, and sendOperatorEvent rewrites them on each broadcast.
     */
    private double leftRate;
    private double topRate;
    private double widthRate;
    private double heightRate;
    private long domTime;          // 绘制文档dom命令行时间
    /**
     * Pending media data handed over through setMediaBean; DpLoadListener consumes it once on the
     * next draw-complete and then sets it back to null.
     */
    private DocMediaBean mediaBean; // 多媒体数据，文档
    /**
     * Tool 8, together with authTeacher, is the only combination that makes the window and the
     * inner view movable in setCurrentToolType, applyControlState and initDragView.
     */
    private int currentToolType;// 当前画笔类型
    private String docId;
    /**
     * Read only by updateScrollState, where either this flag or authTeacher allows scrolling.
     */
    private boolean zoomLocked = false;
    private int docMode; // 文档模式
    /**
     * Pen settings that applyPaintState pushes to the paint view when drawing is authorised;
     * setPaintConfig is the only method here that changes them.
     */
    private String paintColor = "#FF000F";
    private float strokeWidth = 1f;
    private int textSize = 10;
    /**
     * Set to false by showDocView and on every page turn, and set to true on draw-complete; while
     * it is false, applyDragData only records the request in dragData.
     */
    private boolean loadComplete; // 文档是否加载完成
    /**
     * Latest drag or scale request received before load completion. Each new request overwrites
     * the previous one, so only the last is replayed.
     */
    private CCDragData dragData;
    private FrameLayout frameLayout;
    private DocViewListener viewListener;
    private long pusherSendTime;    // 用于保存自己推送端消息时的时间
    /**
     * Static and shared by every instance: maps a document id to the drawing data saved by
     * releaseDocView, which showDocView reloads; clearDocCache empties it.
     */
    private static Map<String, Map> docHistoryCache = new HashMap<>();
    private DocIdListener docIdListener;

    /**
     * The constructors without flags leave every permission flag false and docWidth/docHeight at 0
     * until setAuthFlags or resize supply them.
     */
    public DocPaintSuperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    public DocPaintSuperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DocPaintSuperView(Context context) {
        super(context);
        initContext(context);
    }

    /**
     * Stores the permission flags, the area size and the refresh listener; showDocView must still
     * be called before the pen, control or layout methods can be used.
     */
    public DocPaintSuperView(Context context, boolean teacherEnd, boolean authTeacher, boolean authMark,
                             boolean isTrigger, int docWidth, int docHeight, DocIdListener docIdListener) {
        super(context);
        this.teacherEnd = teacherEnd;
        this.authTeacher = authTeacher;
        this.authMark = authMark;
        this.docWidth = docWidth;
        this.docHeight = docHeight;
        this.isTrigger = isTrigger;
        this.docIdListener = docIdListener;
        initContext(context);
    }

    @Override
    public String getDocId() {
        return docId;
    }

    public int getCurrentToolType() {
        return currentToolType;
    }

    /**
     * 设置当前画笔类型
     *
     * @param type 画笔类型 DocPaintView 常量
     */
    public void setCurrentToolType(int type) {
        this.currentToolType = type;
        // Dragging of both this window and the inner UIDocView is switched on only for tool 8
        // under teacher document rights; any other tool or missing rights switch it off.
        boolean canMove = authTeacher && currentToolType == 8;
        setDraggable(canMove);
        uiDocView.setCanMove(canMove);
        uiDocView.setDocPaintTools(type);
        // ppt缩放到原始尺寸时才需要插件滚动
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        ccDocPaintView.setCurrentPaintTool(type);
        // Scrolling inside the document needs tool 8, teacher rights and zoom mode 2 from the
        // paint view together; every other combination turns it off.
        if (authTeacher && type == 8 && ccDocPaintView.getCurrentDocZoomMode() == 2) {
            ccDocPaintView.setCanScroll(true);
        } else {
            ccDocPaintView.setCanScroll(false);
        }
    }

    public CCDragData getDragData() {
        return dragData;
    }

    public void setDragData(CCDragData dragData) {
        this.dragData = dragData;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public int getDocMode() {
        return docMode;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    @Override
    public void setPusherSendTime(long pusherSendTime) {
        this.pusherSendTime = pusherSendTime;
    }

    @Override
    public long getPusherSendTime() {
        return pusherSendTime;
    }

    /**
     * 绘制文档时记录视图比例
     */
    public void setPositionRate(double leftRate, double topRate, double widthRate, double heightRate) {
        this.leftRate = leftRate;
        this.topRate = topRate;
        this.widthRate = widthRate;
        this.heightRate = heightRate;
    }

    @Override
    public double getLeftRate() {
        return leftRate;
    }

    @Override
    public double getTopRate() {
        return topRate;
    }

    @Override
    public double getWidthRate() {
        return widthRate;
    }

    @Override
    public double getHeightRate() {
        return heightRate;
    }

    @Override
    public long getDomTime() {
        return domTime;
    }

    @Override
    public void setDomTime(long domTime) {
        this.domTime = domTime;
    }

    /**
     * 更新权限标识
     */
    public void setAuthFlags(boolean teacherEnd, boolean authTeacher, boolean authMark, boolean isTrigger) {
        // Only stores the flags. showDocView and setCurrentToolType read them later, while
        // applyControlState and applyPaintState act on their own arguments instead.
        this.teacherEnd = teacherEnd;
        this.authTeacher = authTeacher;
        this.authMark = authMark;
        this.isTrigger = isTrigger;
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * 加载文档
     *
     * @param reset       是否复位
     * @param valueBean   文档数据
     * @param con         事件监听
     * @param frameLayout 父容器
     * @param pageInfo    文档页信息
     */
    public void showDocView(boolean reset, final ValueBean valueBean, DocPageInfo pageInfo, boolean isTopMax, CCDocPaintView.TextClickListener con, FrameLayout frameLayout) {
        // The DOM id is kept both in this field and in the UIDocView; the history cache and media
        // dispatch read this field.
        final String docId = valueBean.getRid();
        this.docId = docId;
        this.frameLayout = frameLayout;
        // The drag zone may grow to the whole area and shrink to half of it in each dimension,
        // e.g. 1280×720 gives a minimum of 640×360 because of the shift by one bit.
        setZoneMaxSize(docWidth, docHeight);
        setZoneMinSize(docWidth >> 1, docHeight >> 1);
        // Each call creates and adds a new UIDocView; an earlier one is removed only by
        // releaseDocView through removeAllViews.
        uiDocView = new UIDocView(context);
        if (teacherEnd) {
            uiDocView.setSelectPageEnable(false);
        }
        setLoadComplete(false);
        // 创建一个文档请求bean
        DocAddPage docAddPage = new DocAddPage();
        docAddPage.setAction("page_change");
        docAddPage.setTime(0);
        docAddPage.setValue(pageInfo);
        Gson gson = new Gson();
        String docPageChange = gson.toJson(docAddPage);
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        // The listeners are set before the view is added and framed. DpLoadListener completes
        // loading and replays queued work, and DocPageChangeListener resets completion whenever
        // the page changes.
        ccDocPaintView.setDpListener(new DpLoadListener());
        ccDocPaintView.setDocPageChangeListener(new DocPageChangeListener());
        ccDocPaintView.setTextClickListener(con);
        uiDocView.setControlSizeListener(new DocViewControlListener());
        ccDocPaintView.setDocHistory(2, docPageChange);
        uiDocView.setDocID(docId);
        uiDocView.setDocTitle(pageInfo.getPageTitle());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        uiDocView.setLayoutParams(params);
        DataBean data = valueBean.getData();
        // pptDisplay from the DOM becomes docMode, which getFrameMode later turns into the frame
        // mode for full-area layouts.
        int mode = data.getPptDisplay();
        Tools.logw(TAG, "mode :" + mode);
        setDocMode(mode);
        addView(uiDocView);
        DataBean dataBean = valueBean.getData();
        int display = dataBean.getDisplay();
        DataBean.PositionBean info = dataBean.getPosition();
        // Position fractions become pixels truncated toward zero, e.g. left 0.25 with docWidth
        // 1280 gives 320, and height 0.6 with docHeight 720 gives 432.
        int left = (int) (info.getLeft() * docWidth);
        int top = (int) (info.getTop() * docHeight);
        int width = (int) (info.getWidth() * docWidth);
        int height = (int) (info.getHeight() * docHeight);
        setPositionRate(info.getLeft(), info.getTop(), info.getWidth(), info.getHeight());
        // Because && binds tighter than ||, this reads as (!reset && display 1 && isTopMax) ||
        // display 3 || a rectangle exactly filling the area; any one of them takes the full-area
        // branch.
        if (!reset && display == 1 && isTopMax || display == 3 || (width == docWidth && height == docHeight)) {
            uiDocView.setScaleLayoutShow(true);
            setMaximize(false);
            // normalPosition supplies the smaller rectangle when it has a positive size. Otherwise
            // a fixed fraction of the area is used, while left and top stay as read from
            // normalPosition, or 0 when it is absent.
            CCDomPosition normalPosition = info.getNormalPosition();
            int normalTop = 0, normalLeft = 0, normalWidth = 0, normalHeight = 0;
            if (normalPosition != null) {
                normalLeft = (int) (docWidth * normalPosition.getLeft());
                normalTop = (int) (docHeight * normalPosition.getTop());
                normalWidth = (int) (docWidth * normalPosition.getWidth());
                normalHeight = (int) (docHeight * normalPosition.getHeight());
            }
            if (!(normalWidth > 0 && normalHeight > 0)) {
                normalWidth = (int) (docWidth * 0.33788018433179723);
                normalHeight = (int) (docHeight * (3d / 5d));
            }
            // The window itself sits at the origin, and the In* values hold the smaller rectangle;
            // the enlarge event later reports that rectangle as inLeftR, inTopR, inWidthR and
            // inHeightR.
            setTop(0);
            setLeft(0);
            setInTop(normalTop);
            setInLeft(normalLeft);
            setInWidth(normalWidth);
            setInHeight(normalHeight);
            uiDocView.setMaxControl(authTeacher);
            uiDocView.setTopLayoutShow(false);
            Tools.logw(TAG, "mode :" + mode);
            // The paint view is sized to the whole area in the frame mode chosen from docMode, and
            // scrolling then follows updateScrollState.
            ccDocPaintView.setDocFrame(docWidth, docHeight, getFrameMode(mode));
            updateScrollState(ccDocPaintView);
            // The DOM scroll position is stored only on reset; handleDocViewScroll applies it once
            // drawing completes.
            if (reset) {
                uiDocView.setScrollData(dataBean.getScrollTo());
            }
            // Width and height are forced to the whole area so that initDragView lays the window
            // over all of it.
            width = docWidth;
            height = docHeight;
        } else {
            uiDocView.setScaleLayoutShow(false);
            if (teacherEnd) {
                Tools.logw(TAG, "出现异常 老师端非全屏add mode :" + mode);
            }
            // In the windowed branch the paint view takes the window's own pixel size and always
            // uses frame mode 1, whatever docMode is.
            ccDocPaintView.setDocFrame(width, height, 1);
        }
        uiDocView.setDocPaintTools(currentToolType);
        // A display value of 2, which minimize events also send, creates the window with
        // visibility GONE.
        initDragView(top, left, width, height, display == 2);
        // 如果有历史绘图数据则自动加载历史数据
        if (docHistoryCache.containsKey(docId)) {
            ccDocPaintView.loadHistoryDrawData(docHistoryCache.get(docId));
        }
        Tools.log(TAG, "authTeacher:" + authTeacher + ", authMark:" + authMark + ", isTigger:" + isTrigger);
        if (authTeacher) { // 文档缩放拖动授权
            applyControlState(true);
        }
        if (authMark || authTeacher) { // 画笔授权
            applyPaintState(true);
        } else {
            uiDocView.setCanGestureView(true);
        }
        if (isTrigger) { // ppt翻页授权
            uiDocView.setPageChangeControl(true);
            // Page-trigger permission reaches the paint view only while the tool type is 0; the
            // page-change control is enabled regardless of the tool.
            if (currentToolType == 0) {
                ccDocPaintView.setStudentPermisson(CCDocPaintView.StudentPermissonType.TIGGER);
            }
        }
    }

    /**
     * 更新文档缩放拖动授权状态
     *
     * @param authControl true 获得授权
     */
    public void applyControlState(boolean authControl) {
        // The top bar shows only when the window is not maximized, and the max control needs both
        // authorisation and the maximized state. Unlike setCurrentToolType, this method can turn
        // scrolling on but never turns it off.
        setDraggable(authControl && currentToolType == 8);
        if (isMaximized()) {
            uiDocView.setTopLayoutShow(false);
        } else {
            uiDocView.setTopLayoutShow(true);
        }
        if (authControl) {
            uiDocView.setCanMove(currentToolType == 8);
        } else {
            uiDocView.setCanMove(false);
            uiDocView.collapsePreviewList();
        }
        uiDocView.setTopControlShow(authControl);
        uiDocView.setPageChangeControl(authControl);
        uiDocView.setBottomControl(authControl);
        uiDocView.setMaxControl(authControl && isMaximized());
        // ppt缩放到原始尺寸时才需要插件滚动
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        if (currentToolType == 8
                && ccDocPaintView.getCurrentDocZoomMode() == 2) {
            ccDocPaintView.setCanScroll(true);
        }
    }

    /**
     * 初始化拖动控件
     *
     * @param top    文档y轴坐标
     * @param left   文档x轴坐标
     * @param width  文档显示宽度
     * @param height 文档显示高度
     * @param hide   是否隐藏
     */
    private void initDragView(int top, int left, int width, int height, boolean hide) {
        // Only zoom and drag state changes are handled. Each first updates the paint frame through
        // applyDragData and then broadcasts the new geometry through sendOperatorEvent, which also
        // rewrites the stored rates.
        setDragScaleListener(new CCDragScaleView.DragScaleListener() {
            @Override
            public void onStateChanged(int type, boolean isOpenduration, int width, int height) {
                Tools.loge(TAG, "addDocPaintView type :" + type + ",width:" + width + ", height" + height);
                Tools.loge(TAG, "addDocPaintView isLoadComplete :" + isLoadComplete());
                if (type == zoomType || type == dragType) {
                    applyDragData(type, isOpenduration, width, height);
                    sendOperatorEvent(type, width, height);
                }

            }

            @Override
            public void bringToFront() {
                if (viewListener != null) {
                    viewListener.onBringToFront(DocPaintSuperView.this, docId);
                }
            }
        });
        // setBounds takes left before top, the reverse of this method's own parameter order.
        setBounds(left, top, width, height);
        setBackground(Tools.getGradientDrawable(0, 2));
        setDraggable(authTeacher && currentToolType == 8);
        if (hide) {
            setVisibility(GONE);
        }
        // The listener's onShow runs at the end of every showDocView, including when hide has just
        // set the window to GONE.
        if (viewListener != null) {
            viewListener.onShow();
        }
    }

    public void resize(int docWidth, int docHeight) {
        // Rebuilds the pixel layout from the stored rates, e.g. widthRate 0.5 after resizing to
        // 1600 wide gives 800 px. It dereferences uiDocView, so it must follow showDocView.
        this.docWidth = docWidth;
        this.docHeight = docHeight;
        setZoneMaxSize(docWidth, docHeight);
        setZoneMinSize(docWidth >> 1, docHeight >> 1);
        int width = (int) (getWidthRate() * docWidth);
        int height = (int) (getHeightRate() * docHeight);
        int left = (int) (getLeftRate() * docWidth);
        int top = (int) (getTopRate() * docHeight);
        // The layout params are replaced outright, so the margins come only from leftRate and
        // topRate.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
        // 窗口缩放到最大时文档窗口按照窗口大小显示，非最大情况以初始化大小（视窗大小）显示
        if (isMaximized()) {
            uiDocView.getCCDocPaintView().setDocFrame(docWidth, docHeight, getFrameMode(getDocMode()));
            updateScrollState(uiDocView.getCCDocPaintView());
        } else {
            uiDocView.getCCDocPaintView().setDocFrame(width, height, 1);
        }
        Tools.log(TAG, "the child index is getTitle:" + uiDocView.getTitle());
    }

    /**
     * 清除文档历史绘制缓存
     */
    public static void clearDocCache() {
        // Static, so it drops the saved drawing of every document, not only this window's.
        if (docHistoryCache != null) docHistoryCache.clear();
    }

    /**
     * 设置画笔宽度大小
     *
     * @param strokeWidth 画笔宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        // This and the two setters below go straight to the current paint view. The fields that
        // applyPaintState reapplies change only through setPaintConfig.
        uiDocView.getCCDocPaintView().setStrokeWidth(strokeWidth);
    }

    /**
     * 设置画笔文字大小
     *
     * @param textSize 文字大小
     */
    public void setPaintTextSize(int textSize) {
        uiDocView.getCCDocPaintView().setTextSize(textSize);
    }

    /**
     * 设置画笔颜色 eg:#FF0000
     *
     * @param color 颜色值
     */
    public void setPaintColor(String color) {
        uiDocView.getCCDocPaintView().setColor(color);
    }

    /**
     * 设置画笔参数
     *
     * @param type        画笔类型
     * @param color       画笔颜色
     * @param strokeWidth 画笔宽度
     * @param textSize    文字大小
     */
    public void setPaintConfig(int type, String color, float strokeWidth, int textSize) {
        // Only stores the values; they reach the paint view when applyPaintState(true) runs next.
        this.currentToolType = type;
        this.paintColor = color;
        this.strokeWidth = strokeWidth;
        this.textSize = textSize;
    }

    /**
     * 显示并置顶视图
     */
    private void showView() {
        // Used after restore, maximize, mode change and remote position updates, so the window is
        // visible and placed in front of its siblings.
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    /**
     * 销毁文档视图
     */
    public void releaseDocView(boolean removeDocCache) {
        Tools.log(TAG, "releaseSingleDocView docPaintSuperView:");
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        if (ccDocPaintView != null) {
            // The paint view's data is read before release() is called. Passing true skips saving,
            // which leaves any earlier cache entry for this id untouched.
            if (!removeDocCache) {
                docHistoryCache.put(ccDocPaintView.getDocId(), ccDocPaintView.getCurrentData());
            }
            ccDocPaintView.release();
        }
        // Removing all children detaches the UIDocView; the window is then hidden and the
        // listener's onRelease is called.
        removeAllViews();
        setVisibility(View.GONE);
        if (viewListener != null) {
            viewListener.onRelease();
        }
    }

    /**
     * 发送恢复事件
     */
    public void sendRestoreEvent() {
        // When maximized the event becomes restorePptType, which carries pptDisplay and display 3;
        // otherwise it is restoreType with display 1.
        int type = isMaximized() ? restorePptType : restoreType;
        sendOperatorEvent(type, getWidth(), getHeight());
    }

    /**
     * 发送推送统一处理
     *
     * @param type   动作类型
     * @param width  窗口宽度
     * @param height 窗口高度
     */
    private void sendOperatorEvent(int type, int width, int height) {
        DocOperatorBean bean = new DocOperatorBean();
        // Whiteboard switches set only the operation name and a fixed docId; no geometry or
        // z-index is filled in for them.
        if (type == backToWhiteBoardType || type == backToDocType) {
            String op = type == backToDocType ? "backToDoc" : "backToWhiteBoard";
            bean.setOperation(op);
            bean.setDocId("whiteBoardStatus");
        } else {
            // Each window action maps to an operation name and a display value: 1 for zoom, drag,
            // zoomIn and restore, 3 for enlarge and the PPT restore, and 2 for minimize.
            if (type == zoomType) {
                bean.setOperation("zoom");
                bean.setDisplay(1);
            } else if (type == dragType) {
                bean.setOperation("drag");
                bean.setDisplay(1);
            } else if (type == zoomInType) {
                bean.setOperation("zoomIn");
                bean.setDisplay(1);
            } else if (type == enlargeType) {
                bean.setOperation("enlarge");
                bean.setPptDisplay(getDocMode());
                bean.setDisplay(3);
                // Enlarge also reports the remembered smaller rectangle as fractions, e.g. an
                // inLeft of 320 in a 1280-wide area gives 0.25.
                bean.setInLeftR(1d * getInLeft() / docWidth);
                bean.setInTopR(1d * getInTop() / docHeight);
                bean.setInWidthR(1d * getInWidth() / docWidth);
                bean.setInHeightR(1d * getInHeight() / docHeight);
            } else if (type == minimizeType) {
                bean.setOperation("minimize");
                bean.setDisplay(2);
            } else if (type == restoreType) {
                bean.setOperation("restore");
                bean.setDisplay(1);
            } else if (type == restorePptType) {
                bean.setOperation("restore");
                bean.setPptDisplay(getDocMode());
                bean.setDisplay(3);
            }
            bean.setDocId(uiDocView.getDocID());
            // Multiplying by 1d keeps the division in floating point, e.g. 640×360 in 1280×720
            // gives 0.5 and 0.5. Enlarge overrides both ratios with 1 because the window then
            // covers the whole area.
            bean.setHeightR(1d * height / docHeight);
            bean.setWidthR(1d * width / docWidth);
            if (type == enlargeType) {
                bean.setHeightR(1d);
                bean.setWidthR(1d);
            }
            // Left and top come from the current margins, so the layout params must be
            // MarginLayoutParams, or the cast throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            bean.setLeftR(1d * layoutParams.leftMargin / docWidth);
            bean.setTopR(1d * layoutParams.topMargin / docHeight);
            if (viewListener != null) {
                bean.setzIndex(viewListener.getZIndex());
            }
        }
        // 同步更新本地位置比例
        setPositionRate(bean.getLeftR(), bean.getTopR(), bean.getWidthR(), bean.getHeightR());
        bean.setRoomId(CCAtlasClient.getInstance().getRoomId());
        bean.setRecordId("dalksjdlkajsd");
        CCDocPaintView.sendPusherEvent(bean);
    }

    /**
     * 更新文档插件滚动状态
     */
    private void updateScrollState(CCDocPaintView ccDocPaintView) {
        // Scrolling needs permission (zoomLocked or teacher rights) and zoom mode 2 at the same
        // time; otherwise it is switched off.
        boolean canScroll = zoomLocked || authTeacher;
        ccDocPaintView.setCanScroll(canScroll && ccDocPaintView.getCurrentDocZoomMode() == 2);
    }

    public UIDocView getUiDocView() {
        return uiDocView;
    }

    public void setMediaBean(DocMediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    /**
     * 更新接收的多媒体数据
     *
     * @param mediaBean 多媒体数据，文档
     */
    public void handleMediaUpdate(final DocMediaBean mediaBean) {
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        // 播放失败替换最新；播放成功执行最新
        if (uiDocView.isLoadHistoryMedia()) {
            Tools.log(mediaLogTag, "播放成功执行最新");
        } else {
            uiDocView.setLatestMediaData(mediaBean);
            Tools.log(mediaLogTag, "没有播放成功替换");
        }
        dispatchMediaData(ccDocPaintView, docId, mediaBean);
    }

    /**
     * 分发多媒体数据到文档
     *
     * @param ccDocPaintView 文档插件
     * @param docId          文档id
     * @param mediaBean      多媒体数据，文档
     */
    private void dispatchMediaData(CCDocPaintView ccDocPaintView, String docId, DocMediaBean mediaBean) {
        Tools.log(TAG, "handleMediaData docID:" + docId);
        // getCurrentPage counts from zero while the media page number counts from one, e.g. page
        // index 2 matches pageNum 3. Data for another document or another page is dropped.
        int currentPage = ccDocPaintView.getCurrentPage() + 1;
        if (TextUtils.equals(mediaBean.getDocId(), docId) && currentPage == mediaBean.getPageNum()) {
            ccDocPaintView.handleMediaData(mediaBean.getDpData());
        }
    }

    /**
     * 更新数据
     *
     * @param type     窗口类型
     * @param onlyMove 是否仅移动
     * @param width    窗口宽度
     * @param height   窗口高度
     */
    private void applyDragData(int type, boolean onlyMove, int width, int height) {
        // Before the document has drawn, the request is only stored, overwriting any earlier one.
        // After load, a request with onlyMove set does nothing here.
        if (!isLoadComplete()) {
            setDragData(new CCDragData(type, onlyMove, width, height));
        } else if (!onlyMove) {
            CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
            if (isMaximized()) { // 窗口已经为最大时更新文档尺寸
                uiDocView.setMaxControl(authTeacher);
                uiDocView.setTopLayoutShow(false);
                Tools.logw(TAG, " mode :" + docMode);
                ccDocPaintView.setDocFrame(docWidth, docHeight, getFrameMode(docMode));
                updateScrollState(ccDocPaintView);
            } else { // 窗口未最大化时更新文档尺寸为前窗口尺寸
                Tools.logw(TAG, "DOC_MODE_FIT mode :" + getDocMode());
                ccDocPaintView.setDocFrame(width, height, 1);
                // The stored left and top rates become 0 and the size becomes fractions, e.g.
                // 640×360 in 1280×720 gives 0.5 and 0.5. For drag and zoom, sendOperatorEvent then
                // overwrites these with the real margins.
                setPositionRate(0, 0, 1d * width / docWidth, 1d * height / docHeight);
                uiDocView.setMaxControl(false);
                uiDocView.setTopLayoutShow(true);
            }
        }
    }

    /**
     * 更新画笔授权状态和工具类型
     *
     * @param hasAuth true 获得画笔授权
     */
    public void applyPaintState(boolean hasAuth) {
        // 更新画笔工具
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        // The stored colour, stroke width and text size are pushed before the tool is selected.
        // Values from a later setPaintConfig only take effect the next time this runs with true.
        if (ccDocPaintView != null) {
            if (hasAuth) {
                ccDocPaintView.setColor(paintColor);
                ccDocPaintView.setStrokeWidth(strokeWidth);
                ccDocPaintView.setTextSize(textSize);
                ccDocPaintView.setNoInterceptor(true);
                ccDocPaintView.setCurrentPaintTool(currentToolType);
            } else {
                ccDocPaintView.setNoInterceptor(false);
            }
        }
        // 更新手势工具
        if (hasAuth) {
            uiDocView.setDocPaintTools(currentToolType);
        } else {
            uiDocView.setCanGestureView(true);
        }
    }

    /**
     * 处理文档滚动
     */
    private void handleDocViewScroll() {
        Tools.log(TAG, "handleDocViewScroll docID:");
        // Replays the scroll fractions stored by showDocView on reset or by scrollDocTo. It does
        // nothing when none are stored or when the zoom mode is not 2.
        DocScrollData docScrollData = uiDocView.getScrollData();
        if (docScrollData != null) {
            CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
            if (ccDocPaintView.getCurrentDocZoomMode() == 2) {
                ccDocPaintView.scrollDocByRate(docScrollData.getScrollX(), docScrollData.getScrollY());
            }
        }
    }

    /**
     * 设置文档PPT模式
     */
    public void changeDocMode(int mode) {
        setDocMode(mode);
        // When not maximized, only the UIDocView state is updated. When maximized, the frame is
        // rebuilt in the new mode, the stored scroll is posted so it runs on a later pass of the
        // message queue after setDocFrame, and the window is shown.
        if (!isMaximized()) {
            uiDocView.setMaximized(false);
        } else {
            uiDocView.getCCDocPaintView().setDocFrame(docWidth, docHeight, getFrameMode(mode));
            post(new Runnable() {
                @Override
                public void run() {
                    handleDocViewScroll();
                }
            });
            showView();
        }
        uiDocView.setScaleLayoutShow(true);
        uiDocView.setDocPaintTools(currentToolType);
    }

    /**
     * 文档位置更新，移除小窗口状态
     *
     * @param valueBean 绘制文档dom命令行bean
     */
    public void setViewBounds(ValueBean valueBean) {
        // Only the In* rectangle is taken from the DOM position; the window's current bounds are
        // left as they are.
        setInitPosition(valueBean);
        uiDocView.setDocPaintTools(currentToolType);
        uiDocView.setRestored(false);
        uiDocView.resetScale();
        uiDocView.setScaleLayoutShow(false);
    }

    /**
     * Restores the window to the position in the DOM message (same as setViewBounds).
     */
    public void restoreInitialView(ValueBean valueBean) {
        setViewBounds(valueBean);
    }

    /**
     * 保存最大化前位置
     *
     * @param valueBean 绘制文档dom命令行bean
     */
    private void setInitPosition(ValueBean valueBean) {
        DataBean.PositionBean inInfo = valueBean.getData().getPosition();
        // A DOM value without a position leaves the In* values unchanged; otherwise, e.g., a width
        // of 0.5 in a 1280-wide area stores an inWidth of 640.
        if (inInfo != null) {
            int left = (int) (inInfo.getLeft() * docWidth);
            int top = (int) (inInfo.getTop() * docHeight);
            int width = (int) (inInfo.getWidth() * docWidth);
            int height = (int) (inInfo.getHeight() * docHeight);
            setInLeft(left);
            setInTop(top);
            setInWidth(width);
            setInHeight(height);
        }
    }

    
    /**
     * 恢复文档视图
     *
     * @param valueBean     文档数据
     * @param operation     操作指令
     * @param send          是否发送事件
     * @param maximizeState 是否最大化
     */
    public void reShowDocView(ValueBean valueBean, String operation, boolean send, boolean maximizeState) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // isInout is true for an enlarge operation or whenever the caller passes maximizeState.
        boolean isInout = TextUtils.equals("enlarge", operation) || maximizeState;
        Tools.log(TAG, "reShowDocView getDocMode()" + getDocMode() + ",needEnlarge:" + isInout + ",temDocView.isInout()= " + isMaximized() + ", isTopMax=" + maximizeState);
        // The UIDocView is asked to change state only when enlargement is wanted and the window is
        // not already maximized. A zoomIn that carries data only refreshes the In* rectangle.
        if (isInout && !isMaximized()) {
            uiDocView.setMaximized(false);
        } else if (valueBean != null && TextUtils.equals("zoomIn", operation)) {
            setInitPosition(valueBean);
            uiDocView.setRestored(false);
        }
        if (send) {
            // The event type follows isInout, not the window's actual state at this point.
            int type = isInout ? restorePptType : restoreType;
            sendOperatorEvent(type, getWidth(), getHeight());
        }
        showView();
    }

    /**
     * 老师文档缩放
     *
     * @param valueBean 绘制文档dom命令行bean
     */
    public void setupDragScale(ValueBean valueBean) {
        DataBean.PositionBean info = valueBean.getData().getPosition();
        // The pixel rectangle is computed up front and captured by the animation callback, e.g. a
        // top of 0.1 in a 720-high area gives 72.
        int left = (int) (info.getLeft() * docWidth);
        int top = (int) (info.getTop() * docHeight);
        int width = (int) (info.getWidth() * docWidth);
        int height = (int) (info.getHeight() * docHeight);
        showView();
        // A maximized window ignores remote position updates. Otherwise the rates are stored at
        // once while the pixels animate.
        if (!isMaximized()) {
            setPositionRate(info.getLeft(), info.getTop(), info.getWidth(), info.getHeight());
            animateBounds(left, top, width, height, new CCDragScaleView.AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    // The null checks and the catch keep a late animation end from throwing, and
                    // any exception goes to Tools.handleException.
                    try {
                        if (uiDocView != null) {
                            CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
                            if (ccDocPaintView != null) {
                                // The maximized state is checked again at animation end, because
                                // it can change while the animation runs.
                                if (isMaximized()) { // 窗口已经为最大时更新文档尺寸
                                    ccDocPaintView.setDocFrame(docWidth, docHeight, getFrameMode(docMode));
                                    updateScrollState(ccDocPaintView);
                                } else {
                                    // 窗口进行缩放动画，控制文档在至结束时才更新文档大小
                                    ccDocPaintView.setDocFrame(width, height, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }
                }
            });
        } else {
            Tools.logw(TAG, "docview is maximize cannot drag");
        }
    }

    /**
     * 处理ppt翻页触发数据
     */
    public void handlePptTrigger(String data) {
        // Unlike handleMediaUpdate, trigger data is never stored as the latest. The branch only
        // logs, and the data always goes straight to the paint view.
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        // 播放失败替换最新，播放成功执行最新
        if (uiDocView.isLoadHistoryMedia()) {
            Tools.log(pptTriggerLogTag, "播放成功执行最新");
        } else {
            Tools.log(pptTriggerLogTag, "没有播放成功替换");
        }
        ccDocPaintView.handlePPTTriggerData(data);
    }

    /**
     * 文档滚动到指定位置
     *
     * @param valueBean 绘制文档dom命令行bean
     */
    public void scrollDocTo(ValueBean valueBean) {
        CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
        // The scroll is stored so it is replayed after the next draw-complete, and it is also
        // applied now without a zoom-mode check. scrollTo must not be null.
        DocScrollData docScrollData = valueBean.getData().getScrollTo();
        uiDocView.setScrollData(docScrollData);
        ccDocPaintView.scrollDocByRate(docScrollData.getScrollX(), docScrollData.getScrollY());
    }

    /**
     * 设置绘制视图监听
     *
     * @param listener DocViewListener
     */
    public void setViewListener(DocViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * 文档绘制视图监听
     */
    public interface DocViewListener {
        // 视图显示和恢复
        void onShow();
        // 视图删除
        void onDocDeleted(String docId);
        // 视图隐藏
        void onHide();
        // 视图释放
        void onRelease();
        // 放到最前端
        void onBringToFront(DocPaintSuperView superView, String docId);
        // 获取Z坐标
        int getZIndex();
    }

    /**
     * 封装文档绘制数据，插入当前回话
     */
    public static void buildAddDocData(DocLibDocBean docBean, ValueBean valueBean, int index) {
        // Fills valueBean as an add operation that covers the whole area (position 0,0,1,1,
        // display 3, pptDisplay 0) at the given z-index. The URL is joined from the picture
        // domain, room id and document id and ends in /0.jpg.
        String fileName = docBean.getPicDomain() + "/image/" + docBean.getRoomId() + "/" + docBean.getId() + "/0.jpg";
        DataBean.PropertyBean propertyBean = new DataBean.PropertyBean();
        propertyBean.setFileName(docBean.getName());
        propertyBean.setDocid(docBean.getId());
        propertyBean.setTotalPage(docBean.getPageSize());
        propertyBean.setUrl(fileName);
        propertyBean.setPage(0);
        // useSDK is true only when the library bean reports exactly 1.
        propertyBean.setUseSDK(docBean.getUseSDK() == 1);
        propertyBean.setMode(docBean.getMode());
        propertyBean.setPageTitle(docBean.getName());
        propertyBean.setUserid(CCAtlasClient.getInstance().getUserIdInPusher());
        propertyBean.setFlag("enlarge");
        valueBean.setRid(docBean.getId());
        valueBean.setOperation("add");
        DataBean data = new DataBean();
        data.setDisplay(3);
        data.setProperty(propertyBean);
        data.setPptDisplay(0);
        DataBean.PositionBean positionBean = new DataBean.PositionBean();
        positionBean.setLeft(0d);
        positionBean.setTop(0d);
        positionBean.setWidth(1d);
        positionBean.setHeight(1d);
        positionBean.setzIndex(index);
        data.setPosition(positionBean);
        valueBean.setData(data);
    }

    /**
     * 绘制文档同步
     */
    public static void sendDocPageChange(DocLibDocBean data, ValueBean valueBean, int page, int currentPptIndex) {
        // Nothing is sent unless the room is live. When it is, the state goes out twice: as a
        // DocOperatorBean through sendPusherEvent and as a page-change call on the socket manager
        // with the page, PPT index and live time.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            DataBean dataBean = valueBean.getData();
            DataBean.PositionBean positionBean = dataBean.getPosition();
            DataBean.PropertyBean property = dataBean.getProperty();
            DocOperatorBean bean = new DocOperatorBean();
            bean.setOperation(valueBean.getOperation());
            bean.setDisplay(dataBean.getDisplay());
            bean.setPptDisplay(dataBean.getPptDisplay());
            bean.setDocId(data.getId());
            bean.setHeightR(positionBean.getHeight());
            bean.setWidthR(positionBean.getWidth());
            bean.setLeftR(positionBean.getLeft());
            bean.setTopR(positionBean.getTop());
            bean.setzIndex(positionBean.getzIndex());
            bean.setRoomId(CCAtlasClient.getInstance().getRoomId());
            bean.setRecordId("dalksjdlkajsd");
            bean.setFileName(property.getFileName());
            // The page title sent is the file name, as buildAddDocData also sets it.
            bean.setPageTitle(property.getFileName());
            bean.setTotalPage(property.getTotalPage());
            bean.setPage(property.getPage());
            bean.setUseSDK(property.isUseSDK());
            bean.setUserid(CCAtlasClient.getInstance().getUserIdInPusher());
            bean.setPicDomain(data.getPicDomain());
            bean.setDocRoomId(data.getRoomId());
            bean.setMode(data.getMode());
            String fileName = property.getUrl();
            bean.setUrl(fileName);
            CCDocPaintView.sendPusherEvent(bean);
            
            CCSocketManager.getInstance().socketdocPageChange(
                    data.getId(), data.getName(), data.getPageSize(), fileName, property.isUseSDK(), 0, data.getMode(),
                    page, currentPptIndex, CCAtlasClient.getInstance().getLiveTime());
        }
    }
    
    /**
     * 设置文档刷新状态
     *
     * @param enable 是否可以刷新
     */
    public void setOnRefreshEnable(boolean enable) {
        // Ignored until showDocView has created uiDocView.
        if (uiDocView != null) {
            uiDocView.setOnRefreshEnable(enable);
        }
    }

    /**
     * Receives window-control actions from the UIDocView. Minimize, restore and maximize broadcast
     * only when needSendEvent is true, close broadcasts only while the room is live, and the mode
     * changes do not broadcast.
     */
    private class DocViewControlListener implements UIDocView.ControlSizeListener {

        @Override
        public void onMinimize(boolean needSendEvent) {
            Tools.log(TAG, "===onHide ");
            // A window that is already GONE does nothing, so repeated minimizes send a single
            // event.
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
                if (viewListener != null) {
                    viewListener.onHide();
                }
                if (needSendEvent) {
                    sendOperatorEvent(minimizeType, getWidth(), getHeight());
                }
            }
        }

        @Override
        public void onRestore(boolean needSendEvent) {
            Tools.log(TAG, "===onRestore ");
            // 全屏恢复时局部缩放还原
            uiDocView.resetScale();
            // 恢复原来的画笔类型
            setCurrentToolType(currentToolType);
            // Restore puts the smaller rectangle at the origin at half the area, e.g. 640×360 for
            // 1280×720, then reframes the paint view at that size and sends it as zoomIn.
            setInLeft(0);
            setInTop(0);
            setInWidth(docWidth / 2);
            setInHeight(docHeight / 2);
            setRestore(false);
            Tools.loge(TAG, "onRestore updateDocSuperView isLoadComplete :" + isLoadComplete());
            applyDragData(zoomInType, false, getInWidth(), getInHeight());
            if (needSendEvent) {
                sendOperatorEvent(zoomInType, getInWidth(), getInHeight());
            }
            showView();
        }

        @Override
        public void onMaximize(boolean needSendEvent) {
            Tools.log(TAG, "onClickMaximizeBtn: loadComplete" + loadComplete);
            uiDocView.setScaleLayoutShow(true);
            uiDocView.setDocPaintTools(currentToolType);
            // Maximize pins the window to the origin and sets the rates to the whole area before
            // the frame update. The enlarge event then reports width and height ratios of 1.
            setMaximize(false);
            setTop(0);
            setLeft(0);
            setPositionRate(0d, 0d, 1d, 1d);
            Tools.loge(TAG, "onClickMaximizeBtn updateDocSuperView  isLoadComplete :" + isLoadComplete());
            applyDragData(enlargeType, false, docWidth, docHeight);
            if (needSendEvent) {
                sendOperatorEvent(enlargeType, docWidth, docHeight);
            }
            showView();
        }

        @Override
        public void onClose() {
            // The id is read before releaseDocView removes the view. The drawing is always cached,
            // and the delete is broadcast only while the room is live.
            String docID = uiDocView.getDocID();
            releaseDocView(false);
            if (CCAtlasClient.getInstance().isRoomLive()) {
                DocOperatorBean bean = new DocOperatorBean();
                bean.setOperation("delete");
                bean.setDocId(docID);
                bean.setRecordId("dalksjdlkajsd");
                CCDocPaintView.sendPusherEvent(bean);
            }
            if (viewListener != null) {
                viewListener.onDocDeleted(docID);
            }
        }

        @Override
        public void onModeFit() {
            setDocMode(docModeFit);
            updateDocFrame();
        }

        @Override
        public void onModeFillWidth() {
            setDocMode(docModeFull);
            updateDocFrame();
            // PPT完整模式下支持滚动
            uiDocView.getCCDocPaintView().setCanScroll(true);
        }

        @Override
        public void onRefresh() {
            // Passes the current document id to DocIdListener.onDocRequest when a listener was
            // given.
            String docID = uiDocView.getDocID();
            if (docIdListener != null) {
                docIdListener.onDocRequest(docID);
            }
        }

        /**
         * Always reframes to the whole area in the current docMode, whether or not the window is
         * maximized.
         */
        private void updateDocFrame() {
            int mode = getDocMode();
            Tools.logw(TAG, " mode :" + mode);
            uiDocView.getCCDocPaintView().setDocFrame(docWidth, docHeight, getFrameMode(mode));
        }
    }

    // 文档加载接口
    public interface DocIdListener {
        void onDocRequest(String docId);
    }

    private class DocPageChangeListener implements CCDocPaintView.OnDocPageChangeListener {
        @Override
        public void onDocPageChange(String docId, int page) {
            // 重置文档加载状态
            Tools.log("QQ", "onDocPageChange docId:" + docId + ", pageNumber:" + page);
            // Each page turn resets loadComplete, so drag and zoom requests are queued again until
            // the new page has drawn.
            setLoadComplete(false);
            uiDocView.selectPage(page);
        }
    }

    private class DpLoadListener implements CCDocPaintView.OnDpListener {
        @Override
        public void onDpLoad(String docId, CCDocPaintView.DpLoadType dpLoadType, int currentLoadPage, int pageTotal) {
            // On draw-complete the work runs in order: the stored scroll first, then the pending
            // media, then the completion flag and the replay of any queued drag.
            if (CCDocPaintView.DpLoadType.CCDocDrawComplete == dpLoadType) {
                handleDocViewScroll();
            }
            // A pending mediaBean is replaced by the latest data if handleMediaUpdate stored any.
            // It is applied once if the document and the one-based page match, then cleared, and
            // setLoadHistoryMedia(true) stops later updates from being stored as the latest.
            if (mediaBean != null && CCDocPaintView.DpLoadType.CCDocDrawComplete == dpLoadType) {
                CCDocPaintView ccDocPaintView = uiDocView.getCCDocPaintView();
                DocMediaBean mediaData = uiDocView.getmLatestMediaData();
                if (mediaData != null) {
                    Tools.log(mediaLogTag, "历史数据过期，更新为最新数据");
                    mediaBean = uiDocView.getmLatestMediaData();
                }
                Tools.log(TAG, "handleMediaData docID:" + docId);
                int currentPage = ccDocPaintView.getCurrentPage() + 1;
                if (TextUtils.equals(mediaBean.getDocId(), docId) && currentPage == mediaBean.getPageNum()) {
                    ccDocPaintView.handleMediaData(mediaBean.getDpData());
                }
                mediaBean = null;
                uiDocView.setLoadHistoryMedia(true);
            }
            if (dpLoadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                // applyDragData acts only once loadComplete is true. The queued request is
                // replayed once here and then cleared.
                setLoadComplete(true);
                CCDragData dragData = getDragData();
                Tools.loge("QQ", " isLoadComplete():" + isLoadComplete() + " dragData:" + dragData);
                if (dragData != null) {
                    applyDragData(dragData.getType(), dragData.isOnlyMove(), dragData.getWidth(), dragData.getHeight());
                    setDragData(null);
                }
            }
        }
    }

    private int getFrameMode(int mode) {
        // e.g. docModeFit (0) gives 1, while docModeFull (1) or any other value gives 2.
        return mode == docModeFit ? 1 : 2;
    }
}
