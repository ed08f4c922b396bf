/*
 * Binds each VideoStreamView in the adapter's data list into a RecyclerView cell. For each cell it
 * moves the stream's texture view into the cell's frame, sizes the cell, and sets the name, mic,
 * camera, teacher, lock, cup, group and pip overlays from the stream and from CCAtlasClient room
 * state. Full binds run through bindStreamView. Partial updates arrive as Integer payload codes
 * handled by bindStreamViewPayload, which falls back to a full bind for empty lists or unknown
 * codes. Item size lives in the shared width and height fields, which computeLayoutSize fills from
 * the room type and screen and which full-screen binds and payload 11 overwrite. Double-tapping a
 * cell asks the client to sync that stream, and a per-icon HandUpTimer on the main-thread handler
 * counts down and then hides the hand-up icon.
 */
package com.bokecc.room.drag.view.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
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

public class StreamVideoAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, VideoStreamView> {
    
    /**
     * Static hook handed to PatchProxy.proxy by each method guard. When a proxy call reports
     * isSupported, the method returns at once, with the proxied result where it has one, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnStreamSelectListener listener;
    
    private static final String TAG = "StreamVideoAdapter";
    /**
     * Set through setType and tested only in createStreamHolder, where a value of 4 sizes new
     * items through resizeItemView. It is separate from layoutMode, which holds the constructor's
     * type argument.
     */
    private int mType;
    // item height in dp
    private final int itemHeightDp = 47;
    
    /**
     * Shared item size in pixels, written by computeLayoutSize, by full-screen binds and by
     * payload 11. Every later resize reads whatever was written last, so a size computed while
     * binding one item carries over to the items bound after it.
     */
    private int width, height;
    private Context context;
    /**
     * Set only by setFullScreen and never cleared in this class, so after the first call every
     * full bind recomputes width and height and resizes its item.
     */
    private boolean needsLayout = false;
    private boolean isFull = false;
    /**
     * Holds the constructor's type argument; createStreamHolder gives items the 47dp strip size
     * only when it is 1.
     */
    private int layoutMode = 0;
    // hand-up countdown in seconds
    private static final int HAND_UP_DURATION = 20;
    /**
     * Bound to the main looper, so every HandUpTimer run, and every icon change it makes, happens
     * on the UI thread.
     */
    private final Handler mHandler;
    /**
     * Picks the sizing rule in computeLayoutSize and in payload 11, and which start-tip toast
     * requestDomSyncEvent shows.
     */
    private int roomType;
    
    public int getType() {
        return mType;
    }
    
    /**
     * Sizes are computed right away, so width and height hold values before the first holder is
     * created. For room type 0, computeLayoutSize casts mContext to Activity, so that type needs
     * an Activity context.
     */
    public StreamVideoAdapter(Context context, int type, int roomType) {
        super(context);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.roomType = roomType;
        this.layoutMode = type;
        this.context = context;
        computeLayoutSize(roomType);
    }
    
    public void setType(int type) {
        mType = type;
    }
    
    /**
     * Only sets flags. Items already on screen keep their size until they are bound again.
     */
    public void setFullScreen(boolean isFull) {
        this.isFull = isFull;
        needsLayout = true;
    }
    
