/*
 * A multi-page whiteboard that stacks four layers: a scrollable container of item views, a drawing
 * layer fixed over it, a centred page tip and a flip-page control. Items reach
 * dispatchCoursewareInfo from room listener messages, history or snapshot requests and per-page
 * cache requests, and it routes each by its type string to create, update, remove or clear views.
 * Locally drawn strokes and images are added directly, and local changes go out through
 * sendCoursewareMessage, which sends only while touchEnabled is set. The current page is derived
 * from the scroll offset and pageHeight, and pageHeight is known only after the first global
 * layout.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.CoursewareHistoryRequest;
import com.bokecc.room.drag.common.network.CoursewareListRequest;
import com.bokecc.room.drag.view.drawboard.listener.ClickCallback;
import com.bokecc.room.drag.view.drawboard.network.HdbOperateDetailRequest;
import com.bokecc.room.drag.view.drawboard.network.SnapshotRequest;
import com.bokecc.room.drag.view.drawboard.network.SnapshotResult;
import com.bokecc.room.drag.view.drawboard.widget.CCBaseCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCBrushCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCCircleCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCImageCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCTextCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CoursewareListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绘制区域，包括画笔工具和课件
 */
public class CCCoursewareView extends FrameLayout {

    // 单页高度
    private int pageHeight = 0;

    public static final int MAX_PAGE_COUNT = 9;
    // 总页数
    private int totalPages = 1;
    // 白板类型
    private int whiteboardType = 0;

    /**
     * Items already fetched for each 1-based page. onScrollIdle requests a page only when its
     * entry is null, and both cache and snapshot results fill it, so a page is fetched at most
     * once unless its request fails.
     */
    private HashMap<Integer, List<CCCoursewareInfo>> cachedPages = new HashMap<Integer, List<CCCoursewareInfo>>();

    // 是否属于用户主动滑动滚轮
    private boolean userScrolling = false;

    /**
     * Scrolls the tall page container. Its scrollY is the only input to getWindowPage and is sent
     * as wheelTop on every outgoing item.
     */
    private CCScrollView scrollView;
    /**
     * Parent of every item view. Its height becomes pageHeight * totalPages after layout, so the
     * scroll range covers all pages.
     */
    private FrameLayout pageContainer;
    /**
     * Added to this view rather than to the scroll view, so it stays fixed over the visible area
     * while the pages scroll beneath it.
     */
    private CCDrawView drawView;
    // 翻页提示Text
    private TextView tipView;

    // 绘制工具
    public static final int Tool_TRIGGER = 0;
    /**
     * Tool ids passed to setCurrentPaintTool and forwarded to the drawing layer. The switch there
     * treats pen, fluorescent pen, straight line and text as drawing tools, move as drag-only and
     * delete as non-interactive.
     */
    public static final int Tool_PEN = 1;
    public static final int Tool_TEXT = 2;
    public static final int Tool_DELETE = 3;
    public static final int TOOL_FLUORESCENT_PEN = 4;
    public static final int Tool_ALBUM = 5;
    public static final int Tool_UNDO = 6;
    public static final int TOOL_STRAIGHT_LINE = 7;
    public static final int Tool_MOVE = 8;

    /**
     * Every item view currently in pageContainer, in insertion order. findViewByPathId scans it
     * linearly, so the earliest view with a matching pathId wins.
     */
    private List<CCBaseCoursewareView> coursewareViews = new ArrayList<CCBaseCoursewareView>();
    /**
     * Holds at most one view: selectView swaps the single entry, and the removal paths only take
     * entries away.
     */
    private List<CCBaseCoursewareView> selectedViews = new LinkedList<CCBaseCoursewareView>();

    /**
     * Hides the page tip when message 1 arrives. showPageTip cancels pending messages and posts a
     * new one two seconds ahead, so the tip stays until two seconds after its last update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tipView.setVisibility(GONE);
                    break;
            }
        }
    };

    private View flipView;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private TextView pageText;

    /**
     * Shared by every item view built in addCoursewareView. Each callback stamps the item with the
     * whole page, the fractional window page and the scroll offset before broadcasting it. Each
     * callback sends its own fixed type: selection sends move, change sends delete and drag end
     * sends scale.
     */
    private CoursewareListener coursewareListener = new CoursewareListener() {

        @Override
        public void onCoursewareSelected(CCCoursewareInfo mc) {
            mc.setPage((int) getWindowPage());
            mc.setWindowPage(getWindowPage());
            mc.setWheelTop(scrollView.getScrollY());
            sendCoursewareMessage("move", mc);
        }

        @Override
        public void onCoursewareChanged(CCCoursewareInfo mc) {
            mc.setPage((int) getWindowPage());
            mc.setWindowPage(getWindowPage());
            mc.setWheelTop(scrollView.getScrollY());
            sendCoursewareMessage("delete", mc);
        }

        @Override
        public void onCoursewareDragEnd(CCCoursewareInfo result) {
            result.setPage((int) getWindowPage());
            result.setWindowPage(getWindowPage());
            result.setWheelTop(scrollView.getScrollY());
            sendCoursewareMessage("scale", result);
        }

        @Override
        public boolean isEditable() {
            // Item views holding this listener see touchEnabled as their editable state, so
            // setInteractive governs them as well.
            return touchEnabled;
        }
    };

