/*
 * Shows one subscribed video in a draggable picture-in-picture window built on DragScaleView.
 * Either showStream, which asks CCAtlasClient for a render view of a remote stream, or
 * showVideoStream, which reuses the texture view a VideoStreamView already holds, moves that view
 * into the inner container and makes the window visible; reset takes the view out again. The out
 * button switches between the inherited moveOut and moveIn and changes its icon to match. The
 * restore button hands control to a RestorePipListener set from outside. The subscribed stream and
 * its user id stay cached, so callers can tell whose video the window holds.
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

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.widget.DragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

public class PipVideoView extends DragScaleView {
    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = PipVideoView.class.getSimpleName();
    private ImageView outButton;
    private ImageView restoreButton;
    private FrameLayout videoContainer;
    private Context context;
    private CCAtlasClient atlasClient;
    private View streamView;
    private CCStream remoteStream = null;
    private VideoStreamView videoStreamView = null;
    /**
     * May stay null, in which case tapping the restore button does nothing.
     */
    private PipVideoView.RestorePipListener restoreListener;//画中画状态恢复监听
    private SubscribeRemoteStream subscribeStream;//订阅流对象(对应用户id)
    private String userId;//当前视图用户id

    public PipVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PipVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PipVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2287, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        // The view lookups below depend on this inflate having attached the layout to this view.
        LayoutInflater.from(context).inflate(R.layout.cc_pip_video_ui_layout, this);
        setOnCompleteDragListener(new OnCompleteDragListener() {
            @Override
            public void onCompleteDrag(int position, boolean isOut, int distanceX, int distanceY) {}
        });
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        outButton = (ImageView) findViewById(R.id.iv_out);
        restoreButton = (ImageView) findViewById(R.id.iv_restore);
        outButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2291, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // isOut comes from DragScaleView, and the icon set after each move shows what the
                // next tap will do: the in icon after moving out, the out icon after moving in.
                if (!isOut()) {
                    moveOut();
                    outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_in_button));
                } else {
                    moveIn();
                    outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_out_button));
                }
            }
        });
        restoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2292, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Guarded because the listener is optional and is only set through
                // setOnRestorePipListerening.
                if (restoreListener != null) {
                    restoreListener.restore();
                }
            }
        });
    }

    public synchronized void showStream(final SubscribeRemoteStream stream) {
        if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 2288, new Class[]{SubscribeRemoteStream.class}, void.class).isSupported) {
            return;
        }
        // A null stream is ignored and leaves the window exactly as it was.
        if (stream != null) {
            this.subscribeStream = stream;
            setUserId(stream.getUserId());

            remoteStream = stream.getRemoteStream();
            // The render view is mirrored when the interact bean reports room mirroring as on.
            streamView = atlasClient.setSubRender2(context, stream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror());
            // An Android view can have only one parent, and adding a view that still has one
            // throws IllegalStateException, so the render view is detached from any earlier
            // container before it goes into videoContainer.
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
            parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }

            // The video fills the container's width, keeps its own height and sits centred.
            FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(videoViewParam);
            }

            videoContainer.addView(streamView);

            setVisibility(VISIBLE);
        }
    }

    public synchronized void showVideoStream(VideoStreamView stream) {
        if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 2289, new Class[]{VideoStreamView.class}, void.class).isSupported) {
            return;
        }
        // Does nothing unless both the wrapper and its texture view are non-null; the existing
        // texture view is reused rather than a new render view being created.
        if (stream != null && stream.getTexture() != null) {
            this.videoStreamView = stream;
            this.subscribeStream = stream.getStream();
            setUserId(stream.getUserId());

            streamView = stream.getTexture();
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }

            FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(videoViewParam);
                setVideoTop(true);
            }

            videoContainer.addView(streamView);

            streamView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    private void setVideoTop(boolean isTop) {
    }

    /**
     * Removes the video view from the container but does not clear streamView, subscribeStream or
     * userId, so getStreamVideoViewSurfaceView and getUserId still return the last values after a
     * reset; the window's own visibility is not changed here.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2290, new Class[0], void.class).isSupported) {
            return;
        }
        FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        videoViewParam.gravity = Gravity.CENTER;
        if (streamView != null) {
            videoContainer.removeView(streamView);
        }
        remoteStream = null;
        videoStreamView = null;
    }

    /**
     * Returns null until one of the show methods has run.
     */
    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }

    /**
     * Puts a newly shown pip window in its first state: inside the room (not moved out), with the
     * out button showing "move out".
     */
    public void initPipView() {
        if (isOut()) {
            moveIn();
        }
        outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_out_button));
    }

    public interface RestorePipListener {
        void restore();
    }

    /**
     * Replaces any earlier listener; passing null makes the restore button do nothing.
     */
    public void setOnRestorePipListerening(PipVideoView.RestorePipListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    /**
     * Set by both show methods; for showVideoStream it is the stream held by the VideoStreamView.
     */
    public SubscribeRemoteStream getSubscribeRemoteStream() {
        return subscribeStream;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
