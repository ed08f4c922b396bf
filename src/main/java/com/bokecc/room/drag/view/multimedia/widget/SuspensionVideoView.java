/*
 * Shows one subscribed remote video stream in a floating panel built on DragScaleView, with a name
 * bar above and below the video. An attach method records the stream, asks CCAtlasClient for a
 * render view and inserts it; layoutSuspension, layoutByRatio and the drag-complete callback then
 * size that view to a 16:9 box fitted between the two 24dp bars. The render view, the stream, the
 * hasStream flag, saved margins and the susp* geometry fields are shared by these methods.
 * detachStream and hide reset the render view and notify the listener; initView must have run
 * before any of them, which every constructor ensures.
 */
package com.bokecc.room.drag.view.multimedia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.DragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;

@Deprecated
public class SuspensionVideoView extends DragScaleView {
    private final String TAG = "SuspensionVideoView";
    private TextView topNameView, bottomNameView;
    private ImageView hideButton, maxButton;
    private RelativeLayout topLayout, bottomLayout;
    private String topName, bottomName;
    private View videoView;
    private FrameLayout videoContainer;
    private Context context;//上下文
    /**
     * Set true by both attach methods and false in detachStream; setSVVVisibility does nothing
     * while it is false.
     */
    private boolean hasStream = false;
    /**
     * Null until a stream is attached and again after detachStream; getSuspenStreamId returns null
     * in that state.
     */
    private SubscribeRemoteStream remoteStream = null;//展示流
    private SuspensionListener listener = null;
    /**
     * Written only by restoreLayout and read by hide, so hide puts the shrunken panel back where
     * restoreLayout last saw it (0,0 if it never ran).
     */
    private int savedLeftMargin = 0, savedTopMargin = 0;
    private View audioBgView;

    public void setAudioBgVisibility(int visibility) {
        if (audioBgView != null) {
            audioBgView.setVisibility(visibility);
        }
    }

    public void setMaxBtnVisibility(int visibility) {
        if (maxButton != null) {
            maxButton.setVisibility(visibility);
        }
    }

    public void setListener(SuspensionListener listener) {
        this.listener = listener;
    }

    /**
     * onShow is fired from restoreLayout; onHide from detachStream and hide. Both are skipped
     * while no listener is set.
     */
    public interface SuspensionListener {

        void onShow();

        void onHide();

    }

    /**
     * 屏幕共享流播放者
     */
    private String screenShareUser;

    public String getScreenShareUser() {
        return screenShareUser;
    }

    public void setScreenShareUser(String screenShareUser) {
        this.screenShareUser = screenShareUser;
    }

    public SuspensionVideoView(Context context) {
        super(context);
        initView(context);
    }