    private ClickCallback textClickListener;
    private final String TAG = CCCoursewareView.class.getSimpleName();

    public CCCoursewareView(Context context) {
        super(context);
        init();
    }

    public CCCoursewareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCCoursewareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reads the whiteboard type once. Only type 3 takes a page count from the interact bean,
     * clamping values below 1 to 1, and every other type stays at one page. totalPages must be set
     * before initViews, because the flip label and the container height use it.
     */
    private void init() {
        whiteboardType = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType();
        if (whiteboardType == 3) {
            totalPages = CCAtlasClient.getInstance().getInteractBean().getWhiteboardPage();
            if (totalPages < 1) {
                totalPages = 1;
            }
        }
        initViews();
        registerCoursewareListener();
    }

    /**
     * Builds the children in draw order: scroll view, drawing layer, tip, then flip control, so
     * later ones sit on top. setupPageHeight only registers a layout listener here. pageContainer
     * is assigned further down, before that listener can run.
     */
    private void initViews() {
        setupPageHeight(null);
        // 添加滚动区域
        scrollView = new CCScrollView(getContext());
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        // 监听滚动来加载更多
        scrollView.setOnScrollListener(new CCScrollView.ScrollListener() {

            @Override
            public void onScrollTouchDown() {
                // Marks the next scroll as driven by the user. Scroll callbacks then show the tip,
                // and the idle callback broadcasts the position. Programmatic scrolls triggered by
                // received messages leave this false.
                userScrolling = true;
            }

            @Override
            public void onScrolled(int scrollY) {
                // A single-page board has nothing to page through, so no tip is shown.
                if (totalPages == 1) return;
                if (userScrolling) {
                    float windowPage = getWindowPage();
                    showPageTip(windowPage);
                }
            }

            @Override
            public void onScrollIdle() {
                // Single-page boards skip both the prefetch and the wheel broadcast.
                if (totalPages == 1) return;
                // 先加载缓存
                int top = 0;
                int center = 0;
                int bottom = 0;
                // 在最中间
                int currentPage = (int) getWindowPage();
                if (currentPage > 1 && currentPage < totalPages) {
                    top = currentPage - 1;
                    center = currentPage;
                    bottom = currentPage + 1;
                } else {
                    if (currentPage <= 1) {
                        top = 1;
                        center = 2;
                    } else if (currentPage >= totalPages) {
                        center = totalPages - 1;
                        bottom = totalPages;
                    }
                }
                // Lists only the slots still missing from cachedPages, comma separated. For
                // example, "1,2," when neither page is cached; a trailing comma remains whenever
                // bottom is absent or cached.
                StringBuilder sb = new StringBuilder();
                if (top > 0 && cachedPages.get(top) == null) {
                    sb.append(top + ",");
                }
                if (center > 0 && cachedPages.get(center) == null) {
                    sb.append(center + ",");
                }
                if (bottom > 0 && cachedPages.get(bottom) == null) {
                    sb.append(bottom);
                }
                // Nothing is requested when every page in the window is already cached.
                if (sb.length() > 0) {
                    loadCachedPages(sb.toString());
                }
                // 滚动空闲时，发送消息
                if (userScrolling) {
                    // The flag is cleared before broadcasting, so later programmatic scrolls are
                    // not rebroadcast. The wheel item carries only the scroll offset and the
                    // window page.
                    userScrolling = false;
                    CCCoursewareInfo mc = new CCCoursewareInfo();
                    mc.setWheelTop(scrollView.getScrollY());
                    mc.setWindowPage(getWindowPage());
                    sendCoursewareMessage("wheel", mc);
                }
            }
        });
        // Intermediate frame that is the scroll view's single child. pageContainer sits inside it
        // so its height can change freely.
        FrameLayout container = new FrameLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(container);
        addView(scrollView);

        // 添加页面容器，可根据总页数调整高度
        pageContainer = new FrameLayout(getContext());
        pageContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(pageContainer);

        // 添加绘制层，用于绘制画笔、文本
        drawView = new CCDrawView(getContext());
        // Default pen colour until setColor is called.
        drawView.setColor("#FF0000");
        FrameLayout.LayoutParams pVlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        drawView.setLayoutParams(pVlp);
        addView(drawView, pVlp);
        drawView.setTextClickListener(new CCDrawView.TextClickListener() {
            @Override
            public void onTextClick(int left, int top) {
                if (textClickListener != null) {
                    textClickListener.onClick();
                }
            }
        });

        drawView.setDrawCompleteListener(new CCDrawView.DrawCompleteListener() {
            @Override
            public void onDrawComplete(JSONObject object) {
                // A finished stroke becomes an add item stamped with the current page and scroll
                // offset. It is shown locally first and broadcast only while the room is live, and
                // sendCoursewareMessage additionally needs touchEnabled.
                Tools.log(TAG, "onCourseware?type=add&data=" + object);
                CCCoursewareInfo ms = new CCCoursewareInfo("add", object);
                ms.setPage((int) getWindowPage());
                ms.setWindowPage(getWindowPage());
                ms.setWheelTop(scrollView.getScrollY());
                addCoursewareView(ms);
                // 如果房间未上课，则不发送
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    sendCoursewareMessage("add", ms);
                }
            }

            @Override
            public int getScrollOffset() {
                // Gives the drawing layer the same scroll offset that is stored as wheelTop on
                // outgoing items.
                return scrollView.getScrollY();
            }
        });
        // 添加显示textView
        tipView = new TextView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        tipView.setLayoutParams(lp);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(16f);
        int padding = Tools.dipToPixel(10);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setBackgroundResource(R.drawable.cc_board_tip_bg);
        addView(tipView);
        tipView.setVisibility(View.GONE);

