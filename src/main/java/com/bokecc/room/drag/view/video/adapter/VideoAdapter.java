/*
 * Binds a list of VideoStreamView items into RecyclerView tiles. Each tile can show a video
 * texture, a loading animation, a placeholder, the user's name and group, mic and sound-level
 * icons, a cup count, a hand-up badge and a picture-in-picture tip. Full binds go through
 * bindItem. Partial updates arrive as integer payload codes in bindPartial, which calls the shared
 * helpers updateMicState, updateVideoState, updateMuteState and updateSoundLevel. createViewHolder
 * fixes each tile's size from roomType and the item count. A main-looper Handler drives a
 * per-badge HandUpTimer kept in the view's tag, and double-tap and the to-doc icon send room
 * operations through the CCAtlasClient singleton.
 */
package com.bokecc.room.drag.view.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.room.drag.view.video.uitls.TransformUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, VideoStreamView> {
    private static final String TAG = "VideoAdapter";

    /**
     * Stays null until setClickListener is called. Only sendDomSyn reads it, and only for a talker
     * who has picture-in-picture permission.
     */
    private VideoClickListener clickListener;
    /**
     * Bound to the main looper, so HandUpTimer runs on the UI thread and can change views
     * directly.
     */
    private final Handler mHandler;
    /**
     * Sets the length of the hand-up countdown. HandUpTimer.run also uses it to detect its first
     * tick, when remainingSeconds equals HAND_UP_SECONDS - 1 (19).
     */
    private static final int HAND_UP_SECONDS = 20;
    /**
     * A value of 0 selects the strip sizing in createViewHolder. Any other value gives rounded
     * corners, fifth-of-screen tiles, and an extra name reset in payload 10.
     */
    private int roomType = 0;
    private final int TYPE_DEFAULT = 1;
    private final int TYPE_ROOM_ONE = 5;
    private final int TYPE_ROOM_TWO = 6;
    /**
     * Derived once from roomType in the constructor by mapRoomType.
     */
    private int mType = TYPE_DEFAULT;

    /**
     * Row height in pixels. It sizes the tiles when roomType is 0 and is subtracted from the
     * screen height to get containerHeight.
     */
    private int videoHeight;
    /**
     * Together with containerHeight, this is the 16:9 area that the drag operation's fractional
     * coordinates refer to.
     */
    private int containerWidth;
    private int containerHeight;

    /**
     * Size in pixels of the box sent by the to-doc drag operation. Because it is static, it is
     * computed once when the class loads.
     */
    private static int VIDEO_WIDTH = Tools.dipToPixel(250);
    private static int VIDEO_HEIGHT = Tools.dipToPixel(140);

    /**
     * Maps room type 1 to TYPE_ROOM_ONE (5) and room types 2 or 3 to TYPE_ROOM_TWO (6). Any other
     * value, including 0, keeps TYPE_DEFAULT (1).
     */
    private int mapRoomType(int roomType) {
        int type = TYPE_DEFAULT;
        switch (roomType) {
            case 1:
                type = TYPE_ROOM_ONE;
                break;
            case 2:
            case 3:
                type = TYPE_ROOM_TWO;
                break;
        }

        return type;
    }

    public VideoAdapter(Context context, int roomType, int videoHeight) {
        super(context);
        this.roomType = roomType;
        mType = mapRoomType(roomType);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.videoHeight = videoHeight;
        // Example: a screen height of 1080 with videoHeight 180 gives containerHeight 900.
        // containerWidth is then 900 * 16 / 9 = 1600, computed with integer arithmetic.
        containerHeight = Tools.getScreenHeight() - videoHeight;
        containerWidth = containerHeight * 16 / 9;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same tile layout.
        return R.layout.cc_top_adapter_layout;
    }

    @Override
    public BaseViewHolder2 newViewHolder(View view, int viewType) {
        // Delegates to createViewHolder, which sizes the inflated view before wrapping it.
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createViewHolder, which always returns a
        // ViewHolder2.
        ViewHolder2 viewHolder = (ViewHolder2) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 viewHolder, final int position) {
        ViewHolder2 viewHolder2 = (ViewHolder2) viewHolder;
        bindItem(viewHolder2, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder2 viewHolder = (ViewHolder2) holder;
        // Payload binds go to bindPartial. A null or empty payload list falls back to the full
        // bindItem there.
        bindPartial(viewHolder, position, payloads);
    }

    /**
     * 显示举手
     */
    private void showHandUp(ImageView handUp) {
        // Starts the badge animation and attaches a HandUpTimer to the view's tag, or reuses the
        // one already there. If the existing timer is still counting, it returns early, so a
        // repeated hand-up neither restarts the countdown nor posts the runnable twice. Any
        // exception is printed and the badge is left as it is.
        try {
            handUp.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) handUp.getBackground();
            drawable.start();
            HandUpTimer timer = (HandUpTimer) handUp.getTag();
            if (timer == null) {
                timer = new HandUpTimer(handUp, HAND_UP_SECONDS, true);
                handUp.setTag(timer);
            } else {
                if (timer.handUpShowing) {
                    return;
                }
                timer.reset(HAND_UP_SECONDS, true);
            }
            // The first tick runs one second after the badge appears.
            mHandler.postDelayed(timer, 1 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the pending countdown and resets the background to cc_anim_hand_up_show so the next
     * showHandUp starts from it. It does not change visibility; HandUpTimer.run hides the view
     * before calling it.
     */
    private void hideHandUp(ImageView handUp) {
        HandUpTimer timer = (HandUpTimer) handUp.getTag();
        mHandler.removeCallbacks(timer);

        AnimationDrawable drawable = (AnimationDrawable) handUp.getBackground();
        drawable.stop();
        handUp.setBackgroundResource(R.drawable.cc_anim_hand_up_show);
    }

    /**
     * 显示loading动画
     */
    private void showLoading(View loading) {
        // The background must be an AnimationDrawable, or the cast throws and the caller's catch
        // ends that bind. setOneShot(false) makes the frames loop until hideLoading stops them.
        loading.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) loading.getBackground();
        drawable.setOneShot(false);
        drawable.start();
    }

    /**
     * 隐藏loading动画
     */
    private void hideLoading(View loading) {
        // Stops the frames before hiding the view so the drawable does not keep animating while
        // the view is off screen.
        AnimationDrawable drawable = (AnimationDrawable) loading.getBackground();
        drawable.stop();
        loading.setVisibility(View.GONE);
    }

    /**
     * A self-reposting runnable, one per hand-up view. It counts remainingSeconds down once per
     * second. handUpShowing stays true from showHandUp until the countdown reaches zero.
     */
    private class HandUpTimer implements Runnable {
        private ImageView imageView;
        private long remainingSeconds;
        private boolean handUpShowing;

        public HandUpTimer(ImageView imageView, long seconds, boolean showing) {
            this.imageView = imageView;
            this.remainingSeconds = seconds;
            this.handUpShowing = showing;
        }

        /**
         * Used by showHandUp to restart a finished timer without allocating a new one.
         */
        public void reset(long seconds, boolean showing) {
            this.remainingSeconds = seconds;
            this.handUpShowing = showing;
        }

        @Override
        public void run() {
            try {
                // Trace with 20 seconds: the first run leaves 19, and later runs bring it to 0.
                // The run after that sees 0 and hides the badge, so the badge is hidden about 21
                // ticks after it was shown.
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0;
                    // The badge is hidden here before hideHandUp is called, because hideHandUp
                    // only stops and resets the animation.
                    imageView.setVisibility(View.GONE);
                    hideHandUp(imageView);
                    handUpShowing = false;
                } else {
                    remainingSeconds--;
                    long now = SystemClock.uptimeMillis();
                    // Aligns the next tick to the next whole second of uptime. Example: now =
                    // 12345 gives 12345 % 1000 = 345, so next = 13000. When now is exactly 13000,
                    // next is 14000.
                    long next = now + (1000 - now % 1000);

                    // The runnable is reposted before the drawable swap below, so the countdown
                    // continues even if the swap throws.
                    mHandler.postAtTime(this, next);
                    // True only on the first tick. It replaces the show animation with the looping
                    // cc_anim_hand_up drawable exactly once per countdown.
                    if (remainingSeconds == HAND_UP_SECONDS - 1) {
                        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
                        drawable.stop();
                        imageView.setBackgroundResource(R.drawable.cc_anim_hand_up);
                        AnimationDrawable drawable2 = (AnimationDrawable) imageView.getBackground();
                        drawable2.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds every part of a tile from its VideoStreamView. Recycled holders carry the previous
     * item's state, so each view is reset or set explicitly. Any exception, including an
     * out-of-range position, is logged, and the tile stays partly bound.
     */
    public void bindItem(ViewHolder2 viewHolder, final int position) {
        try {
            Tools.log(TAG, "Top adapter int position开始跟新：" + position);
            final VideoStreamView streamView = data.get(position);

            if (streamView.getShowVideoLoading()) {
                viewHolder.loadingLayout.setVisibility(View.VISIBLE);
                showLoading(viewHolder.loadingImage);
            } else {
                viewHolder.loadingLayout.setVisibility(View.GONE);
                hideLoading(viewHolder.loadingImage);
            }

            // Captured for the texture step below: while the tip shows, the texture is not
            // detached from its current parent.
            final boolean showPipTip = streamView.getShowPipTip();

            if (showPipTip) {
                viewHolder.pipTipLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pipTipLayout.setVisibility(View.GONE);
            }

            // Built once here and applied to the texture later, filling the container and centred.
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            viewHolder.bottomLayout.setVisibility(View.VISIBLE);

            videoParams.gravity = Gravity.CENTER;
            viewHolder.userNameText.setText(streamView.getUserName());
            viewHolder.closeVideoNameText.setText(streamView.getUserName());

            // These defaults are reset first because the holder may still show the previous item's
            // mic and cup.
            viewHolder.micImage.setVisibility(View.VISIBLE);
            viewHolder.cupLayout.setVisibility(View.GONE);

            String cupUserId = streamView.getUserId();
            final int cupNum = CCAtlasClient.getInstance().getCupNum(cupUserId);
            // The cup count is shown only when it is positive and the tile is not a placeholder.
            // Example: a count of 3 gives "x 3".
            if (cupNum > 0 && !streamView.getShowPlaceHolder()) {
                viewHolder.cupLayout.setVisibility(View.VISIBLE);
                viewHolder.cupNumText.setText("x " + cupNum);
            } else {
                viewHolder.cupLayout.setVisibility(View.GONE);
            }
            Tools.log(TAG, "CUP userId:" + cupUserId + "--CUP Num:" + cupNum);

            if (streamView.getStream() != null) {
                Tools.log(TAG, "CUP 开始:");

                // updateMicState runs after the cup block. For an unknown user it hides the cup
                // again, even when the count is positive.
                updateMicState(streamView, viewHolder);

                if (streamView.getStream().isSetupTeacher()) {
                    viewHolder.setupTeacherImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.setupTeacherImage.setVisibility(View.GONE);
                }

                // In audio-only mode, tiles of users who are neither presenter nor assistant show
                // the closed-video overlay. The exception is user id "isScreen", whose name text
                // is shown instead. Presenters, assistants and non-audio modes go through
                // updateVideoState.
                if (streamView.getStream().getUserRole() != CCAtlasClient.PRESENTER && streamView.getStream().getUserRole() != CCAtlasClient.ASSISTANT && CCAtlasClient.getInstance().getMediaMode() == CCAtlasClient.MEDIA_MODE_AUDIO) {
                    if (streamView.getStream().getUserId().equals("isScreen")) {
                        viewHolder.otherLayout.setVisibility(View.GONE);
                        viewHolder.videoImage.setVisibility(View.GONE);
                        viewHolder.userNameText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.otherLayout.setVisibility(View.VISIBLE);
                        viewHolder.videoImage.setVisibility(View.VISIBLE);
                        viewHolder.userNameText.setVisibility(View.GONE);
                        viewHolder.closeVideoNameText.setText(streamView.getUserName());
                    }
                } else {
                    updateVideoState(streamView, viewHolder);
                }
                Tools.log(TAG, "CUP 结束:");
            }

            // A placeholder tile empties the video container so no stale texture shows behind it.
            if (streamView.getShowPlaceHolder()) {
                viewHolder.placeholderLayout.setVisibility(View.VISIBLE);
                viewHolder.userNameText.setText(streamView.getUserName());
                viewHolder.videoContainer.removeAllViews();
            } else {
                viewHolder.placeholderLayout.setVisibility(View.GONE);
            }

            // A new detector is created on every bind. The double-tap handler keeps the streamView
            // and position captured at this bind.
            final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    sendDomSyn(streamView, position);
                    return false;
                }
            });

            // Returning true claims the whole gesture, so the detector sees each touch event and
            // can recognise a double tap. On cancel it returns false.
            viewHolder.relativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                    return true;
                }
            });

            // Sends a drag operation only when the room is live, the local role is presenter or
            // assistant, the tile's local video location is not 1, and the "STREAM_TYPE_16"
            // preference is false. Otherwise the click does nothing.
            viewHolder.toDocImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!CCAtlasClient.getInstance().isRoomLive()) {
                            return;
                        }

                        if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER && CCAtlasClient.getInstance().getRole() != CCAtlasClient.ASSISTANT) {
                            return;
                        }
                        if (streamView.getLocalVideoLocation() == 1) {
                            return;
                        }
                        boolean is16_9 = SPUtil.getIntsance().getBoolean("STREAM_TYPE_16", false);
                        if (is16_9) {
                            return;
                        }

                        // Sends a box centred in the container as fractions. Example with
                        // containerWidth 1600, containerHeight 900, VIDEO_WIDTH 750 and
                        // VIDEO_HEIGHT 420: x = 425/1600 = 0.265625, y = 240/900 ≈ 0.267, width =
                        // 0.46875, height ≈ 0.467. A stream without a remote stream uses the
                        // interact bean's Zego stream id.
                        RoomUtils.sendVideoDragOperation(0,
                                streamView.getStream().getRemoteStream() == null ? CCAtlasClient.getInstance().getInteractBean().getZegoStreamId() : streamView.getStream().getStreamId(),
                                streamView.getUserId(),
                                streamView.getRole(),
                                (containerWidth - VIDEO_WIDTH) / 2.0d / containerWidth,
                                (containerHeight - VIDEO_HEIGHT) / 2.0d / containerHeight,
                                VIDEO_WIDTH / (double) containerWidth,
                                VIDEO_HEIGHT / (double) containerHeight);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // 拖动icon显示
            if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER || CCAtlasClient.ASSISTANT == CCAtlasClient.getInstance().getRole()) {
                // Only presenters and assistants see the drag icon, and never on a placeholder
                // tile.
                if (streamView.getShowPlaceHolder()) {
                    viewHolder.toDocImage.setVisibility(View.GONE);
                } else {
                    viewHolder.toDocImage.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.toDocImage.setVisibility(View.GONE);
            }

            View texture = streamView.getTexture();
            if (texture != null) {
                // A local video location of 1 leaves the container untouched. This early return
                // also skips the updateMuteState call at the end of this method.
                if (streamView.getLocalVideoLocation() == 1) {
                    return;
                }
                /*********************Begin 视图添加处理************************/
                streamView.setAddViewGroup(false);
                texture.setLayoutParams(videoParams);
                ViewParent parent = texture.getParent();
                // When the pip tip is shown and the texture already has a parent, it stays there.
                // The parent check below then keeps it out of this container.
                if (parent != null && !showPipTip) {
                    ((ViewGroup) parent).removeView(texture);
                }
                // Clears whatever texture the recycled holder displayed before.
                viewHolder.videoContainer.removeAllViews();
                if (texture.getParent() == null) {
                    // addView needs a parentless view; the check above guarantees that here.
                    viewHolder.videoContainer.addView(texture, FrameLayout.LayoutParams.MATCH_PARENT);
                }

                if (texture.getVisibility() == View.GONE) {
                    texture.setVisibility(View.VISIBLE);
                    texture.setLayoutParams(videoParams);
                }

                // 记录视图与容器的对应关系
                viewToWrapper.put(texture, viewHolder.videoContainer);
                wrapperToView.put(viewHolder.videoContainer, texture);
                // Rotation is applied only to textures backed by a remote stream.
                if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null)
                    TransformUtils.rotateViewByAngle(texture, viewHolder.relativeLayout, streamView.getUserId());
                /*********************End 视图添加处理************************/
            }

            Tools.log(TAG, "Top adapter int position结束跟新：" + position);
            // This runs last so its overlay and name visibility decisions override those set
            // earlier in this method.
            updateMuteState(viewHolder, streamView);
        } catch (Exception e) {
            Tools.handleException(e);
            Tools.log(TAG, "onBindViewHolder Exception :" + e.getMessage());
        }
    }

    /**
     * Applies room grouping and mute state. Group mode shows the group name and follows the
     * per-user mute entry, or the room-wide mute-all flags if there is none. Without group mode,
     * audio and video are both played. A tile without a stream just hides its mic icon.
     */
    private void updateMuteState(ViewHolder2 viewHolder, VideoStreamView streamView) {
        try {
            viewHolder.groupNameText.setVisibility(View.GONE);
            if (streamView.getStream() != null) {
                CCStream ccStream = streamView.getStream().getRemoteStream();
                // Audio and video are only paused or played when the stream allows them; otherwise
                // they are left as they are.
                if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                    viewHolder.groupNameText.setVisibility(View.VISIBLE);
                    // This default label is shown until a non-empty group name from the user's
                    // mute entry replaces it.
                    viewHolder.groupNameText.setText(R.string.cc_group_name);
                    CCUser ccUser = CCAtlasClient.getInstance().getMuteUserMap(streamView.getStream().getUserId());
                    if (ccUser != null) {
                        String groupName = ccUser.getGroupName();
                        if (groupName != null && groupName.length() > 0) {
                            viewHolder.groupNameText.setText(groupName);
                        }
                        // The else belongs to the inner isMuteAudio check, so nothing happens to
                        // audio when the stream disallows it.
                        if (streamView.getStream().isAllowAudio())
                            if (ccUser.isMuteAudio())
                                CCAtlasClient.getInstance().pauseAudio(ccStream);
                            else
                                CCAtlasClient.getInstance().playAudio(ccStream);
                        if (streamView.getStream().isAllowVideo()) {
                            if (ccUser.isMuteVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(ccStream);
                                // Muted video shows the closed-video overlay. The name text stays
                                // visible only on placeholder tiles.
                                viewHolder.otherLayout.setVisibility(View.VISIBLE);
                                if (streamView.getShowPlaceHolder()) {
                                    viewHolder.userNameText.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.userNameText.setVisibility(View.GONE);
                                }
                            } else {
                                CCAtlasClient.getInstance().playVideo(ccStream);
                                viewHolder.otherLayout.setVisibility(View.GONE);
                                viewHolder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (streamView.getStream().isAllowAudio()) {
                            if (CCAtlasClient.getInstance().getMuteAllAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(ccStream);
                            } else {
                                CCAtlasClient.getInstance().playAudio(ccStream);
                            }
                        }
                        if (streamView.getStream().isAllowVideo()) {
                            if (CCAtlasClient.getInstance().getMuteAllVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(ccStream);
                                viewHolder.otherLayout.setVisibility(View.VISIBLE);
                                if (streamView.getShowPlaceHolder()) {
                                    viewHolder.userNameText.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.userNameText.setVisibility(View.GONE);
                                }
                            } else {
                                CCAtlasClient.getInstance().playVideo(ccStream);
                                viewHolder.otherLayout.setVisibility(View.GONE);
                                viewHolder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // With grouping off, no mute flags are consulted; both tracks are started
                    // unconditionally.
                    CCAtlasClient.getInstance().playAudio(ccStream);
                    CCAtlasClient.getInstance().playVideo(ccStream);
                }
            } else {
                viewHolder.micImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of five level icons, and only when the mic icon is hidden. Callers therefore run
     * it after updateMicState has set the mic visibility.
     */
    private void updateSoundLevel(ViewHolder2 viewHolder, VideoStreamView streamView) {
        try {
            if (streamView.getShowPlaceHolder()) {
                viewHolder.soundLevelImage.setVisibility(View.GONE);
            } else {
                if (viewHolder.micImage.getVisibility() == View.VISIBLE) {
                    viewHolder.soundLevelImage.setVisibility(View.GONE);
                } else {
                    viewHolder.soundLevelImage.setVisibility(View.VISIBLE);
                    float level = streamView.getSoundLevel();
                    // Example: level 45 fails the 60 check but passes 40, giving cc_sound_level_4.
                    // Level 0 or below hides the icon.
                    if (level >= 60) {
                        viewHolder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_5);
                    } else if (level >= 40) {
                        viewHolder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_4);
                    } else if (level >= 20) {
                        viewHolder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_3);
                    } else if (level >= 10) {
                        viewHolder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_2);
                    } else if (level > 0) {
                        viewHolder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_1);
                    } else {
                        viewHolder.soundLevelImage.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles notifyItemChanged payloads. Each entry must be an Integer code, otherwise the cast
     * throws and the catch skips the remaining entries. Entries run in order. Codes 2, 3, 5 and 6
     * do nothing. Code 11 and any code above 15 fall through to a full bindItem.
     */
    public void bindPartial(ViewHolder2 viewHolder, int position, List payloads) {

        try {
            if (payloads == null || payloads.isEmpty()) {
                bindItem(viewHolder, position);
                return;
            }

            viewHolder.bottomLayout.setVisibility(View.VISIBLE);

            // Unlike bindItem, the item is read after the empty check, so a payload bind never
            // touches the item when falling back.
            VideoStreamView streamView = data.get(position);

            for (int i = 0; i < payloads.size(); i++) {
                // Code 0 refreshes audio state only. updateMicState runs first because
                // updateSoundLevel reads the mic visibility it sets.
                if ((int) payloads.get(i) == 0) {
                    updateMicState(streamView, viewHolder);
                    updateMuteState(viewHolder, streamView);
                    updateSoundLevel(viewHolder, streamView);
                } else if ((int) payloads.get(i) == 1) {
                    // Code 1 repeats bindItem's video branch. It also toggles the group name with
                    // the overlay and hides the mic for the "共享桌面" user name. The stream must be
                    // non-null here, or the first check throws.
                    if (streamView.getStream().getUserRole() != CCAtlasClient.PRESENTER && streamView.getStream().getUserRole() != CCAtlasClient.ASSISTANT && CCAtlasClient.getInstance().getMediaMode() == CCAtlasClient.MEDIA_MODE_AUDIO) {
                        if (streamView.getStream().getUserId().equals("isScreen")) {
                            viewHolder.otherLayout.setVisibility(View.GONE);
                            viewHolder.videoImage.setVisibility(View.GONE);
                            viewHolder.userNameText.setVisibility(View.VISIBLE);
                            viewHolder.groupNameText.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.otherLayout.setVisibility(View.VISIBLE);
                            viewHolder.videoImage.setVisibility(View.VISIBLE);
                            viewHolder.userNameText.setVisibility(View.GONE);
                            viewHolder.groupNameText.setVisibility(View.GONE);
                            viewHolder.closeVideoNameText.setText(streamView.getUserName());
                        }
                    } else {
                        updateVideoState(streamView, viewHolder);
                    }
                    if (streamView.getStream() != null) {
                        if (streamView.getStream().getUserName().equals("共享桌面")) {
                            viewHolder.micImage.setVisibility(View.GONE);
                        }
                    }
                    updateMuteState(viewHolder, streamView);
                    updateSoundLevel(viewHolder, streamView);
                } else if ((int) payloads.get(i) == 2) {
                    // 无需处理
                } else if ((int) payloads.get(i) == 3) {
                    // 无需处理
                } else if ((int) payloads.get(i) == 4) {
                    // Code 4 toggles only the set-as-teacher icon.
                    if (streamView.getStream().isSetupTeacher()) {
                        viewHolder.setupTeacherImage.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.setupTeacherImage.setVisibility(View.GONE);
                    }
                } else if ((int) payloads.get(i) == 5) {
                    // 无需处理
                } else if ((int) payloads.get(i) == 6) {
                    // 无需处理
                } else if ((int) payloads.get(i) == 7) {
                    // Code 7 refreshes only the cup count, with the same positive, non-placeholder
                    // rule as bindItem.
                    final int cupNum = CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                    if (cupNum > 0 && !streamView.getShowPlaceHolder()) {
                        viewHolder.cupLayout.setVisibility(View.VISIBLE);
                        viewHolder.cupNumText.setText(" x " + cupNum);
                    } else {
                        viewHolder.cupLayout.setVisibility(View.GONE);
                    }
                } else if ((int) payloads.get(i) == 8) {
                    // Code 8 starts or continues the hand-up countdown. A badge that is still
                    // showing is left alone.
                    showHandUp(viewHolder.handUpImage);
                } else if ((int) payloads.get(i) == 9) {
                    // Code 9 switches between loading and video. While loading, the container is
                    // emptied. When loading ends, the texture is re-added without first being
                    // detached, so it must have no parent at that point or addView throws.
                    if (streamView.getShowVideoLoading()) {
                        viewHolder.loadingLayout.setVisibility(View.VISIBLE);
                        showLoading(viewHolder.loadingImage);
                        viewHolder.videoContainer.removeAllViews();
                    } else {
                        hideLoading(viewHolder.loadingImage);
                        viewHolder.loadingLayout.setVisibility(View.GONE);

                        View texture = streamView.getTexture();
                        viewHolder.videoContainer.removeAllViews();
                        viewHolder.videoContainer.addView(texture, FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                    TransformUtils.rotateViewByAngle(streamView.getTexture(), viewHolder.relativeLayout, streamView.getUserId());
                    updateVideoState(streamView, viewHolder);
                    updateMicState(streamView, viewHolder);
                } else if ((int) payloads.get(i) == 10) {
                    viewHolder.userNameText.setText(streamView.getUserName());
                    // Code 10 is a fuller refresh that keeps the existing listeners. A
                    // non-placeholder tile always detaches the texture from any parent and moves
                    // it here, whatever the pip tip state.
                    if (streamView.getShowPlaceHolder()) {
                        viewHolder.placeholderLayout.setVisibility(View.VISIBLE);
                        viewHolder.toDocImage.setVisibility(View.GONE);
                        viewHolder.videoContainer.removeAllViews();
                    } else {
                        viewHolder.placeholderLayout.setVisibility(View.GONE);
                        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER || CCAtlasClient.ASSISTANT == CCAtlasClient.getInstance().getRole()) {
                            viewHolder.toDocImage.setVisibility(View.VISIBLE);
                        }
                        View texture = streamView.getTexture();
                        ViewParent parent = texture.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(texture);
                        }
                        texture.setVisibility(View.VISIBLE);

                        viewHolder.videoContainer.removeAllViews();
                        if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null) {
                            TransformUtils.rotateViewByAngle(texture, viewHolder.relativeLayout, streamView.getUserId());
                        }
                        viewHolder.videoContainer.addView(texture, FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                    // Only non-zero room types reset the name here. It was already set at the top
                    // of this branch.
                    if (roomType != 0)
                        viewHolder.userNameText.setText(streamView.getUserName());
                    // Hides a tip that is still visible after the item's flag has turned off.
                    if (viewHolder.pipTipLayout.getVisibility() == View.VISIBLE && !streamView.getShowPipTip()) {
                        viewHolder.pipTipLayout.setVisibility(View.GONE);
                        streamView.setShowPipTip(false);
                    }
                    updateVideoState(streamView, viewHolder);
                    updateMicState(streamView, viewHolder);

                    // The stream must be non-null here, or getUserId throws and the remaining
                    // payload entries are skipped.
                    final int cupNum = CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                    if (cupNum > 0 && !streamView.getShowPlaceHolder()) {
                        viewHolder.cupLayout.setVisibility(View.VISIBLE);
                        viewHolder.cupNumText.setText("x " + cupNum);
                    } else {
                        viewHolder.cupLayout.setVisibility(View.GONE);
                    }

                    // Stream ids containing "-10-" with video disallowed show the video icon,
                    // overriding what updateVideoState just set.
                    if (streamView.getStream() != null &&
                            streamView.getStream().getRemoteStream() != null &&
                            streamView.getStream().getRemoteStream().getStreamId().contains("-10-") &&
                            !streamView.getStream().isAllowVideo()) {
                        viewHolder.videoImage.setVisibility(View.VISIBLE);
                    }
                    updateMuteState(viewHolder, streamView);
                    updateSoundLevel(viewHolder, streamView);
                } else if ((int) payloads.get(i) == 12) {
                    // Code 12 toggles the pip tip. While it shows, the name and group name are
                    // forced visible, before updateMuteState may change them again.
                    if (streamView.getShowPipTip()) {
                        viewHolder.pipTipLayout.setVisibility(View.VISIBLE);
                        viewHolder.userNameText.setVisibility(View.VISIBLE);
                        viewHolder.groupNameText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.pipTipLayout.setVisibility(View.GONE);
                    }
                    updateMuteState(viewHolder, streamView);
                    updateSoundLevel(viewHolder, streamView);
                } else if ((int) payloads.get(i) == 13) {
                    int width = viewHolder.relativeLayout.getWidth();
                    int height = viewHolder.relativeLayout.getHeight();
                    int cameraAngle = Integer.parseInt(streamView.getCameraAngle());
                } else if ((int) payloads.get(i) == 14) {
                    // Code 14 updates the sound level alone. Code 15 updates the mute state alone.
                    updateSoundLevel(viewHolder, streamView);
                } else if ((int) payloads.get(i) == 15) {
                    updateMuteState(viewHolder, streamView);

                } else {
                    bindItem(viewHolder, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every child view once at creation. Any missing id or wrong type is printed, and the
     * later fields stay null.
     */
    protected class ViewHolder2 extends BaseViewHolder2 {
        RelativeLayout relativeLayout;
        RelativeLayout loadingLayout;
        ImageView loadingImage;
        RelativeLayout placeholderLayout;

        // 底部icon布局
        LinearLayout bottomLayout;
        // 声音等级
        ImageView soundLevelImage;
        // 用户名
        TextView userNameText;
        // 麦克风
        ImageView micImage;
        // 拖动icon
        ImageView drawImage;
        // 设为主讲
        ImageView setupTeacherImage;
        // 分组名
        TextView groupNameText;
        // 关闭视频布局
        RelativeLayout otherLayout;
        ImageView videoImage;
        TextView closeVideoNameText;
        //举手
        ImageView handUpImage;
        //拖到小屏
        ImageView toDocImage;
        //画中画布局
        RelativeLayout pipTipLayout;
        //中间文字提示
        TextView centerText;
        //奖杯
        LinearLayout cupLayout;
        TextView cupNumText;
        FrameLayout videoContainer;
        RelativeLayout topLayout;

        ViewHolder2(View view) {
            super(view);
            try {
                relativeLayout = (RelativeLayout) view.findViewById(R.id.id_top_relative_layout);
                videoContainer = (FrameLayout) view.findViewById(R.id.id_top_video_item_root);
                // Non-zero room types get 5-unit rounded corners on the tile.
                if (roomType != 0) {
                    RoomUtils.setViewRoundCorner(relativeLayout, 5);
                }

                loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_top_video_loading);
                loadingImage = (ImageView) view.findViewById(R.id.iv_top_video_loading);
                centerText = (TextView) view.findViewById(R.id.tv_top_center);
                placeholderLayout = (RelativeLayout) view.findViewById(R.id.rl_top_video_placeholder);
                pipTipLayout = (RelativeLayout) view.findViewById(R.id.rl_top_video_top_pip);

                topLayout = (RelativeLayout) view.findViewById(R.id.id_top_video_top);
                cupLayout = (LinearLayout) view.findViewById(R.id.id_top_video_top_cup);
                cupNumText = (TextView) view.findViewById(R.id.id_top_video_top_cup_num);
                handUpImage = (ImageView) view.findViewById(R.id.id_top_video_top_hand_up);

                bottomLayout = (LinearLayout) view.findViewById(R.id.id_top_video_bottom);
                soundLevelImage = (ImageView) view.findViewById(R.id.id_top_video_item_sound_level);
                groupNameText = (TextView) view.findViewById(R.id.id_top_video_item_groupname);
                userNameText = (TextView) view.findViewById(R.id.id_top_video_item_username);
                micImage = (ImageView) view.findViewById(R.id.id_top_video_item_mic);
                videoImage = (ImageView) view.findViewById(R.id.id_top_video_item_video);
                drawImage = (ImageView) view.findViewById(R.id.id_top_video_item_draw);
                setupTeacherImage = (ImageView) view.findViewById(R.id.id_top_video_item_setup_theacher);
                otherLayout = (RelativeLayout) view.findViewById(R.id.id_top_video_item_other_layout);
                closeVideoNameText = (TextView) view.findViewById(R.id.id_top_video_item_close_video_name);
                toDocImage = (ImageView) view.findViewById(R.id.id_top_to_doc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the tile size before the holder is built. Size is fixed at creation, so later changes
     * in item count do not resize existing holders. A failure is printed and the view keeps its
     * layout size.
     */
    public ViewHolder2 createViewHolder(View view, int viewType) {
        try {
            if (roomType != 0) {
                int mParentWidth = DensityUtil.getWidth(mContext);
                int mParentHeight = DensityUtil.getHeight(mContext);
                int dp10 = Tools.dipToPixel(10);
                // Example: a screen width of 1920 gives a 384 x 288 tile (3:4 of the width), with
                // 10dp top and left margins.
                int itemWidth = (int) (mParentWidth * 0.2);
                int itemHeight = itemWidth * 3 / 4;
                view.getLayoutParams().width = itemWidth;
                view.getLayoutParams().height = itemHeight;

                // The tile's layout params are replaced with LinearLayout params so the margins
                // take effect.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
                layoutParams.topMargin = Tools.dipToPixel(10);
                layoutParams.leftMargin = Tools.dipToPixel(10);
                view.setLayoutParams(layoutParams);
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cc_item_saas_1v1_bg));
            } else {
                // For room type 0, tiles are 16:9 at videoHeight and shrink only when the row
                // would overflow. Example: videoHeight 180 gives width 320. Four items need 1280
                // px and fit in 1920. Seven items need 2240, so each gets 1920 / 7 = 274.
                int size = data.size();
                int videoWidth = videoHeight * 16 / 9;

                // Needs mContext to be an Activity. The x of the point returned by getRealHeight
                // is taken as the row width.
                int screenWidth = DensityUtil.getRealHeight((Activity) mContext).x;
                // With zero items the product is 0 and this branch is taken, so the division below
                // never runs with size 0.
                if (videoWidth * size < screenWidth) {
                    view.getLayoutParams().width = videoWidth;
                    view.getLayoutParams().height = videoHeight;
                } else {
                    view.getLayoutParams().width = screenWidth / size;
                    view.getLayoutParams().height = videoHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ViewHolder2(view);
    }

    /**
     * 更新视频音频状态
     */
    private void updateVideoState(VideoStreamView streamView, ViewHolder2 viewHolder) {
        // When video is disallowed, shows the closed-video overlay and hides the name except on
        // placeholders. When video is allowed, it shows the name and then checks the remote
        // stream. A remote stream without video brings the overlay back, and one without audio
        // hides the mic.
        try {
            if (streamView.getStream() == null) {
                Tools.log(TAG, "update video state error!");
                return;
            }
            boolean isVideo = streamView.getStream().isAllowVideo();
            Tools.log(TAG, "update video state success!");
            Tools.log(TAG, "isVideo:" + isVideo + "--userId:" + streamView.getUserId());
            //视频状态
            if (!isVideo) {
                viewHolder.otherLayout.setVisibility(View.VISIBLE);
                viewHolder.videoImage.setVisibility(View.VISIBLE);
                if (streamView.getShowPlaceHolder()) {
                    viewHolder.userNameText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.userNameText.setVisibility(View.GONE);
                }
                viewHolder.closeVideoNameText.setText(streamView.getUserName());
            } else {
                viewHolder.otherLayout.setVisibility(View.GONE);
                viewHolder.videoImage.setVisibility(View.GONE);
                viewHolder.userNameText.setVisibility(View.VISIBLE);
                if (streamView.getStream() == null) {
                    return;
                }
                if (streamView.getStream().getRemoteStream() != null) {
                    //麦状态
                    if (!streamView.getStream().getRemoteStream().hasAudio()) {
                        viewHolder.micImage.setVisibility(View.GONE);
                    }
                    if (!streamView.getStream().getRemoteStream().hasVideo()) {
                        viewHolder.otherLayout.setVisibility(View.VISIBLE);
                        viewHolder.videoImage.setVisibility(View.VISIBLE);
                        viewHolder.userNameText.setVisibility(View.GONE);
                        viewHolder.closeVideoNameText.setText(streamView.getUserName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A lookup failure counts the same as an unknown user.
     */
    private void updateMicState(VideoStreamView streamView, ViewHolder2 viewHolder) {
        CCUser user = null;
        try {
            user = CCAtlasClient.getInstance().getUser(streamView.getUserId());
        } catch (Exception e) {
        }
        try {
            // An unknown user hides the cup, mic and sound-level icons together.
            if (user == null) {
                viewHolder.cupLayout.setVisibility(View.GONE);
                viewHolder.micImage.setVisibility(View.GONE);
                viewHolder.soundLevelImage.setVisibility(View.GONE);
                return;
            }

            // With audio allowed, the sound-level icon replaces the mic. updateSoundLevel can
            // still hide it when the level is 0 or below.
            if (user.getUserSetting().isAllowAudio()) {
                viewHolder.micImage.setVisibility(View.GONE);
                viewHolder.soundLevelImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.micImage.setVisibility(View.VISIBLE);
                viewHolder.micImage.setImageResource(R.mipmap.mic_close_icon);
                viewHolder.soundLevelImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a double tap. The room must be live. A talker with pip permission is routed to
     * clickListener, and no sync is sent. Presenters and assistants send a DomSynEvent for the
     * tile unless its local video location is 1. Every other role does nothing.
     */
    private void sendDomSyn(VideoStreamView streamView, int position) {
        try {
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                return;
            }

            boolean pipPermison = CCAtlasClient.getInstance().getInteractBean().getPipPermison();

            if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER && pipPermison) {
                if (clickListener != null) {
                    clickListener.onVideoClick(streamView, position);
                }
                return;
            }

            if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER && CCAtlasClient.getInstance().getRole() != CCAtlasClient.ASSISTANT) {
                return;
            }
            if (streamView.getLocalVideoLocation() == 1) {
                return;
            }
            String userId = streamView.getUserId();
            int requesterRole = streamView.getRole();
            // Streams without a remote stream use the interact bean's own stream id; others use
            // the remote stream's id.
            String streamId = streamView.getStream().getRemoteStream() == null ? CCAtlasClient.getInstance().getInteractBean().getZegoStreamId() : streamView.getStream().getRemoteStream().getStreamId();
            // Both callbacks are empty, so success and failure are ignored here.
            CCAtlasClient.getInstance().DomSynEvent(userId, streamId, 0, requesterRole, new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener. Passing null turns off the talker double-tap callback.
     */
    public void setClickListener(VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called on the UI thread with the item and the position captured at its last full bind.
     */
    public interface VideoClickListener {
        void onVideoClick(VideoStreamView streamView, int position);
    }
}
