/*
 * Hosts the classroom board: a whiteboard drawing view, a group of document and media views, a
 * video stream view and a practice dialog, all inflated together and driven from this one view.
 * Socket page changes, draw events and PPT animations, plus document sync messages, go to the
 * drawing view for the whiteboard and to the media group for everything else. A message id seen on
 * either the realtime or the sync path is recorded, so a message arriving by both is handled once.
 * When the pusher times out or reconnects, a document sync is requested, and each page change in
 * the reply is tagged with the path it came by. Drawing, teacher and page-turning rights are
 * combined into one permission type, paint tool and lock state, then pushed to both views.
 * setupBoard, bindActivity and setOnZoomClickListener must run before rights change or the zoom
 * button is used, because those paths read what they set.
 */
package com.bokecc.room.drag.view.board;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.BaseActivity2;
import com.bokecc.room.drag.view.dialog.CCPracticeDialog;
import com.bokecc.room.drag.view.drawboard.CCCoursewareView;
import com.bokecc.room.drag.view.menu.MenuListener;
import com.bokecc.room.drag.view.multimedia.CCMultiMediaViewGroup;
import com.bokecc.room.drag.view.multimedia.doc.CCBoardDrawingView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.multimedia.doc.SendTextView;
import com.bokecc.room.drag.view.video.CCStreamView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCDocSocketListener;
import com.bokecc.sskt.base.push.listener.CCPusherTimeoutListener;
import com.minobex.blepenlib.data.CoordinateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most public methods only forward to one of the child views. The state that matters is the three
 * rights flags, the zoom flag with its two sizes, and the set of message ids already handled.
 */
public class CCBoardViewGroup extends FrameLayout {

    private static final String TAG = "CCBoardViewGroup";
    private BoardView boardListener;
    private CCBoardDrawingView drawingView;
    private CCMultiMediaViewGroup multiMediaGroup;
    private CCStreamView streamView;
    private SendTextView sendTextView;
    /**
     * Message ids already handled, from both the pusher and the sync path. Ids are only added
     * during a session, and clearAllViewSource is the only place that empties the list.
     */
    private ArrayList<String> sentMsgIds = new ArrayList<>();

    private ImageView zoomButton;
    /**
     * Toggled by toggleFullScreen. onStopClass uses it to bring the board back to its normal size.
     */
    private boolean isFullScreen = false;
    /**
     * Width-to-height ratio. toggleFullScreen computes the enlarged width as the screen height
     * times this value.
     */
    private double scaleRatio;
    /**
     * The board's current size, which differs from normalWidth/normalHeight while zoomed.
     * showWhiteboard passes this size to the drawing view.
     */
    private int viewWidth, viewHeight;
    /**
     * The size given to setupBoard, restored when full screen is left.
     */
    private int normalWidth, normalHeight;
    private BaseActivity2 hostContext;

    /**
     * True for both the presenter and the assistant role, as set in setupBoard.
     */
    private boolean isPresenter;
    /**
     * Drawing right granted to this user. Together with isAuthTeacher it decides hasDrawAuth.
     */
    private boolean hasAuthMark;
    private boolean isAuthTeacher;
    private boolean isTriggerAllowed;
    /**
     * Set through setStreamViewRoomType. Type 4 switches the toast text in
     * handleTeacherAuthChange.
     */
    private int roomType;
    /**
     * Starts at -1. It becomes 1 in enableDrawing, or the chosen tool in setPaintTool, and is
     * reapplied to all views on grants of rights.
     */
    private int paintToolType = -1;
    /**
     * Written only by the timeout listener. Read by pageChangeCallback to pick the report type and
     * the empty-reply report code.
     */
    private boolean isPusherTimeout = false;
    private DocPaintSuperView.DocIdListener docPaintCallback;
    /**
     * Starts open. setupBoard may close it for the talker role, and showWhiteboard changes it
     * later.
     */
    private boolean isWhiteboardOpen = true;
    private boolean zoomEnabled;

    private ZoomListener zoomListener;
    private MenuListener docMenuListener;
    /**
     * Both callbacks request a fresh document sync through the same pageChangeCallback. The flag
     * is set before each request so the reply is tagged with the right path.
     */
    private CCPusherTimeoutListener pusherTimeoutListener = new CCPusherTimeoutListener() {
        @Override
        public void pusherTimeout() {
            isPusherTimeout = true;
            multiMediaGroup.requestDocSync(true, pageChangeCallback);
        }

        @Override
        public void reconnect() {
            isPusherTimeout = false;
            multiMediaGroup.requestDocSync(false, pageChangeCallback);
        }
    };

    private CCRequestCallback<JSONArray> pageChangeCallback = new CCRequestCallback<JSONArray>() {
        @Override
        public void onSuccess(JSONArray userData) {
            handlePageChangeArray(userData);
        }

        // Each entry's "message" field holds a JSON string. It is parsed again, and its
        // "value.docid" decides where the page change goes.
        public void handlePageChangeArray(JSONArray jsonArray) {
            try {
                // The reply is parsed again from its string form, so reading does not depend on
                // the caller's array object.
                JSONArray tempArray = new JSONArray(jsonArray.toString());
                if (tempArray.length() != 0) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject tempObject = tempArray.optJSONObject(i);
                        // Backslashes are stripped from the escaped message string before parsing.
                        // For example, {\"value\":…} becomes {"value":…}.
                        JSONObject messageObject = new JSONObject(tempObject.optString("message").replace("\\", ""));
                        long currentTime = messageObject.optLong("pusherSendTime");
                        JSONObject jsonObject = messageObject.optJSONObject("value");
                        String docId = jsonObject.optString("docid");
                        // A whiteboard page change goes to the drawing view; later entries in the
                        // array are still reported.
                        if (TextUtils.equals(docId, "WhiteBorad")) {
                            drawingView.receivePageChange(messageObject.toString());
                        } else {
                            // The last argument marks the source: 3 for a sync fetched after a
                            // pusher timeout, 2 for one after reconnect, and 1 for realtime socket
                            // messages.
                            multiMediaGroup.reportPageChange(docId, messageObject.toString(),
                                    currentTime, isPusherTimeout ? 3 : 2);
                        }
                    }
                } else {
                    // An empty reply is still reported, with code 451 after a timeout and 452
                    // after a reconnect. docid and page fields are left blank and -1.
                    if (isPusherTimeout) {
                        CCAtlasClient.getInstance().pptReport("", "", "", -2, -1, -1, "", "451", "");
                    } else {
                        CCAtlasClient.getInstance().pptReport("", "", "", -2, -1, -1, "", "452", "");
                    }
                }
            } catch (JSONException e) {
                // A malformed entry throws, which ends the whole loop, so entries after it are not
                // applied.
                Log.e(TAG, "receiverPageChangeTimeout: " + e.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            Log.e(TAG, "receiverPageChangeTimeout: " + msg);
        }
    };