        // 添加翻页按钮
        flipView = LayoutInflater.from(getContext()).inflate(R.layout.cc_board_flippage_layout, null);
        prevButton = (ImageButton) flipView.findViewById(R.id.cc_board_flipboard_btn1);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip clicks are ignored while the page tip is visible. userScrolling is set
                // after the jump, so the position is broadcast as a wheel message when the scroll
                // view next reports idle.
                if (tipView.getVisibility() == View.GONE) {
                    int currentPage = (int) getWindowPage();
                    // The page is truncated first, so from 2.6 the previous button goes to page 1.
                    // On page 1 it does nothing.
                    if (currentPage > 1) {
                        currentPage -= 1;
                        setFlipBtnBg(currentPage);
                        scrollToPage(currentPage);
                        userScrolling = true;
                    }
                }
            }
        });
        nextButton = (ImageButton) flipView.findViewById(R.id.cc_board_flipboard_btn2);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipView.getVisibility() == View.GONE) {
                    int currentPage = (int) getWindowPage();
                    // From 2.6 the next button goes to page 3. On the last page it does nothing.
                    if (currentPage < totalPages) {
                        currentPage += 1;
                        setFlipBtnBg(currentPage);
                        scrollToPage(currentPage);
                        userScrolling = true;
                    }
                }
            }
        });
        pageText = (TextView) flipView.findViewById(R.id.cc_board_flipboard_tv);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        vlp.rightMargin = Tools.dipToPixel(10);
        vlp.bottomMargin = Tools.dipToPixel(10);
        flipView.setLayoutParams(vlp);
        addView(flipView);
        // touchEnabled has no initializer and is still false here, so the flip control starts
        // hidden until setInteractive shows it.
        if (touchEnabled && whiteboardType == 3) {
            flipView.setVisibility(View.VISIBLE);
        } else {
            flipView.setVisibility(View.GONE);
        }
        // The initial label reads 1/totalPages, with the previous button disabled.
        setFlipBtnBg(1);
    }

    private void setupPageHeight(final CCAtlasCallBack<String> callBack) {
        // 获取此View的高度，动态设置总高度
        final ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // Removing itself first makes the listener one-shot, even though setting the
                    // layout params below causes another layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    pageHeight = getHeight();
                    ViewGroup.LayoutParams lp = pageContainer.getLayoutParams();
                    lp.height = pageHeight * totalPages;
                    pageContainer.setLayoutParams(lp);
                    // Runs after the resize. resizeViews relies on this to restore its page
                    // against the new height.
                    if (callBack != null) {
                        callBack.onSuccess("");
                    }
                }
            });
        }
    }

    private void setFlipBtnBg(int page) {
        // The label shows a whole page number. The previous button is disabled on page 1 and the
        // next button on the last page, so with one page both are disabled.
        pageText.setText(page + "/" + totalPages);
        if (page == 1) {
            prevButton.setBackgroundResource(R.mipmap.cc_board_flipboard_pre_dis);
        } else {
            prevButton.setBackgroundResource(R.drawable.cc_board_flippage_pre_selector);
        }
        if (page == totalPages) {
            nextButton.setBackgroundResource(R.mipmap.cc_board_flipboard_next_dis);
        } else {
            nextButton.setBackgroundResource(R.drawable.cc_board_flippage_next_selector);
        }
    }

    /**
     * 获取当前滚动页
     *
     * @return 返回页码，小数位为一位，表示翻页百分比
     */
    public float getWindowPage() {
        // Clamps scrollY to the top of the last page, divides by pageHeight, rounds to one decimal
        // and adds 1. With pageHeight 600 and 3 pages: 0 gives 1.0, 900 gives 2.5, and 2000 clamps
        // to 1200 and gives 3.0. Callers cast to int for the whole page.
        float y = scrollView.getScrollY();
        if (y < 0) {
            y = 0;
        } else if (y > (totalPages - 1) * pageHeight) {
            y = (totalPages - 1) * pageHeight;
        }
        float floatPage = y / pageHeight;
        float windowPage = Math.round(floatPage * 10) / 10f + 1;
        return windowPage;
    }

    /**
     * 显示页码提示信息
     *
     * @param windowPage 滚动的当前页，小数点表示滚动的百分比
     */
    private void showPageTip(double windowPage) {
        // Rounds to one decimal for the tip, so 2.46 shows 2.5, while the flip label uses the
        // truncated page 2. Each call cancels the pending hide and restarts the two-second timer.
        float showPage = Math.round(windowPage * 10) / 10f;
        tipView.setVisibility(View.VISIBLE);
        tipView.setText("黑板提示：当前页码" + showPage + "/" + totalPages);
        setFlipBtnBg((int) showPage);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * 滚动到指定页
     *
     * @param windowPage 页码
     */
    private void scrollToPage(double windowPage) {
        // Skips the scroll when already at that window page. Otherwise the 1-based page becomes a
        // pixel offset: page 2.5 with pageHeight 600 scrolls to 900. Fractional pages let a
        // receiver match the sender's partial scroll.
        if (windowPage != getWindowPage()) {
            int y = (int) ((windowPage - 1) * pageHeight);
            scrollView.scrollTo(scrollView.getScrollX(), y);
        }
    }

    /**
     * 加载缓存
     *
     * @param page 以逗号分隔的页码
     */
    private void loadCachedPages(String page) {
        // Requests are made only while the room is live, with non-empty room and live ids, and
        // only for type 3. Otherwise, as on failure, the pages stay absent from cachedPages and
        // are requested again on the next idle.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }
        String roomId = CCAtlasClient.getInstance().getRoomId();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        if ((roomId == null || roomId.length() == 0) || (liveId == null || liveId.length() == 0)) {
            return;
        }
        if (whiteboardType != 3) {
            return;
        }
        new HdbOperateDetailRequest(roomId, liveId, page, new CCRequestCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                // The request result is taken as a map from page number to that page's items, and
                // the cast depends on that shape.
                HashMap<Integer, List<CCCoursewareInfo>> hashMap = (HashMap<Integer, List<CCCoursewareInfo>>) object;
                handleCachedPages(hashMap);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 处理缓存
     *
     * @param hashMap 缓存数据
     */
    private void handleCachedPages(HashMap<Integer, List<CCCoursewareInfo>> hashMap) {
        // Stores each page's list, then replays every item in it. Because dispatch creates an add
        // only when no view has that pathId, replays do not duplicate add views, while move, scale
        // and rotate items are reapplied.
        if (hashMap != null) {
            for (Map.Entry<Integer, List<CCCoursewareInfo>> entry : hashMap.entrySet()) {
                int page = entry.getKey();
                List<CCCoursewareInfo> cws = entry.getValue();
                cachedPages.put(page, cws);
                for (int i = 0; i < cws.size(); i++) {
                    dispatchCoursewareInfo(cws.get(i));
                }
            }
        }
    }

    // 添加图片课件
    public void addImageCourseware(String url, float width, float height) {
        try {
            // Scales down to fit half this view's width, never up. A 1000-wide image in a
            // 1200-wide view gets scale 600/1000 = 0.6. x and y are half the scaled size, so the
            // centre point puts the image's top-left at the left edge and at the top of the
            // visible scroll area.
            float scale = 1;
            int canvasWidth = getWidth() / 2;
            if (width > canvasWidth) {
                scale = (float) canvasWidth / width;
            }
            float x = width * scale / 2;
            float y = height * scale / 2;
            JSONObject object = new JSONObject();
            object.put("addCenterX", x);
            object.put("addCenterY", y + scrollView.getScrollY());
            object.put("addCanvasW", getWidth());
            object.put("addCanvasH", getHeight());
            // Mode 50 selects CCImageCoursewareView in addCoursewareView. The pathId joins the
            // user id with the current millisecond time, and findViewByPathId uses it to find this
            // view for later moves or deletes.
            object.put("mode", 50);
            object.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            object.put("angle", 0);
            object.put("left", 0);
            object.put("top", 0 + scrollView.getScrollY());
            object.put("strokeWidth", 0);
            object.put("strokeLineCap", "round");
            object.put("strokeLineJoin", "round");
            object.put("canvasW", getWidth());
            object.put("canvasH", getHeight());
            object.put("scaleX", scale);
            object.put("scaleY", scale);
            object.put("flipX", false);
            object.put("flipY", false);
            object.put("width", width);
            object.put("height", height);
            object.put("src", url);
            JSONObject point = new JSONObject();
            point.put("centerX", x);
            point.put("centerY", y + scrollView.getScrollY());
            object.put("centerPoint", point);

            // Added locally before the live check, so in a room that is not live the image appears
            // here without being broadcast.
            CCCoursewareInfo cc = new CCCoursewareInfo("add", object);
            cc.setPage((int) getWindowPage());
            cc.setWindowPage(getWindowPage());
            cc.setWheelTop(scrollView.getScrollY());
            addCoursewareView(cc);
            if (CCAtlasClient.getInstance().isRoomLive()) {
                sendCoursewareMessage("add", cc);
            }
        } catch (Exception e) {
            // Any JSON error drops the image, leaving only the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 把一个区域范围内的画笔信息都选中
     *
     * @param left   左边界
     * @param top    上边界
     * @param right  右边界
     * @param bottom 下边界
     */
    private void selectViewsInRect(int left, int top, int right, int bottom) {
        // Treats each view's translation as its top-left corner and its width and height as its
        // extent. Edge contact counts as overlap: a view spanning 100 to 200 overlaps a rectangle
        // whose left is 200.
        for (int i = 0; i < coursewareViews.size(); i++) {
            CCBaseCoursewareView view = coursewareViews.get(i);
            int viewLeft = (int) view.getTranslationX();
            int viewTop = (int) view.getTranslationY();
            int viewRight = viewLeft + view.getWidth();
            int viewBottom = viewTop + view.getHeight();
            if (viewRight < left || viewLeft > right || viewBottom < top || viewTop > bottom) {
                selectView(view, false);
            } else {
                selectView(view, true);
            }
        }
    }

    /**
     * 对一个画笔进行选中或取消选中
     *
     * @param coursewareView 画笔
     * @param select         是否选中
     */
    private void selectView(CCBaseCoursewareView coursewareView, boolean select) {
        if (coursewareView == null) {
            return;
        }
        // 无论是选中还是取消，都要画线
        if (selectedViews.size() == 0) {
            // With nothing selected, the view is simply added and its outline turned on.
            selectedViews.add(coursewareView);
            coursewareView.setDrawStroke(true);
        } else {
            // A view with a different pathId replaces the current selection and takes over the
            // outline. Choosing the already selected view, or a view with a null pathId, leaves
            // the selection as it is.
            CCBaseCoursewareView v1 = selectedViews.get(0);
            String p1 = v1.getCoursewareInfo().getPathId();
            String p2 = coursewareView.getCoursewareInfo().getPathId();
            if (p1 == null || p2 == null || p1.equals(p2)) {
                return;
            }
            selectedViews.remove(v1);
            v1.setDrawStroke(false);
            selectedViews.add(coursewareView);
            coursewareView.setDrawStroke(true);
        }
    }

    /**
     * 清理选中画笔的边界线
     */
    private void clearSelection() {
        // Turns off the outline of the single selected view. Does nothing when no view is
        // selected.
        if (selectedViews.size() > 0) {
            CCBaseCoursewareView selectedView = selectedViews.get(0);
            selectedView.setDrawStroke(false);
            selectedViews.remove(selectedView);
        }
    }

    /**
     * 是否已选中画笔
     *
     * @return 是否已选中画笔
     */
    public boolean hasSelection() {
        return !selectedViews.isEmpty();
    }

    private void registerCoursewareListener() {
        // Items pushed from the room go through the same dispatch as history. The view then
        // follows the sender's scroll position.
        CCAtlasClient.getInstance().setCoursewareListener(new CCOnCoursewareListener() {

            @Override
            public void receiveCoursewareItem(CCCoursewareInfo mc) {
                if (mc == null) {
                    return;
                }
                dispatchCoursewareInfo(mc);
                // A window page of 0 or less means no scroll position came with the item.
                // Scrolling happens on any fractional difference; the tip check then compares
                // whole pages against the position after that scroll.
                double wheelPage = mc.getWindowPage();
                if (wheelPage > 0 && wheelPage != getWindowPage()) {
                    scrollToPage(wheelPage);
                }
                if (wheelPage > 0 && (int) wheelPage != (int) getWindowPage()) {
                    showPageTip(wheelPage);
                }
            }

            @Override
            public void loadCourseware(String key, String rule, boolean isClear) {
                // isClear wipes the local views without broadcasting a clear, then fetches the
                // list for key and rule.
                if (isClear) {
                    // 把已有的清屏，但是不发消息
                    clearViews(false);
                }
                loadCoursewareList(key, rule);
            }

            @Override
            public void receiveWheel(double wheelPage) {
                // A bare wheel message always shows the tip. scrollToPage itself skips the scroll
                // when the view is already on that page.
                scrollToPage(wheelPage);
                showPageTip(wheelPage);
            }
        });
    }

    // 查询历史绘制记录
    private void getHistory() {
        // Requires a live room with both ids. Type 3 fetches a per-page snapshot that also
        // restores the scroll page; other types fetch a flat history list and replay it in order.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }
        String roomId = CCAtlasClient.getInstance().getRoomId();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        if ((roomId == null || roomId.length() == 0) || (liveId == null || liveId.length() == 0)) {
            return;
        }
        if (whiteboardType == 3) {
            new SnapshotRequest(roomId, liveId, new CCRequestCallback() {

                @Override
                public void onSuccess(Object object) {
                    SnapshotResult snapshotResult = (SnapshotResult) object;
                    handleSnapshotResult(snapshotResult);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Tools.log("获取快照失败：" + msg);
                }
            });
        } else {
            new CoursewareHistoryRequest(roomId, liveId, new CCRequestCallback<List<CCCoursewareInfo>>() {

                @Override
                public void onSuccess(List<CCCoursewareInfo> list) {
                    for (int i = 0; i < list.size(); i++) {
                        CCCoursewareInfo ms = list.get(i);
                        dispatchCoursewareInfo(ms);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Tools.log("获取快照失败：" + msg);
                }
            });
        }
    }

    private void handleSnapshotResult(SnapshotResult snapshotResult) {
        if (snapshotResult != null) {
            // Every snapshot page is stored in cachedPages, so onScrollIdle will not request it
            // again, and its items are replayed.
            for (Map.Entry<Integer, List<CCCoursewareInfo>> entry : snapshotResult.getSnapshots().entrySet()) {
                int page = entry.getKey();
                List<CCCoursewareInfo> cws = entry.getValue();
                cachedPages.put(page, cws);
                for (int i = 0; i < cws.size(); i++) {
                    dispatchCoursewareInfo(cws.get(i));
                }
            }
            // Then moves to the snapshot's window page, setting the label to its whole page and
            // showing the tip.
            scrollToPage(snapshotResult.getWindowPage());
            setFlipBtnBg((int) snapshotResult.getWindowPage());
            showPageTip(snapshotResult.getWindowPage());
        }
    }

    // 加载已有的课件
    private void loadCoursewareList(String key, String rule) {
        // Unlike the history requests, this one is not gated on room state. Items are replayed in
        // list order, and a failure shows a toast with the returned message.
        String roomId = CCAtlasClient.getInstance().getRoomId();
        new CoursewareListRequest(roomId, key, rule, new CCRequestCallback<List<CCCoursewareInfo>>() {

            @Override
            public void onSuccess(List<CCCoursewareInfo> list) {
                for (int i = 0; i < list.size(); i++) {
                    CCCoursewareInfo ms = list.get(i);
                    dispatchCoursewareInfo(ms);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.showToast(Tools.getString(R.string.cc_saas_get_kejian_fail) + msg);
            }
        });
    }

    private void dispatchCoursewareInfo(CCCoursewareInfo mc) {
        // Routes by type. Scale, move and rotate update the view with that pathId or create it
        // when absent, so an update that arrives before its add still appears. Add creates a view
        // only when none has that pathId. Delete and clear remove views, and unknown types are
        // ignored. applyInfo gets true only for move.
        String type = mc.getType();
        switch (type) {
            case "scale":
                CCBaseCoursewareView coursewareView = findViewByPathId(mc.getPathId());
                if (coursewareView != null) {
                    coursewareView.applyInfo(mc, false);
                } else {
                    addCoursewareView(mc);
                }
                break;
            case "move":
                coursewareView = findViewByPathId(mc.getPathId());
                if (coursewareView != null) {
                    coursewareView.applyInfo(mc, true);
                } else {
                    addCoursewareView(mc);
                }
                break;
            case "rotate":
                coursewareView = findViewByPathId(mc.getPathId());
                if (coursewareView != null) {
                    coursewareView.applyInfo(mc, false);
                } else {
                    addCoursewareView(mc);
                }
                break;
            case "add":
                coursewareView = findViewByPathId(mc.getPathId());
                if (coursewareView == null) {
                    addCoursewareView(mc);
                }
                break;
            case "delete":
                // 删除指定 pathId 的课件
                removeCoursewareViews(mc);
                break;
            case "clear":
                clearViews(false);
                break;
            case "textEdited":
                try {
                    // If the matching view is not a text view, the cast throws, the catch logs it
                    // and the item is dropped.
                    CCTextCoursewareView textCoursewareView = (CCTextCoursewareView) findViewByPathId(mc.getPathId());
                    if (textCoursewareView != null) {
                        textCoursewareView.updateTextContent(mc);
                    } else {
                        addCoursewareView(mc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 添加课件
    private void addCoursewareView(final CCCoursewareInfo mc) {
        // Every view is built with this view's current size and the shared listener.
        int myWidth = getWidth();
        int myHeight = getHeight();
        final CCBaseCoursewareView currentView;
        // Modes 4 and 24 build circle views, 5 a text view and 50 an image view. Every other mode,
        // whether listed or not, falls back to a brush view.
        switch (mc.getMode()) {
            case 2:
            case 3:
                currentView = new CCBrushCoursewareView(getContext(), mc, myWidth, myHeight, coursewareListener);
                break;
            case 4:
            case 24:
                currentView = new CCCircleCoursewareView(getContext(), mc, myWidth, myHeight, coursewareListener);
                break;
            case 11:
            case 13:
            case 15:
            case 21:
            case 22:
            case 23:
            case 25:
                currentView = new CCBrushCoursewareView(getContext(), mc, myWidth, myHeight, coursewareListener);
                break;
            case 5:
                currentView = new CCTextCoursewareView(getContext(), mc, myWidth, myHeight, coursewareListener);
                break;
            case 50:
                currentView = new CCImageCoursewareView(getContext(), mc, myWidth, myHeight, coursewareListener);
                break;
            default:
                // 默认当做绘制的画笔课件
                currentView = new CCBrushCoursewareView(getContext(), mc, myWidth, myHeight, coursewareListener);
                break;
        }
        // Each move report from a view runs it through selectView, making it the single selection.
        currentView.setOnClickListener(new CCBaseCoursewareView.CoursewareMoveListener() {
            @Override
            public void onMove() {
                selectView(currentView, !currentView.isDrawStroke());
            }
        });
        // Appended last, so it draws above earlier items and is found after them by
        // findViewByPathId.
        pageContainer.addView(currentView);
        coursewareViews.add(currentView);
    }

    // 删除已选本地画笔
    public void deleteSelected() {
        // Collects the selected pathIds and removes those views from the container and the list.
        // It then broadcasts one delete item carrying every id; with nothing selected, the id
        // array is empty.
        JSONArray ids = new JSONArray();
        for (int i = 0; i < selectedViews.size(); i++) {
            CCBaseCoursewareView view = selectedViews.get(i);
            ids.put(view.getCoursewareInfo().getPathId());
            pageContainer.removeView(view);

        }
        coursewareViews.removeAll(selectedViews);
        selectedViews.clear();
        CCCoursewareInfo info = new CCCoursewareInfo();
        info.setPage((int) getWindowPage());
        info.setWindowPage(getWindowPage());
        info.setWheelTop(scrollView.getScrollY());
        info.setPathIds(ids);
        sendCoursewareMessage("delete", info);
    }

    private void removeCoursewareViews(CCCoursewareInfo mc) {
        try {
            // Only the pathIds array is read. Each id removes the first view that matches it from
            // the container, the list and the selection, and ids with no view are skipped.
            if (mc == null || mc.getPathIds() == null) {
                return;
            }
            JSONArray pathIds = mc.getPathIds();
            for (int i = 0; i < pathIds.length(); i++) {
                CCBaseCoursewareView view = findViewByPathId(pathIds.getString(i));
                if (view != null) {
                    pageContainer.removeView(view);
                    coursewareViews.remove(view);
                    selectedViews.remove(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CCBaseCoursewareView findViewByPathId(String pathId) {
        try {
            // Linear scan comparing with equals. A null pathId argument never matches, and views
            // without info are skipped.
            for (int i = 0; i < coursewareViews.size(); i++) {
                CCBaseCoursewareView view = coursewareViews.get(i);
                if (view == null || view.getCoursewareInfo() == null) {
                    continue;
                }
                String pid = view.getCoursewareInfo().getPathId();
                if (pid != null && pid.equals(pathId)) {
                    return view;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearViews(boolean sendMsg) {
        // Removes every item view and forgets the selection. cachedPages is left untouched, so
        // onScrollIdle does not refetch pages that were cleared.
        pageContainer.removeAllViews();
        coursewareViews.clear();
        selectedViews.clear();
        if (sendMsg) {
            sendCoursewareMessage("clear", null);
        }
    }

    private void sendCoursewareMessage(String type, CCCoursewareInfo mc) {
        // Every outgoing item passes through here, so nothing is broadcast while touchEnabled is
        // false.
        if (touchEnabled) {
            CCAtlasClient.getInstance().sendIMCoursewareItem(type, mc);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending tip-hide message once the view is detached.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 是否允许操作课件，默认不允许操作
     */
    private boolean touchEnabled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When not interactive, returns false so neither this view nor any child, including the
        // drawing layer and flip buttons, receives touches.
        return touchEnabled ? super.dispatchTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when no child consumed the touch, so tapping empty board space clears the
        // selection.
        if (touchEnabled) {
            clearSelection();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置当前画笔工具
     *
     * @param currentPaintTool 画笔工具
     */
    public void setCurrentPaintTool(int currentPaintTool) {
        Tools.loge(TAG, "toolType: " + currentPaintTool);
        // The drawing layer gets the tool id first, then the interaction flags below are set for
        // it.
        if (drawView != null) {
            drawView.setCurrentPaintTool(currentPaintTool);
        }
        // 根据不同的工具，设置不同的 touchable
        switch (currentPaintTool) {
            // Drawing tools enable interaction and let the drawing layer collect input. Move keeps
            // interaction but lets touches reach the item views. Delete disables interaction,
            // which also clears the selection, while keeping the flip tool. Any other id keeps the
            // current enabled state, hides the drawing input and drops the selection.
            case Tool_PEN:
            case TOOL_FLUORESCENT_PEN:
            case TOOL_STRAIGHT_LINE:
            case Tool_TEXT:
                // 允许点选和拖拽
                setInteractive(true, true);
                // 绘制层可点击，拦截事件
                setAllowDraw(true);
                // 清除移动选中
                clearSelection();
                break;
            case Tool_MOVE:
                // 允许点选和拖拽
                setInteractive(true, true);
                // 绘制层不可点击，不拦截事件
                setAllowDraw(false);
                break;
            case Tool_DELETE:
                // 不允许点选，显示翻页工具
                setInteractive(false, true);
                // 绘制层不可点击，不拦截事件
                setAllowDraw(false);
                break;
            default:
                // 保持当前的可操作状态
                setInteractive(touchEnabled, touchEnabled);
                // 绘制层不可点击，不拦截事件
                setAllowDraw(false);
                // 清除移动选中
                clearSelection();
                break;
        }
    }

    /**
     * 设置画笔颜色
     *
     * @param color 颜色
     */
    public void setColor(String color) {
        if (drawView != null) {
            drawView.setColor(color);
        }
    }

    public void setTextSize(int size) {
        this.drawView.setTextSize(size);
    }

    /**
     * 设置画笔粗细
     *
     * @param strokeWidth 画笔粗细
     */
    public void setStrokeWidth(float strokeWidth) {
        if (drawView != null) {
            drawView.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 设置绘制层是否允许绘制
     *
     * @param allowDraw 是否允许绘制
     */
    public void setAllowDraw(boolean allowDraw) {
        // Forwards to the drawing layer's collection flag, which setCurrentPaintTool sets per
        // tool.
        drawView.setCanCollection(allowDraw);
    }

    public void sendDrawText(String content) {
        drawView.sendDrawText(content);
    }

    public void setTextClickListener(ClickCallback callback) {
        // Invoked whenever the drawing layer reports a text tap, whatever its position.
        this.textClickListener = callback;
    }

    public long getLastClickTime() {
        return drawView.getLastClickTime();
    }

    /**
     * 重新加载课件：重新计算页面高度，请求历史记录，并回到第一页
     */
    public void reloadCourseware() {
        // Registers a new height measurement for the next layout, requests history, and resets the
        // label and scroll to page 1. For type 3 the snapshot response later scrolls to its own
        // page.
        setupPageHeight(null);
        getHistory();
        setFlipBtnBg(1);
        scrollToPage(1);
    }

    /**
     * 清空画板内容
     */
    public void clearBoard() {
        clearViews(false);
    }

    /**
     * 当界面大小发生变化时，调用此方法
     *
     * @param viewWidth  宽
     * @param viewHeight 高
     */
    public void resizeViews(final int viewWidth, final int viewHeight) {
        // Captures the fractional page before relayout and restores it once the new pageHeight is
        // known. With scrollY 900 at 600 px per page (page 2.5), a new height of 450 scrolls to
        // 675, and every view then gets the new canvas size.
        final float page = getWindowPage();
        setupPageHeight(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object object) {
                scrollToPage(page);
                for (int i = 0; i < coursewareViews.size(); i++) {
                    coursewareViews.get(i).setCanvasSize(viewWidth, viewHeight);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void release() {
        if (drawView != null) {
            drawView.recycle();
        }
    }

    /**
     * 设置是否可以操作课件，以及是否显示翻页工具
     */
    public void setInteractive(boolean enable, boolean showFlipTool) {
        // One flag gates touches, outgoing messages and item editing together, and disabling it
        // also drops the selection. The flip tool is shown only for type 3.
        touchEnabled = enable;
        if (!enable) {
            clearSelection();
        }
        if (showFlipTool && whiteboardType == 3) {
            flipView.setVisibility(VISIBLE);
        } else {
            flipView.setVisibility(GONE);
        }
    }
}
