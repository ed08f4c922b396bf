/*
 * Renders one participant's video tile in the room's draggable video area, with overlays for name,
 * cup count, mic, video and lead-speaker marks. showStream and showVideoStream record the stream,
 * user id, stream id and role, refresh the overlays through initState and then, unless the pip
 * layout is visible, place the video view in videoRoot; reset removes it under the same pip
 * condition. Positions travel as fractions of the parent size: setVideoLayout turns fractions into
 * pixel margins and size, and reportDragPosition turns a dragged pixel frame back into fractions
 * for RoomUtils.sendVideoDragOperation. The stream id, user id and role sent by that report and by
 * the doc-to-top button are the ones cached by the last show call.
 */
package com.bokecc.room.drag.view.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.uitls.TransformUtils;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

public class StreamVideoView extends CCDragScaleView {
    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "StreamVideoView";
    private ImageView docToTopIcon;
    private FrameLayout videoRoot;

    private RelativeLayout otherLayout;
    private TextView closeVideoNameText;

    private RelativeLayout topLayout;
    private ImageView handUpIcon;
    private LinearLayout cupLayout;
    private TextView cupNumText;

    private RelativeLayout bottomLayout;
    private ImageView micIcon;
    private ImageView videoIcon;
    private ImageView drawIcon;
    private ImageView setupTeacherIcon;//设主讲的标记
    private TextView usernameText;
    private RelativeLayout pipLayout;
    private View streamView;
    private Context context;
    private CCAtlasClient atlasClient;
    private CCStream remoteStream = null;
    private VideoStreamView videoStreamView = null;
    
    private SubscribeRemoteStream subscribeStream;//订阅流信息(对应用户id)
    private String userId;
    
    private String streamId; //流的 id
    private int role; //流的角色

