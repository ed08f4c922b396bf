/*
 * A FrameLayout widget that shows room video streams in one of two ways: as free-floating,
 * draggable StreamVideoView children of an inner container, or as entries in a RecyclerView grid.
 * A mode argument on each add or remove call picks the way, and the move mode updates whichever
 * form the stream already has. Floating views are kept in maps keyed by remote stream id, and grid
 * entries in videoStreamViews, which the adapter shares. Moving to list mode folds every floating
 * view, and the saved local stream, into new grid entries and removes the floating views. Callers
 * should set the frame size and room type before adding streams, because margins are fractions of
 * the frame and list mode needs the adapter. setSizeChange resizes the widget for full screen and
 * rescales the floating views.
 */
package com.bokecc.room.drag.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.adapter.StreamVideoAdapter;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inflates cc_stream_view_layout into itself, which gives two children: a FrameLayout for floating
 * views and a RecyclerView for the grid. Most public methods take one of the three mode values
 * below to decide which of the two they change.
 */
public class CCStreamView extends FrameLayout {

    /**
     * Passed to the PatchProxy.proxy call at the top of each method. When the proxy result reports
     * isSupported, the method returns at once, and methods with a return value hand back
     * result.result in place of their own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //展示一路流
    private static final int MODE_SINGLE = 0;
    //展示多路流
    private static final int MODE_LIST = 1;
    //展示一路流 同时更新列表
    private static final int MODE_MOVE = 2;

    /**
     * Floating views, keyed by the id of the inner remote stream. Only createStreamView adds to
     * this map, and it uses the same key that subscribeRemoteStreams uses.
     */
    protected ConcurrentHashMap<String, StreamVideoView> streamVideoViews;
    /**
     * Stream info for each floating view, under the same key as streamVideoViews.
     * getStreamVideoToVideoStreamViews reads it by that key to build grid entries, so the two maps
     * must stay in step.
     */
    protected ConcurrentHashMap<String, SubscribeRemoteStream> subscribeRemoteStreams;
    /**
     * Holds every stream passed to addRemoteStream, whatever the mode, until removeRemoteStream or
     * clearStreams drops it.
     */
    protected ConcurrentHashMap<String, SubscribeRemoteStream> allSubscribeRemoteStreams;
    /**
     * Entries shown in the grid. The adapter holds this same list instance, so each time the field
     * is replaced with a new list, adapter.setData has to be called again.
     */
    protected CopyOnWriteArrayList<VideoStreamView> videoStreamViews;
    /**
     * The floating view made for the local stream in single mode. It is null when no local view is
     * shown.
     */
    private StreamVideoView localStreamView = null;
    /**
     * Local stream data kept while it is shown as a floating view, so that a later switch to list
     * mode can carry it into the grid.
     */
    private VideoStreamView localVideoStreamView = null;
    //当前widget的宽高
    protected int frameWidth;
    protected int frameHeight;
    //widget 原始宽高
    private int originalWidth;
    /**
     * Read back by setSizeChange when leaving full screen. originalWidth is also the base that
     * scale is computed from.
     */
    private int originalHeight;
    //target:用户ID
    protected String userId;
    /**
     * Parent of all floating views. A FrameLayout draws its last child on top, and the click
     * handler and setHierarchy rely on that to raise a view.
     */
    private FrameLayout streamContainer;
    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * Created in setStreamViewRoomType. List-mode calls, setUserAttribute and updateCameraAngle
     * all use it, so setStreamViewRoomType must run before them.
     */
    protected StreamVideoAdapter adapter;
    /**
     * Set by setSizeChange and applied by adjustViewScale to each floating view. It stays 0.0
     * until setSizeChange is first called.
     */
    protected double scale;
    //是否全屏
    private boolean isFull;
    /**
     * In setSizeChange, types 2 and 3 use 4:3 and every other type uses 16:9. In setUserAttribute,
     * type 4 selects the meeting toast strings.
     */
    protected int roomType;
    /**
     * Used as the left margin of the frame's layout params when setSizeChange leaves full screen.
     */
    private int left;
    //是否是本机推流
    private boolean isLocalPusher = false;
    //widget 显示类型
    private int displayMode = MODE_SINGLE;
    //流的宽高比例
    private double ratio16x9;
    private double ratio9x16;
    private double ratio4x3;
    private double ratio3x4;
    /**
     * Smallest size a floating view may be resized to: 160x90 dp, converted to pixels once in the
     * constructor.
     */
    private int defaultWidth;
    private int defaultHeight;

    /**
     * All three constructors set the same defaults and then call init. Keep them in step when
     * changing one.
     */
    public CCStreamView(Context context) {
        super(context);
        ratio16x9 = 16.0 / 9.0;
        ratio9x16 = 9.0 / 16.0;
        ratio4x3 = 4.0 / 3.0;
        ratio3x4 = 3.0 / 4.0;
        defaultWidth = Tools.dipToPixel(160);
        defaultHeight = Tools.dipToPixel(90);
        // The list is made before init so that setStreamViewRoomType can later hand this instance
        // to the adapter.
        videoStreamViews = new CopyOnWriteArrayList<>();
        userId = null;
        scale = 0.0;
        init(context);
    }

