/*
 * Hosts a live class's shared whiteboard area: the bottom container stacks the document paint
 * views and at most one floating video window (interView), and the top container holds at most one
 * screen-share view. Incoming sync messages for drawing, page changes, PPT animation, history, DOM
 * operations and media state are routed to the matching document by the doc id read from their
 * JSON. One counter, docSeq, hands out rising z-order values to documents and the video window
 * alike. Pen settings and permission flags are cached here and applied to each document as it is
 * added, so setPermissions has to run before any addDocView. The listener hears about additions,
 * activation and closing, and the video window always reports under the fixed id in mediaKey.
 */
package com.bokecc.room.drag.view.multimedia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.NewestPageChangeRequest;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterVideoBaseView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterWebrtcVideoView;
import com.bokecc.room.drag.view.multimedia.inter.FloatingWindowControl;
import com.bokecc.room.drag.view.multimedia.sharescreen.CCShareScreenView;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCMultiMediaViewGroup extends FrameLayout {
    private final String TAG = CCMultiMediaViewGroup.class.getSimpleName();
    private Context context;
    /**
     * The single floating video window. Each show call closes and replaces any window already
     * present, and the field is null whenever no window exists.
     */
    private CCInterVideoBaseView interView;
    private int viewWidth;
    private int viewHeight;
    /**
     * Open documents keyed by doc id. Its iterators are weakly consistent, so an entry can be
     * removed while one of the loops below is running without a ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, DocPaintSuperView> docViews = new ConcurrentHashMap<>();
    private FrameLayout topContainer;
    private FrameLayout bottomContainer;
    private DocPaintSuperView.DocIdListener paintCallback;
    private TextClickHandler textClickHandler;
    private MultiMediaListener listener;
    /**
     * Pending media state per doc id, handed to a document once when addDocView adds it.
     */
    private HashMap<String, DocMediaBean> mediaBeans;
    private boolean authDraw;
    private boolean authTeacher;
    private boolean authPresenter;
    private boolean trigger;
    /**
     * Default floating-window size, converted from dp to pixels once when the view is built.
     */
    private final int interWidth = Tools.dipToPixel(313.0F);
    private final int interHeight = Tools.dipToPixel(211.0F);
    /**
     * Fixed id the video window uses in listener callbacks in place of a document id, and the id
     * updateActiveDoc reports when the top visible child is not a document.
     */
    private String mediaKey = "mediaId";
    private boolean forceScroll = false;
    /**
     * Z-order counter. openDocFromLib, a document's getZIndex and onShow each add 1, and
     * getMaxZIndex adds 2, so the value only ever grows.
     */
    private int docSeq;
    private Map<String, Map> mapCache = new HashMap<>();
    /**
     * Cached pen settings that are pushed to each document addDocView adds; -1 means no tool has
     * been chosen yet.
     */
    private int toolType = -1;
    private String strokeColor = "#FF000F";
    private float strokeWidth = 1;
    private int brushSize = 10;

    public CCMultiMediaViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public CCMultiMediaViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCMultiMediaViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this view at inflate time is what makes the two containers findable in the
        // next lines.
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_view_group_layout, this, true);
        topContainer = findViewById(R.id.cc_board_multimedia_top_ff);
        bottomContainer = findViewById(R.id.cc_board_multimedia_bottom_ff);
        // Creates the one text-click handler that every document later receives through
        // showDocView.
        initListener();
    }

    /**
     * Only stores values. The flags and size are read when addDocView creates or reuses a
     * document, so documents that are already open keep their old flags until they are added
     * again.
     */
    public void setPermissions(boolean authPresenter, boolean authTeacher, boolean authDraw, boolean trigger, int viewWidth, int viewHeight,
                               DocPaintSuperView.DocIdListener callback) {
        this.authPresenter = authPresenter;
        this.authTeacher = authTeacher;
        this.authDraw = authDraw;
        this.trigger = trigger;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.paintCallback = callback;
    }

    /**
     * Lifecycle events reach only the video window; documents and the screen-share view are not
     * told.
     */
    public void onResume() {
        if (interView != null) {
            interView.onResume();
        }
    }

    public void onStop() {
        if (interView != null) {
            interView.onStop();
        }
    }

    /**
     * Releases documents first, then empties both containers, then closes the video window with
     * false. Unlike closeInterView, this sends no listener callback, and any share-screen sync
     * callback stays registered.
     */
    public void clearAll() {
        clearDocViews();
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        if (interView != null) {
            interView.close(false);
            interView.removeAllViews();
            interView = null;
        }
        if (shareScreenView != null) {
            shareScreenView.removeAllViews();
            shareScreenView = null;
        }
    }

    public void setListener(MultiMediaListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        textClickHandler = new TextClickHandler();
    }

    /**
     * Same as loadDocHistory: gives the history to the open document with this id and answers
     * whether there was one.
     */
    public boolean handleDocHistory(String docId, JSONArray jsonArray) {
        // Gives the history to the open document with this id and answers whether there was one.
        return loadDocHistory(docId, jsonArray);
    }

    /**
     * The open document that was clicked last, if its last click is later than the time;
     * otherwise null.
     */
    public DocPaintSuperView getDocViewByTime(long time) {
        // Starting latestTime at the argument means only clicks strictly later than it can win,
        // and a tie keeps the view found first. Example: time 100 and click times 90, 150, 120
        // give the view clicked at 150.
        DocPaintSuperView latest = null;
        long latestTime = time;
        for (DocPaintSuperView view : docViews.values()) {
            if (view != null && view.getLastClickTime() > latestTime) {
                latest = view;
                latestTime = view.getLastClickTime();
            }
        }
        return latest;
    }

    /**
     * 主屏幕加载历史数据
     */
    public boolean loadDocHistory(String pushTempUrl, JSONArray jsonArray) {
        // The argument is used as a doc id key into docViews. The answer is false when no such
        // document is open, and then the history is dropped.
        DocPaintSuperView docPaintSuperView = docViews.get(pushTempUrl);
        if (docPaintSuperView != null) {
            docPaintSuperView.getUiDocView().getCCDocPaintView().loadHistoryDrawData(jsonArray);
        }
        return docPaintSuperView != null;
    }

    public void handleDocSyncMessage(JSONObject object) {
        // Turns the object back into a string so findPaintViewByJson can read its docid. A message
        // for a document that is not open is only logged.
        CCDocPaintView ccDocPaintView = findPaintViewByJson(object.toString());
        if (ccDocPaintView == null) {
            Tools.log(TAG, "OnDocSyncMessageReceived: ccDocPaintView == null");
            return;
        }
        ccDocPaintView.onDocSyncMessageReceived(object);
    }

    /**
     * 从资源库打开文档
     */
    public void openDocFromLib(DocLibDocBean docLibDocBean) {
        Tools.log(TAG, "openDocFromResourceLib docLibBean:" + docLibDocBean);
        // Bumps the counter before building the add data so the new document gets a fresh z-order
        // value. buildAddDocData fills valueBean from the library bean.
        docSeq = docSeq + 1;
        DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
        DocPaintSuperView.buildAddDocData(docLibDocBean, valueBean, docSeq);
        // Added hidden. The view enters docViews only when its onShow callback fires, so
        // findDocView cannot find it before then.
        addDocView(valueBean, valueBean.getData().getProperty(), false);
        if (listener != null) {
            DocListBean docListBean = new DocListBean();
            docListBean.setId(valueBean.getRid());
            docListBean.setName(docLibDocBean.getName());
            // Type 3 marks a library document in the listener's list, and the video window uses
            // type 1 in addToDocList.
            docListBean.setType(3);
            listener.onDocListAdded(docListBean);
        }
        // Announces the opened document's page using the current board size.
        DocPaintSuperView.sendDocPageChange(docLibDocBean, valueBean, viewWidth, viewHeight);
    }

    public void setMediaBeans(HashMap<String, DocMediaBean> mediaBeans) {
        this.mediaBeans = mediaBeans;
    }

    /**
     * 添加一个文档视图
     *
     * @param needShow    是否展示
     */
    public void addDocView(DomVideoBean.ValueBean valueBean, DocPageInfo docPageInfo, boolean needShow) {
        // Creates or reuses the view for valueBean's rid, wires its callbacks to this group and
        // shows it. It does not put the view into docViews itself; onShow does that.
        Tools.log(TAG, "addDocView docPageInfo:" + docPageInfo);
        // Null page info drops the call without creating anything.
        if (docPageInfo == null) return;
        DocPaintSuperView docPaintSuperView = findDocView(valueBean.getRid());
        DocPaintSuperView docPaintView;
        // Reuses an open view for the same rid, refreshing its permission flags. Otherwise it
        // builds one with the flags, size and paint callback stored by setPermissions.
        if (docPaintSuperView == null) {
            docPaintView = new DocPaintSuperView(context, authPresenter, authTeacher, authDraw, trigger, viewWidth, viewHeight, paintCallback);
        } else {
            docPaintView = docPaintSuperView;
            docPaintSuperView.setAuthFlags(authPresenter, authTeacher, authDraw, trigger);
        }

        // The media bean is handed over once and then removed. A later addDocView for the same rid
        // passes null, because HashMap.get returns null for a missing key.
        if (mediaBeans != null) {
            docPaintView.setMediaBean(mediaBeans.get(valueBean.getRid()));
            mediaBeans.remove(valueBean.getRid());
        }
        // The listener is replaced on every call, and each callback acts on the view chosen above.
        docPaintView.setViewListener(new DocPaintSuperView.DocViewListener() {
            @Override
            public int getZIndex() {
                // Each request bumps the shared counter, so the caller gets a value above
                // everything handed out before.
                docSeq = docSeq + 1;
                return docSeq;
            }

            @Override
            public void onDocDeleted(String docId) {
                if (listener != null) {
                    listener.onDocClosed(docId);
                }
                updateActiveDoc();
            }

            @Override
            public void onRelease() {
                // Removes the view from the screen and from docViews, after which lookups by its
                // id return null.
                bottomContainer.removeView(docPaintView);
                docViews.remove(docPaintView.getDocId());
            }

            @Override
            public void onShow() {
                docSeq = docSeq + 1;
                // Detaches the view if it is already a child, so the addView below puts it last,
                // on top of the stack, instead of adding it twice.
                for (int i = 0; i < bottomContainer.getChildCount(); i++) {
                    if (bottomContainer.getChildAt(i).getId() == docPaintView.getId()) {
                        bottomContainer.removeView(docPaintView);
                    }
                }
                bottomContainer.addView(docPaintView);
                // This is the only place a document enters docViews, keyed by its own doc id.
                docViews.put(docPaintView.getDocId(), docPaintView);
            }

            @Override
            public void onHide() {
                updateActiveDoc();
            }

            @Override
            public void onBringToFront(DocPaintSuperView docPaintSuperView, String rid) {
                // Does nothing when the view is already the topmost visible child. Otherwise it
                // raises it, has a maximized document send its restore event, and reports it as
                // active.
                if (!isTopDocView(docPaintSuperView)) {
                    docPaintSuperView.bringToFront();
                    if (docPaintSuperView.isMaximized()) {
                        docPaintSuperView.sendRestoreEvent();
                    }
                    if (listener != null) {
                        listener.onDocActivated(rid);
                    }
                }
            }
        });
        // Applies the cached pen settings before showing, so the document matches the tools picked
        // earlier.
        docPaintView.setPaintConfig(toolType, strokeColor, strokeWidth, brushSize);
        // hasFocusedDoc tells the view whether a visible maximized document already exists.
        docPaintView.showDocView(needShow, valueBean, docPageInfo, hasFocusedDoc(), textClickHandler, bottomContainer);
    }

    private boolean isTopDocView(View docView) {
        // Walks from the last child, which is drawn on top, down to the first, and the first
        // visible child decides the answer. Example: children A visible, B gone, C visible gives
        // C. With no visible child the answer is false.
        for (int i = bottomContainer.getChildCount() - 1; i >= 0; i--) {
            View view = bottomContainer.getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                return view == docView;
            }
        }
        return false;
    }

    private void updateActiveDoc() {
        // Reports the topmost visible child as active: its doc id for a document, or mediaKey for
        // any other child such as the video window. Nothing is reported when no child is visible.
        for (int i = bottomContainer.getChildCount() - 1; i >= 0; i--) {
            View view = bottomContainer.getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                String id = mediaKey;
                if (view instanceof DocPaintSuperView) {
                    id = ((DocPaintSuperView) view).getDocId();
                }
                if (listener != null) {
                    listener.onDocActivated(id);
                }
                break;
            }
        }
    }

    /**
     * 文档最小化
     *
     * @param rid 当前最小化的文档id
     */
    public void minimizeDocView(String rid) {
        Tools.log(TAG, "minimizeDocView rid:" + rid);
        // Only clears the maximize flag on the UI view, and an unknown rid is ignored.
        DocPaintSuperView docPaintSuperView = findDocView(rid);
        if (docPaintSuperView != null) {
            docPaintSuperView.getUiDocView().setMaximize(false);
        }
    }

    public void dragDocView(DomVideoBean.ValueBean value) {
        Tools.log(TAG, "dragDocView valueBean:" + value);
        // A drag for a document that is not open is logged as an error and dropped.
        DocPaintSuperView docPaintSuperView = findDocView(value.getRid());
        if (docPaintSuperView == null) {
            Tools.loge(TAG, "dragDocView error docPaintSuperView==null");
            return;
        }
        docPaintSuperView.setupDragScale(value);
    }

    public void setAllDocPPTTriggerTool(CCDocPaintView.StudentPermissonType pptTriggerType) {
        Tools.log(TAG, "setAllDocPPTTiggerTool  toolType:" + pptTriggerType);
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView docPaintSuperView = entry.getValue();
            // Page-change control comes from the stored trigger flag, not the argument; the
            // argument only sets the student permission.
            docPaintSuperView.getUiDocView().setPageChangeControl(trigger);
            docPaintSuperView.getUiDocView().getCCDocPaintView().setStudentPermisson(pptTriggerType);
        }
    }

    private boolean hasFocusedDoc() {
        // True only when some visible DocPaintSuperView is maximized. Hidden documents and
        // non-document children such as the video window are skipped.
        for (int i = bottomContainer.getChildCount() - 1; i >= 0; i--) {
            View view = bottomContainer.getChildAt(i);
            if (view instanceof DocPaintSuperView) {
                if (view.getVisibility() == VISIBLE) {
                    boolean isMaximized = ((DocPaintSuperView) view).isMaximized();
                    if (isMaximized) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void resizeDocs(int viewWidth, int viewHeight) {
        // Stores the size first so documents created later use it too. Only documents are resized;
        // the video and screen-share views keep their size.
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.resize(viewWidth, viewHeight);
        }
    }

    private void applyScrollPermission(CCDocPaintView ccDocPaintView) {
        if (forceScroll || authTeacher) {// 外部强制设置滚动
            ccDocPaintView.setCanScroll(true);
        }
    }

    /**
     * 展示文档
     *
     * @param rid       文档id
     * @param pptDocMap 文档显示模式
     */
    public void maximizeDocView(String rid, int pptDocMap) {
        Tools.log(TAG, "maximizeDocView rid:" + rid + ", PptDisplayMode" + pptDocMap);
        DocPaintSuperView docPaintSuperView = findDocView(rid);
        DocPaintSuperView temDocPaintSuperView = null;
        if (docPaintSuperView == null) {
            temDocPaintSuperView = new DocPaintSuperView(context);

        } else {
            temDocPaintSuperView = docPaintSuperView;
        }
        temDocPaintSuperView.changeDocMode(pptDocMap);
    }

    /**
     * 文档滚动数据处理
     */
    public void scrollDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(TAG, "scrollDocView valueBean:" + valueBean);
        // A scroll for a document that is not open is ignored.
        DocPaintSuperView docPaintSuperView = findDocView(valueBean.getRid());
        if (docPaintSuperView != null) {
            docPaintSuperView.scrollDocTo(valueBean);
        }
    }

    public void applyMediaBean(DocMediaBean mediaBean) {
        if (mediaBean == null) {
            Tools.log(TAG, "mediaBean==null");
            return;
        }
        // Applies at once to an open document, keyed by the bean's doc id, while setMediaBeans
        // holds beans until their document is added. A bean for a document that is not open is
        // dropped.
        DocPaintSuperView docPaintSuperView = docViews.get(mediaBean.getDocId());
        if (docPaintSuperView != null) {
            docPaintSuperView.handleMediaUpdate(mediaBean);
        }
    }

    public void restoreDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(TAG, "restoreDocView value:" + valueBean);

        // A restore for a document that is not open is logged as an error and dropped.
        DocPaintSuperView docPaintSuperView = findDocView(valueBean.getRid());
        if (docPaintSuperView == null) {
            Tools.loge(TAG, "restoreDocView error docPaintSuperView==null");
            return;
        }
        docPaintSuperView.restoreInitialView(valueBean);
    }

    private DocPaintSuperView findDocView(String rid) {
        // Scans with TextUtils.equals instead of docViews.get, because ConcurrentHashMap.get
        // throws NullPointerException on a null key; here a null rid just yields null.
        DocPaintSuperView temDocPaintSuperView = null;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, rid)) {
                temDocPaintSuperView = entry.getValue();
                break;
            }
        }
        return temDocPaintSuperView;
    }

    /**
     * 显示历史添加的文档（开放还原数据）
     *
     * @param activeInvoke 是否是重置页面的主动调用
     */
    public void reShowDocView(DomVideoBean.ValueBean bean, String id, String idData, boolean activeInvoke) {
        Tools.log(TAG, "reShowDocView valueBean:" + bean + ", id:" + id + ", activeInvoke:" + activeInvoke);
        // The rid comes from the bean when one is given, and otherwise from id. An unknown rid is
        // logged and ignored.
        String rid = bean != null ? bean.getRid() : id;
        DocPaintSuperView temDocPaintSuperView = findDocView(rid);
        if (temDocPaintSuperView == null) {
            Tools.log(TAG, "reShowDocView temDocView==null 数据异常");
            return;
        }
        // 重置存在的文档
        temDocPaintSuperView.reShowDocView(bean, idData, activeInvoke, hasFocusedDoc());
    }

    /**
     * 删除一个doc
     */
    public void removeDocView(String rid) {
        // Releases the first entry whose key equals rid, then removes it from the map and the
        // container. An unknown rid does nothing.
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, rid)) {
                DocPaintSuperView ccDocPaintView = entry.getValue();
                ccDocPaintView.releaseDocView(false);
                docViews.remove(rid);
                bottomContainer.removeView(ccDocPaintView);
                break;
            }
        }
    }

    /**
     * 清除所有的文档记录
     */
    public void clearDocViews() {
        // Clears the static document cache first, then releases every open document with true,
        // then empties the container.
        DocPaintSuperView.clearDocCache();
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView ccDocPaintView = entry.getValue();
            ccDocPaintView.releaseDocView(true);
        }
        bottomContainer.removeAllViews();
    }

    public void setStrokeWidth(float size) {
        // Each pen setter stores the value for documents added later and pushes it to every open
        // document.
        strokeWidth = size;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView ccDocPaintView = entry.getValue();
            ccDocPaintView.setStrokeWidth(size);
        }
    }

    public void setBrushSize(int size) {
        brushSize = size;
        Tools.log(TAG, "size:" + size);
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView ccDocPaintView = entry.getValue();
            // The brush size is applied as the paint text size.
            ccDocPaintView.setPaintTextSize(size);
        }
    }

    /**
     * 设置画笔颜色
     */
    public void setStrokeColor(String color) {
        strokeColor = color;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView ccDocPaintView = entry.getValue();
            ccDocPaintView.setPaintColor(color);
        }
    }

    /**
     * 文档更新
     */
    public void handleDocUpdate(String message) {
        // Parses value.data. type holds that whole data object as a JSON string, not a single
        // field, and pushTmpId holds its docId. Example: {"value":{"data":{"docId":"d1"}}} gives
        // handlePptTrigger the data JSON for document d1.
        if (message == null) {
            Tools.log(TAG, "mediaBean==null");
            return;
        }
        String pushTmpId = null;
        String type = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            type = jsonObject.getJSONObject("value").getJSONObject("data").toString();
            pushTmpId = jsonObject.getJSONObject("value").getJSONObject("data").getString("docId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure or a missing docId leaves the id empty, and the message is dropped.
        if (TextUtils.isEmpty(pushTmpId)) {
            return;
        }
        DocPaintSuperView ccDocPaintView = docViews.get(pushTmpId);
        if (ccDocPaintView != null) {
            ccDocPaintView.handlePptTrigger(type);
        }
    }

    /**
     * The three flag setters only affect documents created or re-added by addDocView after the
     * call, and authPresenter can be changed only through setPermissions.
     */
    public void setAuthTeacher(boolean authTeacher) {
        this.authTeacher = authTeacher;
    }

    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
    }

    public void setAuthDraw(boolean authDraw) {
        this.authDraw = authDraw;
    }

    public void setAllDocsLocked(boolean locked) {
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView docPaintSuperView = entry.getValue();
            // Pushes the locked state to every open document.
            docPaintSuperView.applyPaintState(locked);
        }
    }

    public void setAllDocPaintTool(int toolType) {
        // Stores the tool for later documents and pushes it to every open one.
        this.toolType = toolType;
        Tools.log(TAG, "setAllDocPaintTool  toolType:" + toolType);
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView ccDocPaintView = entry.getValue();
            ccDocPaintView.setCurrentToolType(toolType);
        }
    }

    /**
     * Applies a page-change message if it is newer than what the document last applied, and
     * reports the outcome through the room client.
     */
    public void reportPageChange(String id, String msg, long sendtime, int answerType) {
        DocPaintSuperView temDocPaintSuperView = findDocView(id);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject valueJson = jsonObject.getJSONObject("value");
            String messageId = valueJson.optString("msgid");
            // A message without msgid is dropped before anything is applied or reported.
            if (messageId == null || messageId.length() == 0) return;
            String fileName = valueJson.optString("fileName");
            int p = valueJson.optInt("page");
            // Mode 2 is kept, and any other value, including a missing one, becomes 1.
            int m = valueJson.optInt("mode") == 2 ? 2 : 1;
            int s = valueJson.optInt("step");
            String roomId = valueJson.optString("roomId");
            if (TextUtils.isEmpty(roomId)) roomId = "";
            // Applies only when the document is open and sendtime is strictly newer than its last
            // applied send time. Example: stored 1000 and sendtime 1000 goes to the else branch.
            // The time is recorded before the paint view is checked.
            if (temDocPaintSuperView != null && sendtime > temDocPaintSuperView.getPusherSendTime()) {
                temDocPaintSuperView.setPusherSendTime(sendtime);
                CCDocPaintView ccDocPaintView = temDocPaintSuperView.getUiDocView().getCCDocPaintView();
                if (ccDocPaintView != null) {
                    ccDocPaintView.receivePageChangeEvent(msg);
                    // 数据上报
                    if (answerType == 2) {
                        CCAtlasClient.getInstance().pptReport(messageId, id, fileName, p, m, s, roomId, "252", "");
                    } else if (answerType == 3) {
                        CCAtlasClient.getInstance().pptReport(messageId, id, fileName, p, m, s, roomId, "251", "");
                    }
                }
            } else {
                // 数据上报
                if (answerType == 2) {
                    CCAtlasClient.getInstance().pptReport(messageId, id, fileName, p, m, s, roomId, "452", "");
                } else if (answerType == 3) {
                    CCAtlasClient.getInstance().pptReport(messageId, id, fileName, p, m, s, roomId, "451", "");
                }
            }
        } catch (JSONException e) {
            Log.e("receivePageChange", e.getMessage());
        }
    }

    public void requestDocSync(boolean overTime, final CCRequestCallback<JSONArray> callback) {
        // With no open documents it returns without calling the callback at all.
        if (docViews == null || docViews.size() == 0) {
            return;
        }
        try {
            // Builds one {docId, time} entry per open document, time being the last send time
            // applied by reportPageChange, so the request can ask for newer page changes.
            JSONArray docsJson = new JSONArray();
            for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
                JSONObject docJson = new JSONObject();
                DocPaintSuperView value = entry.getValue();

                docJson.put("docId", value.getDocId());
                docJson.put("time", value.getPusherSendTime());
                docsJson.put(docJson);
            }

            // Builds the request with the room id, the array and a callback that forwards the
            // outcome. callback must not be null here, and a successful result is cast to
            // JSONArray.
            new NewestPageChangeRequest(CCAtlasClient.getInstance().getRoomId(), docsJson, new CCRequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleSuccess((JSONArray) t);
                }

                private void handleSuccess(JSONArray t) {
                    callback.onSuccess(t);
                }

                @Override
                public void onFailure(int errorCode, String desc) {
                    callback.onFailure(errorCode, desc);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "receiverPageChangeTimeout: " + e.getCause());
        }
    }

    public void playPptAnimation(String message) {
        // Animation events reach only an open document whose docid matches, and others are
        // dropped.
        CCDocPaintView ccDocPaintView = findPaintViewByJson(message);
        if (ccDocPaintView != null) {
            ccDocPaintView.receivePPTAnimationEvent(message);
        }
    }

    public void setAllDocsEditable(boolean editable) {
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView docPaintSuperView = entry.getValue();
            // Pushes the editable state to every open document.
            docPaintSuperView.applyControlState(editable);
        }
    }

    /**
     * Returns whether a document matched, so the caller can tell whether the draw event was
     * delivered.
     */
    public boolean dispatchDrawEvent(String message) {
        CCDocPaintView ccDocPaintView = findPaintViewByJson(message);
        if (ccDocPaintView != null) ccDocPaintView.receiveDrawEvent(message);
        return ccDocPaintView != null;
    }

    /**
     * Reads the lower-case key docid: first from value, then from value.data, or from the top
     * level when there is no value object. Example: {"value":{"data":{"docid":"d2"}}} gives d2's
     * paint view. It is synchronized on this group, the same lock as handleInterMessage.
     */
    public synchronized CCDocPaintView findPaintViewByJson(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject valueObject = jsonObject.optJSONObject("value");
            String docId;
            if (valueObject != null) {
                docId = valueObject.optString("docid");
                if (TextUtils.isEmpty(docId)) {
                    docId = valueObject.optJSONObject("data").optString("docid");
                }
            } else {
                docId = jsonObject.optString("docid");
            }
            for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.equals(key, docId)) {
                    DocPaintSuperView value = entry.getValue();
                    if (value != null) return value.getUiDocView().getCCDocPaintView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same choice as getDocViewByTime: the document clicked strictly after the argument and latest
     * of all, or null. The parameter itself is moved forward as the running best.
     */
    public DocPaintSuperView findLastClickedDoc(long after) {
        DocPaintSuperView view = null;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView paintView = entry.getValue();
            long clickTime = paintView.getLastClickTime();
            if (after < clickTime) {
                after = clickTime;
                view = paintView;
            }
        }
        return view;
    }

    public void resetPaintTools() {
        // Resets to tool 1 rather than the initial -1, and pushes all four defaults to every open
        // document.
        toolType = 1;
        strokeColor = "#FF000F";
        strokeWidth = 1;
        brushSize = 10;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView ccDocPaintView = entry.getValue();
            ccDocPaintView.setCurrentToolType(toolType);
            ccDocPaintView.setPaintColor(strokeColor);
            ccDocPaintView.setStrokeWidth(strokeWidth);
            ccDocPaintView.setPaintTextSize(brushSize);
        }
    }

    public void showInterVideo(String pushUrl, String playUrl, String nickName, boolean isDomMedia, boolean isAudioRoom) {
        // Any existing window is announced as closed under mediaKey and closed with true before a
        // new one is built. After that interView is always null, so the next block always runs.
        if (interView != null) {
            if (listener != null) {
                listener.onDocClosed(mediaKey);
            }
            interView.close(true);
            interView.removeAllViews();
            interView = null;
        }

        if (interView == null) {
            // The room client's insert-media flag chooses between the media-player window and the
            // WebRTC window, and both get the same callbacks.
            if (CCAtlasClient.getInstance().getInsertMediaType()) {
                interView = new CCInterMediaVideoView(context, interWidth, interHeight, viewWidth, viewHeight, new FloatingWindowControl() {
                    @Override
                    public void close() {
                        closeInterView();
                    }

                    @Override
                    public int getZIndex() {
                        return getMaxZIndex();
                    }

                    @Override
                    public void bringToFront() {
                        // Does nothing when the window is already the topmost visible child.
                        // Otherwise it raises it, reports the new active item, and when maximized
                        // makes it visible and sends its show event.
                        if (!isTopDocView(interView)) {
                            interView.bringToFront();
                            updateActiveDoc();
                            // 当前是大窗口，那么直接展示
                            if (interView.isMaximized()) {
                                setInterVisible(true, false);
                            }
                        }
                    }

                    @Override
                    public void hide() {
                        updateActiveDoc();
                    }
                });
            } else {
                interView = new CCInterWebrtcVideoView(context, interWidth, interHeight, viewWidth, viewHeight, new FloatingWindowControl() {
                    @Override
                    public void close() {
                        closeInterView();
                    }

                    @Override
                    public int getZIndex() {
                        return getMaxZIndex();
                    }

                    @Override
                    public void bringToFront() {
                        if (!isTopDocView(interView)) {
                            interView.bringToFront();
                            updateActiveDoc();
                            // 当前是大窗口，那么直接展示
                            if (interView.isMaximized()) {
                                setInterVisible(true, false);
                            }
                        }
                    }

                    @Override
                    public void hide() {
                        updateActiveDoc();
                    }
                });
            }
            // Listed under nickName and added last, so the new window starts on top of every
            // document.
            interView.onMediaInfo(isDomMedia, isAudioRoom, playUrl, nickName, pushUrl, viewWidth, viewHeight);
            addToDocList(nickName);
            bottomContainer.addView(interView);
        }
    }

    public void showRemoteVideo(SubscribeRemoteStream remoteStream) {
        // Does nothing while any window exists; the stream is shown only when the slot is free.
        if (interView == null) {
            interView = new CCInterWebrtcVideoView(context, remoteStream, interWidth, interHeight, viewWidth, viewHeight,
                    new FloatingWindowControl() {
                        @Override
                        public void close() {
                            closeInterView();
                        }

                        @Override
                        public int getZIndex() {
                            return getMaxZIndex();
                        }

                        @Override
                        public void bringToFront() {
                            // Unlike the windows built above, this window is made visible before
                            // it is raised.
                            bringInterViewToFront();
                        }

                        @Override
                        public void hide() {
                            updateActiveDoc();
                        }
                    });
            String name = Tools.getString(R.string.cc_video_player);
            interView.onMediaInfo(remoteStream.getRemoteStream().isInterCutVideo(), true, "", name, "", viewWidth, viewHeight);
            bottomContainer.addView(interView);
            // The assistant role does not add the window to the document list, although the window
            // is still shown.
            if (CCAtlasClient.ASSISTANT != CCAtlasClient.getInstance().getRole()) {
                addToDocList(name);
            }
            // Applies any geometry that translateInterView stored while no window existed.
            applyPendingTranslation();
        }
    }

    public void hideRemoteVideo(SubscribeRemoteStream remoteStream) {
        if (interView != null) {
            // Removes the list entry, then closes with true and detaches the window.
            removeMediaFromList();
            interView.close(true);
            bottomContainer.removeView(interView);
            interView = null;
        }
    }

    /**
     * 展示直播间插片视频
     */
    public void showInterMedia(String pushUrl, String playUrl, String nickName, boolean isDomVideo, boolean isAudioRoom) {
        // Same replace-then-build sequence as showInterVideo, but it always uses the media-player
        // window.
        if (interView != null) {
            if (listener != null) {
                listener.onDocClosed(mediaKey);
            }
            interView.close(true);
            interView.removeAllViews();
            interView = null;
        }

        if (interView == null) {
            interView = new CCInterMediaVideoView(context, interWidth, interHeight, viewWidth, viewHeight, new FloatingWindowControl() {
                @Override
                public void close() {
                    closeInterView();
                }

                @Override
                public int getZIndex() {
                    return getMaxZIndex();
                }

                @Override
                public void bringToFront() {
                    if (!isTopDocView(interView)) {
                        interView.bringToFront();
                        updateActiveDoc();
                        // 当前是大窗口，那么直接展示
                        if (interView.isMaximized()) {
                            setInterVisible(true, false);
                        }
                    }
                }

                @Override
                public void hide() {
                    updateActiveDoc();
                }
            });
            interView.onMediaInfo(isDomVideo, isAudioRoom, playUrl, nickName, pushUrl, viewWidth, viewHeight);
            bottomContainer.addView(interView);

            addToDocList(nickName);
        }
    }

    public synchronized void handleInterMessage(String docId, JSONObject message) {
        try {
            // Only a message whose handler is init can create the window; other messages that
            // arrive before it exists are dropped. optString returns an empty string for a missing
            // key, so equals is never called on null.
            if (interView == null) {
                String handler = message.optString("handler");
                if (!handler.equals("init")) return;
                interView = new CCInterMediaVideoView(context, interWidth, interHeight, viewWidth, viewHeight, new FloatingWindowControl() {
                    @Override
                    public void close() {
                        closeInterView();
                    }

                    @Override
                    public int getZIndex() {
                        return getMaxZIndex();
                    }

                    @Override
                    public void bringToFront() {
                        bringInterViewToFront();
                    }

                    @Override
                    public void hide() {
                        updateActiveDoc();
                    }
                });
                interView.onSyncMessage(message);
                bottomContainer.addView(interView);
                // The window is listed under the docId argument as its display name.
                addToDocList(docId);
            } else {
                interView.onSyncMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the list entry and reports the new active item before closing with false and
     * detaching, then frees the slot.
     */
    private void closeInterView() {
        if (interView != null) {
            removeMediaFromList();
            updateActiveDoc();
            interView.close(false);
            interView.removeAllViews();
            bottomContainer.removeView(interView);
            interView = null;
        }
    }

    private int getMaxZIndex() {
        // Adds 2 rather than 1, so the video window's value also jumps past the next document
        // request.
        docSeq = docSeq + 2;
        return docSeq;
    }

    private void bringInterViewToFront() {
        // Makes the window visible before raising it, so a hidden window can come back through
        // bringToFront.
        if (!isTopDocView(interView)) {
            interView.setVisibility(VISIBLE);
            interView.bringToFront();
            updateActiveDoc();
        }
    }

    public void forwardInterData(JSONObject message) {
        try {
            // State messages are skipped when the interact bean's insert-media type is 1, and any
            // exception while checking is swallowed.
            if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
                return;
            }
            if (interView != null) {
                interView.onStateMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Geometry held for a window that does not exist yet; left equal to -1 marks that nothing is
     * pending.
     */
    private double left = -1;
    private double top = -1;
    private double width = -1;
    private double height = -1;

    /**
     * 使用百分比做适配
     *
     * @param l      起始坐标左的百分比
     * @param t      起始坐标上的百分比
     * @param width  宽度百分比
     * @param height 高度百分比
     */
    public void translateInterView(double l, double t, double width, double height) {
        // Each argument is a fraction of the board size, and the int casts truncate. Example:
        // viewWidth 1000, l 0.25, width 0.5 gives left 250 and width 500. Without a window the
        // fractions are stored for later.
        if (interView != null) {
            int startLeft = (int) (viewWidth * l);
            int startTop = (int) (viewHeight * t);
            int endWidth = (int) (viewWidth * width);
            int endHeight = (int) (viewHeight * height);

            Tools.log(TAG, "performTranslationAnimate?l=" + startLeft + "&t=" + startTop + "&width=" +
                    endWidth + "&height=" + endHeight);

            interView.animateBounds(startLeft, startTop, endWidth, endHeight, new CCDragScaleView.AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    // The window may have been closed while the animation ran, so it is checked
                    // again before reporting the final size.
                    if (interView != null) {
                        interView.onDragComplete(endWidth, endHeight);
                    }
                }
            });
            interView.bringToFront();
        } else {
            this.left = l;
            this.top = t;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only left is tested as the marker. The stored values are cleared after use so they apply
     * once; showRemoteVideo is the only caller.
     */
    private void applyPendingTranslation() {
        if (left != -1) {
            translateInterView(left, top, width, height);
            left = -1;
            top = -1;
            width = -1;
            height = -1;
        }
    }

    public void hideInterView() {
        // Hides without reporting to the listener or changing the stack order.
        if (interView != null) interView.setVisibility(GONE);
    }

    public void showInterView() {
        if (interView != null) {
            // Shows and raises the window but, unlike setInterVisible, sends no show event.
            interView.setVisibility(VISIBLE);
            interView.bringToFront();
        }
    }

    public void setInterAudioEnabled(boolean enable) {
        if (interView != null) interView.syncVolume(enable);
    }

    private void addToDocList(String name) {
        // Lists the video window under the fixed mediaKey with type 1, so a single entry stands
        // for whichever window is current.
        if (listener != null) {
            DocListBean docListBean = new DocListBean();
            docListBean.setId(mediaKey);
            docListBean.setName(name);
            docListBean.setType(1);
            listener.onDocListAdded(docListBean);
        }
    }

    private void removeMediaFromList() {
        if (listener != null) {
            listener.onDocClosed(mediaKey);
        }
    }

    /**
     * Callbacks to the host. A docId may be mediaKey when the item is the video window.
     */
    public interface MultiMediaListener {
        void onDocActivated(String docId);

        void onDocListAdded(DocListBean docListBean);

        void onDocClosed(String docId);

        void onTextClicked();
    }

    /**
     * One instance is shared by every document and forwards text clicks to the listener.
     */
    private class TextClickHandler implements CCDocPaintView.TextClickListener {
        @Override
        public void onClick() {
            if (listener != null) {
                listener.onTextClicked();
            }
        }
    }

    public void setInterVisible(boolean visible, boolean b) {
        // Making the window visible also raises it and sends its show event; hiding only changes
        // visibility.
        if (interView == null) return;
        if (visible) {
            interView.setVisibility(VISIBLE);
            interView.bringToFront();
            interView.sendInsetShow();
        } else {
            interView.setVisibility(GONE);
        }
    }

    private CCShareScreenView shareScreenView;

    public void showShareScreen(SubscribeRemoteStream stream) {
        // Built once, and later calls are ignored while it exists. A callback registered through
        // setSyncDomForShareScreen runs right after creation.
        if (shareScreenView == null) {
            shareScreenView = new CCShareScreenView(context, stream, interWidth, interHeight,
                    viewWidth, viewHeight);
            shareScreenView.setBounds(0, 0, interWidth, interHeight);
            topContainer.addView(shareScreenView);
            if (shareScreenSyncCallback != null) {
                shareScreenSyncCallback.onShareScreenCreated(shareScreenView);
            }
        }
    }

    public void hideShareScreen(SubscribeRemoteStream stream) {
        if (shareScreenView != null) {
            shareScreenView.removeAllViews();
            // Empties the whole top container. The sync callback stays set, so the next
            // showShareScreen runs it again.
            topContainer.removeAllViews();
            shareScreenView = null;
        }
    }

    /**
     * 共享屏幕dom操作同步
     */
    public void updateShareScreenDom(DomVideoBean domVideoBean) {
        // With no view yet, or a null bean, the operation is deferred: a callback waits for the
        // next view to be created and initialised and then applies this bean. The single callback
        // slot means only the last deferred bean is kept.
        if (shareScreenView != null && domVideoBean != null) {
            shareScreenView.handleDomOperation(domVideoBean);
        } else {
            setSyncDomForShareScreen(new ShareScreenSyncCallback() {
                @Override
                public void onShareScreenCreated(final CCShareScreenView shareScreenView) {
                    shareScreenView.setOnShareScreenViewInitSuccessListener(new CCShareScreenView.ShareScreenInitListener() {
                        @Override
                        public void onInitSuccess() {
                            shareScreenView.handleDomOperation(domVideoBean);
                        }
                    });
                }
            });
        }
    }

    /**
     * Lets a DOM operation that arrives before the screen-share view exists be applied once the
     * view is created.
     */
    public interface ShareScreenSyncCallback {
        void onShareScreenCreated(CCShareScreenView shareScreenView);
    }

    private ShareScreenSyncCallback shareScreenSyncCallback;

    /**
     * Holds one callback, and setting it replaces any earlier one.
     */
    public void setSyncDomForShareScreen(ShareScreenSyncCallback shareScreenSyncCallback) {
        this.shareScreenSyncCallback = shareScreenSyncCallback;
    }

    public void setDocRefreshEnable(String rid, boolean refreshEnable) {
        // Sets refresh for one open document, and an unknown rid is ignored.
        DocPaintSuperView docPaintSuperView = findDocView(rid);
        if (docPaintSuperView != null) {
            docPaintSuperView.setOnRefreshEnable(refreshEnable);
        }
    }

    public void setAllViewOnRefreshEnable(boolean refreshEnable) {
        if (docViews != null) {
            // Sets refresh on every open document.
            for (DocPaintSuperView value : docViews.values()) {
                value.setOnRefreshEnable(refreshEnable);
            }
        }
    }

    private int mapLayerType(int type) {
        if (type == 0) {
            return 1;
        }
        return 2;
    }
}
