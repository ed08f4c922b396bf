/*
 * Hosts a picture-in-picture video window inside an inflated container layout. A single
 * PipVideoView is built on demand by createPipVideoView, which sizes and centers it, stacks it on
 * top of the container and wires its restore callback to the listener set through
 * setOnRestorePipListerening. showRemoteStream and showStream fill that window with a remote or
 * local stream, while release, hideStream and detachPipView reset it and take it out of the
 * container. initView, which every constructor calls, must run before any other method touches
 * pipContainer.
 */
package com.bokecc.room.drag.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public class CCPipView extends FrameLayout {
    private FrameLayout pipContainer;
    private Context context;
    private OnRestorePipListener restoreListener;
    /**
     * Holds the last stream passed to showRemoteStream; release does not clear it, so
     * getPipSubscribeRemoteStream still returns it afterwards.
     */
    private SubscribeRemoteStream remoteStream;
    /**
     * Null means no window is currently attached; the show methods create one and release or
     * hideStream set it back to null.
     */
    private PipVideoView pipVideoView = null;
    public CCPipView(Context context) {
        super(context);
        initView(context);
    }

    public CCPipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCPipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_pip_view_layout,this);
        this.context = context;
        pipContainer = (FrameLayout)findViewById(R.id.cc_fl_pip_view);
    }

    public synchronized void release() {
        if (pipVideoView != null) {
            pipVideoView.reset();
            pipContainer.removeView(pipVideoView);
            pipVideoView = null;
        }
    }

    /**
     * An existing window is reused, so the size arguments only take effect on the first call after
     * a release.
     */
    public synchronized void showRemoteStream(SubscribeRemoteStream stream, int left, int top, int width, int height) {
        remoteStream = stream;
        if(pipVideoView == null){
            pipVideoView = createPipVideoView(left,top,width,height);
        }
        pipVideoView.showStream(stream);
    }

    public void showStream(VideoStreamView camera, int left, int top, int width, int height) {
        // Unlike showRemoteStream, this builds and adds a new window on every call.
        pipVideoView = createPipVideoView(left,top,width,height);
        pipVideoView.showVideoStream(camera);
    }

    public void hideStream(VideoStreamView localStream) {
        if (localStream == null) {
            return;
        }
        // The argument is only checked for null; whichever window is showing gets removed.
        if (pipVideoView == null) {
            return;
        }
        pipVideoView.reset();
        pipContainer.removeView(pipVideoView);
        pipVideoView = null;
    }

    private PipVideoView createPipVideoView(int left, int top, int width, int height) {
        final PipVideoView pipView = new PipVideoView(context);
        pipView.setOnRestorePipListerening(new PipVideoView.RestorePipListener() {
            @Override
            public void restore() {
                // The listener field is read at tap time, so a listener registered after the
                // window was built still receives the callback.
                if (restoreListener != null) {
                    restoreListener.onRestorePip(pipView);
                }
            }
        });
        // Only width and height are used here; Gravity.CENTER places the window in the middle of
        // the container.
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        pipView.setLayoutParams(params);
        pipView.setBackgroundColor(Color.TRANSPARENT);
        pipContainer.addView(pipView);
        pipView.bringToFront();
        pipView.setOnlyClickable(false);
        pipView.initPipView();
        // bring the tapped pip window to the top of the container
        pipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A FrameLayout draws its last child on top, so removing and re-adding the window
                // raises it; if it is already last, nothing is done.
                if (pipContainer.getChildAt(pipContainer.getChildCount() - 1) == pipView) {
                    return;
                }
                pipContainer.removeView(pipView);
                pipContainer.addView(pipView);
            }
        });
        pipView.setType(0);
        return pipView;
    }

    public void detachPipView(){
        // Unlike release, the field keeps its reference, so getPipVideoView still returns the
        // removed view.
        if(pipVideoView!=null){
            pipVideoView.reset();
            pipContainer.removeView(pipVideoView);
        }
    }

    /** The class ended: the pip window is released (same as release). */
    public void reset() {
        release();
    }

    /** Same as reset. */
    public void resetPip() {
        release();
    }

    public PipVideoView getPipVideoView(){
        return pipVideoView;
    }

    public void setHierarchy(StreamVideoView streamVideoView){
        // Raises any child to the top with the same remove-and-re-add step as the window's click
        // handler.
        if (pipContainer.getChildAt(pipContainer.getChildCount() - 1) == streamVideoView) {
            return;
        }
        pipContainer.removeView(streamVideoView);
        pipContainer.addView(streamVideoView);
    }

    public SubscribeRemoteStream getPipSubscribeRemoteStream() {
        return remoteStream;
    }

    public interface OnRestorePipListener {
        void onRestorePip(PipVideoView pipView);
    }

    public void setOnRestorePipListerening(OnRestorePipListener listener) {
        restoreListener = listener;
    }
}