    private CCDocSocketListener docSocketListener = new CCDocSocketListener() {
        @Override
        public void PageChangeListener(String message) {
            try {
                Tools.log(TAG, "receive PageChangeListener:" + message);
                JSONObject messageObject = new JSONObject(message);
                long currentTime = messageObject.optLong("pusherSendTime");
                JSONObject jsonObject = messageObject.optJSONObject("value");
                // Returns before routing when the msgid was already seen, including when it first
                // came through the sync listener.
                if (isDuplicateMessage(jsonObject, true)) {
                    return;
                }
                String docId = jsonObject.optString("docid");
                if (TextUtils.equals(docId, "WhiteBorad")) {
                    drawingView.receivePageChange(message);
                } else {
                    // Source 1 tells the media group this page change came over the realtime
                    // socket.
                    multiMediaGroup.reportPageChange(docId, message, currentTime, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void PPtAnimationListener(String message) {
            Tools.log(TAG, "PPtAnimationListener");
            // Animations are played only while the room is live. Otherwise the message is dropped.
            if (CCAtlasClient.getInstance().isRoomLive()) {
                multiMediaGroup.playPptAnimation(message);
            }
        }

        @Override
        public void drawlistenerlistener(String message) {
            Tools.log(TAG, "drawlistenerlistener");
            // The media group gets the first chance at a draw message. Only when it reports the
            // message as not handled does the whiteboard view take it.
            if (!multiMediaGroup.dispatchDrawEvent(message)) {
                drawingView.receiveDraw(message);
            }
        }

        @Override
        public void onReconnect() {
            Tools.log(TAG, "onReconnect");
        }
    };

    private OnDocSyncMessageListener docSyncListener = new OnDocSyncMessageListener() {
        @Override
        public void OnDocSyncMessageReceived(JSONObject object) {

        }

        @Override
        public void OnDocSyncMessageReceived(JSONArray array) {
            // Null or empty sync batches are logged and ignored.
            if (array == null || array.length() == 0) {
                Tools.log(TAG, "OnDocSyncMessageReceived: JSONArray data ");
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject tempObject = array.optJSONObject(i);
                JSONObject jsonObject = tempObject.optJSONObject("value");

                // Already seen msgids are skipped one by one, so the rest of the batch is still
                // handled.
                if (isDuplicateMessage(jsonObject, false)) {
                    continue;
                }
                multiMediaGroup.handleDocSyncMessage(tempObject);
            }
        }
    };

    public CCBoardViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public CCBoardViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCBoardViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run once after inflation and before sizing or rights changes. It fixes the role, the
     * normal size used when leaving full screen, and the aspect ratio. It then hands the current
     * rights flags and size to the media group.
     */
    public void setupBoard(BaseActivity2 activity, int role, boolean zoomEnabled, int viewWidth, int viewHeight, double scaleRatio, DocPaintSuperView.DocIdListener callback) {
        this.hostContext = activity;
        // Presenter and assistant are treated the same from here on.
        this.isPresenter = role == CCAtlasClient.PRESENTER || role == CCAtlasClient.ASSISTANT;
        this.zoomEnabled = zoomEnabled;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.normalWidth = viewWidth;
        this.normalHeight = viewHeight;
        // Only the talker role reads the whiteboard type from the interact bean: type 0 closes the
        // whiteboard, and any other value opens it. Other roles keep the current value.
        if (role == CCAtlasClient.TALKER) {
            isWhiteboardOpen = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType() != 0;
        }
        this.scaleRatio = scaleRatio;
        // The zoom button is made visible and wired only when zoom is enabled. Without it,
        // toggleFullScreen is reached only through enterDocMode or exitDocMode.
        if (zoomEnabled) {
            zoomButton.setVisibility(VISIBLE);
            zoomButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFullScreen();
                }
            });
        }
        drawingView.setMode(isWhiteboardOpen, viewWidth, viewHeight);
        // The flags passed here are whatever earlier calls set, which are their defaults on a
        // fresh board.
        multiMediaGroup.setPermissions(isPresenter, isAuthTeacher, hasAuthMark, isTriggerAllowed, viewWidth, viewHeight, callback);
        // A presenter or assistant is given page-turning and teacher rights straight away. Because
        // hasAuthMark is still false, the teacher grant enables drawing and unlocks the documents.
        if (isPresenter) {
            setTriggerAllowed(true);
            handleOnSetupTeacher(true, false);
        }
        if (practiceDialog != null) {
            practiceDialog.setDocSize(viewWidth, viewHeight);
        }
    }

    /**
     * 0 dismisses the dialog, and any other value shows it.
     */
    public void setPracticeVisible(int visible) {
        if (visible == 0) {
            practiceDialog.dismiss();
        } else {
            practiceDialog.show();
        }
    }

    /**
     * Found in the inflated layout. Its connect and disconnect requests are forwarded to the board
     * listener as showPageList and hidePageList.
     */
    private CCPracticeDialog practiceDialog;

    /**
     * Runs from every constructor. It finds the child views, wires their callbacks to the board
     * listener, and registers the socket and sync listeners. Messages can therefore reach the
     * handlers before setupBoard has run.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_board_view_group_layout, this, true);
        drawingView = (CCBoardDrawingView) findViewById(R.id.cc_board_view_drawing);
        multiMediaGroup = (CCMultiMediaViewGroup) findViewById(R.id.cc_board_view_multimedia);
        streamView = (CCStreamView) findViewById(R.id.cc_board_view_video);
        practiceDialog = (CCPracticeDialog) findViewById(R.id.cc_practice);
        practiceDialog.setListener(new CCPracticeDialog.ConnectListener() {
            @Override
            public void requestConnect() {
                if (boardListener != null) {
                    boardListener.showPageList();
                }
            }

            @Override
            public void requestDisconnect() {
                if (boardListener != null) {
                    boardListener.hidePageList();
                }
            }
        });
        zoomButton = (ImageView) findViewById(R.id.zoomButton);
        // The media group's events are forwarded only when a board listener has been bound. A text
        // click toggles the soft keyboard.
        multiMediaGroup.setListener(new CCMultiMediaViewGroup.MultiMediaListener() {
            @Override
            public void onDocListAdded(DocListBean docList) {
                if (boardListener != null) {
                    boardListener.showDocs(docList);
                }
            }

            @Override
            public void onTextClicked() {
                toggleSendText();
            }

            @Override
            public void onDocClosed(String pageInfo) {
                if (boardListener != null) {
                    boardListener.showPage(pageInfo);
                }
            }

            @Override
            public void onDocActivated(String title) {
                if (boardListener != null) {
                    boardListener.showTitle(title);
                }
            }
        });
        // The same handler objects are registered on the socket manager and client singletons. The
        // timeout listener drives the sync requests.
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        CCSocketManager.getInstance().setCCPingTimeOutListener(pusherTimeoutListener);
        CCAtlasClient.getInstance().setDocSyncMessageListener(docSyncListener);
        drawingView.setBoardDrawingListener(new CCBoardDrawingView.BoardDrawingListener() {
            @Override
            public void onCoursewareClick() {
                toggleSendText();
            }
        });
        // Menu events are mapped onto this view's setters. onColorChange goes to setPaintColor,
        // onTextInput to setPaintColorValue, and onSizeChange to setPaintTool. onClearAll and
        // onUndo show and hide the doc list through the board listener.
        docMenuListener = new MenuListener() {
            @Override
            public void settingOnTrigger(boolean trigger) {
                CCBoardViewGroup.this.settingOnTrigger(trigger);
            }

            @Override
            public void setStrokeWidth(float width) {
                CCBoardViewGroup.this.setStrokeWidth(width);
            }

            @Override
            public void onColorChange(int value) {
                CCBoardViewGroup.this.setPaintColor(value);
            }

            @Override
            public void onTextInput(String color) {
                CCBoardViewGroup.this.setPaintColorValue(color);
            }

            @Override
            public void onClearAll() {
                if (boardListener != null) {
                    boardListener.showDocList();
                }
            }

            @Override
            public void onUndo() {
                if (boardListener != null) {
                    boardListener.hideDocList();
                }
            }

            @Override
            public void onSizeChange(int toolType) {
                CCBoardViewGroup.this.setPaintTool(toolType);
            }
        };
    }

    /**
     * Synchronized because the pusher and the sync listener may call in from different threads. A
     * missing or empty msgid never counts as a duplicate and is not recorded. An id is recorded on
     * first sight, so the second arrival returns true.
     */
    private synchronized boolean isDuplicateMessage(JSONObject jsonObject, boolean fromPusher) {
        if (jsonObject.has("msgid")) {
            String msgId = jsonObject.optString("msgid");
            if (TextUtils.isEmpty(msgId)) {
                return false;
            }
            if (sentMsgIds.contains(msgId)) {
                Tools.logi(TAG, "from " + (fromPusher ? "pusher " : "mqtt ") + " checkSame same msgid: " + msgId);
                return true;
            } else {
                sentMsgIds.add(msgId);
            }
        }
        return false;
    }

    /**
     * Changes the existing layout params in place, so the view must already have them. The stream
     * view gets the same frame size.
     */
    public void resizeBoard(int width, int height) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);
        streamView.setFrameSize(width, height);
    }

    /**
     * Flips zoom. Full screen takes the screen's real height times scaleRatio as the width, capped
     * at the screen width. For example, height 1080 and ratio 16/9 give 1920×1080. On a screen
     * 1800 wide, the width is capped at 1800 and the height becomes 1800/(16/9) = 1012.
     */
    private void toggleFullScreen() {
        isFullScreen = !isFullScreen;
        Tools.log(TAG, "changSizeClick isFullScreen:" + isFullScreen);
        zoomButton.setImageResource(isFullScreen ? R.mipmap.saas_zoom_out : R.mipmap.saas_zoom_in);

        int realHeight = DensityUtil.getRealHeight(hostContext).y;
        Tools.log(TAG, "screenHeight:" + realHeight);
        int screenHeight = realHeight;
        int fullWidth = (int) (screenHeight * scaleRatio);
        // When not full screen, 170 dp of the screen width are kept free. This reduced width is
        // used only for the horizontal offset passed to the zoom listener.
        int maxWidth = DensityUtil.getWidth(hostContext) - DensityUtil.dp2px(hostContext, isFullScreen ? 0.0F : 170.0F);

        // Clamping keeps the aspect ratio: the height is recomputed from the capped width.
        if (fullWidth > maxWidth) {
            fullWidth = maxWidth;
            screenHeight = (int) (maxWidth / scaleRatio);
        }
        viewWidth = isFullScreen ? fullWidth : normalWidth;
        viewHeight = isFullScreen ? screenHeight : normalHeight;

        // Called without a null check, so setOnZoomClickListener must have run first. The offsets
        // centre the board. For example, (2340-1920)/2 = 210 horizontally and (1080-1080)/2 = 0
        // vertically.
        zoomListener.onZoomChange(isFullScreen, (maxWidth - viewWidth)/2, (realHeight - viewHeight)/2);

        // Resizes this view, the whiteboard frame and every open document to the same size, then
        // tells the board listener whether drawing is enabled.
        resizeBoard(viewWidth, viewHeight);
        drawingView.setDocFrame(viewWidth, viewHeight);
        multiMediaGroup.resizeDocs(viewWidth, viewHeight);
        if (boardListener != null) {
            boardListener.setDrawEnable(isFullScreen);
        }
    }

    /**
     * The text input view lives in the activity's layout, not in this group. It must be bound
     * before any revoke of rights or text click, because those paths use it.
     */
    public void bindActivity(Activity activity, BoardView listener) {
        this.boardListener = listener;
        sendTextView = (SendTextView) activity.findViewById(R.id.doc_send_text);
        sendTextView.setup(activity, new SendTextView.Callback2() {
            @Override
            public void onSend(String text) {
                // Typed text goes to whichever whiteboard or document paint view was clicked last.
                // If neither exists, nothing is sent.
                Object currentView = getLastClickDocPaintView();
                if (currentView instanceof CCCoursewareView) {
                    ((CCCoursewareView) currentView).sendDrawText(text);
                } else if (currentView instanceof CCDocPaintView) {
                    ((CCDocPaintView) currentView).sendDrawText(text);
                }
            }

            @Override
            public void onTextChanged2(String text) {

            }

            // Tools are enabled while the keyboard is visible and disabled when it hides.
            @Override
            public void onKeyboardChanged(boolean visible) {
                if (boardListener != null) {
                    boardListener.setToolEnable(visible);
                }
            }
        });
    }

    /**
     * Ignored unless userId is the local user's pusher id.
     */
    public void handlePaintAuth(String userId, boolean isAuthPaint, boolean needToast) {
        if (!TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher())) {
            return;
        }
        Tools.log(TAG, isAuthPaint ? Tools.getString(R.string.cc_saas_can_use_paint) : Tools.getString(R.string.cc_saas_no_user_paint));
        // A toast appears only when asked for, while the room is live, and when the local role is
        // talker. The log line is written in every case.
        if (needToast) {
            if (CCAtlasClient.getInstance().isRoomLive()) {
                if (CCAtlasClient.TALKER == CCAtlasClient.getInstance().getRole()) {
                    RoomUtils.showToast(Tools.getString(isAuthPaint ? R.string.cc_saas_can_use_paint : R.string.cc_saas_no_user_paint));
                }
            }
        }
        // The new drawing right is always applied, toast or not.
        handleOnAuthMark(isAuthPaint);
    }

    /**
     * Unlike paint and trigger rights, userId here is only logged. The change is applied to the
     * local rights either way. Any exception is passed to Tools.handleException.
     */
    public void handleTeacherAuthChange(String userId, boolean isAuthTeacher, boolean toggle) {
        try {
            if (CCAtlasClient.getInstance().isRoomLive()) {
                if (!(CCAtlasClient.PRESENTER == CCAtlasClient.getInstance().getRole() || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT)) {
                    // Room type 4 uses the president wording for the toast. Every other type uses
                    // the teacher wording. Presenters and assistants get no toast.
                    if (roomType != 4) {
                        RoomUtils.showToast(Tools.getString(isAuthTeacher ? R.string.cc_saas_set_teacher : R.string.cc_saas_cancel_teacher));
                        Tools.log(TAG, Tools.getString(isAuthTeacher ? R.string.cc_saas_set_teacher : R.string.cc_saas_cancel_teacher));
                    } else {
                        RoomUtils.showToast(Tools.getString(isAuthTeacher ? R.string.cc_saas_set_president : R.string.cc_saas_cancel_president));
                        Tools.log(TAG, Tools.getString(isAuthTeacher ? R.string.cc_saas_set_president : R.string.cc_saas_cancel_president));
                    }
                }
            }
            Tools.log(TAG, "userid :" + userId + " , authTeacher:" + isAuthTeacher);
            handleOnSetupTeacher(isAuthTeacher, toggle);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Applies only to the local user. On a grant, every view is also switched to paint tool 0.
     */
    public void handleTriggerAuth(String userId, boolean trigger) {
        Tools.log(TAG, "userid :" + userId + " , onTrigger:" + trigger);
        if (!TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher())) {
            return;
        }
        Tools.log(TAG, trigger ? Tools.getString(R.string.cc_saas_operate_ppt) : Tools.getString(R.string.cc_saas_no_operate_ppt));
        if (CCAtlasClient.getInstance().isRoomLive()) {
            if (CCAtlasClient.TALKER == CCAtlasClient.getInstance().getRole()) {
                RoomUtils.showToast(trigger ? Tools.getString(R.string.cc_saas_operate_ppt) : Tools.getString(R.string.cc_saas_no_operate_ppt));
            }
        }
        setTriggerAllowed(trigger);
        if (trigger) {
            setAllDocPaintTool(0);
        }
    }

    public void setTriggerAllowed(boolean allowed) {
        handleOnTrigger(allowed, false);
    }

    /**
     * Records the flag and passes it to the media group. With fromOtherHand set, it stops there
     * and leaves the views' permission type unchanged.
     */
    public void handleOnTrigger(boolean isAllowTigger, boolean fromOtherHand) {
        Tools.log(TAG, "handleOnTigger  isAllowTigger:" + isAllowTigger);
        isTriggerAllowed = isAllowTigger;
        multiMediaGroup.setTrigger(isAllowTigger);
        if (fromOtherHand) {
            return;
        }

        // The permission type is chosen in priority order: page turning first, then drawing (with
        // every view switched to tool 1), otherwise none.
        if (isTriggerAllowed) {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.TIGGER);
        } else if (hasDrawAuth()) {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.DRWA);
            setAllDocPaintTool(1);
        } else {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.NONE);
        }
    }

    private void setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType toolType) {
        Tools.log(TAG, "setAllDocPPTTiggerTool  toolType:" + toolType);
        multiMediaGroup.setAllDocPPTTriggerTool(toolType);
        drawingView.setAllDocPPTTriggerTool(toolType);
    }

    /**
     * Grants and revokes the drawing right. Granting to a non-teacher enables drawing and unlocks
     * the documents. For a teacher, drawing is already enabled, so only the flag changes. A revoke
     * locks the documents and hides the keyboard only if teacher rights are not held as well.
     */
    private void handleOnAuthMark(boolean authMark) {
        Tools.log(TAG, "handleOnAuthMark  authMark:" + authMark);
        hasAuthMark = authMark;
        multiMediaGroup.setAuthDraw(authMark);
        if (!isAuthTeacher && authMark) {
            enableDrawing();
            setAllDocPaintTool(paintToolType);
            setDocAuth(true);
            return;
        }
        if (!hasDrawAuth()) {
            // 取消授权，收起键盘
            if (sendTextView.isKeyboardShowing()) {
                sendTextView.hideKeyboard();
            }
            setDocAuth(false);
        }
    }

    /**
     * Drawing is allowed by either the granted drawing right or teacher rights.
     */
    private boolean hasDrawAuth() {
        return hasAuthMark || isAuthTeacher;
    }

    /**
     * Sets the stored tool to 1 and resets both views' paint settings. Callers then reapply
     * paintToolType, so the views end up on tool 1.
     */
    private void enableDrawing() {
        paintToolType = 1;
        multiMediaGroup.resetPaintTools();
        drawingView.resetPaintConfig();
    }

    /**
     * The same flag goes to the media group's setAllDocsLocked and the whiteboard's
     * setPaintEnabled.
     */
    private void setDocAuth(boolean allowDraw) {
        Tools.log(TAG, "docOnAuth");
        multiMediaGroup.setAllDocsLocked(allowDraw);
        drawingView.setPaintEnabled(allowDraw);
    }

    /**
     * Passes the tool to every document and, last, to the whiteboard. Tools 3 and 6 also act at
     * once on the last clicked view.
     */
    private void setAllDocPaintTool(int paintToolType) {
        Tools.log(TAG, "setAllDocPaintTool  toolType:" + paintToolType);
        multiMediaGroup.setAllDocPaintTool(paintToolType);
        // Tool 3 undoes on the whiteboard view or clears the paint data of a document view. Tool 6
        // undoes only on a document view and does nothing extra for a whiteboard view.
        if (paintToolType == 3) {
            Object lastClick = getLastClickDocPaintView();
            if (lastClick instanceof CCCoursewareView) {
                drawingView.undo();
            } else if (lastClick instanceof CCDocPaintView) {
                ((CCDocPaintView) lastClick).clearPaintData();
            }
        } else if (paintToolType == 6) {
            Object lastClick = getLastClickDocPaintView();
            if (lastClick instanceof CCCoursewareView) {
            } else if (lastClick instanceof CCDocPaintView) {
                ((CCDocPaintView) lastClick).undo();
            }
        }
        drawingView.setAllDocPaintTool(paintToolType);
    }

    /**
     * Picks whichever view was clicked most recently: the whiteboard view matching the document's
     * last click time, or otherwise the document's paint view. When no document is open and no
     * whiteboard view matches, null is returned.
     */
    private Object getLastClickDocPaintView() {
        // The document's last click time is 0 when no document view is returned, and that value is
        // used for the whiteboard lookup.
        DocPaintSuperView docView = multiMediaGroup.getDocViewByTime(0L);
        long docPaintTime = docView != null ? docView.getLastClickTime() : 0;
        Object object = drawingView.getViewByClickTime(docPaintTime);
        if (object != null) {
            return object;
        } else {
            return docView != null ? docView.getUiDocView().getCCDocPaintView() : null;
        }
    }

    /**
     * Shows the zoom button again when zoom is enabled and pauses the drawing view.
     */
    public void onStartClass() {
        Tools.log(TAG, "startClass :");
        if (zoomEnabled) {
            zoomButton.setVisibility(VISIBLE);
        }
        drawingView.pause();
    }

    /**
     * Clears all content first. With isFinishing true, it stops after hiding the zoom button, as
     * clearAllViewSource needs. Otherwise it also revokes every right and leaves full screen.
     */
    public void onStopClass(boolean isFinishing) {
        Tools.log(TAG, "stopClass isFinishing:" + isFinishing);
        releaseViews();
        if (zoomEnabled) {
            zoomButton.setVisibility(GONE);
        }
        if (isFinishing) {
            return;
        }
        // The drawing right is revoked before teacher rights. While the teacher flag is still
        // true, hasDrawAuth keeps this step from locking anything. The teacher revoke that follows
        // locks the documents once.
        if (hasAuthMark) {
            handleOnAuthMark(false);
        }
        if (isAuthTeacher) {
            handleOnSetupTeacher(false, false);
        }
        // The board listener is told before the local page-turning right is dropped.
        if (isTriggerAllowed) {
            if (boardListener != null) {
                boardListener.switchDoc(CCAtlasClient.getInstance().getUserIdInPusher(), false);
            }
            setTriggerAllowed(false);
        }
        if (isFullScreen) {
            toggleFullScreen();
        }
    }

    public void removeAllDocView() {
        Tools.log(TAG, "removeAllDocView");
        drawingView.clearData();
        multiMediaGroup.clearDocViews();
    }

    /**
     * Records teacher rights in both child views and sets document editability. The grant path
     * applies only when the drawing right is not already held. With fromOtherHand set, the grant
     * keeps the stored paintToolType instead of resetting it to 1.
     */
    public void handleOnSetupTeacher(boolean isAuthTeacher, boolean fromOtherHand) {
        Tools.log(TAG, "handleOnSetupTeacher  setupTeacher:" + isAuthTeacher);
        this.isAuthTeacher = isAuthTeacher;
        multiMediaGroup.setAuthTeacher(isAuthTeacher);
        drawingView.setAuthTeacher(this.isAuthTeacher);
        multiMediaGroup.setAllDocsEditable(isAuthTeacher);
        if (this.isAuthTeacher && !hasAuthMark) {
            if (!fromOtherHand) {
                enableDrawing();
            }
            setAllDocPaintTool(paintToolType);
            setDocAuth(true);
        } else if (!hasDrawAuth()) {
            // 取消老师，隐藏键盘
            if (sendTextView.isKeyboardShowing()) {
                sendTextView.hideKeyboard();
            }
            setDocAuth(false);
        }
    }

    /**
     * Clears streams, whiteboard data and all media views, but leaves rights and listeners as they
     * are.
     */
    public void releaseViews() {
        streamView.clearStreams();
        drawingView.clearData();
        multiMediaGroup.clearAll();
    }

    public int getHeightFrameLayout() {
        return getHeight();
    }

    public int getWidthFrameLayout() {
        return getWidth();
    }

    public void addDomVideo(DomVideoBean.ValueBean bean) {
        multiMediaGroup.dragDocView(bean);
    }

    public void addDocMedia(DocMediaBean bean) {
        multiMediaGroup.applyMediaBean(bean);
    }

    public void removeMediaDoc(String docId) {
        multiMediaGroup.removeDocView(docId);
    }

    public void selectMediaDoc(String docId) {
        multiMediaGroup.minimizeDocView(docId);
    }

    /**
     * Full teardown in order: practice dialog, seen message ids, media views, then
     * onStopClass(true), the text view listener and the whiteboard. An exception stops the
     * remaining steps and is passed to Tools.handleException.
     */
    public void clearAllViewSource(boolean isFirstCreate) {
        try {
            Tools.log(TAG, "clearAllViewSource :");
            practiceDialog.release();
            sentMsgIds.clear();
            multiMediaGroup.clearAll();
            onStopClass(true);
            sendTextView.clearListener();
            drawingView.release();
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void onViewDetached() {
    }

    public void onResume() {
        multiMediaGroup.onResume();
    }

    public void onStop() {
        multiMediaGroup.onStop();
    }

    /**
     * Sets only the permission type on the views. It does not change isTriggerAllowed or the media
     * group's trigger flag, and unlike handleOnTrigger it does not change the paint tool.
     */
    public void settingOnTrigger(boolean authMark) {
        Tools.log(TAG, "userid :" + CCAtlasClient.getInstance().getUserIdInPusher() + " , authMark:" + authMark);
        if (authMark) {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.TIGGER);
        } else {
            if (hasAuthMark || isAuthTeacher) {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.DRWA);
            } else {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.NONE);
            }
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        multiMediaGroup.setStrokeWidth(strokeWidth);
        drawingView.setStrokeWidth(strokeWidth);
    }

    /**
     * The int goes to the media group's setBrushSize and the whiteboard's setTextSize.
     */
    public void setPaintColor(int paintColor) {
        multiMediaGroup.setBrushSize(paintColor);
        drawingView.setTextSize(paintColor);
    }

    /**
     * The colour string is given to both the documents and the whiteboard.
     */
    public void setPaintColorValue(String paintColorValue) {
        multiMediaGroup.setStrokeColor(paintColorValue);
        drawingView.setColor(paintColorValue);
    }

    /**
     * Stored so that later grants of rights reapply this tool. The exception is enableDrawing,
     * which resets it to 1.
     */
    public void setPaintTool(int paintToolType) {
        this.paintToolType = paintToolType;
        setAllDocPaintTool(paintToolType);
    }

    /**
     * Flips the soft keyboard of the bound text view, so bindActivity must have run.
     */
    private void toggleSendText() {
        if (sendTextView.isKeyboardShowing()) {
            sendTextView.hideKeyboard();
        } else {
            sendTextView.showKeyboard();
        }
    }

    public void updatePageSize(String fileId, int width, int height) {
        if (drawingView != null) {
            drawingView.addText(fileId, width, height);
        }
    }

    public void addDocLibDoc(DocLibDocBean docBean) {
        multiMediaGroup.openDocFromLib(docBean);
    }

    /**
     * Fetched only while the room is live. In the reply, each key names a document, the whiteboard
     * or the animation list.
     */
    public void loadDrawHistory() {
        if (CCAtlasClient.getInstance().isRoomLive()) {
            CCDocPaintView.getDrawHistory(new CCRequestCallback<HashMap<String, JSONArray>>() {
                @Override
                public void onSuccess(HashMap<String, JSONArray> data) {
                    handleDrawHistory(data);
                }

                public void handleDrawHistory(HashMap<String, JSONArray> hashMap) {
                    try {
                        for (Map.Entry<String, JSONArray> entry : hashMap.entrySet()) {
                            String key = entry.getKey();
                            // The media group is offered every key first. The "WhiteBorad" history
                            // goes to the drawing view only if the media group did not take it.
                            if (!multiMediaGroup.handleDocHistory(key, entry.getValue())) {
                                if (TextUtils.equals("WhiteBorad", key)) {
                                    drawingView.loadHistoryDrawData(entry.getValue());
                                }
                            }
                            // Each stored animation is rebuilt as an animation_change message with
                            // docid, step and page. This matches the shape the socket delivers, so
                            // playPptAnimation handles both the same way.
                            if (key.equals("animation")) {
                                JSONArray tempArray = entry.getValue();
                                for (int i = 0; i < tempArray.length(); i++) {
                                    JSONObject tempObject = new JSONObject();
                                    tempObject.putOpt("traceId", "");
                                    tempObject.putOpt("roomId", CCAtlasClient.getInstance().getRoomId());
                                    tempObject.putOpt("action", "animation_change");
                                    tempObject.putOpt("time", tempArray.optJSONObject(i).optString("time"));

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.putOpt("docid", tempArray.optJSONObject(i).optString("docId"));
                                    jsonObject.putOpt("step", tempArray.optJSONObject(i).optString("step"));
                                    jsonObject.putOpt("page", tempArray.optJSONObject(i).optString("pageNum"));

                                    tempObject.putOpt("value", jsonObject);

                                    multiMediaGroup.playPptAnimation(tempObject.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception ends the loop, so entries after the failing one are not
                        // loaded.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final int errorCode, final String msg) {
                    String errorMsg = "get history onFailure errorCode:" + errorCode + ",errorMsg:" + msg;
                    Tools.log(TAG, errorMsg);
                    Tools.log(TAG, "getDrawingBoardHistory " + errorMsg);
                }
            });
        }
    }

    public void addDomVideoPage(DomVideoBean.ValueBean valueBean, DocPageInfo pageInfo, boolean isJs) {
        multiMediaGroup.addDocView(valueBean, pageInfo, isJs);
    }

    public void handleDocVideoPage(String docId) {
        multiMediaGroup.handleDocUpdate(docId);
    }

    public void addDomVideoWithIds(DomVideoBean.ValueBean bean, String docId, String pageId, boolean isWidthRatio) {
        multiMediaGroup.reShowDocView(bean, docId, pageId, isWidthRatio);
    }

    public void removeDomVideo(DomVideoBean.ValueBean bean) {
        multiMediaGroup.restoreDocView(bean);
    }

    public void setDocPageIndex(String docId, int pageIndex) {
        multiMediaGroup.maximizeDocView(docId, pageIndex);
    }

    public void updateDomVideo(DomVideoBean.ValueBean bean) {
        multiMediaGroup.scrollDocView(bean);
    }

    public MenuListener getDocMenuListener() {
        return docMenuListener;
    }

    public void addRemoteStream(SubscribeRemoteStream remoteStream) {
        multiMediaGroup.showShareScreen(remoteStream);
    }

    public void removeRemoteStream(SubscribeRemoteStream remoteStream) {
        multiMediaGroup.hideShareScreen(remoteStream);
    }

    public void updateDomVideoBean(DomVideoBean domVideoBean) {
        multiMediaGroup.updateShareScreenDom(domVideoBean);
    }

    public void addDocVideoInfo(String docId, String videoId, String path, boolean autoPlay, boolean loop) {
        multiMediaGroup.showInterVideo(docId, videoId, path, autoPlay, loop);
    }

    public void startRemoteStream(SubscribeRemoteStream stream) {
        multiMediaGroup.showRemoteVideo(stream);
    }

    public void stopRemoteStream(SubscribeRemoteStream stream) {
        multiMediaGroup.hideRemoteVideo(stream);
    }

    public void removeDocVideoInfo(String docId, String id, String path, boolean autoPlay, boolean loop) {
        multiMediaGroup.showInterMedia(docId, id, path, autoPlay, loop);
    }

    public void handleDocMessage(String messageName, JSONObject message) {
        multiMediaGroup.handleInterMessage(messageName, message);
    }

    public void handleSyncMessage(JSONObject message) {
        multiMediaGroup.forwardInterData(message);
    }

    public void setDocRect(double rectDom, double rectCss, double ratioDom, double ratioCss) {
        multiMediaGroup.translateInterView(rectDom, rectCss, ratioDom, ratioCss);
    }

    public void pauseAllMedia() {
        multiMediaGroup.hideInterView();
    }

    public void resumeAllMedia() {
        multiMediaGroup.showInterView();
    }

    public void setMediaInteractable(boolean interactable) {
        if (multiMediaGroup != null) {
            multiMediaGroup.setInterAudioEnabled(interactable);
        }
    }

    public void setDocMediaMap(HashMap<String, DocMediaBean> mediaBeanMap) {
        if (multiMediaGroup != null) {
            multiMediaGroup.setMediaBeans(mediaBeanMap);
        }
    }

    public void setDocMediaPlaying(boolean isPlaying, boolean isAudioEnabled) {
        if (multiMediaGroup != null) {
            multiMediaGroup.setInterVisible(isPlaying, isAudioEnabled);
        }
    }

    /**
     * The stream view tracks the pushing user's open state.
     */
    public void setStreamVideoState(boolean isOpen, String userId) {
        streamView.setPusherUser(isOpen, userId);
    }

    public void setVideoStreamIndex(VideoStreamView videoStreamView, int position) {
        streamView.removeVideoStream(videoStreamView, position);
    }

    public void setRemoteStreamIndex(SubscribeRemoteStream remoteStream, int position) {
        streamView.removeRemoteStream(remoteStream, position);
    }

    /**
     * Looks the user up in the stream view's map of subscribed remote streams.
     */
    public SubscribeRemoteStream getSubscribeRemoteStream(String userId) {
        return streamView.getAllSubscribeRemoteStream().get(userId);
    }

    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return streamView.getStreamVideoViews();
    }

    public StreamVideoView getStreamVideoLocalView() {
        return streamView.getStreamVideoLocalView();
    }

    public void setHierarchy(StreamVideoView localView) {
        streamView.setHierarchy(localView);
    }

    public void setVideoStreamRect(VideoStreamView videoStreamView, int position, double dWidth, double dHeight, double cWidth, double cHeight) {
        streamView.updateLocalStream(videoStreamView, position, dWidth, dHeight, cWidth, cHeight);
    }

    public void setRemoteStreamRect(SubscribeRemoteStream remoteStream, int position, double dWidth, double dHeight, double cWidth, double cHeight) {
        streamView.addRemoteStream(remoteStream, position,dWidth, dHeight, cWidth, cHeight);
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return streamView.getSubscribeRemoteStreams();
    }

    public CopyOnWriteArrayList<VideoStreamView> getVideoStreamViews() {
        return streamView.getVideoStreamViews();
    }

    public void notifyDataSetChanged() {
        streamView.notifyDataSetChanged();
    }

    public StreamVideoView getStreamVideoView(String userId) {
        return streamView.getStreamVideoViewByUserId(userId);
    }

    public boolean isStreamExist(String userId) {
        return streamView.hasVideoStreamView(userId);
    }

    public void setRemoteStreamState(String userId, boolean isVideo, boolean isAudio, int position) {
        streamView.setUserAttribute(userId, isVideo, isAudio, position);
    }

    /**
     * Kept here as well as in the stream view, because handleTeacherAuthChange chooses its wording
     * from it.
     */
    public void setStreamViewRoomType(int type) {
        roomType = type;
        streamView.setStreamViewRoomType(type);
    }

    public void clearStreamViews() {
        streamView.clearStreams();
    }

    public void startPractice() {
        if (practiceDialog != null) {
            practiceDialog.onConnected();
        }
    }

    public void stopPractice() {
        if (practiceDialog != null) {
            practiceDialog.onDisconnected();
        }
    }

    public void onCoordDraw(CoordinateInfo info) {
        if (practiceDialog != null) {
            practiceDialog.onCoordDraw(info);
        }
    }

    public void onWarnActiveReport(int warnType) {
        if (practiceDialog != null) {
            practiceDialog.onWarnActiveReport(warnType);
        }
    }

    /**
     * Action 1 starts practice with the given start time, document and reset flag. Any other
     * action closes the dialog.
     */
    public void handlePracticeEvent(int action, String docId, long startTime, boolean reset) {
        if (practiceDialog != null) {
            if (action == 1) {
                practiceDialog.start(startTime, docId, reset);
            } else {
                practiceDialog.close();
            }
        }
    }

    public void updatePracticeInfo(String name, String id) {
        if (practiceDialog != null) {
            practiceDialog.updatePresenter(name, id);
        }
    }

    public void resetPractice() {
        if (practiceDialog != null) {
            practiceDialog.clearDoc();
        }
    }

    /**
     * The value is passed to the dialog's updateBattery, the same call updatePenBattery makes.
     */
    public void setPracticeTime(int tm) {
        if (practiceDialog != null) {
            practiceDialog.updateBattery(tm);
        }
    }

    /**
     * Receives the zoom state and the offsets that centre the board. It is called before the board
     * is resized.
     */
    public interface ZoomListener {
        void onZoomChange(boolean isFullScreen, int xOffset, int yOffset);
    }

    /**
     * Must be set before the zoom button is pressed.
     */
    public void setOnZoomClickListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    public void setDocViewEnabled(String docMediaId, boolean enable) {
        multiMediaGroup.setDocRefreshEnable(docMediaId, enable);
    }

    public void setAllViewOnRefreshEnable(boolean enable){
        multiMediaGroup.setAllViewOnRefreshEnable(enable);
    }

    @Deprecated
    public void setLegacyFlag(boolean enable) {
    }

    @Deprecated
    public void setLegacyState(boolean enable) {
    }

    @Deprecated
    public void setViewClickable(boolean clickable) {
    }

    /** The room went live: same as onStartClass. */
    public void onLiveStarted() {
        onStartClass();
    }

    /** The room stopped: same as onStopClass(false), which revokes the rights given in class. */
    public void onLiveEnded() {
        onStopClass(false);
    }

    /**
     * Releases the board when its screen goes: everything (clearAllViewSource) when full,
     * otherwise the views' data only.
     */
    public void releaseBoard(boolean full) {
        if (full) {
            clearAllViewSource(false);
        } else {
            releaseViews();
        }
    }

    /** Same as resizeBoard. */
    public void setBoardSize(int width, int height) {
        resizeBoard(width, height);
    }

    /**
     * Opens (true) or closes the interactive whiteboard; the board's mode is set again when it
     * changes, or always when force is true.
     */
    public void showWhiteboard(boolean open, boolean force) {
        if (open == isWhiteboardOpen && !force) {
            return;
        }
        isWhiteboardOpen = open;
        // The drawing view gets the current size, which is the zoomed one while full screen.
        drawingView.setMode(isWhiteboardOpen, viewWidth, viewHeight);
    }

    /**
     * Shows a document already in the room's list (same as the media group's reShowDocView).
     */
    public void openDoc(DomVideoBean.ValueBean bean, String docId, String idData, boolean activeInvoke) {
        multiMediaGroup.reShowDocView(bean, docId, idData, activeInvoke);
    }

    /**
     * Document mode: the board is enlarged (as by its zoom button) while enable is true.
     */
    public void enterDocMode(boolean enable) {
        // The check on zoomListener keeps toggleFullScreen from being reached without a listener.
        // A false enable does nothing.
        if (enable && !isFullScreen && zoomListener != null) {
            toggleFullScreen();
        }
    }

    /**
     * Leaves document mode: the board goes back to its normal size while enable is true.
     */
    public void exitDocMode(boolean enable) {
        // Only leaves full screen when it is active, so repeated calls do not toggle back into it.
        if (enable && isFullScreen && zoomListener != null) {
            toggleFullScreen();
        }
    }

    /** The smart pen's battery, shown in the practice dialog. */
    public void updatePenBattery(int percent) {
        if (practiceDialog != null) {
            practiceDialog.updateBattery(percent);
        }
    }

    /** Puts an uploaded picture on the whiteboard. */
    public void insertImage(String url, int width, int height) {
        drawingView.addImage(url, width, height);
    }

    /** Same as getStreamVideoView. */
    public StreamVideoView findStreamVideoView(String userId) {
        return getStreamVideoView(userId);
    }

    /** Same as isStreamExist. */
    public boolean hasStreamVideoView(String userId) {
        return isStreamExist(userId);
    }

    /** A document message (same as handleDocMessage). */
    public void handleVideoDocMessage(String messageName, JSONObject message) {
        handleDocMessage(messageName, message);
    }

    /** A board sync message (same as handleSyncMessage). */
    public void handleBoardMessage(JSONObject message) {
        handleSyncMessage(message);
    }

    /** The PPT trigger was handed to the user (event 4224). */
    public void handleStreamMessage(String userId) {
        handleTriggerAuth(userId, true);
    }

    /** Drawing rights of a user (same as handlePaintAuth). */
    public void setDrawAuth(String userId, boolean allow, boolean needToast) {
        handlePaintAuth(userId, allow, needToast);
    }

    /** Teacher rights of a user (same as handleTeacherAuthChange). */
    public void setTeacherStatus(String userId, boolean isTeacher, boolean toggle) {
        handleTeacherAuthChange(userId, isTeacher, toggle);
    }

    /** PPT page-turning rights of a user (same as handleTriggerAuth). */
    public void setPptAuth(String userId, boolean allow) {
        handleTriggerAuth(userId, allow);
    }

    /** PPT page turning allowed for the local user (same as handleOnTrigger). */
    public void setPptAllowed(boolean allowed, boolean fromOtherHand) {
        handleOnTrigger(allowed, fromOtherHand);
    }

    /** A shared-screen DOM message (same as updateDomVideoBean). */
    public void syncShareScreen(DomVideoBean domVideoBean) {
        updateDomVideoBean(domVideoBean);
    }
}
