package com.bokecc.room.drag.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.JoinTimeComparator;
import com.bokecc.room.drag.common.utils.RoleJoinTimeComparator;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.adapter.VideoAdapter;
import com.bokecc.room.drag.view.widget.CenterRecyclerView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCTopView extends FrameLayout {

    /**
     * Static hook that each PatchProxy.proxy call in this class reads; the anonymous and inner
     * classes declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = CCTopView.class.getName();
    protected CenterRecyclerView recyclerView;
    /**
     * Entries that back the adapter. In the multi layout there is one per user; in one-to-one
     * layouts the code expects two entries, and index 1 takes non-presenter users and the local
     * view. CopyOnWriteArrayList lets the for-each loops here keep iterating while other calls
     * add, remove or clear entries.
     */
    protected CopyOnWriteArrayList<VideoStreamView> streamViews = new CopyOnWriteArrayList<>();
    /**
     * Remote streams keyed by stream id: addRemoteStream puts, removeRemoteStream deletes,
     * clearAll empties, and getAllSubscribeRemoteStream returns this same map.
     */
    protected ConcurrentHashMap<String, SubscribeRemoteStream> subscribeRemoteStreams = new ConcurrentHashMap<>();
    protected Context context;
    protected VideoAdapter adapter;
    protected CCAtlasClient atlasClient = CCAtlasClient.getInstance();
    /**
     * 0 selects the multi layout, where entries are matched by user id and removed when users
     * leave. 1 and 2 select the one-to-one layout, where entries are matched by role and a
     * placeholder is shown instead of removing the slot.
     */
    protected int viewRoomType = 0;

    /**
     * Read only in updateStreamSetting, where the value 4 switches the microphone toasts to the
     * meeting strings.
     */
    private int roomType;
    /**
     * 是否在小窗体视频置顶
     */
    private boolean pipUpdate = false;

    /**
     * Stream ids that have a stored history string; SubscribeCallback calls onSubStreamReady only
     * for a stream whose id has an entry here. setDomHistoryHashMap can replace this map with the
     * caller's map.
     */
    private ConcurrentHashMap<String, String> domHistoryMap = new ConcurrentHashMap<>();

    private FrameLayout topFrameLayout;

    /**
     * Fixed join times replace the real ones for presenter entries (improveJoinTime when the
     * remote stream has the improve flag, teacherJoinTime otherwise) and for assistant entries.
     * Where those entries land after sortStreamViews therefore depends on these constants and the
     * comparator, not on when the users joined.
     */
    private String teacherJoinTime = "2000-01-01 00.00.00";
    private String meetingJoinTime = "2000-01-02 00.00.00";
    private String improveJoinTime = "2000-01-01 00.00.01";
    /**
     * 当前用户角色
     */
    protected int role;
    /**
     * 顶部视频高度
     */
    private int topVideoHeight = 47;
    /** 渲染锁 */
    private final Object lock = new Object();

    private VideoStreamView pipView;

    /**
     * Set by the first refreshViews call that gets past its size check, so the sort there runs
     * once per instance.
     */
    private volatile boolean sorted = false;

    /**
     * All three constructors end in init, so the layout is inflated whether the view is built in
     * code or from XML.
     */
    public CCTopView(Context context) {
        super(context);
        init(context);
    }

    public CCTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2212, new Class[]{Context.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Inflates the layout into this FrameLayout and keeps the context for adapter creation,
        // rendering and UI-thread posting. The adapter is not built here but in
        // setTopViewRoomType.
        LayoutInflater.from(context).inflate(R.layout.cc_top_view_layout_h, this);
        this.context = context;
        topFrameLayout = findViewById(R.id.top_framelayout);
        recyclerView = findViewById(R.id.id_top_videos);
        computeTopVideoHeight();
    }

    /**
     * 计算子View高度
     */
    private void computeTopVideoHeight() {
        // Worked example: a screen height of 1500 px gives (int)(1500 * 0.12533334F) = 188, which
        // replaces the default 47 before setupRecyclerView passes the height to the adapter.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2213, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // 顶部视频区域高度按屏幕高度比例计算
        topVideoHeight = (int) (Tools.getScreenHeight() * 0.12533334F);
    }

    /**
     * 获取视频区域高度
     *
     * @return 视频区域高度
     */
    public int getTopVideoHeight() {
        return topVideoHeight;
    }

    private VideoTopToDocListener videoTopToDocListener;

    /**
     * Top视频上移至文档区域监听
     */
    public interface VideoTopToDocListener {
        void onVideoTopToDoc(VideoStreamView videoView);
    }

    /**
     * Top视频上移至文档区域监听
     */
    public void setOnVideoTopToDocListerening(VideoTopToDocListener videoTopToDocListener) {
        this.videoTopToDocListener = videoTopToDocListener;
    }

    public void setTopViewRoomType(int viewRoomType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewRoomType)}, this, changeQuickRedirect, false, 2214, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Call this before clearVideoList, showVideoList or any of the update methods, because
        // adapter is created only in setupRecyclerView. Calling it again builds a new adapter over
        // the same streamViews and takes a new snapshot of the client's role.
        this.viewRoomType = viewRoomType;
        this.role = CCAtlasClient.getInstance().getRole();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2215, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The item height comes from topVideoHeight, which init has already computed. The adapter
        // is given the streamViews list object.
        adapter = new VideoAdapter(context, viewRoomType, topVideoHeight);
        adapter.setData(streamViews);
        adapter.setClickListener(new VideoAdapter.VideoClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVideoClick(VideoStreamView videoView, int position) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{videoView, new Integer(position)}, this, changeQuickRedirect, false, 2245, new Class[]{VideoStreamView.class, Integer.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // A tile click is only forwarded to pipTopVideoListener together with its
                // position; with no listener set, the click does nothing.
                if (pipTopVideoListener != null) {
                    pipTopVideoListener.onPipTopVideo(videoView, position);
                }
            }
        });
        adapter.setHasStableIds(true);
        // viewRoomType 0 gets the multi-video layout; any other value gets the one-to-one layout.
        if (viewRoomType == 0) {
            recyclerView.setMultiVideoLayout();
        } else {
            recyclerView.setOneToOneLayout();
        }
        // Both refresh gestures are turned off, and the callbacks below finish a pull at once if
        // one does start.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new CenterRecyclerView.OnPullLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2246, new Class[]{}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2247, new Class[]{}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新音视频操作设置(桌面上画笔权限、是否上台等是否允许播音视频都通过此方法更新)
     *
     * @param userId 用户id
     * @param p      是否允许
     * @param type   类型 0:音频 1:视频
     */
    public synchronized void updateStreamPermission(String userId, boolean p, int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userId, new Byte(p ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 2216, new Class[]{String.class, boolean.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Only the first entry whose user id matches is updated; an unknown user id changes
        // nothing. The type codes are those that applyStreamPermission handles.
        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView view = streamViews.get(i);
            if (view.getUserId() != null && view.getUserId().equals(userId)) {
                applyStreamPermission(view, p, type, i);
                return;
            }
        }
    }

    private void applyStreamPermission(VideoStreamView view, boolean p, int type, int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Byte(p ? (byte) 1 : (byte) 0), new Integer(type), new Integer(i)}, this, changeQuickRedirect, false, 2217, new Class[]{VideoStreamView.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Types 0 to 4 change flags on the entry's stream, so they need getStream() to be
        // non-null. Types 8, 9, 10 and 12 change flags on the entry itself. Any other type, such
        // as 14 from updateSoundLevels or 15 from refreshViews, only reaches adapter.updateItem
        // with that type.
        if (type == 0) {
            view.getStream().setAllowAudio(p);
        } else if (type == 1) {
            view.getStream().setAllowVideo(p);
        } else if (type == 2) {
            view.getStream().setAllowDraw(p);
        } else if (type == 3) {
            view.getStream().setLock(p);
        } else if (type == 4) {
            /** 设置是否上台 */
            view.getStream().setSetupTeacher(p);
        } else if (type == 8) {
            /** 设置是否显示举手图标 */
            view.setShowHandUp(p);
        } else if (type == 9) {
            view.setShowVideoLoading(p);
        } else if (type == 10) {
            /** 1V1待机图显示 */
            view.setShowPlaceHolder(p);
            // Hiding the placeholder also re-renders the entry in the multi layout, or for an
            // entry whose type is not 0. With no stream it reuses the current texture; otherwise
            // setSubRender2 builds a new render of the remote stream using the room mirror flag.
            // One-to-one entries of type 0 keep their texture.
            if (!p) {
                if ((viewRoomType != 1 && viewRoomType != 2) || view.getType() != 0) {
                    if (view.getStream() == null) {
                        view.setTexture(view.getTexture());
                    } else {
                        view.setTexture(CCAtlasClient.getInstance().setSubRender2(context, view.getStream().getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror()));
                    }
                }
            }
        } else if (type == 12) {
            /** 是否显示小窗体提示布局 */
            view.setShowPipTip(p);
        }

        // Refreshes only this row, passing the type code to the adapter along with the position.
        adapter.updateItem(i, view, type);
    }

    /**
     * 更新顶部摄像头视角：前置/后置
     *
     * @param userId 用户id
     * @param angle  用户视角
     * @param type   刷新类型
     */
    public synchronized void updateCameraAngle(String userId, String angle, int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userId, angle, new Integer(type)}, this, changeQuickRedirect, false, 2218, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Stops at the first entry with this user id and refreshes that row with the caller's type
        // code.
        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView view = streamViews.get(i);
            if (view.getUserId() != null && view.getUserId().equals(userId)) {
                view.setCameraAngle(angle);
                adapter.updateItem(i, view, type);
                return;
            }
        }
    }

    /**
     * 更新流的本地设置
     */
    public void updateStreamSetting(String userId, boolean p, boolean isRefreshPusher, int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userId, new Byte(p ? (byte) 1 : (byte) 0), new Byte(isRefreshPusher ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 2219, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Unlike updateStreamPermission, this method is not synchronized and skips entries that
        // have no stream. Only the first matching entry is handled.
        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView view = streamViews.get(i);
            if (view.getUserId() != null && view.getUserId().equals(userId) && view.getStream() != null) {
                if (type == 0) {// 音频
                    if (view.getStream() == null) {
                        return;
                    }
                    // 音频状态未发生改变则无需更新
                    if (view.getStream().isAllowAudio() == p) {
                        return;
                    } else {
                        view.getStream().setAllowAudio(p);
                    }
                    // A toast appears only when the user id equals getUserIdInPusher(),
                    // isRefreshPusher is false and the local role is not assistant. roomType 4
                    // picks the meeting strings; any other room type picks the teacher strings.
                    if (atlasClient.getUserIdInPusher().equals(userId)) {
                        if (!isRefreshPusher && atlasClient.getRole() != CCAtlasClient.ASSISTANT) {
                            if (roomType != 4) {
                                if (p) {
                                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_teacher_open_mic));
                                } else {
                                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_teacher_close_mic));
                                }
                            } else {
                                if (p) {
                                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_meeting_open_mic));
                                } else {
                                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_meeting_close_mic));
                                }
                            }
                        }
                    }
                } else if (type == 1) {// 视频
                    view.getStream().setAllowVideo(p);
                } else if (type == 2) {// 画笔权限
                    view.getStream().setAllowDraw(p);
                } else if (type == 3) {
                    view.getStream().setLock(p);
                } else if (type == 4) {
                    view.getStream().setSetupTeacher(p);//设置是否上台
                }
                // Types 1 to 4 set their stream flag without comparing; any other type changes
                // nothing but still refreshes the row.
                adapter.updateItem(i, view, type);
                return;
            }
        }
    }

    /**
     * 添加远程流
     *
     * @param remoteStream 远程流
     */
    public synchronized void addRemoteStream(final SubscribeRemoteStream remoteStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{remoteStream}, this, changeQuickRedirect, false, 2220, new Class[]{SubscribeRemoteStream.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            //放入订阅流列表
            subscribeRemoteStreams.put(remoteStream.getRemoteStream().getStreamId(), remoteStream);
            VideoStreamView videoView = null;
            // Every existing entry is marked as added to the view group. Matching is by user id in
            // the multi layout and by role in one-to-one layouts; the loop does not stop, so the
            // last match wins.
            for (VideoStreamView view : streamViews) {
                view.setAddViewGroup(true);
                if ((viewRoomType == 0 && view.getUserId().equals(remoteStream.getUserId())) || ((viewRoomType == 1
                        || viewRoomType == 2) && view.getRole() == remoteStream.getUserRole())) {
                    videoView = view;
                }
            }
            // The stream arrived before its user, so a placeholder with loading shown is created
            // and appended. Presenter and assistant entries get the fixed join times, and others
            // get the time the client reports for that user, which decides their place in
            // sortStreamViews.
            if (videoView == null && viewRoomType == 0) {// 顶部视频未添加用户占位
                videoView = new VideoStreamView();
                videoView.setUserName(remoteStream.getUserName());
                videoView.setUserId(remoteStream.getUserId());
                videoView.setRole(remoteStream.getUserRole());
                videoView.setShowVideoLoading(true);

                videoView.setShowPipTip(false);

                if (videoView.getRole() == CCAtlasClient.PRESENTER) {
                    /** 流先推 */
                    if (remoteStream.getRemoteStream().getHasImprove()) {
                        videoView.setJoinTime(improveJoinTime);
                    } else {
                        videoView.setJoinTime(teacherJoinTime);
                    }
                } else if (videoView.getRole() == CCAtlasClient.ASSISTANT) {
                    videoView.setJoinTime(meetingJoinTime);
                } else {
                    videoView.setJoinTime(atlasClient.getUserJoinTime(remoteStream.getUserId()));
                }

                addOrRemoveStreamView(videoView, streamViews.size(), true);
                Tools.log("notifyItemChanged", "流先来:" + remoteStream.getRemoteStream().getHasImprove() +
                        "-id-:" + remoteStream.getRemoteStream().getStreamId());
            }
            // In one-to-one layouts, a stream whose role matches no slot is dropped here, after it
            // was stored in subscribeRemoteStreams.
            if (videoView == null) {
                return;
            }
            // Setting type 1 makes the type-10 branch of applyStreamPermission re-render this
            // entry in one-to-one layouts when its placeholder is hidden.
            videoView.setStream(remoteStream);
            videoView.setType(1);
            videoView.setShowPipTip(false);
            videoView.setAddViewGroup(true);
            // An already subscribed stream is rendered now with setSubRender2, but only when its
            // remote stream has a surface view. Any other stream is subscribed with
            // SubscribeStream2, and the rest of the setup happens in SubscribeCallback on the UI
            // thread.
            if (atlasClient.isSubscribeStream(remoteStream.getRemoteStream())) { //已订阅的流
                if (remoteStream != null && remoteStream.getRemoteStream().getSurfaceView() != null) {
                    videoView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoView.getStream().getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror()));
                }
                // 初始全体禁音状态时，上台后需要更新静音状态
                if (videoView.getStream().getUserRole() != CCAtlasClient.PRESENTER && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {
                    videoView.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                }

                // pos is 0 for presenter and assistant and the list size otherwise, but
                // addOrRemoveStreamView always appends, so pos does not affect placement. The
                // entry is already in streamViews here, so the duplicate check there returns early
                // for it unless its user id equals the pusher's user id.
                int pos = 0;
                if (videoView.getStream().getUserRole() != CCAtlasClient.PRESENTER && videoView.getStream().getUserRole() != CCAtlasClient.ASSISTANT) {
                    if (streamViews == null) {
                        return;
                    }
                    pos = streamViews.size();
                }
                if (streamViews != null && videoView != null) {
                    addOrRemoveStreamView(videoView, pos, true);
                    Tools.log("notifyItemChanged", "添加流addStreamView" + videoView.getUserName());
                }
            } else {
                // 不能重复订阅
                atlasClient.SubscribeStream2(context, remoteStream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror(),
                        new SubscribeCallback(videoView));
            }
        } catch (final StreamException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户列表 只需要管理角色
     * 麦序问题：在迟到者添加用户和添加流时，老师已经在讲话获取不到流，麦序会先来
     *
     * @param ccUser 用户
     */
    public synchronized void addUser(CCUser ccUser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ccUser}, this, changeQuickRedirect, false, 2221, new Class[]{CCUser.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // When a one-to-one layout has both slots, the slot is updated in place: a presenter fills
        // the slot at the index equal to its role value, anyone else fills slot 1, and the
        // placeholder is hidden. The type-9 call then sets the loading flag to true for that user.
        if (viewRoomType == 1 || viewRoomType == 2) {
            if (streamViews.size() == 2) {
                if (ccUser.getUserRole() == CCAtlasClient.PRESENTER) {
                    streamViews.get(ccUser.getUserRole()).setJoinTime(ccUser.getJoinTime());
                    streamViews.get(ccUser.getUserRole()).setUserName(ccUser.getUserName());
                    streamViews.get(ccUser.getUserRole()).setUserId(ccUser.getUserId());
                    streamViews.get(ccUser.getUserRole()).setRole(ccUser.getUserRole());
                    streamViews.get(ccUser.getUserRole()).setShowPlaceHolder(false);
                } else {
                    streamViews.get(1).setJoinTime(ccUser.getJoinTime());
                    streamViews.get(1).setUserName(ccUser.getUserName());
                    streamViews.get(1).setUserId(ccUser.getUserId());
                    streamViews.get(1).setRole(ccUser.getUserRole());
                    streamViews.get(1).setShowPlaceHolder(false);
                }
                updateStreamPermission(ccUser.getUserId(), true, 9);
                return;
            }
        } else {
            // In the multi layout, a user already listed by id is ignored, so repeated join events
            // leave one entry.
            String userId = null;
            //判断是否已存在
            for (VideoStreamView view : streamViews) {
                if (view.getUserId() != null && view.getUserId().equals(ccUser.getUserId())) {
                    userId = ccUser.getUserId();
                }
            }
            if (userId != null) {  // 如果已存在则返回
                return;
            }
        }
        try {
            VideoStreamView view = new VideoStreamView();
            // In a one-to-one layout with fewer than two entries, a placeholder entry is added
            // with the role as the position. addOrRemoveStreamView appends it regardless, then
            // sorts when the list holds more than one entry and this entry has a join time.
            if (viewRoomType == 1 || viewRoomType == 2) {
                view.setRole(ccUser.getUserRole());
                view.setJoinTime(ccUser.getJoinTime());
                view.setUserName(ccUser.getUserName());
                view.setUserId(ccUser.getUserId());
                view.setShowPlaceHolder(true);
                Tools.log("notifyItemChanged", "麦序先来-添加流1V1addPlaceHolderView" + view.getUserName());
                addOrRemoveStreamView(view, ccUser.getUserRole(), true);
                return;
            }

            // A presenter user also renames each entry whose stream has the improve flag to this
            // user's name. As in addRemoteStream, presenter and assistant entries get the fixed
            // join times.
            if (ccUser.getUserRole() == CCAtlasClient.PRESENTER) {
                setAssistName(ccUser.getUserName());
                /** 麦序先来 */
                view.setJoinTime(teacherJoinTime);
            } else if (ccUser.getUserRole() == CCAtlasClient.ASSISTANT) {
                /**流 麦序同一个人*/
                view.setJoinTime(meetingJoinTime);
            } else {
                view.setJoinTime(ccUser.getJoinTime());
            }

            view.setUserName(ccUser.getUserName());
            view.setUserId(ccUser.getUserId());
            view.setRole(ccUser.getUserRole());
            view.setShowVideoLoading(true);
            Tools.log("notifyItemChanged", "麦序先来-添加流1V多addPlaceHolderView" + view.getUserName());
            addOrRemoveStreamView(view, streamViews.size(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeRemoteStream(final SubscribeRemoteStream remoteStream, boolean unSubscribe) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{remoteStream, new Byte(unSubscribe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2222, new Class[]{SubscribeRemoteStream.class, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        //从订阅流列表中移除
        for (String key : subscribeRemoteStreams.keySet()) {
            if (key.equals(remoteStream.getRemoteStream().getStreamId())) {
                subscribeRemoteStreams.remove(key);
            }
        }

        // The entry is found by the user id of its bound stream, so placeholders without a stream
        // cannot match. When nothing matches, clearPipView drops pipView if it shows this user.
        int position = -1;
        try {
            VideoStreamView videoView = null;
            if (streamViews.size() != 0) {
                for (int i = 0; i < streamViews.size(); i++) {
                    VideoStreamView view = streamViews.get(i);
                    if (view.getStream() != null && view.getStream().getUserId().equals(remoteStream.getUserId())) {
                        videoView = view;
                        position = i;
                        break;
                    }
                }
            }
            if (videoView == null) {
                //判断pip是否有播放
                clearPipView(remoteStream.getUserId());
            }
            // One-to-one layouts keep the slot: the name is blanked and the placeholder is shown
            // again through type 10 with true, which leaves the texture unchanged. The multi
            // layout removes the entry. When requested, unsubscribing runs after either path with
            // a null callback.
            if (viewRoomType == 1 || viewRoomType == 2) {
                if (position > -1) {
                    // 1v1状态，重置占位图
                    streamViews.get(position).setUserName("");
                    updateStreamPermission(videoView.getUserId(), true, 10);
                }
            } else if (videoView != null) {
                Tools.log("notifyItemChanged", "先移除远程流" + position + videoView.getUserName() + videoView.getStream().getStreamId());
                addOrRemoveStreamView(videoView, position, false);
            }
            if (unSubscribe) {
                // 解绑订阅流
                atlasClient.unSubscribeStream(remoteStream.getRemoteStream(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户列表
     *
     * @param ccUser 用户
     */
    public synchronized void removeUser(CCUser ccUser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ccUser}, this, changeQuickRedirect, false, 2223, new Class[]{CCUser.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        VideoStreamView videoView = null;
        int position = -1;
        try {
            if (streamViews.size() != 0) {
                for (int i = 0; i < streamViews.size(); i++) {
                    VideoStreamView view = streamViews.get(i);
                    // Matches on the entry's own user id rather than its stream, so placeholders
                    // count too; the first match is used.
                    if (view.getUserId().equals(ccUser.getUserId())) {
                        position = i;
                        videoView = view;
                        break;
                    }
                }
            }
            if (videoView == null) {
                return;
            }
            // One-to-one layouts show the placeholder again instead of removing the slot. In the
            // multi layout, when this device is the presenter, presenter entries stay and any
            // other entry is removed.
            if (viewRoomType == 1 || viewRoomType == 2) {
                // 10是1V1待机图显示
                updateStreamPermission(videoView.getUserId(), true, 10);
            } else {
                if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER) {
                    addOrRemoveStreamView(videoView, position, false);
                } else {
                    // 本端角色为0时不移除角色为0的视图
                    if (videoView.getRole() != CCAtlasClient.PRESENTER) {
                        addOrRemoveStreamView(videoView, position, false);
                        Tools.log("notifyItemChanged", "先移除麦序" + position + videoView.getUserName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加本地流
     *
     * @param local 本地视图
     */
    public void addLocalStream(VideoStreamView local) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{local}, this, changeQuickRedirect, false, 2224, new Class[]{VideoStreamView.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // In one-to-one layouts, the local view's fields are copied into slot 1 and the
        // placeholder is hidden, first through the flag and then through type 10 with false, which
        // also re-renders the texture as applyStreamPermission describes. When the list does not
        // hold exactly two entries, nothing happens.
        if (viewRoomType == 1 || viewRoomType == 2) {
            if (streamViews.size() == 2) {
                streamViews.get(1).setJoinTime(local.getJoinTime());
                streamViews.get(1).setUserName(local.getUserName());
                streamViews.get(1).setUserId(local.getUserId());
                streamViews.get(1).setTexture(local.getTexture());
                streamViews.get(1).setType(local.getType());
                streamViews.get(1).setStream(local.getStream());
                streamViews.get(1).setShowPlaceHolder(false);

                streamViews.get(1).setShowPipTip(false);

                adapter.notifyDataSetChanged();
                updateStreamPermission(local.getUserId(), false, 10);
            }
        } else {
            //判断是否已存在
            String userId = null;
            // In the multi layout, a user already listed is skipped. Presenter and assistant get
            // the fixed join times; other local views keep the join time they arrived with.
            for (VideoStreamView view : streamViews) {
                if (view.getUserId().equals(local.getUserId())) {
                    userId = local.getUserId();
                }
            }
            if (userId != null) {  // 如果已存在则返回
                return;
            }

            if (local.getRole() == CCAtlasClient.PRESENTER) {
                /** 麦序先来 */
                local.setJoinTime(teacherJoinTime);
            } else if (local.getRole() == CCAtlasClient.ASSISTANT) {
                /**流 流只来一次 麦序同一个人*/
                local.setJoinTime(meetingJoinTime);
            }
            local.setShowPipTip(false);
            local.setAddViewGroup(true);
            addOrRemoveStreamView(local, streamViews.size(), true);
        }
    }

    public void removeLocalStream(final VideoStreamView local) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{local}, this, changeQuickRedirect, false, 2225, new Class[]{VideoStreamView.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        VideoStreamView videoView = null;
        int position = -1;
        try {
            // Entries are matched by user id, skipping nulls on either side. Like addLocalStream,
            // this method is not synchronized.
            if (streamViews.size() != 0) {
                for (int i = 0; i < streamViews.size(); i++) {
                    VideoStreamView view = streamViews.get(i);
                    if (view.getUserId() != null && local.getUserId() != null) {
                        if (view.getUserId().equals(local.getUserId())) {
                            videoView = view;
                            position = i;
                            break;
                        }
                    }
                }
            }
            if (videoView == null) {
                //判断pip是否有播放
                clearPipView(local.getUserId());
            }
            if (viewRoomType == 1 || viewRoomType == 2) {
                if (position > -1) {
                    // 1v1状态，重置占位图
                    streamViews.get(position).setUserName("");
                    updateStreamPermission(local.getUserId(), true, 10);
                }
            } else {
                // Removal goes by the passed local object through CopyOnWriteArrayList.remove, not
                // by the matched entry, and position only appears in the removal log.
                Tools.log("notifyItemChanged", "先移除本地" + position + local.getUserName());
                addOrRemoveStreamView(local, position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2226, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Empties both collections but does not notify the adapter.
        if (streamViews != null) {
            streamViews.clear();
        }
        if (subscribeRemoteStreams != null) {
            subscribeRemoteStreams.clear();
        }
    }

    /**
     * 控制顶部RecyclerView显示/隐藏
     *
     * @param visibility 显示类型
     */
    public void setRecyclerViewVisibility(int visibility) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2227, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Only swaps the adapter's data: GONE and INVISIBLE show an empty list, and VISIBLE shows
        // streamViews again. Other values do nothing, and the RecyclerView's own visibility is
        // never changed here.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                clearVideoList();
                break;
            case View.VISIBLE:
                showVideoList();
                break;
        }
    }

    /**
     * 清理列表用以停止所有RecyclerView
     */
    public void clearVideoList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2228, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The adapter gets a new empty list, so entries added afterwards stay hidden, even through
        // later notifies, until showVideoList gives it streamViews again.
        adapter.setData(new ArrayList<VideoStreamView>());
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示列表
     */
    public void showVideoList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2229, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        adapter.setData(streamViews);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取所有远程流
     *
     * @return 订阅的远程流
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return subscribeRemoteStreams;
    }

    private SubStreamStateListener subStreamStateListener;

    public void setOnSubStreamStateListener(SubStreamStateListener subStreamStateListener) {
        this.subStreamStateListener = subStreamStateListener;
    }

    /**
     * 订阅流状态监听
     */
    public interface SubStreamStateListener {

        /**
         * 订阅流回调
         */
        void onSubStreamReady(SubscribeRemoteStream videoView);
    }

    /**
     * 按加入时间排序
     */
    public synchronized void sortStreamViews() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2230, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            // Sorts a snapshot, then writes the order back with clear and addAll. Because the sort
            // runs before clear, a comparator exception leaves streamViews unchanged and is only
            // logged. The multi layout uses JoinTimeComparator and one-to-one layouts use
            // RoleJoinTimeComparator. No adapter notify happens here; callers do that.
            List list = Arrays.asList(streamViews.toArray());
            Tools.log("notifyItemChanged", "流排序" + streamViews.size());
            Comparator comparator = null;
            if (viewRoomType == 0) {
                comparator = new JoinTimeComparator();
                Tools.log("notifyItemChanged", "1V多" + streamViews.size());
            } else {
                comparator = new RoleJoinTimeComparator();
                Tools.log("notifyItemChanged", "1V1" + streamViews.size());
            }
            Collections.sort(list, comparator);
            streamViews.clear();
            streamViews.addAll(list);
        } catch (Exception e) {
            Tools.log("notifyItemChanged", "排序错误" + e.getMessage());
        }
    }

    public void setDomHistoryHashMap(ConcurrentHashMap<String, String> domHistoryMap) {
        this.domHistoryMap = domHistoryMap;
    }

    public void putDomHistory(String key, String domHistory) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, domHistory}, this, changeQuickRedirect, false, 2231, new Class[]{String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The map can be null after setDomHistoryHashMap(null); in that case put and remove do
        // nothing.
        if (domHistoryMap != null) {
            domHistoryMap.put(key, domHistory);
        }
    }

    /**
     * 移除Dom记录
     *
     * @param streamId 流id
     */
    public void removeDomHistory(String streamId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 2232, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (domHistoryMap != null) {
            domHistoryMap.remove(streamId);
        }
    }

    /**
     * 小窗体视频选中后更新视图
     *
     * @param pipTopVideoListener 小窗体视频选中监听
     */
    public void setOnPipTopVideoListerening(OnPipTopVideoListener pipTopVideoListener) {
        this.pipTopVideoListener = pipTopVideoListener;
    }

    private OnPipTopVideoListener pipTopVideoListener;

    /**
     * 是否更新置顶切换视频流
     *
     * @param isTopSwitch 是否需要更新
     */
    public void setPipUpdate(boolean isTopSwitch) {
        pipUpdate = isTopSwitch;
    }

    /**
     * 设置本地流是否在Top视图
     *
     * @param isLocal     是否本地
     * @param remoteStrem 远程流
     */
    public void setLocalVideoLocationByStream(int isLocal, SubscribeRemoteStream remoteStrem) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(isLocal), remoteStrem}, this, changeQuickRedirect, false, 2233, new Class[]{Integer.TYPE, SubscribeRemoteStream.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Sets the flag on every entry with this user id, not only the first, and does not refresh
        // the adapter.
        for (int i = 0; i < streamViews.size(); i++) {
            if (streamViews.get(i).getUserId() != null && remoteStrem.getUserId() != null) {
                if (streamViews.get(i).getUserId().equals(remoteStrem.getUserId())) {
                    streamViews.get(i).setLocalVideoLocation(isLocal);
                }
            }
        }
    }

    /**
     * 设置本地流是否在Top视图
     *
     * @param isLocal    是否本地
     * @param videoStrem 视频视图
     */
    public void setLocalVideoLocationByView(int isLocal, VideoStreamView videoStrem) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(isLocal), videoStrem}, this, changeQuickRedirect, false, 2234, new Class[]{Integer.TYPE, VideoStreamView.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Same matching as setLocalVideoLocationByStream, keyed on the view's user id instead of
        // the stream's.
        for (int i = 0; i < streamViews.size(); i++) {
            if (streamViews.get(i).getUserId() != null && videoStrem.getUserId() != null) {
                if (streamViews.get(i).getUserId().equals(videoStrem.getUserId())) {
                    streamViews.get(i).setLocalVideoLocation(isLocal);
                }
            }
        }
    }

    /**
     * 主讲修改昵称后，视频区域昵称更新
     */
    private void setAssistName(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2235, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Renames both the entry and its stream for each entry whose remote stream has the improve
        // flag; entries without a stream are skipped. addUser calls this when a presenter user
        // arrives.
        int size = streamViews.size();
        for (int i = 0; i < size; i++) {
            SubscribeRemoteStream stream = streamViews.get(i).getStream();
            if (stream != null && stream.getRemoteStream().getHasImprove()) {
                streamViews.get(i).setUserName(name);
                streamViews.get(i).getStream().setUserName(name);
            }
        }
    }

    /**
     * 流操作的时候判断pip是否在播放，播放则清除
     *
     * @param streamId 用户id
     */
    public void clearPipView(String streamId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 2236, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Compares the user id of pipView's stream with the argument; the callers in this class
        // pass user ids.
        if (pipView != null) {
            if (pipView.getStream().getUserId().equals(streamId)) {
                pipView = null;
            }
        }
    }

    /**
     * Binds one pending subscription to its VideoStreamView. On success the result is cast to
     * CCStream and handed to onStreamSubscribed; on failure the error is only logged and shown as
     * a toast, and the entry is left as it is.
     */
    private final class SubscribeCallback implements CCAtlasCallBack {

        public static ChangeQuickRedirect changeQuickRedirect;
        private VideoStreamView videoView;

        @Override
        public void onSuccess(Object obj) {
            onStreamSubscribed((CCStream) obj);
        }

        SubscribeCallback(VideoStreamView videoView) {
            this.videoView = videoView;
        }

        // 添加订阅的view
        public void onStreamSubscribed(final CCStream stream) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 2248, new Class[]{CCStream.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            // The lock is held only while the Runnable is posted, not while it runs. The work runs
            // later on the UI thread, where updateStreamPermission still synchronizes on this
            // view. context must be an Activity for the cast to succeed.
            synchronized (lock) {
                Tools.log("ADDVIDEOVIEW", "3.SubCallBack_success:" + stream.getUserid());
                ((Activity) context).runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2250, new Class[]{}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        // Here the texture comes from the subscribed stream's view, not from
                        // setSubRender2 as in addRemoteStream.
                        if (stream != null) {
                            videoView.setTexture(stream.getView());
                        }
                        // 麦序进入后，接收流此时需要更新一次权限状态
                        if (videoView.getStream().getUserRole() != CCAtlasClient.PRESENTER && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {
                            videoView.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                        }
                        // For non-talker roles, the two checks together set allowAudio to the
                        // user-list setting of the matching user. For example, with room-wide
                        // audio off and a user whose setting allows audio, the step above stores
                        // false and this loop changes it back to true.
                        if (videoView.getStream().getUserRole() != CCAtlasClient.TALKER && atlasClient.getUserList() != null) {
                            ArrayList<CCUser> userList = atlasClient.getUserList();
                            for (CCUser ccUser : userList) {
                                if (videoView.getStream().getRemoteStream().getUserid().equals(ccUser.getUserId())) {
                                    if (!ccUser.getUserSetting().isAllowAudio()) {
                                        videoView.getStream().setAllowAudio(false);
                                    }
                                }
                                if (videoView.getStream().getRemoteStream().getUserid().equals(ccUser.getUserId())) {
                                    if (ccUser.getUserSetting().isAllowAudio()) {
                                        videoView.getStream().setAllowAudio(true);
                                    }
                                }
                            }
                        }
                        // pos is only used in the log below. The loading flag is then cleared
                        // through type 9 with false and, in one-to-one layouts, the placeholder
                        // through type 10 with false, which also re-renders the remote stream
                        // there.
                        int pos = 0;
                        if (videoView.getStream().getUserRole() != CCAtlasClient.PRESENTER && videoView.getStream().getUserRole() != CCAtlasClient.ASSISTANT) {
                            if (streamViews == null) {
                                return;
                            }
                            pos = streamViews.size();
                        }
                        if (streamViews != null && videoView != null) {
                            Tools.log("ADDVIDEOVIEW", "4.notifyItemChanged:" + stream.getUserid() + ",views:" +
                                    streamViews.size() + ",position:" + pos);
                            // 隐藏加载状态
                            updateStreamPermission(videoView.getStream().getUserId(), false, 9);
                            if (viewRoomType == 1 || viewRoomType == 2) {
                                // 隐藏占位图
                                updateStreamPermission(videoView.getStream().getUserId(), false, 10);
                            }
                        }
                        // onSubStreamReady fires only for a stream with a dom history entry, so
                        // putDomHistory must run before the subscription succeeds for the listener
                        // to be told.
                        if (subStreamStateListener != null) {
                            if (domHistoryMap.get(stream.getStreamId()) != null) {
                                subStreamStateListener.onSubStreamReady(videoView.getStream());
                            }
                        }
                        // 音视频状态需要和麦序状态相关联
                        if (videoView.getStream().getUserRole() == CCAtlasClient.TALKER && atlasClient.getInteractBean() != null &&
                                atlasClient.getInteractBean().getTalkerOpenAudio() == 0) {
                            // Right after subscribing, a talker stream is paused when the
                            // interaction settings report talkerOpenAudio as 0, which ties its
                            // audio to the mic-order state.
                            atlasClient.pauseAudio(videoView.getStream().getRemoteStream(), null);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(int errorCode, final String error) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 2249, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            // videoView is left untouched, so its loading flag stays as it was.
            Tools.log("ADDVIDEOVIEW", "SubCallBack_fail:" + error);
            RoomUtils.showToast(error);
        }
    }

    /**
     * 添加/移除流视图并刷新列表
     *
     * @param views    流
     * @param position 位置
     * @param add      添加/移除
     */
    public synchronized void addOrRemoveStreamView(VideoStreamView views, int position, boolean add) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{views, new Integer(position), new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2237, new Class[]{VideoStreamView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            if (streamViews == null || views == null) {
                return;
            }
            // position is clamped to 0..size; for example, 7 with five entries becomes 5 and -1
            // becomes 0. Insertion always appends and removal goes by object, so position only
            // shows up in the removal log.
            while (position > streamViews.size()) {
                position--;
            }
            position = position < 0 ? 0 : position;
            if (add) {
                //添加去重
                for (VideoStreamView sview : streamViews) {
                    if (views.getStream() == null) {
                        break;
                    }
                    //本地推流的流id和远程流一样，本地推流不做去重
                    if (!views.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        if (views.getStream() != null && sview.getStream() != null) {
                            if (views.getStream().getStreamId().equals(sview.getStream().getStreamId())) {
                                return;
                            }
                        }
                    }
                }
                streamViews.add(views);
                // Sorting runs only when the list now holds at least two entries and the new one
                // has a join time. Removal does not re-sort, because taking an element out keeps
                // the rest in order.
                if (streamViews.size() > 1) {
                    if (views.getJoinTime() != null) {
                        sortStreamViews();
                    }
                }
                Tools.log("notifyItemChanged", "添加流" + views.getJoinTime() + views.getUserName() + views.getUserId());
            } else {
                streamViews.remove(views);
                Tools.log("notifyItemChanged", "移除流" + position + views.getUserName() + views.getUserId() + streamViews.size());
            }
            adapter.notifyDataSetChanged();
            //RecyclerView的LayoutManager控制
            if (viewRoomType != 0) {
                return;
            }
            // Widths are recomputed only in the multi layout. Worked example with topVideoHeight
            // 188: width = 188*16/9 = 334. Four entries need 1336 px, which fits a 2340 px screen,
            // so each keeps 334. Eight entries need 2672 px, so each gets 2340/8 = 292. With no
            // entries the total is 0, which takes the first branch, so the division never sees
            // zero.
            int listSize = streamViews.size();
            int width = 0;
            // 一开始计算一个宽度（宽高比16:9）
            width = topVideoHeight * 16 / 9;
            // 根据一开始计算出的宽度*数量得到理论总宽度
            int viewCollectionWidth = listSize * width;

            // 获取屏幕真实宽度
            Point point = DensityUtil.getRealHeight((Activity) context);
            // The Point's x is taken as the screen width. A failing cast or call here is caught
            // below, after the adapter has already been notified.
            int screenRealWidth = point.x;
            if (viewCollectionWidth < screenRealWidth) {// 一行放完
                recyclerView.updateItemWidth(streamViews.size(), width, recyclerView);
            } else {// 一行放不完需要缩放
                width = screenRealWidth / listSize;
                recyclerView.updateItemWidth(streamViews.size(), width, recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小窗体视频置顶监听
     */
    public interface OnPipTopVideoListener {
        void onPipTopVideo(VideoStreamView videoView, int position);
    }

    /**
     * 设置上课布局小窗体背景
     *
     * @param color 指定颜色
     */
    public void setBackgroudColor(int color) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2238, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        topFrameLayout.setBackgroundColor(color);
    }

    /**
     * 刷新所有视图，首次调用时排序
     */
    public void refreshViews() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2239, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // With fewer than two entries nothing happens, not even the sort. Otherwise each row gets
        // adapter.updateItem with type 15, which no branch of applyStreamPermission handles, so
        // only the row refresh happens.
        if (streamViews.size() < 2) {
            return;
        }
        for (int i = 0; i < streamViews.size(); i++) {
            applyStreamPermission(streamViews.get(i), true, 15, i);
        }

        // The sort and full notify run once per instance; later calls only do the per-row refresh
        // above.
        if (sorted) {
            return;
        }
        for (VideoStreamView view : streamViews) {
            if (view.getJoinTime() == null) {
                view.getStream();
            }
        }
        sorted = true;
        if (sorted) {
            sortStreamViews();
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2240, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // First copies the audio, video, draw and setup-teacher flags from the client's user list
        // onto matching entries, then notifies the adapter. A null list does neither.
        CCAtlasClient instance = CCAtlasClient.getInstance();
        ArrayList<CCUser> userList = instance.getUserList();
        refreshUserList(userList);
    }

    /**
     * 说话的时候会回调，设置音量
     *
     * @param soundLevel 音量信息
     */
    public void updateSoundLevel(CCStreamSoundLevelInfo soundLevel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{soundLevel}, this, changeQuickRedirect, false, 2241, new Class[]{CCStreamSoundLevelInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Wraps the single level in a list so both entry points share updateSoundLevels.
        List<CCStreamSoundLevelInfo> ccSoundLevels = new ArrayList<>();
        ccSoundLevels.add(soundLevel);
        updateSoundLevels(ccSoundLevels);
    }

    public void updateSoundLevels(List<CCStreamSoundLevelInfo> ccSoundLevels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ccSoundLevels}, this, changeQuickRedirect, false, 2242, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (ccSoundLevels == null || ccSoundLevels.size() == 0) {
            return;
        }
        // Each entry with a stream is checked against every level. Entries with a remote stream
        // match on its user id, and entries whose remote stream is null take levels whose user id
        // is empty. A match stores the level and refreshes that row with type 14, which
        // applyStreamPermission passes straight to updateItem.
        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView streamView = streamViews.get(i);
            if (streamView.getStream() != null) {
                CCStream ccStream = streamView.getStream().getRemoteStream();
                for (CCStreamSoundLevelInfo levelInfo : ccSoundLevels) {
                    if (ccStream == null) {
                        if (levelInfo.getUserId() != null && levelInfo.getUserId().length() == 0) {
                            streamView.setSoundLevel(levelInfo.getSoundLevel());
                            applyStreamPermission(streamView, true, 14, i);
                        }
                    } else {
                        if (levelInfo.getUserId().equals(ccStream.getUserid())) {
                            streamView.setSoundLevel(levelInfo.getSoundLevel());
                            applyStreamPermission(streamView, true, 14, i);
                        }
                    }
                }
            }
        }
    }

    private void refreshUserList(ArrayList<CCUser> userList) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 2243, new Class[]{ArrayList.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (userList != null) {
            applyUserSettings(userList);
            adapter.notifyDataSetChanged();
        }
    }

    private CopyOnWriteArrayList<VideoStreamView> applyUserSettings(ArrayList<CCUser> userList) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 2244, new Class[]{ArrayList.class}, CopyOnWriteArrayList.class);
        if (patchProxyResult.isSupported) {
            return (CopyOnWriteArrayList) patchProxyResult.result;
        }
        // Returns null for a null or empty list and streamViews itself otherwise; refreshUserList
        // ignores the result. Entries without a stream are skipped, and when several users share a
        // user id, the last one in the list wins.
        if (userList == null || userList.size() <= 0) {
            return null;
        }
        for (VideoStreamView streamView : streamViews) {
            for (CCUser ccUser : userList) {
                // UserId相同提取Setting设置
                if (ccUser.getUserId().equals(streamView.getUserId())) {
                    if (streamView.getStream() != null) {
                        streamView.getStream().setAllowAudio(ccUser.getUserSetting().isAllowAudio());
                        streamView.getStream().setAllowVideo(ccUser.getUserSetting().isAllowVideo());
                        streamView.getStream().setAllowDraw(ccUser.getUserSetting().isAllowDraw());
                        streamView.getStream().setSetupTeacher(ccUser.getUserSetting().isSetupTeacher());
                    }
                }
            }
        }
        return streamViews;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /** Same as addLocalStream. */
    public void addLocalVideoView(VideoStreamView local) {
        addLocalStream(local);
    }

    /** Same as removeLocalStream. */
    public void removeLocalVideoView(VideoStreamView local) {
        removeLocalStream(local);
    }

    /** Same as addRemoteStream. */
    public void addRemoteVideoView(SubscribeRemoteStream remoteStream) {
        addRemoteStream(remoteStream);
    }

    /** Same as addRemoteStream. */
    public void addStreamView(SubscribeRemoteStream remoteStream) {
        addRemoteStream(remoteStream);
    }

    /** Same as removeRemoteStream. */
    public void removeRemoteVideoView(SubscribeRemoteStream remoteStream, boolean unSubscribe) {
        removeRemoteStream(remoteStream, unSubscribe);
    }

    /** Same as removeRemoteStream. */
    public void removeStreamView(SubscribeRemoteStream remoteStream, boolean unSubscribe) {
        removeRemoteStream(remoteStream, unSubscribe);
    }

    /** Same as clearAll. */
    public void clearStreams() {
        clearAll();
    }

    /** Same as clearAll. */
    public void removeAllStreams() {
        clearAll();
    }

    /** Same as updateStreamPermission (type 1 is video). */
    public void setRemoteStreamState(String userId, boolean allow, int type) {
        // The type is passed through unchanged, so any code that applyStreamPermission handles
        // works here, not only 1.
        updateStreamPermission(userId, allow, type);
    }

    /** Same as updateStreamPermission (type 1 is video). */
    public void updateVideoState(String userId, boolean allow, int type) {
        updateStreamPermission(userId, allow, type);
    }
}
