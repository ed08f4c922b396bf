/*
 * Shows a screen-share window that subscribes to a remote stream and puts its render view inside a
 * drag-scale frame. The constructor inflates the layout and sets the zone limits, then starts the
 * subscription. When the subscription succeeds, showStream makes and sizes the render view, adds
 * it to the container, shows the sharer's name and notifies the optional init listener. After
 * that, dom messages maximize, restore or move the window, and scale callbacks resize it. Both
 * layout paths keep a 16:9 video box between 24dp bands at the top and bottom of the frame.
 */
package com.bokecc.room.drag.view.multimedia.sharescreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

/**
* <p>功能: 桌面共享</p>
*/
public class CCShareScreenView extends CCDragScaleView {

    /**
     * Tag used for log output.
     */
    private final String TAG = CCShareScreenView.class.getSimpleName();

    private Context context;
    private FrameLayout videoContainer;
    private TextView nameText;
    private String sharerName;
    /**
     * Stays null until the subscription succeeds and showStream stores it.
     */
    private SubscribeRemoteStream remoteStream = null;
    /**
     * Render view from setSubRender2. It is null until a stream is shown, so both layout methods
     * check it before setting its params.
     */
    private View mView;

    /**
     * Optional listener. It is read only inside the success callback, so it is notified only if it
     * was set by then.
     */
    private ShareScreenInitListener initListener;
    private int zoneWidth;
    private int zoneHeight;
    public CCShareScreenView(Context context, SubscribeRemoteStream remoteStream, int zoneMinWidth, int zoneMinHeight, int zoneMaxWidth, int zoneMaxHeight) {
        super(context);
        // The maximum zone size is the reference for the fractional positions in dom move
        // messages.
        this.zoneWidth = zoneMaxWidth;
        this.zoneHeight = zoneMaxHeight;
        //视图配置
        initView(context, zoneMinWidth, zoneMinHeight, zoneMaxWidth, zoneMaxHeight);
        //拉流配置
        subscribeStream(remoteStream, zoneMaxWidth, zoneMaxHeight);
    }