    public CCStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio16x9 = 16.0 / 9.0;
        ratio9x16 = 9.0 / 16.0;
        ratio4x3 = 4.0 / 3.0;
        ratio3x4 = 3.0 / 4.0;
        defaultWidth = Tools.dipToPixel(160);
        defaultHeight = Tools.dipToPixel(90);
        videoStreamViews = new CopyOnWriteArrayList<>();
        userId = null;
        scale = 0.0;
        init(context);
    }

    public CCStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratio16x9 = 16.0 / 9.0;
        ratio9x16 = 9.0 / 16.0;
        ratio4x3 = 4.0 / 3.0;
        ratio3x4 = 3.0 / 4.0;
        defaultWidth = Tools.dipToPixel(160);
        defaultHeight = Tools.dipToPixel(90);
        videoStreamViews = new CopyOnWriteArrayList<>();
        userId = null;
        scale = 0.0;
        init(context);
    }

    /**
     * 设置本机推流用户
     *
     * @param isLocalPusher
     * @param userId
     */
    public void setPusherUser(boolean isLocalPusher, String userId) {
        // Together, these two values decide which stream gets the picture-in-picture tip in place
        // of its video. When isLocalPusher is true, userId must be non-null, because the later
        // checks call userId.equals once isLocalPusher passes.
        this.isLocalPusher = isLocalPusher;
        this.userId = userId;
    }

    /**
     * 插件的初始化
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2186, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Inflates into this view itself. That makes the stream container and the list, found just
        // below, direct children of this widget.
        LayoutInflater.from(context).inflate(R.layout.cc_stream_view_layout, this);
        this.context = context;
        // The maps are created here so that every constructor path sets them up. The list field is
        // set in the constructors instead.
        streamVideoViews = new ConcurrentHashMap<>();
        subscribeRemoteStreams = new ConcurrentHashMap<>();
        allSubscribeRemoteStreams = new ConcurrentHashMap<>();
        streamContainer = (FrameLayout) findViewById(R.id.cc_fl_stream_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.cc_rl_stream_list_videos);
    }

    /**
     * 设置房间类型
     *
     * @param roomType
     */
    public void setStreamViewRoomType(int roomType) {
        if (PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 2187, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        this.roomType = roomType;
        // Builds a new adapter on the current videoStreamViews instance and starts the grid at one
        // column. updateVideoStreamList later swaps in a new layout manager as the entry count
        // changes.
        adapter = new StreamVideoAdapter(context, 1, roomType);
        adapter.setData(videoStreamViews);
        adapter.setType(4);
        mRecyclerView.setLayoutManager(createGridLayoutManager(1));
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置将要展示的view 的大小
     *
     * @param width
     * @param height
     */
    public void setFrameSize(int width, int height) {
        // Current and original sizes start out equal. setSizeChange later changes only frameWidth
        // and frameHeight and restores them from the originals. Call this before adding streams,
        // because margins are computed as fractions of this size.
        frameWidth = width;
        originalWidth = width;
        frameHeight = height;
        originalHeight = height;
    }

    /**
     * 设置远程流
     *
     * @param subscribeRemoteStream 流信息
     * @param mode                  模式
     * @param top                   顶部高度占widget总高度的比例
     * @param left                  左边距离占widget总宽度的比例
     * @param width                 view宽度占widget总宽度的比例
     * @param height                view高度占widget总高度的比例
     */
    public synchronized void addRemoteStream(SubscribeRemoteStream subscribeRemoteStream, int mode, double top, double left, double width, double height) {
        if (PatchProxy.proxy(new Object[]{subscribeRemoteStream, mode, top, left, width, height}, this, changeQuickRedirect, false, 2188, new Class[]{SubscribeRemoteStream.class, Integer.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported)
            return;
        // Fractions become pixels by truncation. For example, frameHeight 720 with top 0.25 gives
        // a top margin of 180, and frameWidth 1280 with width 0.3 gives a width of 384.
        int viewTopMargin = (int) (frameHeight * top);
        int viewLeftMargin = (int) (frameWidth * left);
        int viewWidth = (int) (frameWidth * width);
        int viewHeight = (int) (frameHeight * height);
        // Recorded before the mode branch, so a list-mode call that returns early as a duplicate
        // still leaves the stream in this map.
        allSubscribeRemoteStreams.put(subscribeRemoteStream.getStreamId(), subscribeRemoteStream);
        //单路流显示
        if (mode == MODE_SINGLE) {
            StreamVideoView streamView = null;
            // The grid is hidden only when it holds no entries, so showing one floating stream
            // does not hide a populated list.
            if (mRecyclerView.getVisibility() == View.VISIBLE && videoStreamViews.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            }
            boolean streamExist = false;
            // An existing view for the same stream id is reused. Otherwise createStreamView adds a
            // new view to the container and, when the stream has a remote stream, to both maps.
            for (String streamId : streamVideoViews.keySet()) {
                if (subscribeRemoteStream.getStreamId().equals(streamId)) {
                    streamView = streamVideoViews.get(streamId);
                    streamExist = true;
                }
            }
            if (!streamExist) {
                streamView = createStreamView(subscribeRemoteStream, viewTopMargin, viewLeftMargin, viewWidth, viewHeight);
            }
            // The local pusher's own stream shows the picture-in-picture tip, and every other
            // stream hides it.
            if (isLocalPusher && userId.equals(subscribeRemoteStream.getUserId())) {
                streamView.setPipVisibility(View.VISIBLE);
            } else {
                streamView.setPipVisibility(View.GONE);
            }
            streamView.showStream(subscribeRemoteStream);
            //列表流显示
        } else if (mode == MODE_LIST) {
            // Sets the STREAM_TYPE_16 flag in SPUtil. updateVideoStreamList clears it when a
            // removal empties the grid.
            SPUtil.getIntsance().put("STREAM_TYPE_16", true);
            boolean videoExist = false;
            // Matching is by user id, not stream id, so a second stream from a user who already
            // has a grid entry is ignored.
            for (VideoStreamView videoStreamView : videoStreamViews) {
                if (videoStreamView.getUserId().equals(subscribeRemoteStream.getUserId())) {
                    videoExist = true;
                }
            }
            // 当VideoStreamViews中已含有该用户的流时，不重复赋值
            if (videoExist) return;
            if (mRecyclerView.getVisibility() == View.GONE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            // Floating views and the saved local stream are first folded into a brand-new list.
            // That list replaces the field, so the adapter has to be pointed at it again.
            if (streamVideoViews.size() > 0 || localVideoStreamView != null) {
                videoStreamViews = getStreamVideoToVideoStreamViews();
                adapter.setData(videoStreamViews);
            }
            VideoStreamView videoStreamView = new VideoStreamView();
            videoStreamView.setStream(subscribeRemoteStream);
            // For the local pusher, the entry shows the tip and is marked as having no video.
            // Other users are marked as having video.
            if (isLocalPusher && userId.equals(subscribeRemoteStream.getUserId())) {
                videoStreamView.setShowPipTip(true);
                videoStreamView.setHaveVideo(false);
            } else {
                videoStreamView.setShowPipTip(false);
                videoStreamView.setHaveVideo(true);
            }
            videoStreamView.setUserName(subscribeRemoteStream.getUserName());
            videoStreamView.setUserId(subscribeRemoteStream.getUserId());
            // Each grid entry gets its own render texture from setSubRender2, using the room
            // mirror setting read from the client's interact bean.
            videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoStreamView.getStream().getRemoteStream(), 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
            // Passing the current size as the index appends entries that have no special role.
            // Presenter and assistant entries are placed by role inside updateVideoStreamList.
            updateVideoStreamList(videoStreamView, videoStreamViews.size(), true);
            // 展示一路流同时刷新列表
        } else if (mode == MODE_MOVE) {
            // With no floating view, the stream is looked for in the grid by user id. Its entry
            // gets a new texture, and setUserAttribute type 10 marks it as having video. If the
            // user has no grid entry either, nothing happens.
            StreamVideoView streamView = streamVideoViews.get(subscribeRemoteStream.getStreamId());
            if (streamView == null) {
                VideoStreamView videoStreamView = null;
                for (int i = 0; i < videoStreamViews.size(); i++) {
                    if (subscribeRemoteStream.getUserId().equals(videoStreamViews.get(i).getUserId())) {
                        videoStreamView = videoStreamViews.get(i);
                    }
                }
                if (videoStreamView != null) {
                    videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoStreamView.getStream().getRemoteStream(), 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
                    setUserAttribute(subscribeRemoteStream.getUserId(), true, true, 10);
                }
            } else {
                streamView.setPipVisibility(View.GONE);
                streamView.showStream(subscribeRemoteStream);
                // The view is detached from any parent before being added to streamContainer,
                // because addView throws for a view that still has a parent. Re-adding also puts
                // it on top.
                ViewGroup parent = (ViewGroup) streamView.getParent();
                if (parent != null) {
                    parent.removeView(streamView);
                }
                streamContainer.addView(streamView);

            }
        }
    }

    /**
     * 移除远程流
     *
     * @param subscribeRemoteStream
     * @param mode
     */
    public synchronized void removeRemoteStream(SubscribeRemoteStream subscribeRemoteStream, int mode) {
        if (PatchProxy.proxy(new Object[]{subscribeRemoteStream, mode}, this, changeQuickRedirect, false, 2189, new Class[]{SubscribeRemoteStream.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Removed from the full stream map first, whatever the mode.
        allSubscribeRemoteStreams.remove(subscribeRemoteStream.getStreamId());
        if (mode == MODE_SINGLE) {
            // Matches on the inner remote stream's id, the same key createStreamView used.
            // Removing keys while iterating is allowed because the iterator of a ConcurrentHashMap
            // key set is weakly consistent.
            for (String streamId : streamVideoViews.keySet()) {
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(streamId)) {
                    StreamVideoView streamView = streamVideoViews.get(streamId);
                    //先停播放再移除
                    streamView.reset();
                    // Both maps lose the key, so later folding into the grid and clearStreams no
                    // longer see this stream.
                    streamContainer.removeView(streamView);
                    streamVideoViews.remove(streamId);
                    subscribeRemoteStreams.remove(streamId);
                }
            }
        } else if (mode == MODE_LIST) {
            VideoStreamView videoStreamView = null;
            int index = 0;
            // Searches by remote stream id and skips entries whose stream has no remote stream. If
            // several match, the last one wins.
            for (int i = 0; i < videoStreamViews.size(); i++) {
                if (videoStreamViews.get(i).getStream().getRemoteStream() != null && subscribeRemoteStream.getRemoteStream().getStreamId().equals(videoStreamViews.get(i).getStream().getRemoteStream().getStreamId())) {
                    videoStreamView = videoStreamViews.get(i);
                    index = i;
                }
            }

            // When no grid entry matches, onUserLeft is called. updateVideoStreamList still runs
            // and returns at once on the null entry.
            if (videoStreamView == null) {
                onUserLeft(subscribeRemoteStream.getUserId());
            }

            updateVideoStreamList(videoStreamView, index, false);

            // A removal that empties the list already hides the grid inside updateVideoStreamList.
            // This check also covers a list that was empty before the call, where that method
            // returns early.
            if (videoStreamViews.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else if (mode == MODE_MOVE) {
            // Without a floating view, the user's grid entry is marked as having no video (type
            // 10, false). With one, the view shows the tip and stops playback but stays in the
            // container and in both maps.
            StreamVideoView streamView = streamVideoViews.get(subscribeRemoteStream.getStreamId());
            if (streamView == null) {
                setUserAttribute(subscribeRemoteStream.getUserId(), false, true, 10);
            } else {
                streamView.setPipVisibility(View.VISIBLE);
                streamView.reset();
            }
        }
    }

    /**
     * 更新本地图像模版
     *
     * @param videoStreamView 本地view 的参数
     * @param mode            模式
     * @param top             顶部高度占widget总高度的比例
     * @param left            左边距离占widget总宽度的比例
     * @param width           view宽度占widget总宽度的比例
     * @param height          view高度占widget总高度的比例
     */
    public void updateLocalStream(VideoStreamView videoStreamView, int mode, double top, double left, double width, double height) {
        if (PatchProxy.proxy(new Object[]{videoStreamView, mode, top, left, width, height}, this, changeQuickRedirect, false, 2190, new Class[]{VideoStreamView.class, Integer.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported)
            return;
        // Remembers the last mode given here. clearStreams uses this mode to remove the remote
        // streams.
        displayMode = mode;
        if (mode == MODE_SINGLE) {
            int viewTopMargin = (int) (frameHeight * top);
            int viewLeftMargin = (int) (frameWidth * left);
            int viewWidth = (int) (frameWidth * width);
            int viewHeight = (int) (frameHeight * height);

            //本地图像
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
            }
            // A new floating view is made on each call in this mode. createStreamView files it in
            // the maps only when the local data's stream carries a remote stream.
            localStreamView = createStreamView(videoStreamView.getStream(), viewTopMargin, viewLeftMargin, viewWidth, viewHeight);
            if (isLocalPusher && videoStreamView.getUserId().equals(userId)) {
                localStreamView.setPipVisibility(View.VISIBLE);
            } else {
                localStreamView.setPipVisibility(View.GONE);
            }
            localStreamView.showVideoStream(videoStreamView);
            //保存本地这一路视频，供布局切换时转入列表使用
            localVideoStreamView = videoStreamView;
        } else if (mode == MODE_LIST) {
            SPUtil.getIntsance().put("STREAM_TYPE_16", true);
            if (mRecyclerView.getVisibility() == View.GONE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The old saved entry is kept aside because folding adds it to the new list and clears
            // the field through removeVideoStream. It is then taken out again, so that only the
            // videoStreamView passed in is added below.
            VideoStreamView foldedLocalView = localVideoStreamView;
            if (streamVideoViews.size() > 0 || localVideoStreamView != null) {
                videoStreamViews = getStreamVideoToVideoStreamViews();
                adapter.setData(videoStreamViews);
            }
            if (foldedLocalView != null) {
                videoStreamViews.remove(foldedLocalView);
            }
            if (isLocalPusher && userId.equals(videoStreamView.getUserId())) {
                videoStreamView.setShowPipTip(true);
            } else {
                videoStreamView.setShowPipTip(false);
            }
            // The entry is appended at the end unless its role places it elsewhere.
            updateVideoStreamList(videoStreamView, videoStreamViews.size(), true);
        } else if (mode == MODE_MOVE) {
            // Move mode updates the local floating view when one exists. Otherwise it marks the
            // user's grid entry as having video.
            if (localStreamView != null) {
                localStreamView.setPipVisibility(View.GONE);
                localStreamView.showVideoStream(videoStreamView);
            } else {
                setUserAttribute(videoStreamView.getUserId(), true, true, 10);
            }
        }
    }

    /**
     * 移除本地流
     *
     * @param videoStreamView 本地流的信息
     * @param mode            模式
     */
    public void removeVideoStream(VideoStreamView videoStreamView, int mode) {
        if (PatchProxy.proxy(new Object[]{videoStreamView, mode}, this, changeQuickRedirect, false, 2191, new Class[]{VideoStreamView.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null entry does nothing in every mode.
        if (videoStreamView == null) return;
        if (mode == MODE_SINGLE) {
            // Clears both the view and the saved data, so a later switch to list mode does not
            // fold this stream in.
            if (localStreamView == null) return;
            //先停播放再移除
            localStreamView.reset();
            streamContainer.removeView(localStreamView);
            localStreamView = null;
            localVideoStreamView = null;
        } else if (mode == MODE_LIST) {
            // indexOf uses VideoStreamView equality. When the entry is not found, onUserLeft gets
            // the stream's user id, and updateVideoStreamList still tries the removal by object.
            int index = videoStreamViews.indexOf(videoStreamView);
            if (index < 0) {
                if (videoStreamView != null && videoStreamView.getStream() != null) {
                    onUserLeft(videoStreamView.getStream().getUserId());
                }
            }
            updateVideoStreamList(videoStreamView, index, false);
        } else if (mode == MODE_MOVE) {
            // Mirrors the move branch of removeRemoteStream: a grid entry is marked as having no
            // video, or the local floating view shows the tip and stops playback.
            if (localStreamView == null) {
                setUserAttribute(videoStreamView.getUserId(), false, true, 10);
            } else {
                localStreamView.setPipVisibility(View.VISIBLE);
                localStreamView.reset();
            }
        }
    }

    /**
     * 创建一个流画面，设置相关位置
     *
     * @param subscribeRemoteStream 这是云端返回过来的远端流信息
     * @param topMargin             这是顶部边界，相对计算要显示在屏幕中的位置大小
     * @param leftMargin            这是左边界，相对计算要显示在屏幕中的位置大小
     * @param width                 远程流的宽，这里是相对计算过后所得到的
     * @param height                远程流的高
     * @return
     */
    private StreamVideoView createStreamView(SubscribeRemoteStream subscribeRemoteStream, int topMargin, int leftMargin, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subscribeRemoteStream, topMargin, leftMargin, width, height}, this, changeQuickRedirect, false, 2192, new Class[]{SubscribeRemoteStream.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, StreamVideoView.class);
        if (result.isSupported)
            return (StreamVideoView) result.result;
        // Declared final so the listeners below can capture it.
        final StreamVideoView streamView = new StreamVideoView(context);

        // FrameLayout params with margins place the view at an absolute offset from the
        // container's top-left corner.
        LayoutParams param = new LayoutParams(width, height);
        param.topMargin = topMargin;
        param.leftMargin = leftMargin;
        streamView.setLayoutParams(param);
        streamView.setBackgroundColor(Color.TRANSPARENT);
        streamContainer.addView(streamView);
        // Only the presenter and assistant roles may drag the view. Every other role gets a fixed
        // view.
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER
                || CCAtlasClient.ASSISTANT == CCAtlasClient.getInstance().getRole()) {
            streamView.setDraggable(true);
        } else {
            streamView.setDraggable(false);
        }
        // Resizing is bounded between the default 160x90 dp size and this widget's size as read
        // now. Before this widget is laid out, getWidth and getHeight return 0.
        streamView.setZoneMinSize(defaultWidth, defaultHeight);
        streamView.setZoneMaxSize(getWidth(), getHeight());
        // When the drag-scale state changes, the view's current left and top and its new size are
        // passed to reportDragPosition.
        streamView.setDragScaleListener(new CCDragScaleView.DragScaleListener() {
            @Override
            public void bringToFront() {

            }


            @Override
            public void onStateChanged(int i, boolean isMinSize, int newWidth, int newHeight) {
                if (PatchProxy.proxy(new Object[]{i, isMinSize ? (byte) 1 : (byte) 0, new Integer(newWidth), new Integer(newHeight)}, this, changeQuickRedirect, false, 2210, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                int left = streamView.getLeft();
                int top = streamView.getTop();
                if (null != streamView) {
                    streamView.reportDragPosition(left, top, newWidth, newHeight);
                }
            }
        });
        // Tapping raises the view: removing it and adding it again makes it the last child, which
        // is drawn on top. The check skips this when the view is already on top.
        streamView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2211, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (streamContainer.getChildAt(streamContainer.getChildCount() - 1) == streamView) return;
                streamContainer.removeView(streamView);
                streamContainer.addView(streamView);
            }
        });
        // Views are filed only when the stream has a remote stream, keyed by that stream's id.
        // Otherwise the caller gets a view that no map tracks.
        if (subscribeRemoteStream.getRemoteStream() != null) {
            streamVideoViews.put(subscribeRemoteStream.getRemoteStream().getStreamId(), streamView);
            subscribeRemoteStreams.put(subscribeRemoteStream.getRemoteStream().getStreamId(), subscribeRemoteStream);
        }
        return streamView;
    }

    /**
     * 设置用户属性
     *
     * @param userId
     * @param isSet    属性的值，是打开还是关闭
     * @param isNeedSp 为true时不弹出开关麦提示
     * @param type     属性类型
     *                 0:开关麦 1:开关摄像头 2:开关画笔 3:锁定 4:设为老师 9:画中画提示 10:是否有视频 11:全屏
     */

    public void setUserAttribute(String userId, boolean isSet, boolean isNeedSp, int type) {
        if (PatchProxy.proxy(new Object[]{userId, isSet ? (byte) 1 : (byte) 0, isNeedSp ? (byte) 1 : (byte) 0, new Integer(type)}, this, changeQuickRedirect, false, 2193, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Walks the grid list for the first entry with this user id, updates one setting chosen by
        // type, refreshes that adapter row and stops. An entry with a null user id ends the search
        // early.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView videoStreamView = videoStreamViews.get(i);
            if (videoStreamView.getUserId() == null) return;
            if (videoStreamView.getUserId().equals(userId)) {
                if (type == 0) {
                    if (videoStreamView.getStream() == null) return;
                    // The XOR is true only when the audio setting actually changes, so a repeated
                    // call returns without touching the adapter. A toast shows only for the user
                    // in the pusher and only when isNeedSp is false.
                    if (videoStreamView.getStream().isAllowAudio() ^ isSet) {
                        videoStreamView.getStream().setAllowAudio(isSet);

                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals(userId) && !isNeedSp) {
                            // roomType 4 picks the meeting strings, and any other type picks the
                            // teacher strings.
                            if (roomType != 4) {
                                RoomUtils.showToast(Tools.getString(isSet ? R.string.cc_saas_teacher_open_mic : R.string.cc_saas_teacher_close_mic));
                            } else {
                                RoomUtils.showToast(Tools.getString(isSet ? R.string.cc_saas_meeting_open_mic : R.string.cc_saas_meeting_close_mic));
                            }
                        }
                    } else {
                        return;
                    }
                } else if (type == 1) {
                    videoStreamView.getStream().setAllowVideo(isSet);
                } else if (type == 2) {
                    videoStreamView.getStream().setAllowDraw(isSet);
                } else if (type == 3) {
                    videoStreamView.getStream().setLock(isSet);
                } else if (type == 4) {
                    videoStreamView.getStream().setSetupTeacher(isSet);
                } else if (type == 9) {
                    videoStreamView.setShowPipTip(isSet);
                } else if (type == 10) {
                    // Type 10 sets the tip from isLocalPusher, whichever user the entry belongs
                    // to, together with the video flag.
                    videoStreamView.setShowPipTip(isLocalPusher);
                    videoStreamView.setHaveVideo(isSet);
                } else if (type == 11) {
                    videoStreamView.setFull(isSet);
                }
                // The row index and the type are both handed to the adapter to refresh that row.
                adapter.updateItem(i, videoStreamView,type);
                return;
            }
        }
    }

    /**
     * 设置摄像头角度
     *
     * @param userId
     * @param cameraAngle
     * @param type        传给列表刷新的类型
     */
    public synchronized void updateCameraAngle(String userId, String cameraAngle, int type) {
        if (PatchProxy.proxy(new Object[]{userId, cameraAngle, new Integer(type)}, this, changeQuickRedirect, false, 2194, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Only the first grid entry for the user is updated. The type is passed unchanged to
        // adapter.updateItem.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView videoStreamView = videoStreamViews.get(i);
            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId)) {
                videoStreamView.setCameraAngle(cameraAngle);
                adapter.updateItem(i, videoStreamView,type);
                return;
            }
        }
    }

    /**
     * 刷新流列表信息
     *
     * @param videoStreamView VideoStreamView 数据
     * @param index
     * @param isAddItem
     */
    public synchronized void updateVideoStreamList(VideoStreamView videoStreamView, int index, boolean isAddItem) {
        if (PatchProxy.proxy(new Object[]{videoStreamView, new Integer(index), isAddItem ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2195, new Class[]{VideoStreamView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        try {
            // The whole body is inside a try block. Any exception is printed, and the list and
            // layout keep whatever state they had reached.
            if (videoStreamViews == null || videoStreamView == null) return;

            // The index is clamped into the range 0 to size, so a -1 from indexOf becomes 0 and a
            // value past the end becomes an append.
            if (index > videoStreamViews.size())
                index = videoStreamViews.size();

            if (index < 0)
                index = 0;

            if (isAddItem) {
                boolean isExist = false;
                // The duplicate check compares stream ids. It is skipped for an entry without a
                // stream and for the user currently in the pusher, so those are never rejected as
                // duplicates.
                for (VideoStreamView item : videoStreamViews) {
                    if (videoStreamView.getStream() == null) {
                        break;
                    }
                    //判断需要添加的远程流是否存在，同一个用户不需要判断这个出现的流
                    if (videoStreamView.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        break;
                    }
                    if (videoStreamView.getStream() != null && item.getStream() != null && videoStreamView.getStream().getStreamId().equals(item.getStream().getStreamId())) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    return;
                }
                // The grid holds at most 16 entries, and further adds are dropped.
                if (videoStreamViews.size() >= 16) {
                    return;
                }

                //按角色和 hasImprove 决定插入位置
                if (videoStreamView.getStream() != null && videoStreamView.getStream().getUserRole() == CCAtlasClient.PRESENTER && (videoStreamView.getStream().getRemoteStream() == null || !videoStreamView.getStream().getRemoteStream().getHasImprove())) {
                    if (videoStreamViews.size() == 0) {
                        videoStreamViews.add(0, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else if (videoStreamView.getStream() != null && videoStreamView.getStream().getUserRole() == CCAtlasClient.PRESENTER && videoStreamView.getStream().getRemoteStream().getHasImprove()) {
                    if (videoStreamViews.size() == 0) {
                        videoStreamViews.add(0, videoStreamView);
                    } else if(videoStreamViews.get(0).getStream().getUserRole() == CCAtlasClient.PRESENTER) {
                        videoStreamViews.add(1, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else if (videoStreamView.getStream() != null && videoStreamView.getStream().getUserRole() == CCAtlasClient.ASSISTANT && (videoStreamView.getStream().getRemoteStream() == null || !videoStreamView.getStream().getRemoteStream().getHasImprove())) {
                    if (videoStreamViews.size() > 1 && videoStreamViews.get(1).getStream().getUserRole() == CCAtlasClient.PRESENTER) {
                        videoStreamViews.add(2, videoStreamView);
                    } else if (videoStreamViews.size() > 1 && videoStreamViews.get(1).getStream().getUserRole() != CCAtlasClient.PRESENTER) {
                        videoStreamViews.add(1, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else if (videoStreamView.getStream() != null && videoStreamView.getStream().getUserRole() == CCAtlasClient.ASSISTANT && videoStreamView.getStream().getRemoteStream().getHasImprove()) {
                    if (videoStreamViews.size() > 2 && videoStreamViews.get(2).getStream().getUserRole() == CCAtlasClient.ASSISTANT) {
                        videoStreamViews.add(3, videoStreamView);
                    } else if (videoStreamViews.size() > 2 && videoStreamViews.get(2).getStream().getUserRole() != CCAtlasClient.ASSISTANT && (videoStreamViews.get(1).getStream().getUserRole() == CCAtlasClient.PRESENTER || videoStreamViews.get(1).getStream().getUserRole() == CCAtlasClient.ASSISTANT)) {
                        videoStreamViews.add(2, videoStreamView);
                    } else if (videoStreamViews.size() > 1 && (videoStreamViews.get(1).getStream().getUserRole() != CCAtlasClient.PRESENTER || videoStreamViews.get(1).getStream().getUserRole() != CCAtlasClient.ASSISTANT) && (videoStreamViews.get(0).getStream().getUserRole() == CCAtlasClient.PRESENTER || videoStreamViews.get(0).getStream().getUserRole() == CCAtlasClient.ASSISTANT)) {
                        videoStreamViews.add(1, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else {
                    // An entry with no stream is not added, but the column layout below is still
                    // recomputed.
                    if (videoStreamView.getStream() != null) {
                        videoStreamViews.add(index, videoStreamView);
                    }
                }

                // Column count from the new size: 1 entry gives 1 column, 2 or 4 give 2, 3 and 5
                // to 9 give 3, and 10 to 16 give 4. For example, 6 entries make two rows of three.
                int columnCount = 1;
                int playCount = videoStreamViews.size();
                switch (playCount) {
                    case 2:
                    case 4:
                        columnCount = 2;
                        break;
                    case 1:
                        columnCount = 1;
                        break;
                    default:
                        if (playCount > 9) {
                            columnCount = 4;
                        } else {
                            columnCount = 3;
                        }
                        break;
                }
                // A new layout manager is set each time with the computed column count.
                mRecyclerView.setLayoutManager(createGridLayoutManager(columnCount));
            } else {
                int playCount = videoStreamViews.size();
                if (videoStreamViews.size() == 0) return;
                // Removal is by object, so the index is not used on this path. An entry that is
                // not in the list leaves it unchanged, but the layout is still reset.
                videoStreamViews.remove(videoStreamView);
                playCount = videoStreamViews.size();

                //列表为空时隐藏列表
                if (playCount == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    // Also clears the STREAM_TYPE_16 flag that list-mode adds set.
                    SPUtil.getIntsance().put("STREAM_TYPE_16", false);
                }
                int columnCount = 1;
                // Same mapping as for adds, with 0 entries also using one column.
                switch (playCount) {
                    case 1:
                    case 0:
                        columnCount = 1;
                        break;
                    case 2:
                    case 4:
                        columnCount = 2;
                        break;
                    default:
                        if (playCount > 9) {
                            columnCount = 4;
                        } else {
                            columnCount = 3;
                        }
                        break;
                }

                mRecyclerView.setLayoutManager(createGridLayoutManager(columnCount));
            }

            // Both paths push the full-screen state and then a full refresh to the adapter.
            adapter.setFullScreen(isFull);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view是否可以点击
     *
     * @param flag true:可以拖拽 false:不可以拖拽
     */
    public void setViewClickable(boolean flag) {
        if (PatchProxy.proxy(new Object[]{flag ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2196, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Turns dragging on or off for every view in the floating-view map. The local view is
        // affected only if createStreamView filed it there.
        for (String streamId : streamVideoViews.keySet()) {
            StreamVideoView view = streamVideoViews.get(streamId);

            view.setDraggable(flag);
        }
    }

    /**
     * 清空纹理
     */
    public void clearStreams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2197, new Class[0], Void.TYPE).isSupported)
            return;
        // Each tracked remote stream is removed using the mode last given to updateLocalStream.
        for (String streamId : subscribeRemoteStreams.keySet()) {
            SubscribeRemoteStream subscribeRemoteStream = subscribeRemoteStreams
                    .get(streamId);
            removeRemoteStream(subscribeRemoteStream, displayMode);
        }
        // Passing 0, which is MODE_SINGLE, detaches the local floating view and clears the saved
        // local data.
        if (localVideoStreamView != null) removeVideoStream(localVideoStreamView, 0);
        // Removing from the end keeps the remaining indexes valid. CopyOnWriteArrayList does not
        // throw, so the loop itself runs without error.
        for (int i = videoStreamViews.size() - 1; i >= 0; i--) {
            updateVideoStreamList(videoStreamViews.get(i), i, false);
        }
        // Finishes by hiding the grid and emptying the floating-view map and the full stream map.
        mRecyclerView.setVisibility(View.GONE);
        streamVideoViews.clear();
        allSubscribeRemoteStreams.clear();
    }

    //把StreamVideoToVideoStreamViews，所有的流转移到Adapter里去显示
    private CopyOnWriteArrayList<VideoStreamView> getStreamVideoToVideoStreamViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2198, new Class[0], CopyOnWriteArrayList.class);
        if (result.isSupported)
            return (CopyOnWriteArrayList) result.result;
        // Builds a brand-new list with one entry per floating view, made from
        // subscribeRemoteStreams under the same key, and the saved local entry at the end. Entry
        // order follows the map's iteration order, which is not insertion order.
        CopyOnWriteArrayList<VideoStreamView> videoStreamViews = new CopyOnWriteArrayList<>();
        for (String streamId : streamVideoViews.keySet()) {
            VideoStreamView videoStreamView = new VideoStreamView();
            videoStreamView.setUserName(subscribeRemoteStreams.get(streamId).getUserName());
            videoStreamView.setUserId(subscribeRemoteStreams.get(streamId).getUserId());
            videoStreamView.setStream(subscribeRemoteStreams.get(streamId));
            // The local pusher's own stream is copied without a texture and marked as having no
            // video. Other streams get a fresh render texture.
            if (isLocalPusher && userId.equals(subscribeRemoteStreams.get(streamId).getUserId())) {
                videoStreamView.setHaveVideo(false);
            }else {
                videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoStreamView.getStream().getRemoteStream(), 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
            }

            videoStreamViews.add(videoStreamView);
            // Each source is removed in single mode as soon as it is copied, which stops playback
            // and detaches its view. After the loop, no floating views remain.
            removeRemoteStream(subscribeRemoteStreams.get(streamId), MODE_SINGLE);
        }


        if (localVideoStreamView != null) {
            videoStreamViews.add(localVideoStreamView);
            removeVideoStream(localVideoStreamView, MODE_SINGLE);
        }

        // Clearing again ensures no key is left in the map once every view has been folded into
        // the list.
        streamVideoViews.clear();
        return videoStreamViews;
    }

    /**
     * Returns the live map, not a copy.
     */
    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return streamVideoViews;
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return subscribeRemoteStreams;
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return allSubscribeRemoteStreams;
    }

    /**
     * Returns the current list instance. List-mode switches replace the field, so a reference held
     * across such a switch no longer matches what the adapter shows.
     */
    public CopyOnWriteArrayList<VideoStreamView> getVideoStreamViews() {
        return videoStreamViews;
    }

    /**
     * The current frame height, which setSizeChange changes for full screen.
     */
    public int getHeightFrameLayout() {
        return frameHeight;
    }

    public int getWidthFrameLayout() {
        return frameWidth;
    }

    /**
     * Raises a view chosen by the caller, in the same way as the click handler: re-adding it makes
     * it the last child, which is drawn on top.
     */
    public void setHierarchy(StreamVideoView streamView) {
        if (PatchProxy.proxy(new Object[]{streamView}, this, changeQuickRedirect, false, 2199, new Class[]{StreamVideoView.class}, Void.TYPE).isSupported)
            return;
        if (streamContainer.getChildAt(streamContainer.getChildCount() - 1) == streamView) return;
        streamContainer.removeView(streamView);
        streamContainer.addView(streamView);
    }

    public StreamVideoView getStreamVideoLocalView() {
        return localStreamView;
    }

    public StreamVideoView getStreamVideoViewByUserId(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 2200, new Class[]{String.class}, StreamVideoView.class);
        if (result.isSupported)
            return (StreamVideoView) result.result;
        // The local view is checked first. Among the floating views, the last match in map order
        // wins, and null means none was found.
        if (localStreamView != null && userId.equals(localStreamView.getUserId())) {
            return localStreamView;
        }
        StreamVideoView userStreamView = null;
        for (Map.Entry<String, StreamVideoView> entry : streamVideoViews.entrySet()) {
            if (userId.equals(entry.getValue().getUserId())) {
                userStreamView = entry.getValue();
            }
        }
        return userStreamView;
    }

    public boolean hasVideoStreamView(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 2201, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();

        // Checks the saved local entry and the grid list only, not the floating remote views.
        if (localVideoStreamView != null && userId.equals(localVideoStreamView.getUserId())) {
            return true;
        }

        boolean userStreamView = false;
        for (VideoStreamView item : videoStreamViews) {
            if (userId.equals(item.getUserId())) {
                userStreamView = true;
            }
        }
        return userStreamView;
    }

    private StaggeredGridLayoutManager createGridLayoutManager(int flexibleColumnCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(flexibleColumnCount)}, this, changeQuickRedirect, false, 2202, new Class[]{Integer.TYPE}, StaggeredGridLayoutManager.class);
        if (result.isSupported) {
            return (StaggeredGridLayoutManager) result.result;
        }
        // A vertical staggered grid with scrolling turned off in both directions.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(flexibleColumnCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        return staggeredGridLayoutManager;
    }

    /**
     * 通知界面刷新
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2203, new Class[0], Void.TYPE).isSupported)
            return;
        // Each floating view and the local view reset through initState. Grid entries are then
        // synced with the client's user list.
        Iterator<Map.Entry<String, StreamVideoView>> iterator = streamVideoViews.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().initState();
        }
        if (null != localStreamView) {
            localStreamView.initState();
        }
        refreshUserList(CCAtlasClient.getInstance().getUserList());
    }

    private void refreshUserList(ArrayList<CCUser> userList) {
        if (PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 2204, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        // A null user list skips both the sync and the adapter refresh.
        if (null != userList) {
            syncUserSettings(userList);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 同步userSetting 中的相关参数
     *
     * @param mUserList 云端返回的用户列表
     */
    private CopyOnWriteArrayList<VideoStreamView> syncUserSettings(ArrayList<CCUser> mUserList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mUserList}, this, changeQuickRedirect, false, 2205, new Class[]{ArrayList.class}, CopyOnWriteArrayList.class);
        if (result.isSupported)
            return (CopyOnWriteArrayList) result.result;
        // For each grid entry, copies the audio, video, draw and teacher settings and the camera
        // angle from the user with the same id. Returns null for a null or empty user list, and
        // otherwise the live list.
        if (mUserList != null && mUserList.size() > 0) {
            for (VideoStreamView videoStreamView : videoStreamViews) {
                for (CCUser u : mUserList) {
                    if (u.getUserId().equals(videoStreamView.getUserId())) {
                        videoStreamView.getStream().setAllowAudio(u.getUserSetting().isAllowAudio());
                        videoStreamView.getStream().setAllowVideo(u.getUserSetting().isAllowVideo());
                        videoStreamView.getStream().setAllowDraw(u.getUserSetting().isAllowDraw());
                        videoStreamView.getStream().setSetupTeacher(u.getUserSetting().isSetupTeacher());
                        videoStreamView.setCameraAngle(u.getUserSetting().getCameraAngle());
                    }
                }
            }
        } else {
            return null;
        }
        return videoStreamViews;
    }

    public void updateLayoutParams(LayoutParams params, boolean isLandScape) {
        if (PatchProxy.proxy(new Object[]{params, isLandScape ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2206, new Class[]{LayoutParams.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Applies the new params, then rescales each floating view and the local view by scale.
        setLayoutParams(params);
        for (String streamId : streamVideoViews.keySet()) {
            StreamVideoView view = streamVideoViews.get(streamId);
            adjustViewScale(view);
        }

        if (localStreamView != null) {
            adjustViewScale(localStreamView);
        }
        // Then sets the full flag (type 11) for each grid entry's user. setUserAttribute updates
        // only the first entry it finds for each user id.
        for (int j = 0; j < videoStreamViews.size(); j++) {
            setUserAttribute(videoStreamViews.get(j).getUserId(), isLandScape, false, 11);
        }
    }

    private void adjustViewScale(StreamVideoView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2207, new Class[]{StreamVideoView.class}, Void.TYPE).isSupported)
            return;
        // Position and size all scale by the same factor. With scale 1.5, a view at left 200 and
        // width 320 becomes left 300 and width 480. setBounds takes left, top, width and height,
        // in that order.
        int top = (int) (0.0 + view.getTop() * scale);
        int left = (int) (0.0 + view.getLeft() * scale);
        int width = (int) (0.0 + view.getWidth() * scale);
        int height = (int) (0.0 + view.getHeight() * scale);
        view.setBounds(left, top, width, height);
    }

    //竖屏的视图位置变化
    private void refreshVideoViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2208, new Class[0], Void.TYPE).isSupported)
            return;
        // The same folding as the list-mode branches: the new list replaces the field and is
        // handed to the adapter.
        if (streamVideoViews.size() > 0 || localVideoStreamView != null) {
            videoStreamViews = getStreamVideoToVideoStreamViews();
            adapter.setData(videoStreamViews);
            for (int j = 0; j < videoStreamViews.size(); j++) {
                if (userId != null && userId.equals(videoStreamViews.get(j).getUserId())) {
                    VideoStreamView view = videoStreamViews.get(j);
                }
            }
        }
    }

    /**
     * 设置view 的全屏状态
     *
     * @param isLandScape 是否全屏
     */
    public void setSizeChange(boolean isLandScape) {
        if (PatchProxy.proxy(new Object[]{isLandScape ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2209, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Stored for updateVideoStreamList, which passes it to the adapter.
        isFull = isLandScape;
        int newWidth = 0;
        int newHeight = 0;
        if (isLandScape) {
            newHeight = DensityUtil.getRealHeight((Activity) context).y;
            // For full screen, height is the real screen height and width follows the room ratio:
            // roomType 2 or 3 use 4:3 and every other type 16:9, as the board does.
            // Example: height 1080 with type 1 gives width 1920.
            if (roomType != 2 && roomType != 3) {
                newWidth = (int) (newHeight * ratio16x9);
            } else if (roomType == 2 || roomType == 3) {
                newWidth = (int) (newHeight * ratio4x3);
            }
            // If the derived width is wider than the screen, it is clamped and the height is
            // recomputed from the inverse ratio. For example, height 1080 with screen width 1800
            // and roomType 1 gives 1920, clamped to 1800, and a height of (int)(1800*9/16), which
            // is 1012.
            int realW = DensityUtil.getWidth(context);
            if (newWidth > realW) {
                newWidth = realW;

                if (roomType != 2 && roomType != 3) {
                    newHeight = (int) (newWidth * ratio9x16);
                } else if (roomType == 2 || roomType == 3) {
                    newHeight = (int) (newWidth * ratio3x4);
                }
            }

            frameWidth = newWidth;
            frameHeight = newHeight;

            // Scale is the new width over the original width: original 960 and new 1800 give
            // 1.875, which adjustViewScale then applies to each floating view.
            scale = (double) newWidth / originalWidth;

        } else {
            // Computed before frameWidth is reset, so it is the original width over the
            // full-screen width: 960/1800, about 0.533, which shrinks the views back.
            scale = (double) originalWidth / frameWidth;

            newWidth = originalWidth;
            newHeight = originalHeight;

            frameWidth = newWidth;
            frameHeight = newHeight;
        }


        final LayoutParams params = new LayoutParams(frameWidth, frameHeight);

        // Windowed, the frame is left-aligned and vertically centred with the left field as
        // margin. In full screen it is centred both ways.
        if (!isLandScape) {
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            params.leftMargin = left;
        } else {
            params.gravity = Gravity.CENTER;
        }
        updateLayoutParams(params, isLandScape);
    }




    /**
     * 用户离开
     *
     * @param userId 用户 id
     */

    public void onUserLeft(String userId) {
    }

}