    public SuspensionVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuspensionVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the panel layout into this view and looks up the child views. Any method that
     * touches topNameView, videoContainer or maxButton relies on this having run first.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_suspension_video_ui_layout, this);
        setOnCompleteDragListener(new DragScaleView.OnCompleteDragListener() {
            @Override
            public void onCompleteDrag(int left, boolean isDragging, int width, int height) {
                // Example, assuming 24dp maps to 48px and 8dp to 16px: height 300 gives
                // videoHeight 300-96=204 and width 204*16/9=362 after integer division. With a
                // panel width of 320, 362 exceeds it, so the width becomes 320-32=288 while the
                // height stays 204.
                int videoHeight = height - Tools.dipToPixel(24) * 2;
                int _videoWidth = videoHeight * 16 / 9;
                FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(width, videoHeight);
                containerParam.topMargin = Tools.dipToPixel(24);
                videoContainer.setLayoutParams(containerParam);
                // When a 16:9 box at full height would be wider than the panel, the width is
                // clamped to the panel width minus 8dp on each side. The height is not reduced, so
                // the box is then narrower than 16:9.
                if (_videoWidth > width) {//宽为主宽度
                    _videoWidth = width - Tools.dipToPixel(8) * 2;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_videoWidth, videoHeight);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                videoView.setLayoutParams(params);
            }
        });
        // All four drag-button callbacks are left empty, so those events cause no change here.
        setOnClickDragButtonpListener(new DragScaleView.OnClickDragButtonListener() {
            @Override
            public void onDragGone(boolean gone) {

            }

            @Override
            public void onClickableChanged(boolean clickable) {

            }

            @Override
            public void onDragVisible(boolean visible) {

            }

            @Override
            public void onInOutChanged(boolean out) {

            }
        });
        //顶部views
        topLayout = (RelativeLayout) this.findViewById(R.id.rl_top_layout);
        topNameView = (TextView) this.findViewById(R.id.tv_top_name);
        //隐藏按钮
        hideButton = (ImageView) this.findViewById(R.id.iv_top_hide);
        //最大化按钮
        maxButton = (ImageView) this.findViewById(R.id.iv_top_out);
        // isOut, moveOut and moveIn come from DragScaleView. After each toggle the icon is swapped
        // to show the opposite action.
        maxButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOut()) {
                    moveOut();
                    maxButton.setBackground(getResources().getDrawable(R.mipmap.mdeia_top_in_button));
                } else {
                    moveIn();
                    maxButton.setBackground(getResources().getDrawable(R.mipmap.mdeia_top_out_button));
                }
            }
        });
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding goes through DragScaleView's setDragGone; the stream stays attached and
                // listener.onHide is not called here.
                setDragGone(true);
            }
        });
        //底部views
        bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom_layout);
        bottomNameView = (TextView) this.findViewById(R.id.tv_bottom_name);
        //视频容器
        videoContainer = (FrameLayout) this.findViewById(R.id.fl_video);
        audioBgView = this.findViewById(R.id.interCutAudioBg);
    }

    /*********************************************************
     * 显示
     *********************************************************/
    public synchronized void attachStream(SubscribeRemoteStream stream, CCStream ccStream) {
        hasStream = true;
        this.remoteStream = stream;
        if (ccStream != null && ccStream.getSurfaceView() != null) {
            videoView = CCAtlasClient.getInstance().setSubRender2(context, ccStream, 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror());
            //防止ccStream.getSurfaceView()自己初始化情况
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
            videoView.setVisibility(View.VISIBLE);
            this.addView(videoView);
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 允许在指定位置处展示
     */
    public synchronized void attachStreamAt(SubscribeRemoteStream stream, CCStream ccStream,
                                            int top, int left, int width, int height, boolean isSareScreen) {
        hasStream = true;
        this.remoteStream = stream;
        this.setSuspTop(top);
        this.setSuspLeft(left);
        this.setSuspWidth(width);
        this.setSuspHeight(height);
        if (ccStream != null && ccStream.getSurfaceView() != null) {
            videoView = CCAtlasClient.getInstance().setSubRender2(context, ccStream, 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror());
            //防止ccStream.getSurfaceView()自己初始化情况
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
            setVideoTop(isSareScreen);
            videoView.setVisibility(View.VISIBLE);
            layoutSuspension(left, top, width, height);
            videoContainer.addView(videoView);
            this.setVisibility(View.VISIBLE);
        }
    }

    public void setZOrderSurfaceView(boolean onTop) {

    }

    public void setVideoTop(boolean isScreen) {

    }

    /*********************************************************
     * 隐藏
     *********************************************************/
    public void detachStream(SubscribeRemoteStream stream) {
        try {
            stream.detach();
        } catch (StreamException e) {
            e.printStackTrace();
        } finally {
            hasStream = false;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Tools.dipToPixel(320), Tools.dipToPixel(180));
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height, centred.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.gravity = Gravity.CENTER;
            if (videoView != null) {
                videoView.setLayoutParams(params);
                videoView.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onHide();
            }
            remoteStream = null;
        }
    }

    public void setSVVVisibility(int visibility) {
        if (hasStream && videoView != null) {
            videoView.setVisibility(visibility);
        }
    }

    /**
     * Saves the incoming margins for hide, then re-adds the render view directly to this panel at
     * child index 1 as full-width and centred. It makes the panel visible and fires onShow.
     */
    private void restoreLayout(FrameLayout.LayoutParams lp) {
        if (videoView != null) {
            this.removeView(videoView);
        }
        savedLeftMargin = lp.leftMargin;
        savedTopMargin = lp.topMargin;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        if (videoView != null) {
            videoView.setLayoutParams(params);
            this.addView(videoView, 1);
        }
        this.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Shrinks the panel to 160x90dp at the margins saved by restoreLayout, resets the render view
     * to centred full width, then makes the panel GONE and fires onHide.
     */
    public void hide() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Tools.dipToPixel(160), Tools.dipToPixel(90));
        layoutParams.leftMargin = savedLeftMargin;
        layoutParams.topMargin = savedTopMargin;
        setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        if (videoView != null) {
            videoView.setLayoutParams(params);
        }
        this.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
        }
    }

    /**
     * The name lookup happens only while screenShareUser is empty and a stream is attached, so a
     * name set earlier through setScreenShareUser is kept. The bottom label is changed only when
     * the lookup returns a non-empty name.
     */
    public void updateSharerName() {
        if (remoteStream != null) {
            if (TextUtils.isEmpty(screenShareUser)) {
                screenShareUser = CCAtlasClient.getInstance().getUserName(remoteStream.getUserId2());
                if (!TextUtils.isEmpty(screenShareUser)) {
                    // The separator is a full-width colon character, matching the Chinese UI
                    // strings.
                    setBottomName(Tools.getString(R.string.cc_saas_sharer) + '：' + screenShareUser);
                }
            }
        }
    }

    public String getToptName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
        this.topNameView.setText(topName);
    }

    public String getBottomtName() {
        return bottomName;
    }

    public void setBottomName(String bottomName) {
        this.bottomName = bottomName;
        this.bottomNameView.setText(bottomName);
    }

    /**
     * Places the panel at the given margins and size, then applies the same 16:9 fitting as the
     * drag-complete callback. videoView must already be set or the last line throws.
     */
    public void layoutSuspension(int left, int top, int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        setLayoutParams(layoutParams);

        int videoHeight = height - Tools.dipToPixel(24) * 2;
        int _videoWidth = videoHeight * 16 / 9;
        FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(width, videoHeight);
        containerParam.topMargin = Tools.dipToPixel(24);
        videoContainer.setLayoutParams(containerParam);
        if (_videoWidth > width) {//宽为主宽度
            _videoWidth = width - Tools.dipToPixel(8) * 2;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_videoWidth, videoHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        videoView.setLayoutParams(params);
    }

    /**
     * 返回当前小窗口播放的streamId
     */
    public String getSuspenStreamId() {
        if (remoteStream == null) {
            return null;
        }
        // Assumes every attached SubscribeRemoteStream wraps a non-null remote stream.
        return remoteStream.getRemoteStream().getStreamId();
    }

    /**
     * 根据父视图大小按照自身位置，自身大小占比设置大小
     */
    public void layoutByRatio(int parentWidth, int parentHeight,
                              double topRatio, double leftRatio, double widthRatio, double heightRatio) {
        int layoutTop = (int) (parentHeight * topRatio);
        int layoutLeft = (int) (parentWidth * leftRatio);
        int layoutWidth = (int) (parentWidth * widthRatio);
        layoutWidth += 40;
        int layoutHeight = (int) (parentHeight * heightRatio);

        setSuspTop(layoutTop);
        setSuspLeft(layoutLeft);
        setSuspWidth(layoutWidth);
        setSuspHeight(layoutHeight);

        FrameLayout.LayoutParams layoutParams;
        // A negative width or one equal to the current width keeps the panel's present size and
        // skips re-fitting the video; only the margins below change.
        if (layoutWidth < 0 || layoutWidth == getWidth()) {
            layoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        } else {
            layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);

            int videoHeight = layoutHeight - Tools.dipToPixel(24) * 2;
            int _videoWidth = videoHeight * 16 / 9;
            FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(layoutWidth, videoHeight);
            containerParam.topMargin = Tools.dipToPixel(24);
            videoContainer.setLayoutParams(containerParam);
            if (_videoWidth > layoutWidth) {//宽为主宽度
                // This path clamps with a 12dp side margin, wider than the 8dp used in
                // layoutSuspension and the drag callback.
                _videoWidth = layoutWidth - Tools.dipToPixel(12) * 2;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_videoWidth, videoHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            videoView.setLayoutParams(params);
        }
        // Applied in both branches, so the panel is always moved even when its size is kept.
        layoutParams.leftMargin = layoutLeft;
        layoutParams.topMargin = layoutTop;
        setLayoutParams(layoutParams);
    }

    /**
     * Sets the same visibility on the container, the render view and the panel itself, unlike
     * setSVVVisibility, which requires an attached stream.
     */
    public void setSuspensionVisibility(int visibility) {
        if (videoContainer != null) {
            videoContainer.setVisibility(visibility);
        }
        if (videoView != null) {
            videoView.setVisibility(visibility);
        }
        setVisibility(visibility);
    }

    /**
     * The susp* fields hold the last position and size requested through attachStreamAt or
     * layoutByRatio; nothing else in this class reads them.
     */
    private int suspTop = 0;

    public int getSuspTop() {
        return suspTop;
    }


    public void setSuspTop(int top) {
        this.suspTop = top;
    }

    private int suspLeft = 0;

    public int getSuspLeft() {
        return suspLeft;
    }

    public void setSuspLeft(int left) {
        this.suspLeft = left;
    }

    private int suspWidth = 0;

    public int getSuspWidth() {
        return suspWidth;
    }

    public void setSuspWidth(int width) {
        this.suspWidth = width;
    }

    private int suspHeight = 0;

    public int getSuspHeight() {
        return suspHeight;
    }

    public void setSuspHeight(int height) {
        this.suspHeight = height;
    }
}
