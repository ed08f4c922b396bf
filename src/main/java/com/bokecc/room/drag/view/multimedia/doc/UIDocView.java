/*
 * Hosts a CCDocPaintView document inside a RelativeLayout, with a title bar, page-turn buttons, a
 * zoom panel and a collapsible thumbnail list. Button clicks all arrive in onClick. Zoom steps go
 * through applyScale to the GestureViewBinder, page buttons go through nextPage/previousPage to
 * the paint view, and window actions are forwarded to a ControlSizeListener. The zero-based
 * current page, the zoom factor and the thumbnail list live in fields shared by these paths, and
 * setCurrentPage keeps the thumbnail selection and page text in step with them. The gesture binder
 * is created lazily by enableGesture, so the scale methods that use it expect a gesture call to
 * have come first.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.RecyclerItemClickListener;
import com.bokecc.room.drag.listener.SimpleItemTouchCallback;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPreviewBean;
import com.bokecc.room.drag.model.DocScrollData;
import com.bokecc.sskt.base.CCAtlasClient;

import java.math.BigDecimal;
import java.util.ArrayList;

public class UIDocView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when the proxy reports a call as
     * supported, the guarded method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UIDocView";
    private View bottomLayout;
    private View scaleParent;
    private View docParent;
    private View restoreButton;
    private View closeButton;
    private TextView scaleRateText;
    private View pageArea;
    private View fullScreenControl;
    private View pageChangeLayout;
    private View topControlZone;
    private View topMinimizeButton;
    private View topMaximizeButton;
    /**
     * Gate for the window-control branch of onClick; initView sets it false, so minimize, restore,
     * maximize, close and fit-mode clicks are ignored until setBottomControl(true).
     */
    private boolean bottomControl;
    /**
     * Mirrors pageArea's clickability and is checked again in togglePreviewList, so the thumbnail
     * list opens only while this is true.
     */
    private boolean selectPageEnable;

    /**
     * The document surface that every page turn, step query and doc id lookup in this class goes
     * through.
     */
    private CCDocPaintView docPaintView;
    /**
     * Null until the first enableGesture call creates it; applyScale and resetScale call it
     * directly.
     */
    private GestureViewBinder gestureBinder;

    private int docType;

    /**
     * Held for callers only; nothing in this class reads it.
     */
    private DocScrollData scrollData;
    /**
     * Stored and returned for callers; this class does not act on it.
     */
    private DocMediaBean latestMediaData;
    private boolean loadingFlag;
    /**
     * Flag kept for callers through setLoadHistoryMedia and isLoadHistoryMedia; no logic here
     * depends on it.
     */
    private boolean loadHistoryMedia;

    public DocScrollData getScrollData() {
        return scrollData;
    }

    public void setScrollData(DocScrollData scrollData) {
        this.scrollData = scrollData;
    }

    public DocMediaBean getmLatestMediaData() {
        return latestMediaData;
    }

    public boolean isLoadHistoryMedia() {
        return loadHistoryMedia;
    }

    public String getTitle() {
        return title;
    }

    public String getDocID() {
        return docId;
    }

    public CCDocPaintView getCCDocPaintView() {
        return docPaintView;
    }

    private String docId;
    private String title;

    private DocIdListener docIdListener;
    /**
     * Registers the single receiver notified from the paint view's DocIDListener callback in
     * initView; a later call replaces the earlier receiver.
     */
    public void setDocIDListener(DocIdListener docIdListener){
        this.docIdListener = docIdListener;
    }

    /**
     * Updates both the visible title and the title field returned by getTitle.
     */
    public void setDocTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        topTitle.setText(title);
        this.title = title;
    }

    public void setTopControlShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1946, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        topControlZone.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getDocType() {
        return docType;
    }

    /**
     * The flag is inverted: passing true makes docParent non-clickable, so its clicks no longer
     * reach onClick.
     */
    public void setCanMove(boolean canNotMove) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(canNotMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1947, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        docParent.setClickable(!canNotMove);
    }


    public void setLoadHistoryMedia(boolean loadHistoryMedia) {
        this.loadHistoryMedia = loadHistoryMedia;
    }

    public void setLatestMediaData(DocMediaBean latestMediaData) {
        this.latestMediaData = latestMediaData;
    }

    public void setRestoreEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1948, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        restoreButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Stores the flag and applies it to pageArea, so a false value stops pageArea clicks before
     * onClick can toggle the thumbnails.
     */
    public void setSelectPageEnable(boolean selectPageEnable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selectPageEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1949, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectPageEnable = selectPageEnable;
        pageArea.setClickable(this.selectPageEnable);
    }

    private TextView topTitle;
    private View topLayout;
    private View middleLayout;
    private RecyclerView previewRecyclerView;
    private ImageView previewShape;
    /**
     * True while the thumbnail RecyclerView is shown; togglePreviewList flips it and
     * collapsePreviewList only ever clears it.
     */
    private boolean previewExpanded = false;
    private TextView pageText;
    private DocPreviewAdapter previewAdapter;
    /**
     * Zero-based index of the page shown; the page text displays it plus one.
     */
    private int currentPage;
    public static final float SCALE_STEP = 0.2f;
    public static final float SCALE_MIN = 0.5f;
    public static final float SCALE_MAX = 3f;
    /**
     * Current zoom factor, kept in step with pinch gestures by the scale listener so button steps
     * continue from the pinched value.
     */
    private float scale = 1f;
    /**
     * Computed once when the class is loaded, from 19 dip converted by Tools.dipToPixel.
     */
    public static int margin = Tools.dipToPixel(19f);
    /**
     * Step count of the current animated page, written by the getTotalStep callbacks and compared
     * against in nextPage.
     */
    private int totalStep;
    /**
     * Shared by nextPage and previousPage, so a turn in either direction blocks both for the next
     * second.
     */
    private long lastPageTurnTime = 0;

    public UIDocView(Context context) {
        super(context);
        initView(context);
    }

    public UIDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UIDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; it must inflate the layout before any findViewById, since
     * every view field comes from that layout.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1950, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.cc_doc_ui_docview_layout, this);
        bottomLayout = findViewById(R.id.bottom_layout);
        scaleParent = findViewById(R.id.ll_scale_parent);
        topLayout = findViewById(R.id.topLayout);
        topTitle = findViewById(R.id.topTitle);
        topControlZone = findViewById(R.id.topControlZone);
        topMinimizeButton = findViewById(R.id.top_minimize_btn);
        topMaximizeButton = findViewById(R.id.top_maximize_btn);
        fullScreenControl = findViewById(R.id.full_screen_control);
        middleLayout = findViewById(R.id.middleLayout);
        docPaintView = findViewById(R.id.ccDocPaintView);
        View minimizeButton = findViewById(R.id.minimize_btn);
        restoreButton = findViewById(R.id.restore_btn);
        closeButton = findViewById(R.id.close_btn);
        scaleRateText = findViewById(R.id.scale_rate);
        pageArea = findViewById(R.id.pageArea);
        // The page area gets a generated rounded background from Tools.getGradientDrawable rather
        // than a drawable from the layout.
        pageArea.setBackground(Tools.getGradientDrawable(Color.parseColor("#7E222222"), 1));
        previewShape = findViewById(R.id.preview_shape);
        pageText = findViewById(R.id.page);
        docParent = findViewById(R.id.doc_parent);
        pageChangeLayout = findViewById(R.id.pageChangeLayout);

        topMinimizeButton.setOnClickListener(this);
        topMaximizeButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        docParent.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        // The refresh button is shown only while the room is live; its click is handled in onClick
        // whether or not it is shown.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            findViewById(R.id.refresh).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.refresh).setVisibility(GONE);
        }
        findViewById(R.id.last_page).setOnClickListener(this);
        findViewById(R.id.top_close_btn).setOnClickListener(this);
        findViewById(R.id.next_page_btn).setOnClickListener(this);
        findViewById(R.id.mode_fit).setOnClickListener(this);
        findViewById(R.id.mode_fill_width).setOnClickListener(this);
        findViewById(R.id.scale_big).setOnClickListener(this);
        findViewById(R.id.scale_smalle).setOnClickListener(this);

        // 大班课隐藏翻页按钮
        if (CCAtlasClient.getInstance().isBigRoom() && CCAtlasClient.getInstance().getRole() == CCAtlasClient.AULOW) {
            findViewById(R.id.next_page_btn).setVisibility(View.GONE);
            findViewById(R.id.last_page).setVisibility(View.GONE);
        }

        pageArea.setOnClickListener(this);
        // Applies the default false of selectPageEnable, so pageArea starts non-clickable until
        // setSelectPageEnable(true).
        pageArea.setClickable(selectPageEnable);
        previewRecyclerView = findViewById(R.id.doc_preview_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        previewRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) previewRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        previewAdapter = new DocPreviewAdapter(context);

        // The list object is created once and handed to the adapter; togglePreviewList later
        // clears and refills this same list instead of replacing it.
        previewList = new ArrayList<>();
        currentPage = 0;

        previewAdapter.setDataList(previewList);
        previewRecyclerView.setAdapter(previewAdapter);
        previewRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(previewRecyclerView, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 1975, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tapped row's adapter position is the page index, since thumbnails are added
                // in page order; tapping the page already shown does nothing.
                int index = previewRecyclerView.getChildAdapterPosition(vh.itemView);
                if (currentPage == index) {
                    return;
                }
                // Passing true also tells the paint view to change page, unlike selectPage, which
                // only updates the indicator.
                setCurrentPage(index, true);
            }

        }));

        docPaintView.setDocIDListener(new CCDocPaintView.DocIDListener() {
            @Override
            public void getDocID() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1976, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The id is read back from the paint view, not taken from setDocID, so the field
                // reflects whatever document the view now reports.
                docId = docPaintView.getDocId();
                if(docIdListener != null){
                    docIdListener.onDocIdChanged(docId);
                }
            }
        });

        // Start with window controls ignored, the full-screen controls hidden and the page-change
        // bar hidden; callers turn them on through the matching setters.
        setBottomControl(false);
        setMaxControl(false);
        setPageChangeControl(false);
    }

    // 启用/关闭手势操作的功能
    private void enableGesture(boolean enable) {
        // Only the first call builds and configures the binder; later calls just toggle it with
        // setGestureEnable.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1951, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (gestureBinder == null) {
            // The cast requires doc_parent in the layout to be a ViewGroup; the binder attaches
            // gestures to it with docPaintView as the target.
            gestureBinder = GestureViewBinder.bind(getContext(), (ViewGroup) docParent, docPaintView);
            // 支持上下滚动
            gestureBinder.setSupportVerticalScroll(true);
            // 停止双击放大缩小功能
            gestureBinder.setSupportDoubleTap(false);
            //注意最大放大倍数不能超过3.0，最小不能小于0.5
            gestureBinder.setOnScaleListener(new GestureViewBinder.OnScaleListener() {

                @Override
                public void onScale(float scale) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(scale)}, this, changeQuickRedirect, false, 1977, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The pinch factor is stored back into the shared scale field, so the next
                    // zoom button press steps from it rather than from the last button value.
                    UIDocView.this.scale = scale;
                    //设置byScaleRate界面
                    scaleRateText.setText((int) (scale * 100) + "%");
                }
            });
            //开启画板多点缩放
            gestureBinder.setFullGroup(true);     //画板多点缩放
            //背景缩放
            gestureBinder.setBigBack();
            //最小不能小于0.5
            gestureBinder.setScaleMin(UIDocView.SCALE_MIN);    //最小缩小0.5倍
            //最大放大倍数不能超过3.0
            gestureBinder.setScaleMax(UIDocView.SCALE_MAX);
        }
        // Reached on every call, so passing false after the first creation disables gestures
        // without rebuilding the binder.
        gestureBinder.setGestureEnable(enable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1952, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // gestureBinder is created only by enableGesture. If no gesture setup has happened before
        // the first ACTION_DOWN, the down event is not forwarded.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && gestureBinder != null) {
            gestureBinder.setDownEvent(ev);
        }
        // Interception itself is left to the default RelativeLayout behaviour; only the down event
        // is shared with the binder.
        return super.onInterceptTouchEvent(ev);
    }

    private ArrayList<DocPreviewBean> previewList;

    /**
     * Moves the selection mark from currentPage to index in the thumbnail list, then records index
     * and rewrites the page text, such as "3/10" for index 2 of 10 pages. When changePaintView is
     * true the paint view is also sent to that page. Any exception, such as an index outside
     * previewList, is caught and printed, and the steps after the failing one are skipped.
     */
    private void setCurrentPage(int index, boolean changePaintView) {
      if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), Byte.valueOf(changePaintView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1953, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
        return;
      }
        try {
            // An empty list means the thumbnails were never opened; only the page text and paint
            // view are updated then.
            if (!previewList.isEmpty()) {
                DocPreviewBean lastPreviewBean = previewList.get(currentPage);
                lastPreviewBean.setSelected(false);
                previewAdapter.updateItem(currentPage, lastPreviewBean);
                DocPreviewBean docPreviewBean = previewList.get(index);
                docPreviewBean.setSelected(true);
                previewAdapter.updateItem(index, docPreviewBean);
            }

            currentPage = index;
            pageText.setText((currentPage + 1) + "/" + docPaintView.getTotalPage());
            if (changePaintView) {
                docPaintView.changePage(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the shared scale field to both the percentage label and the binder; with scale 1.2
     * the label reads "120%". It uses gestureBinder without a null check.
     */
    private void applyScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置byScaleRate界面
        scaleRateText.setText((int) (scale * 100) + "%");
        gestureBinder.setScale(scale);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1955, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = view.getId();
        // Refresh disables its own button after notifying the listener, and it stays disabled
        // until setOnRefreshEnable(true); with no listener set, the click does nothing.
        if (i == R.id.refresh) {
            if (controlSizeListener != null) {
                controlSizeListener.onRefresh();
                setOnRefreshEnable(false);
            }
        } else if (i == R.id.scale_smalle) {
          if (docPaintView != null) {
            if (scale > UIDocView.SCALE_MIN) {
                // The subtraction goes through BigDecimal built from decimal strings, so 1.0 minus
                // 0.2 gives exactly 0.8 instead of a float rounding error. From 0.6 the result 0.4
                // falls below SCALE_MIN and is clamped to 0.5, and a Toast is shown.
                scale = new BigDecimal(String.valueOf(scale)).subtract(new BigDecimal(String.valueOf(UIDocView.SCALE_STEP))).floatValue();
                if (scale < UIDocView.SCALE_MIN) {
                    scale = UIDocView.SCALE_MIN;
                  Toast.makeText(getContext(), "\u4e0d\u80fd\u518d\u7f29\u5c0f\u4e86", Toast.LENGTH_SHORT).show();
                }
                applyScale();
            } else {
                // Already at or below the minimum: scale is pinned to 0.5 and reapplied without a
                // Toast.
                scale = UIDocView.SCALE_MIN;
                applyScale();
            }
          }
      } else if (i == R.id.scale_big) {
          // Plain float addition; from 2.9 the result 3.1 exceeds SCALE_MAX and is clamped to 3
          // with a Toast. This branch does not check docPaintView.
          scale += UIDocView.SCALE_STEP;
            if (scale > UIDocView.SCALE_MAX) {
                scale = UIDocView.SCALE_MAX;
                Toast.makeText(getContext(), "\u4e0d\u80fd\u518d\u653e\u5927\u4e86", Toast.LENGTH_SHORT).show();
            }
            applyScale();
        }

        // Page buttons are handled before the bottomControl check, so they work even while window
        // controls are off.
        if (i == R.id.last_page) {
            previousPage();
        } else if (i == R.id.next_page_btn) {
            nextPage();
        }

        // Everything below is a window or layout action and needs bottomControl; the zoom, refresh
        // and page clicks above have already run.
        if (!bottomControl) return;

      if (i == R.id.minimize_btn || i == R.id.top_minimize_btn) {
            setMinimized(true);
      } else if (i == R.id.restore_btn) {
            setRestored(true);
      } else if (i == R.id.pageArea) {
            // pageArea clicks reach here only when pageArea is clickable (selectPageEnable) and
            // bottomControl is on; togglePreviewList checks selectPageEnable once more.
            togglePreviewList();
      } else if (i == R.id.top_maximize_btn) {
            setMaximized(true);
      } else if (i == R.id.close_btn || i == R.id.top_close_btn) {
          if (null != controlSizeListener) {
            controlSizeListener.onClose();
          }
      } else if (i == R.id.mode_fit) {
          if (null != controlSizeListener) {
            controlSizeListener.onModeFit();
          }
      } else if (i == R.id.mode_fill_width) {
          if (null != controlSizeListener) {
            controlSizeListener.onModeFillWidth();
          }
      }
    }

    /**
     * Receiver for minimize, restore, maximize, close, refresh and fit-mode actions; each use is
     * null-checked, so with none set those clicks and setters do nothing.
     */
    private ControlSizeListener controlSizeListener;

    /**
     * Does not change any view itself; it only passes the flag to the listener, which decides how
     * the window changes.
     */
    public void setMinimized(boolean minimized) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(minimized ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1956, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != controlSizeListener) {
            controlSizeListener.onMinimize(minimized);
        }
    }

    /**
     * Like setMinimized, this only forwards the flag to ControlSizeListener.onRestore.
     */
    public void setRestored(boolean restored) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(restored ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1957, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != controlSizeListener) {
            controlSizeListener.onRestore(restored);
        }
    }

    /**
     * Same as setMaximized (the name the media group uses).
     */
    public void setMaximize(boolean maximized) {
        setMaximized(maximized);
    }

    /**
     * Forwards to ControlSizeListener.onMaximize; both setMaximize and the top maximize button
     * reach the listener through here.
     */
    public void setMaximized(boolean maximized) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(maximized ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1958, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != controlSizeListener) {
            controlSizeListener.onMaximize(maximized);
        }
    }

    /**
     * Opening rebuilds the thumbnail list and shows it, and closing only hides it. Both directions
     * are blocked while selectPageEnable is false.
     */
    private void togglePreviewList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!selectPageEnable) {
            Tools.log("canSelectPage false");
            return;
        }
        // Thumbnails are rebuilt from the current doc's image URLs each time the list is opened.
        // They are numbered from 1. The entry at the doc's current position is marked selected.
        if (!previewExpanded) {
            previewList.clear();
            // Reads docInfo without a null check, unlike nextPage and previousPage, which test it
            // first.
            DocInfo docInfo = docPaintView.getDocInfo();
            for (int i = 0; i < docInfo.getAllImgUrls().size(); i++) {
                DocPreviewBean docPreviewBean = new DocPreviewBean();
                docPreviewBean.setPage(i + 1);
                docPreviewBean.setUrl(docInfo.getAllImgUrls().get(i));
                // Selection comes from the paint view's position, not currentPage; with three
                // image URLs and position 1 the list is pages 1, 2 and 3 with the second marked.
                docPreviewBean.setSelected(i == docInfo.getPosition());

                previewList.add(docPreviewBean);
            }
            // A full notify follows the rebuild, because the adapter shares this list object and
            // every row may have changed.
            previewAdapter.notifyDataSetChanged();
        }
        previewExpanded = !previewExpanded;
        if (previewExpanded) {
            previewShape.setImageResource(R.mipmap.doc_preview_expand);
            previewRecyclerView.setVisibility(VISIBLE);
        } else {
            previewRecyclerView.setVisibility(GONE);
            previewShape.setImageResource(R.mipmap.doc_preview_shrink);
        }
    }

    /**
     * Advances one animation step or one page, at most once per second. For a doc with a non-zero
     * mode on SDK 19 or later, it queries the step count and current step from the paint view
     * through callbacks and decides in the current-step callback. On older SDKs, or with mode 0,
     * it changes the page directly when not on the last page.
     */
    public void nextPage() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1960, new Class[0], Void.TYPE).isSupported) {
        return;
      }
        // 一秒内只允许翻页一次
        long currentTimeMillis = System.currentTimeMillis();
        // Whole seconds since the last turn; 999 ms gives 0, so the call is dropped without
        // updating lastPageTurnTime.
        long curr = (currentTimeMillis - lastPageTurnTime) / 1000;
        if (curr < 1) {
            return;
        }
        lastPageTurnTime = currentTimeMillis;
        final DocInfo docInfo = docPaintView.getDocInfo();
        if (docInfo != null) {
            // Mode 0 docs turn whole pages only; any other mode is stepped through its animation
            // steps first.
            if (docInfo.getDocMode() != 0) {
                if (Build.VERSION.SDK_INT >= 19) {
                    docPaintView.getTotalStep(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object o) {
                            handleTotalStep((String) o);
                        }

                        public void handleTotalStep(String value) {
                          if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1978, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                          }
                            if (value != null) {
                                try {
                                    // Stores the count in the shared totalStep field; an
                                    // unparsable value is printed and the field keeps its old
                                    // value.
                                    totalStep = Integer.valueOf(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    docPaintView.getCurrentStep(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object o) {
                          handleCurrentStep((String) o);
                        }

                        public void handleCurrentStep(String value) {
                          if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1979, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                          }
                            if (value != null) {
                                try {
                                    Integer currentStep = Integer.valueOf(value) + 1;
                                    // The current-step callback compares against whatever
                                    // totalStep holds at that moment. With a reported step "2",
                                    // currentStep 3 and totalStep 4, it plays step 3 on the same
                                    // page; with "3", currentStep 4 reaches totalStep, so the page
                                    // advances unless it is the last one.
                                    if (currentStep >= totalStep) {
                                        if (currentPage == docInfo.getPageTotalNum() - 1){
                                            return;
                                        }
                                        docPaintView.changePage(currentPage + 1);
                                    } else {
                                        // currentPage is passed unchanged, so the step change
                                        // stays on the page now shown.
                                        docPaintView.pptAnimationChange(docInfo.getDocId(), docInfo.getName(), currentStep, currentPage);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Tools.log(TAG, "SDK 版本过低，无法局部翻页");
                    // Without step queries the fallback turns whole pages, skipping animation
                    // steps, and stops at the last page.
                    if (currentPage != docInfo.getPageTotalNum() - 1){
                        docPaintView.changePage(currentPage + 1);
                    }
                }
            } else {
                // Turns only when a later page exists, and never for the doc id "WhiteBorad".
                if (currentPage < docInfo.getPageTotalNum() - 1 && !docInfo.getDocId().equals("WhiteBorad")) {
                    docPaintView.changePage(currentPage + 1);
                }

            }
        }
    }

    /**
     * Mirrors nextPage in the other direction, with the same one-second throttle shared through
     * lastPageTurnTime, the same mode and SDK checks, and whole-page turns as the fallback.
     */
    public void previousPage() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1961, new Class[0], Void.TYPE).isSupported) {
        return;
      }
        // 一秒内只允许翻页一次
        long currentTimeMillis = System.currentTimeMillis();
        long curr = (currentTimeMillis - lastPageTurnTime) / 1000;
        if (curr < 1) {
            return;
        }
        lastPageTurnTime = currentTimeMillis;
        final DocInfo docInfo = docPaintView.getDocInfo();
        if (docInfo != null) {
            if (docInfo.getDocMode() != 0) {
                if (Build.VERSION.SDK_INT >= 19) {
                    docPaintView.getTotalStep(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object o) {
                            handleTotalStep((String) o);
                        }

                        public void handleTotalStep(String value) {
                          if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1980, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                          }
                            if (value != null) {
                                try {
                                    // Stored into the same totalStep field nextPage uses, although
                                    // the backward decision below only needs the current step.
                                    totalStep = Integer.valueOf(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    docPaintView.getCurrentStep(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object o) {
                            handleCurrentStep((String) o);
                        }

                        public void handleCurrentStep(String value) {
                          if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1981, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                          }
                            if (value != null) {
                                try {
                                    // A reported step "0" becomes -1, which moves to the previous
                                    // page unless on page 0; a step "2" becomes 1 and replays step
                                    // 1 on the current page.
                                    Integer currentStep = Integer.valueOf(value) - 1;
                                    if (currentStep < 0) {
                                        if (currentPage == 0){
                                            return;
                                        }
                                        docPaintView.changePage(currentPage - 1);
                                    } else {
                                        docPaintView.pptAnimationChange(docInfo.getDocId(), docInfo.getName(), currentStep, currentPage);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Tools.log(TAG, "SDK 版本过低，无法局部翻页");
                    // Stops at page 0; animation steps are skipped in this fallback.
                    if (currentPage != 0){
                        docPaintView.changePage(currentPage - 1);
                    }
                }
            } else {
                // Turns back only from page 1 or later, and never for the doc id "WhiteBorad".
                if (currentPage > 0 && !docInfo.getDocId().equals("WhiteBorad")) {
                    docPaintView.changePage(currentPage - 1);
                }

            }
        }
    }

    /**
     * Sets the local field and the paint view together; the paint view's DocIDListener callback
     * can later overwrite the field with the id it reports.
     */
    public void setDocID(String docID) {
        if (PatchProxy.proxy(new Object[]{docID}, this, changeQuickRedirect, false, 1962, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.docId = docID;
        docPaintView.setDocId(docID);
    }

    /**
     * Hides or shows both the middle layout and the page area together; the bottom and scale
     * panels are left as they are.
     */
    public void setBottomShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            middleLayout.setVisibility(VISIBLE);
            pageArea.setVisibility(VISIBLE);
        } else {
            middleLayout.setVisibility(GONE);
            pageArea.setVisibility(GONE);
        }

    }

    /**
     * Only stores the flag; onClick reads it on each click, so the change takes effect at the next
     * click.
     */
    public void setBottomControl(boolean bottomControl) {
        this.bottomControl = bottomControl;
    }

    /**
     * Toggles only the full-screen control group; the top minimize and maximize buttons keep their
     * own visibility.
     */
    public void setMaxControl(boolean isFull) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1964, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fullScreenControl.setVisibility(isFull ? VISIBLE : GONE);
    }

    public void setPageChangeControl(boolean isChange) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1965, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pageChangeLayout.setVisibility(isChange ? VISIBLE : GONE);
    }

    /**
     * This collapses the preview list only when it is open. It leaves the list contents in place.
     */
    public void collapsePreviewList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike togglePreviewList, this ignores selectPageEnable and does not rebuild the list.
        if (previewExpanded) {
            previewExpanded = false;
            previewRecyclerView.setVisibility(GONE);
            previewShape.setImageResource(R.mipmap.doc_preview_shrink);
        }
    }

    public void setTopLayoutShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1967, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        topLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Updates the thumbnail selection and page text without calling changePage, which fits a page
     * change the paint view has already made.
     */
    public void selectPage(int pos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 1968, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCurrentPage(pos, false);
    }

    public void setControlSizeListener(ControlSizeListener controlSizeListener) {
        this.controlSizeListener = controlSizeListener;
    }

    /**
     * Logs each event that reaches this view and then returns the default RelativeLayout result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1969, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Tools.log(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }


    public void setOnRefreshEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1970, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.refresh).setEnabled(enable);
    }

    /**
     * Resets the zoom to 1 ("100%"), reapplies the binder's multi-touch and background settings as
     * enableGesture first set them, then hides the scale panel, which also disables gestures. It
     * relies on gestureBinder already existing.
     */
    public void resetScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scale = 1;
        applyScale();
        gestureBinder.setFullGroup(true);     //画板多点缩放
        gestureBinder.setBigBack();
        setScaleLayoutShow(false);
    }

    /**
     * Hiding also disables gestures, and enableGesture creates the binder if it does not exist
     * yet; showing leaves gesture state unchanged.
     */
    public void setScaleLayoutShow(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1972, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            scaleParent.setVisibility(VISIBLE);
        } else {
            scaleParent.setVisibility(GONE);
            enableGesture(false);
        }
    }

    /**
     * Gestures are enabled only while the scale panel is visible and the tool value is -1 or 8;
     * any other tool, or a hidden panel, disables them.
     */
    public void setDocPaintTools(int tool) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tool)}, this, changeQuickRedirect, false, 1973, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scaleParent.getVisibility() == View.VISIBLE) {
            enableGesture(tool == -1 || tool == 8);
        } else {
            enableGesture(false);
        }


    }

    /**
     * With the scale panel hidden the call does nothing, unlike setDocPaintTools, which disables
     * gestures in that case.
     */
    public void setCanGestureView(boolean canGestureView) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(canGestureView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1974, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scaleParent.getVisibility() == View.VISIBLE) {
            enableGesture(canGestureView);
        }

    }

    /**
     * Receives the id read from the paint view each time its DocIDListener fires.
     */
    public interface DocIdListener{
        void onDocIdChanged(String docId);
    }

    /**
     * Receives the window actions from onClick and from setMinimized, setRestored and
     * setMaximized. The boolean callbacks get the flag their setter was given, while onClick
     * always passes true.
     */
    public static interface ControlSizeListener {
        public void onMinimize(boolean isMinimize);

        public void onRestore(boolean is);

        public void onMaximize(boolean is);

        public void onClose();

        public void onRefresh();

        public void onModeFit();

        public void onModeFillWidth();
    }

}