    private void initView(Context context, int zoneMinWidth, int zoneMinHeight, int zoneMaxWidth, int zoneMaxHeight) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_screen_share_layout, this);
        // Dragging is off, so the window is placed only through layoutWindow and layoutByPosition.
        setDraggable(false);
        setZoneMinSize(zoneMinWidth, zoneMinHeight);
        setZoneMaxSize(zoneMaxWidth, zoneMaxHeight);

        // 拖拽回调
        setDragScaleListener(new DragScaleListener() {
            @Override
            public void bringToFront() {
            }

            /**
            * <p>功能描述: 界面拉伸回调 </p>
            * @return void
            */
            @Override
            public void onStateChanged(int left, boolean changed, int width, int height) {
                // Each scale change redraws the whole window at the new size, anchored at 0,0.
                layoutWindow(0, 0, width, height);
            }
        });

        // These lookups must follow the inflate into this view, or they find nothing.
        nameText = findViewById(R.id.tv_bottom_name);
        videoContainer = findViewById(R.id.fl_video);
    }

    /**
    * <p>功能描述: 订阅流 </p>
    * @return void
    */
    private void subscribeStream(SubscribeRemoteStream remoteStream, int zoneMaxWidth, int zoneMaxHeight) {
        try {
            // Subscribes with argument 2. The success result is cast to CCStream, so any other
            // type would throw inside the callback.
            CCAtlasClient.getInstance().SubscribeStream(remoteStream.getRemoteStream(), 2,
                    new CCAtlasCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            CCStream ccStream = (CCStream) o;
                            handleStream(ccStream);
                        }

                        // Shows the stream before notifying the listener, so the listener sees the
                        // render view already attached.
                        public void handleStream(CCStream ccStream) {
                            showStream(remoteStream, ccStream, zoneMaxWidth, zoneMaxHeight);
                            if (initListener != null) {
                                initListener.onInitSuccess();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On failure the error message is shown as a toast and the listener is
                            // never notified.
                            Tools.log(TAG, "SubscribeStream ：" + "onFailure");
                            RoomUtils.showToast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    *  <p>功能描述: 处理dom消息 </p>
    * @return void
    */
    public void handleDomOperation(DomVideoBean domVideoBean) {
        // Picks the action by operation string. Any other operation is ignored.
        if ("deskVideoChangeBig".equals(domVideoBean.getValue().getOperation())) {
            maximize();
        } else if ("deskVideoChangeSmall".equals(domVideoBean.getValue().getOperation())) {
            // Shrinks to the zone's minimum width and height, then restores.
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());
            setRestore(true);
        } else if ("deskVideoMove".equals(domVideoBean.getValue().getOperation())) {
            // Passes top before left, matching the order of layoutByPosition's scaleTop and
            // scaleLeft parameters.
            layoutByPosition(this.zoneWidth, this.zoneHeight, domVideoBean.getValue().getData().getPosition().getTop(),
                    domVideoBean.getValue().getData().getPosition().getLeft(),
                    domVideoBean.getValue().getData().getPosition().getWidth(),
                    domVideoBean.getValue().getData().getPosition().getHeight());
        }
    }

    /**
     * <p>功能描述: show stream</p>
     *
     * @return void
     */
    private void showStream(SubscribeRemoteStream remoteStream, CCStream stream, int maxWidth, int maxHeight) {
        this.remoteStream = remoteStream;
        // Without a surface view nothing is attached, but the sharer's name is still looked up.
        if (stream != null && stream.getSurfaceView() != null) {
            mView = CCAtlasClient.getInstance().setSubRender2(context, stream, 1, false);
            // A View can have only one parent, so it is first removed from any old parent.
            // Otherwise addView would throw IllegalStateException.
            ViewGroup viewNew = (ViewGroup) mView.getParent();
            if (viewNew != null) {
                viewNew.removeView(mView);
            }
            mView.setVisibility(View.VISIBLE);
            // Layout runs before the view is added because layoutWindow sets mView's params.
            layoutWindow(0, 0, maxWidth, maxHeight);
            videoContainer.addView(mView);
            setVisibility(View.VISIBLE);
        }
        updateSharerName();
    }

    private void updateSharerName() {
        // The name is looked up only while sharerName is empty, so a failed lookup is tried again
        // on the next call.
        if (remoteStream != null && TextUtils.isEmpty(sharerName)) {
            sharerName = CCAtlasClient.getInstance().getUserName(remoteStream.getUserId2());
            if (!TextUtils.isEmpty(sharerName)) {
                // The label is the sharer string resource, a full-width colon and the name.
                nameText.setText(Tools.getString(R.string.cc_saas_sharer) + "：" + sharerName);
            }
        }
    }

    /**
    * <p>功能描述: 窗口布局调整 </p>
    * @return void
    */
    private void layoutWindow(int left, int top, int width, int height) {
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
        rootParams.leftMargin = left;
        rootParams.topMargin = top;
        setLayoutParams(rootParams);

        int padding = 24;
        // Video height is the frame height minus 24dp above and below, and the width follows 16:9.
        // At 1 px per dp, a height of 600 gives 552 and a width of 981. In an 800-wide frame the
        // video is clamped to 800 - 16 = 784.
        int contentHeight = height - Tools.dipToPixel(padding) * 2;
        int contentWidth = contentHeight * 16 / 9;

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, contentHeight);
        containerParams.topMargin = Tools.dipToPixel(padding);
        videoContainer.setLayoutParams(containerParams);

        int innerWidth = contentWidth;
        if (contentWidth > width) {
            innerWidth = width - Tools.dipToPixel(8) * 2;
        }
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(innerWidth, contentHeight);
        videoParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Before the stream has produced a render view there is no video to size yet.
        if (mView != null) {
            mView.setLayoutParams(videoParams);
        }
    }

    private void layoutByPosition(int rootWidth, int rootHeight, double scaleTop, double scaleLeft,
                                  double scaleWidth, double scaleHeight) {
        // Fractions are scaled by the zone size, and the width gets 40 px added. With rootWidth
        // 1000 and scaleWidth 0.5, width is 540.
        int top = (int) (rootHeight * scaleTop);
        int left = (int) (rootWidth * scaleLeft);
        int width = (int) (rootWidth * scaleWidth) + 40;
        int height = (int) (rootHeight * scaleHeight);

        FrameLayout.LayoutParams rootParams;
        // Sizes are rebuilt only when the new width is non-negative and differs from the current
        // width. A change in height alone keeps the old size, but the window still moves.
        if (width >= 0 && width != getWidth()) {
            rootParams = new FrameLayout.LayoutParams(width, height);
            int padding = 24;
            int contentHeight = height - Tools.dipToPixel(padding) * 2;
            int contentWidth = contentHeight * 16 / 9;

            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, contentHeight);
            containerParams.topMargin = Tools.dipToPixel(padding);
            videoContainer.setLayoutParams(containerParams);

            if (contentWidth > width) {
                // This path keeps 12dp side margins when clamping, while layoutWindow keeps 8dp.
                contentWidth = width - Tools.dipToPixel(12) * 2;
            }
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            videoParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (mView != null) {
                mView.setLayoutParams(videoParams);
            }

        } else {
            // Keeps the current size and only applies the new margins.
            rootParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        }
        rootParams.leftMargin = left;
        rootParams.topMargin = top;
        setLayoutParams(rootParams);
    }

    /**
     * Only a listener set before the subscription succeeds is called.
     */
    public void setOnShareScreenViewInitSuccessListener(ShareScreenInitListener listener) {
        initListener = listener;
    }

    public interface ShareScreenInitListener {
        void onInitSuccess();
    }

}