    public StreamVideoView(Context context) {
        super(context);
        initView(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2293, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        LayoutInflater.from(context).inflate(R.layout.cc_stream_video_layout, this);
        videoRoot = (FrameLayout) findViewById(R.id.id_video_root_rl);
        /*otherLayout*/
        otherLayout = (RelativeLayout) findViewById(R.id.id_video_item_other_layout_rl);
        closeVideoNameText = (TextView) findViewById(R.id.id_video_item_close_video_name_tv);
        /*topLayout*/
        topLayout = (RelativeLayout) findViewById(R.id.id_video_top_rl);
        handUpIcon = (ImageView) findViewById(R.id.id_video_top_hand_up_iv);
        cupLayout = (LinearLayout) findViewById(R.id.id_video_top_cup_ll);
        cupNumText = (TextView) findViewById(R.id.id_video_top_cup_num_tv);
        /*bottomLayout*/
        bottomLayout = (RelativeLayout) findViewById(R.id.id_video_bottom_rl);
        micIcon = (ImageView) findViewById(R.id.id_video_item_mic_iv);
        videoIcon = (ImageView) findViewById(R.id.id_video_item_video_iv);
        drawIcon = (ImageView) findViewById(R.id.id_video_item_draw_iv);
        setupTeacherIcon = (ImageView) findViewById(R.id.id_video_item_setup_theacher_iv);
        usernameText = (TextView) findViewById(R.id.id_video_item_username_tv);
        pipLayout = (RelativeLayout) findViewById(R.id.rl_top_video_top_pip);

        docToTopIcon = (ImageView) findViewById(R.id.id_doc_to_top);
        // Only presenter and assistant roles see the button, and the click handler checks the role
        // again at click time.
        if(CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
            docToTopIcon.setVisibility(VISIBLE);
        } else {
            docToTopIcon.setVisibility(GONE);
        }
        docToTopIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2301, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // 只允许老师和助教切换 videoView
                if(CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
                    // Sends operation code 1 with all four coordinates at zero, carrying this
                    // tile's cached stream id, user id and role; reportDragPosition sends code 2
                    // with real fractions instead.
                    RoomUtils.sendVideoDragOperation(1, streamId, userId, role, 0, 0, 0, 0);
                }
            }
        });
    }

    public synchronized void showStream(SubscribeRemoteStream subscribeRemoteStream) {
        if (PatchProxy.proxy(new Object[]{subscribeRemoteStream}, this, changeQuickRedirect, false, 2294, new Class[]{SubscribeRemoteStream.class}, void.class).isSupported) {
            return;
        }
        // A null stream is ignored. Ids and overlays are refreshed before the pip check below, so
        // a tile that shows the pip layout still gets its name, icons and ids updated.
        if (subscribeRemoteStream != null) {
            this.subscribeStream = subscribeRemoteStream;
            setUserId(subscribeRemoteStream.getUserId());
            this.streamId = subscribeRemoteStream.getStreamId();
            this.role = subscribeRemoteStream.getUserRole();
            initState();

            remoteStream = subscribeRemoteStream.getRemoteStream();
            // While the pip layout is visible, no render view is created or attached here, and
            // streamView keeps whatever it held before.
            if (pipLayout.getVisibility() == VISIBLE) {
                return;
            }
            streamView = atlasClient.setSubRender2(context, subscribeRemoteStream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror());
            // An Android view can have only one parent, and adding a view that still has one
            // throws IllegalStateException, so the render view is detached before it goes into
            // videoRoot.
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
            parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }

            FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(videoViewParam);
                setVideoTop(false);
            }
            // Rotates the render view for this user id before it is attached, so it appears
            // already turned.
            TransformUtils.rotateViewByAngle(streamView, this, subscribeRemoteStream.getUserId());
            videoRoot.addView(streamView);
            setVisibility(VISIBLE);
        }
    }

    //VideoStreamView
    public synchronized void showVideoStream(VideoStreamView videoStreamView) {
        if (PatchProxy.proxy(new Object[]{videoStreamView}, this, changeQuickRedirect, false, 2295, new Class[]{VideoStreamView.class}, void.class).isSupported) {
            return;
        }
        // Does nothing unless both the wrapper and its texture view are non-null.
        if (videoStreamView != null && videoStreamView.getTexture() != null) {
            this.videoStreamView = videoStreamView;
            this.subscribeStream = videoStreamView.getStream();
            setUserId(videoStreamView.getUserId());
            // With no remote stream, this is treated as the local stream and its id comes from the
            // interact bean; otherwise it comes from the subscribed stream.
            if(videoStreamView.getStream().getRemoteStream() == null) {
                this.streamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            } else {
                this.streamId = videoStreamView.getStream().getStreamId();
            }
            // The role comes from the wrapper, while showStream takes it from the subscribed
            // stream.
            this.role = videoStreamView.getRole();

            //初始化状态
            initState();

            //设置画面
            streamView = videoStreamView.getTexture();
            // Unlike showStream, streamView is replaced before this check, so while the pip layout
            // is visible it points at the new texture even though that texture is not attached
            // here.
            if (pipLayout.getVisibility() == VISIBLE) {
                return;
            }
            // Detaching first lets the same texture move between containers without addView
            // throwing.
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }

            FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(videoViewParam);
                setVideoTop(false);
            }

            videoRoot.addView(streamView);

            streamView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the flag that both show methods and reset check: while it is VISIBLE they leave the
     * video view where it is.
     */
    public synchronized void setPipVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2296, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        pipLayout.setVisibility(visibility);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2297, new Class[0], void.class).isSupported) {
            return;
        }
        // While the pip layout is visible, reset changes nothing, not even the cached streams.
        if (pipLayout.getVisibility() == VISIBLE) {
            return;
        }
        // Before it is dropped, the detached view gets full-width, centred params, so a later
        // re-attach does not keep the pixel size from setVideoLayout.
        FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        videoViewParam.gravity = Gravity.CENTER;
        if (streamView != null) {
            videoRoot.removeView(streamView);
            streamView.setLayoutParams(videoViewParam);
            streamView.setVisibility(GONE);
            // Clearing streamView makes getStreamVideoViewSurfaceView return null and lets
            // setVideoLayout skip the video view.
            streamView = null;
        }
        remoteStream = null;
        videoStreamView = null;
    }

    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }

    /** Same as setVideoLayout (fractions of the parent size). */
    public void setPosition(double top, double left, double width, double height) {
        setVideoLayout(top, left, width, height);
    }

    /**
     * Each argument is a fraction of the parent. With a 1000x600 parent, top 0.1, left 0.2, width
     * 0.5 and height 0.5 give topMargin 60, leftMargin 200 and a 500x300 size; the int casts
     * truncate, so 0.3333 of 1000 becomes 333.
     */
    public void setVideoLayout(double top, double left, double width, double height) {
        if (PatchProxy.proxy(new Object[]{new Double(top), new Double(left), new Double(width), new Double(height)}, this, changeQuickRedirect, false, 2298, new Class[]{double.class, double.class, double.class, double.class}, void.class).isSupported) {
            return;
        }
        int vTop = 0;
        int vLeft = 0;
        int vWidth = 0;
        int vHeight = 0;
        // The parent must be a laid-out ViewGroup; before layout its size is 0, and every result
        // then becomes 0.
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        int parentHeight = ((ViewGroup) getParent()).getHeight();
        vTop = (int) (top * parentHeight);
        vLeft = (int) (left * parentWidth);
        vWidth = (int) (width * parentWidth);
        vHeight = (int) (height * parentHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vWidth, vHeight);
        params.leftMargin = vLeft;
        params.topMargin = vTop;
        setLayoutParams(params);
        //设置视图布局
        FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(vWidth, vHeight);
        if (streamView != null) {
            streamView.setLayoutParams(videoViewParam);
        }
        Tools.log("videoParam Top:" + vTop + "-left-" + vLeft + "-width-" + vWidth + "-height-" + vHeight);
    }

    /**
     * Returns early while no stream has been recorded, so the overlays keep their previous state.
     */
    public void initState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2299, new Class[0], void.class).isSupported) {
            return;
        }
        if (subscribeStream == null) {
            return;
        }
        //name
        usernameText.setText(subscribeStream.getUserName());
        //cup
        if (subscribeStream.getUserId() != null && CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId()) > 0) {
            cupLayout.setVisibility(VISIBLE);
            cupNumText.setText(" x " + CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId() + ""));
        } else {
            cupLayout.setVisibility(GONE);
        }
        //mic
        if (subscribeStream.isAllowAudio()) {
            micIcon.setVisibility(GONE);
        } else {
            micIcon.setVisibility(VISIBLE);
            micIcon.setImageResource(R.mipmap.mic_close_icon);
        }
        //setup
        if (subscribeStream.isSetupTeacher()) {
            setupTeacherIcon.setVisibility(VISIBLE);
        } else {
            setupTeacherIcon.setVisibility(GONE);
        }
        //video
        if(subscribeStream.getUserRole() == CCAtlasClient.PRESENTER || subscribeStream.getUserRole() == CCAtlasClient.ASSISTANT || CCAtlasClient.getInstance().getMediaMode() != CCAtlasClient.MEDIA_MODE_AUDIO) {
            if (subscribeStream.isAllowVideo()) {
                otherLayout.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                usernameText.setVisibility(VISIBLE);
            } else {
                otherLayout.setVisibility(VISIBLE);
                videoIcon.setVisibility(VISIBLE);
                usernameText.setVisibility(GONE);
                closeVideoNameText.setText(subscribeStream.getUserName());
            }
        } else {
            // In audio-only mode a student tile shows its video only when the user id is the
            // literal "isScreen"; any other id gets the covering layout. getUserId must be
            // non-null here, since equals is called on it.
            if(subscribeStream.getUserId().equals("isScreen")) {
                //屏幕共享
                otherLayout.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                usernameText.setVisibility(VISIBLE);
            } else {
                otherLayout.setVisibility(VISIBLE);
                usernameText.setVisibility(GONE);
                closeVideoNameText.setText(subscribeStream.getUserName());
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Turns pixel edges into fractions of the parent: with a 1000x600 parent, left 200, top 60,
     * right 700 and bottom 360 are sent as 0.2, 0.1, 0.7 and 0.6. Unlike the width and height in
     * setVideoLayout, the third and fourth values here are right and bottom edges.
     */
    public void reportDragPosition(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 2300, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        ViewGroup viewParent = (ViewGroup) getParent();
        int parentWidth = 0;
        int parentHeight = 0;
        if (viewParent != null) {
            parentWidth = viewParent.getWidth();
            parentHeight = viewParent.getHeight();
        }
        // Skips the report when there is no parent or it has not been measured yet, which also
        // avoids sending infinite or NaN fractions from a division by zero.
        if (parentHeight == 0 || parentWidth == 0) {
            return;
        }
        
        RoomUtils.sendVideoDragOperation(2, streamId, userId, role, (double) left / (double) parentWidth, (double) top / (double) parentHeight, (double) right / (double) parentWidth, (double) bottom / (double) parentHeight);
    }

    private void setVideoTop(boolean isTop) {
    }


}