    /**
     * Base adapter hook. The cast holds because newViewHolder only ever creates StreamViewHolder
     * instances.
     */
    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder2 holder, int position) {
        bindStreamView((StreamViewHolder) holder, position);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStreamView((StreamViewHolder) holder, position);
    }
    
    /**
     * RecyclerView calls this three-argument form for binds, so full and partial updates both pass
     * through bindStreamViewPayload, which does a full bind when payloads are empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindStreamViewPayload((StreamViewHolder) holder, position, payloads);
    }
    
    /**
     * Full bind for one position, in this order: overlay icons from the stream flags and client
     * state, then the double-tap handler, then moving the texture into this cell, then group names
     * and play or pause. All of it runs in one try block, so an exception in any step leaves the
     * later steps undone for this bind.
     */
    public void bindStreamView(final StreamViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2251, new Class[]{StreamViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Tools.log(TAG, "StreamVideoAdapter position\u5f00\u59cb\u8ddf\u65b0\uff1a" + position);
            final VideoStreamView videoStreamView = data.get(position);
            View textureView = videoStreamView.getTexture();
            final boolean showPip = videoStreamView.getShowPipTip();
            if (showPip) {
                holder.pipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.pipLayout.setVisibility(View.GONE);
            }
            // Full screen uses the screen width at 16:9. For example, 1080 px wide gives 1080*9/16
            // = 607 px high after integer division. Otherwise the room-type size is recomputed,
            // and either way the item is resized.
            if (needsLayout) {
                if (isFull) {
                    width = DensityUtil.getWidth(context);
                    height = width * 9 / 16;
                } else {
                    computeLayoutSize(this.roomType);
                }
                resizeItemView(holder.itemView, position, width, height);
            }
            // The name starts visible on each bind and the branches below may hide it again,
            // because a recycled holder can still carry GONE from an earlier item.
            holder.userNameText.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoParams.gravity = Gravity.CENTER;
            // A view with no stream skips every stream-based overlay, so those icons keep whatever
            // state the recycled holder last had.
            if (null != videoStreamView.getStream()) {
                holder.userNameText.setText(videoStreamView.getStream().getUserName());
                holder.closeVideoNameText.setText(videoStreamView.getStream().getUserName());
                // The mic icon is hidden when audio is allowed and shows the closed-mic image
                // otherwise. A remote stream whose id contains "-10-" hides it in both cases.
                holder.micIcon.setVisibility(View.VISIBLE);
                if (videoStreamView.getStream().isAllowAudio()) {
                    holder.micIcon.setVisibility(View.GONE);
                } else {
                    holder.micIcon.setVisibility(View.VISIBLE);
                    holder.micIcon.setImageResource(R.mipmap.mic_close_icon);
                }
                if (videoStreamView.getStream().getRemoteStream() != null && videoStreamView.getStream().getRemoteStream().getStreamId().contains("-10-")) { 
                    holder.micIcon.setVisibility(View.GONE);
                }
                if (videoStreamView.getStream().isSetupTeacher()) {
                    holder.teacherIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.teacherIcon.setVisibility(View.GONE);
                }
                // The lock icon shows only in LIANMAI_MODE_AUTO and only for a locked stream; any
                // other mode hides it.
                if (CCAtlasClient.getInstance().getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_AUTO) {
                    if (videoStreamView.getStream().isLock())
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    else
                        holder.lockIcon.setVisibility(View.GONE);
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
                // In audio-only media mode, a stream from anyone other than the presenter or
                // assistant shows the placeholder layout with the name inside it, except for the
                // "isScreen" user id, which keeps the normal name label. In every other case the
                // placeholder shows when video is not allowed, or when the remote stream has no
                // video track.
                if (videoStreamView.getStream().getUserRole() != CCAtlasClient.PRESENTER && videoStreamView.getStream().getUserRole() != CCAtlasClient.ASSISTANT
                        && CCAtlasClient.getInstance().getMediaMode() == CCAtlasClient.MEDIA_MODE_AUDIO) {
                    if (videoStreamView.getStream().getUserId().equals("isScreen")) {
                        holder.otherLayout.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.userNameText.setVisibility(View.VISIBLE);
                    } else {
                        holder.otherLayout.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.userNameText.setVisibility(View.GONE);
                        holder.closeVideoNameText.setText(videoStreamView.getStream().getUserName());
                    }
                }
                else {
                    if (!videoStreamView.getStream().isAllowVideo()) {
                        holder.otherLayout.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        // While the pip tip is on, the bottom name stays visible even though video
                        // is off.
                        if (videoStreamView.getShowPipTip()) {
                            holder.userNameText.setVisibility(View.VISIBLE);
                        } else {
                            holder.userNameText.setVisibility(View.GONE);
                        }
                        holder.closeVideoNameText.setText(videoStreamView.getStream().getUserName());
                    } else {
                        holder.otherLayout.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.userNameText.setVisibility(View.VISIBLE);
                        if (videoStreamView.getStream().getRemoteStream() != null) {
                            videoStreamView.getStream().getRemoteStream().hasAudio();
                            if (!videoStreamView.getStream().getRemoteStream().hasVideo()) {
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(videoStreamView.getStream().getUserName());
                            }
                        }
                    }
                }
                // The cup count comes from the client by user id. A count of 3 shows "x 3", and
                // zero or less hides the cup row.
                if (CCAtlasClient.getInstance().getCupNum(videoStreamView.getStream().getUserId()) > 0) {
                    holder.cupLayout.setVisibility(View.VISIBLE);
                    holder.cupNumText.setText("x " + CCAtlasClient.getInstance().getCupNum(videoStreamView.getStream().getUserId()));
                } else {
                    holder.cupLayout.setVisibility(View.GONE);
                }
            }
            // A new detector and listener are built on every bind and replace those of the
            // holder's previous item. That way a double tap always acts on the current
            // videoStreamView and position.
            final GestureDetector gesture = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                
                public ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2258, new Class[]{MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    requestDomSyncEvent(videoStreamView, position);
                    return false;
                }
            });
            // Returning true for every event consumes the down event, so the rest of the gesture
            // reaches this listener and the detector can see a whole double tap. The stream
            // layout's own onTouchEvent then never receives these touches.
            holder.streamLayout.setOnTouchListener(new View.OnTouchListener() {
                
                public ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2259, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    gesture.onTouchEvent(event);
                    return true;
                }
            });
            // Moving the texture shifts one shared view between cells. The two maps keep at most
            // one texture per item root and one root per texture.
            if (null != textureView) {
                // With the pip tip on, the texture stays where it is. Returning here also skips
                // the group-name and play or pause section below.
                if (showPip) {
                    return;
                }
                textureView.setLayoutParams(videoParams);
                // detach the texture from its previous root and clear this item's previous texture
                if (viewToWrapper.get(textureView) != null) {
                    viewToWrapper.get(textureView).removeView(textureView);
                }
                if (wrapperToView.get(holder.itemRoot) != null) {
                    holder.itemRoot.removeView(wrapperToView.get(holder.itemRoot));
                }
                // The texture can still sit in a parent that the maps do not record. addView
                // throws if the child already has a parent, so the texture is detached again here.
                ViewGroup parent = (ViewGroup) textureView.getParent();
                if (parent != null && !showPip) {
                    parent.removeView(textureView);
                }
                // Index -1 appends the texture after the root's existing children, so it draws
                // above them.
                holder.itemRoot.addView(textureView, -1);
                if (textureView.getVisibility() == View.GONE) {
                    textureView.setVisibility(View.VISIBLE);
                }
                // Both maps are updated together, so the next bind of either this root or this
                // texture can find and remove the other.
                viewToWrapper.put(textureView, holder.itemRoot);
                wrapperToView.put(holder.itemRoot, textureView);
                // Rotation is applied only to remote streams, using the view's user id.
                if (videoStreamView.getStream() != null) {
                    if (null != videoStreamView.getStream().getRemoteStream()) {
                        TransformUtils.rotateViewByAngle(textureView, holder.streamLayout,
                                videoStreamView.getUserId());
                    }
                }
            }
            if (videoStreamView.getStream() != null) {
                CCStream stream = videoStreamView.getStream().getRemoteStream();
                // In group mode a group label appears, defaulting to the cc_group_name text, and
                // mute flags decide between play and pause. Without group mode, audio and video
                // are both played and the label is hidden.
                if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                    holder.groupNameText.setVisibility(View.VISIBLE);
                    holder.groupNameText.setText(R.string.cc_group_name);
                    CCUser user = CCAtlasClient.getInstance()
                            .getMuteUserMap(videoStreamView.getStream().getUserId());
                    // When the client's user map holds this user, its per-user mute flags decide;
                    // otherwise the room-wide mute-all flags do. Either way a medium is only
                    // played or paused when the stream allows it, and a paused video shows the
                    // placeholder instead of the name.
                    if (null != user) {
                        String groupName = user.getGroupName();
                        if (null != groupName && groupName.length() > 0) {
                            holder.groupNameText.setText(groupName);
                        }
                        if (videoStreamView.getStream().isAllowAudio()) {
                            if (user.isMuteAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(stream);
                            } else {
                                CCAtlasClient.getInstance().playAudio(stream);
                            }
                        }
                        if (videoStreamView.getStream().isAllowVideo()) {
                            if (user.isMuteVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(stream);
                                holder.otherLayout
                                        .setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                            } else {
                                CCAtlasClient.getInstance().playVideo(stream);
                                holder.otherLayout
                                        .setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (videoStreamView.getStream().isAllowAudio()) {
                            if (CCAtlasClient.getInstance().getMuteAllAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(stream);
                            } else {
                                CCAtlasClient.getInstance().playAudio(stream);
                            }
                        }
                        if (videoStreamView.getStream().isAllowVideo()) {
                            if (CCAtlasClient.getInstance().getMuteAllVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(stream);
                                holder.otherLayout
                                        .setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                            } else {
                                CCAtlasClient.getInstance().playVideo(stream);
                                holder.otherLayout
                                        .setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    CCAtlasClient.getInstance().playAudio(stream);
                    CCAtlasClient.getInstance().playVideo(stream);
                    holder.groupNameText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only the presenter or the assistant can trigger this, and only while the room is live.
     * Before the room is live a toast explains why: the meeting text for room type 4 and the class
     * text for every other type.
     */
    private void requestDomSyncEvent(VideoStreamView videoStreamView, int position) {
        if (PatchProxy.proxy(new Object[]{videoStreamView, new Integer(position)}, this, changeQuickRedirect, false, 2252, new Class[]{VideoStreamView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER && CCAtlasClient.getInstance().getRole() != CCAtlasClient.ASSISTANT) {
            return;
        }
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if (roomType != 4) {
                RoomUtils.showToast(mContext.getResources().getString(R.string.cc_class_start_tip));
            } else {
                RoomUtils.showToast(mContext.getResources().getString(R.string.cc_meeting_start_tip));
            }
            return;
        }
        try {
            String streamId;
            String userId = videoStreamView.getUserId();
            int role = videoStreamView.getRole();
            // A view without a remote stream is treated as the local one, so its stream id comes
            // from the client's interact bean.
            if (videoStreamView.getStream().getRemoteStream() == null) {
                streamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            } else {
                streamId = videoStreamView.getStream().getRemoteStream().getStreamId();
            }
            // The result is ignored on success and on failure alike. Any exception, such as a null
            // stream, ends the call without a message.
            CCAtlasClient.getInstance().DomSynEvent(userId, streamId, 1, role, new CCAtlasCallBack<String>() {
                public ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onSuccess(String result) {
                }
                
                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } catch (Exception e) {
        }
    }
    
    /**
     * Payloads are read in list order, each entry an Integer update code, and a duplicate code
     * repeats its work. A null or empty list does a full bind. A non-Integer entry fails the cast,
     * and the catch then prints it and skips the remaining entries.
     */
    public void bindStreamViewPayload(final StreamViewHolder holder, final int position, List payloads) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 2253, new Class[]{StreamViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (payloads == null || payloads.isEmpty()) {
                bindStreamView(holder, position);
            } else {
                final VideoStreamView videoStreamView = data.get(position);
                for (int i = 0; i < payloads.size(); i++) {
                    // Code 0 refreshes only the mic icon from isAllowAudio.
                    if ((Integer) payloads.get(i) == 0) {
                        if (videoStreamView.getStream().isAllowAudio()) {
                            holder.micIcon.setVisibility(View.GONE);
                            holder.micIcon.setImageResource(R.mipmap.mic_open_icon);
                        } else {
                            holder.micIcon.setVisibility(View.VISIBLE);
                            holder.micIcon.setImageResource(R.mipmap.mic_close_icon);
                        }
                    } else if ((Integer) payloads.get(i) == 1) {
                        if (videoStreamView.getStream().getUserRole() != CCAtlasClient.PRESENTER
                                && videoStreamView.getStream().getUserRole() != CCAtlasClient.ASSISTANT && CCAtlasClient.getInstance().getMediaMode() == CCAtlasClient.MEDIA_MODE_AUDIO) {
                            if (videoStreamView.getStream().getUserId().equals("isScreen")) {
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.videoIcon.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            } else {
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(videoStreamView.getUserName());
                            }
                        }
                        else {
                            if (!videoStreamView.getStream().isAllowVideo()) {
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(videoStreamView.getUserName());
                            } else {
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.videoIcon.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                                if (videoStreamView.getStream().getRemoteStream() != null) {
                                    if (!videoStreamView.getStream().getRemoteStream().hasAudio()) {
                                        holder.micIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (!videoStreamView.getStream().getRemoteStream().hasVideo()) {
                                        holder.otherLayout.setVisibility(View.VISIBLE);
                                        holder.videoIcon.setVisibility(View.VISIBLE);
                                        holder.userNameText.setVisibility(View.GONE);
                                        holder.closeVideoNameText.setText(videoStreamView.getUserName());
                                    }
                                }
                            }
                        }
                        // A stream whose user name equals this fixed string has its mic icon
                        // hidden after the rules above.
                        if (videoStreamView.getStream() != null) {
                            if (videoStreamView.getStream().getUserName().equals("\u5171\u4eab\u684c\u9762")) {
                                holder.micIcon.setVisibility(View.GONE);
                            }
                        }
                        
                    } else if ((Integer) payloads.get(i) == 2) {
                        
                    } else if ((Integer) payloads.get(i) == 3) {
                        
                    } else if ((Integer) payloads.get(i) == 4) {
                        // Code 4 refreshes only the teacher icon.
                        if (videoStreamView.getStream().isSetupTeacher()) {
                            holder.teacherIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.teacherIcon.setVisibility(View.GONE);
                        }
                    } else if ((Integer) payloads.get(i) == 5) {
                        
                    } else if ((Integer) payloads.get(i) == 6) {
                        
                    } else if ((Integer) payloads.get(i) == 7) {
                        // Code 7 refreshes the cup row. Its label has a leading space, unlike the
                        // full bind's.
                        if (CCAtlasClient.getInstance().getCupNum(videoStreamView.getStream().getUserId()) > 0) {
                            holder.cupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText(" x " + CCAtlasClient.getInstance().getCupNum(videoStreamView.getStream().getUserId()));
                        } else {
                            holder.cupLayout.setVisibility(View.GONE);
                        }
                    } else if ((Integer) payloads.get(i) == 8) {
                        
                        // Code 8 starts or restarts the hand-up countdown when the view asks for
                        // it. Hiding the icon here does not cancel a timer already posted, and
                        // that timer later runs hideHandUp itself.
                        if (videoStreamView.getShowHandUp()) {
                            holder.handUpIcon.setVisibility(View.VISIBLE);
                            showHandUp(holder.handUpIcon);
                        } else {
                            holder.handUpIcon.setVisibility(View.GONE);
                        }
                    } else if ((Integer) payloads.get(i) == 12) {
                        // Code 12 toggles the pip layout, and showing it also shows the camera
                        // icon.
                        if (videoStreamView.getShowPipTip()) {
                            holder.pipLayout.setVisibility(View.VISIBLE);
                            holder.videoIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                    } else if ((Integer) payloads.get(i) == 10) {
                        // Code 10 follows the view gaining or losing video. Without video the cell
                        // root is emptied. With video the texture is detached from any parent and
                        // becomes the root's only child. Name and pip visibility are then reset
                        // from the allowed-video flag and the pip tip, and the pip tip wins.
                        if (!videoStreamView.getHaveVideo()) {
                            if (videoStreamView.getStream() != null) {
                                holder.userNameText.setText(videoStreamView.getStream().getUserName());
                            }
                            holder.itemRoot.removeAllViews();
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                            View textureView = videoStreamView.getTexture();
                            ViewGroup parent = (ViewGroup) textureView.getParent();
                            if (parent != null) {
                                parent.removeView(textureView);
                            }
                            textureView.setVisibility(View.VISIBLE);
                            holder.itemRoot.removeAllViews();
                            holder.itemRoot.addView(textureView, -1);
                        }
                        if (videoStreamView.getStream() != null
                                && videoStreamView.getStream().isAllowVideo()) {
                            holder.userNameText.setVisibility(View.VISIBLE);
                        } else {
                            holder.userNameText.setVisibility(View.GONE);
                        }
                        if (videoStreamView.getShowPipTip()) {
                            holder.userNameText.setVisibility(View.VISIBLE);
                            holder.pipLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                    } else if ((Integer) payloads.get(i) == 11) {
                        
                        // Full size fills the screen height. Types 1 and 4 are 16:9 and types 2
                        // and 3 are 4:3. For example, a height of 1080 gives widths of 1920 and
                        // 1440. Any other type keeps the previous width and height.
                        if (videoStreamView.getFull()) {
                            if (roomType == 1 || roomType == 4) {
                                height = DensityUtil.getHeight(context);
                                width = height * 16 / 9;
                            } else if (roomType == 2 || roomType == 3) {
                                height = DensityUtil.getHeight(context);
                                width = height * 4 / 3;
                            }
                        } else {
                            computeLayoutSize(this.roomType);
                        }
                        // One stream gets the full size. Two streams split the width in half.
                        // Three or more get the grid cell that resizeItemView gives this position.
                        if (data.size() == 1) {
                            FrameLayout.LayoutParams videoParams1 = new FrameLayout.LayoutParams(width,
                                    height);
                            videoStreamView.getTexture().setLayoutParams(videoParams1);
                            holder.streamLayout.setLayoutParams(videoParams1);
                        } else if (data.size() == 2) {
                            FrameLayout.LayoutParams videoParams1 = new FrameLayout.LayoutParams(width / 2,
                                    height);
                            videoStreamView.getTexture().setLayoutParams(videoParams1);
                            holder.streamLayout.setLayoutParams(videoParams1);
                        } else {
                            resizeItemView(holder.itemView, position, width, height);
                            // Copies the size that resizeItemView just set on itemView, so the
                            // texture and the stream layout match the grid cell.
                            FrameLayout.LayoutParams videoParams1 = new FrameLayout.LayoutParams(holder.itemView.getLayoutParams().width,
                                    holder.itemView.getLayoutParams().height);
                            videoStreamView.getTexture().setLayoutParams(videoParams1);
                            holder.streamLayout.setLayoutParams(videoParams1);
                        }
                        videoStreamView.getType();
                        
                    } else if ((Integer) payloads.get(i) == 13) {
                        int width = holder.streamLayout.getWidth();
                        int height = holder.streamLayout.getHeight();
                        int angle = Integer.parseInt(videoStreamView.getCameraAngle());
                    } else {
                        // Codes 2, 3, 5, 6 and 13 are matched above without visible effect. Only
                        // codes outside 0 to 8 and 10 to 13 reach this full bind.
                        bindStreamView(holder, position);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_stream_adapter_layout;
    }
    
    @Override
    public BaseRecyclerAdapter.BaseViewHolder2 newViewHolder(View view, int viewType) {
        return createStreamHolder(view, viewType);
    }
    
    /**
     * Sizes the newly inflated item before wrapping it. With mType 4 the view goes through
     * resizeItemView once for each data index. Otherwise, with layoutMode 1, items are 47dp high,
     * and their width is 16:9 while there are at most 7 streams (at density 2 that is 94 px high
     * and 94*16/9 = 167 px wide). With more streams the width is a sixteenth of the real screen
     * width (1920/16 = 120 px). data.size() is read at creation time, so holders made earlier keep
     * their width.
     */
    public StreamViewHolder createStreamHolder(View view, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 2254, new Class[]{View.class, Integer.TYPE}, StreamViewHolder.class);
        if (result.isSupported) {
            return (StreamViewHolder) result.result;
        }
        if (mType == 4) {
            for (int i = 0; i < data.size(); i++) {
                resizeItemView(view, i, width, height);
            }
        } else {
            if (layoutMode == 1) {
                if (data.size() <= 7) {
                    view.getLayoutParams().width = DensityUtil.dp2px(mContext, itemHeightDp) * 16 / 9;
                    view.getLayoutParams().height = DensityUtil.dp2px(mContext, itemHeightDp);
                } else {
                    view.getLayoutParams().width = DensityUtil.getRealHeight((Activity) mContext).x / 16;
                    view.getLayoutParams().height = DensityUtil.dp2px(mContext, itemHeightDp);
                }
            }
        }
        
        return new StreamViewHolder(view);
    }
    
    /**
     * Looks up the cell's child views once per holder so binds don't repeat the lookups. Each cast
     * assumes the view type that cc_stream_adapter_layout declares.
     */
    protected class StreamViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {
        
        RelativeLayout streamLayout;
        FrameLayout itemRoot;
        RelativeLayout topBar;
        RelativeLayout bottomBar;
        TextView groupNameText;
        TextView userNameText;
        ImageView micIcon;
        ImageView videoIcon;
        RelativeLayout otherLayout;
        TextView closeVideoNameText;
        ImageView drawIcon;
        LinearLayout cupLayout;
        TextView cupNumText;
        ImageView handUpIcon;
        ImageView teacherIcon;
        ImageView lockIcon;
        RelativeLayout pipLayout;
        
        StreamViewHolder(View itemView) {
            super(itemView);
            streamLayout = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_relative_layout);
            // itemRoot is the FrameLayout that receives the stream's texture view, and it is the
            // key in the root-to-texture map.
            itemRoot = (FrameLayout) itemView.findViewById(R.id.id_stream_video_item_root_cc);
            topBar = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_top);
            cupLayout = (LinearLayout) itemView.findViewById(R.id.id_stream_video_top_cup);
            cupNumText = (TextView) itemView.findViewById(R.id.id_stream_video_top_cup_num);
            handUpIcon = (ImageView) itemView.findViewById(R.id.id_stream_video_top_hand_up);
            bottomBar = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_bottom);
            groupNameText = (TextView) itemView.findViewById(R.id.id_stream_vide_item_groupname);
            userNameText = (TextView) itemView.findViewById(R.id.id_stream_video_item_username);
            micIcon = (ImageView) itemView.findViewById(R.id.id_stream_video_item_mic);
            videoIcon = (ImageView) itemView.findViewById(R.id.id_stream_video_item_video);
            drawIcon = (ImageView) itemView.findViewById(R.id.id_stream_video_item_draw);
            teacherIcon = (ImageView) itemView.findViewById(R.id.id_stream_video_item_setup_theacher);
            lockIcon = (ImageView) itemView.findViewById(R.id.id_stream_video_item_lock);
            otherLayout = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_item_other_layout);
            closeVideoNameText = (TextView) itemView.findViewById(R.id.id_stream_video_item_close_video_name);
            // pipLayout is the overlay shown while the view's pip tip flag is set.
            pipLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_grid_pip);
        }
    }
    
    public interface OnStreamSelectListener {
        void onStreamSelected(int position);
    }
    
    public void setListener(OnStreamSelectListener listener) {
        this.listener = listener;
    }
    
    /**
     * Computes the video item size for the given room type.
     *
     * @param roomType
     */
    private void computeLayoutSize(int roomType) {
        if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 2255, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Room type 0 fits a 16:9 item into the real screen height minus 67dp of bottom space,
        // then shrinks it to the screen width if it comes out wider. Example at density 2: a real
        // height of 1080 leaves 1080 - 134 = 946, so the width is 946*16/9 = 1681; on a 1600 px
        // wide screen that becomes 1600 by 900.
        if (roomType == 0) {
            int bottomHeight = DensityUtil.dp2px(context, 47) + DensityUtil.dp2px(context, 20);
            height = DensityUtil.getRealHeight((Activity) mContext).y - bottomHeight;
            width = height * 16 / 9;
            if (width > DensityUtil.getWidth(context)) {
                width = DensityUtil.getWidth(context);
                height = width * 9 / 16;
            }
        } else {
            // Other types use the screen height minus 10dp of padding at top and bottom, at 16:9
            // for type 1 and 4:3 for types 2 and 3. The width is then capped to leave room for a
            // thumbnail column a fifth of the screen wide, plus padding. Example with 20 px
            // padding on a 2000 by 1080 screen, type 1: height 1040 and width 1848, cap 2000 - 420
            // - 40 = 1540, result 1540 by 866.
            int screenWidth = DensityUtil.getWidth(context);
            int screenHeight = DensityUtil.getHeight(context);
            int padding = Tools.dipToPixel(10.0f);
            int thumbnailWidth = (int) (screenWidth * 0.2);
            int thumbnailHeight = thumbnailWidth * 3 / 4;
            int thumbnailLayoutWidth = thumbnailWidth + padding;
            int paddingLayout = padding * 2;
            height = screenHeight - paddingLayout;
            if (roomType == 1) {
                width = height * 16 / 9;
            } else if (roomType == 2 || roomType == 3) {
                width = height * 4 / 3;
            }
            // leave room for the thumbnail column beside the main video
            int maxWidth = screenWidth - thumbnailLayoutWidth - paddingLayout;
            if (width > maxWidth) {
                width = maxWidth;
                if (roomType == 1) {
                    height = width * 9 / 16;
                } else if (roomType == 2 || roomType == 3) {
                    height = width * 3 / 4;
                }
            }
        }
    }
    
    /**
     * Shows the hand-up icon and starts its countdown.
     *
     * @param imageView
     */
    private void showHandUp(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 2256, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The timer lives in the icon's tag, so a recycled icon keeps its timer. A timer that is
        // still running is left alone, so it is never posted twice, while a finished one is reset
        // to HAND_UP_DURATION. The first tick comes one second later.
        try {
            imageView.setVisibility(View.VISIBLE);
            // The icon's background has to be an AnimationDrawable. Otherwise the cast throws, and
            // the catch leaves no timer set up.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
            HandUpTimer handUpTimer = (HandUpTimer) imageView.getTag();
            if (handUpTimer == null) {
                handUpTimer = new HandUpTimer(imageView, HAND_UP_DURATION, true);
                imageView.setTag(handUpTimer);
            } else {
                if (handUpTimer.running) {
                    return;
                }
                handUpTimer.restart(HAND_UP_DURATION, true);
            }
            mHandler.postDelayed(handUpTimer, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Countdown for one icon, run on mHandler. Each run takes one off countdown and reposts itself
     * for the next whole second of uptime. The run that finds countdown at 0 hides the icon and
     * marks the timer stopped. Starting from 20, the runs that reach 19 through 0 repost, and the
     * 21st run hides, so the icon lasts about 21 seconds.
     */
    private class HandUpTimer implements Runnable {
        
        public ChangeQuickRedirect changeQuickRedirect;
        
        private ImageView imageView;
        private long countdown;
        /**
         * Tells showHandUp whether a reposted run is still pending.
         */
        private boolean running;
        
        public HandUpTimer(ImageView imageView, long countdown, boolean running) {
            this.imageView = imageView;
            this.countdown = countdown;
            this.running = running;
        }
        
        public void restart(long countdown, boolean running) {
            this.countdown = countdown;
            this.running = running;
        }
        
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2260, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                if (countdown > 0) {
                    countdown--;
                    // reschedule on the next whole second
                    long now = SystemClock.uptimeMillis();
                    // Aligning to whole seconds keeps the ticks from drifting. At an uptime of
                    // 12345 ms, the next run is at 12345 + 655 = 13000.
                    mHandler.postAtTime(this, now + (1000 - now % 1000));
                    // Countdown equals 19 only on the first run after a start from 20, so the
                    // animation is swapped to cc_anim_hand_up once per countdown.
                    if (countdown == 19) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                                .getBackground();
                        animationDrawable.stop();
                        imageView.setBackgroundResource(R.drawable.cc_anim_hand_up);
                        animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                    }
                } else {
                    // hideHandUp also removes pending runs of this timer, though none is pending,
                    // because this run did not repost.
                    countdown = 0;
                    imageView.setVisibility(View.GONE);
                    hideHandUp(imageView);
                    running = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Cancels any pending run of the timer kept in the icon's tag, then stops the animation and
     * swaps the background to cc_anim_hand_up_show. Visibility is left to the caller.
     */
    private void hideHandUp(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 2257, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        HandUpTimer handUpTimer = (HandUpTimer) imageView.getTag();
        mHandler.removeCallbacks(handUpTimer);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.stop();
        imageView.setBackgroundResource(R.drawable.cc_anim_hand_up_show);
    }
}
