// Stand-in for Tencent TRTC's TRTCCloud (LiteAVSDK_TRTC, not served).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * It sends and receives no media: it
 * keeps the state the code sets (room, role, local preview/audio, remote views, mute flags, encoder
 * params) and reports enter/exit room, role switch and first local frames to the TRTCCloudListener
 * on the main thread. Views are plain Android views (the SDK's own video view class is not stood in).
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private boolean inRoom;
    private View localView;
    private boolean frontCamera = true;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private int volumeInterval;
    private TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
    private final Map<String, View> remoteViews = new HashMap<>();
    private final Map<String, Boolean> remoteAudioMuted = new HashMap<>();
    private final Map<String, Boolean> remoteVideoMuted = new HashMap<>();

    protected TRTCCloud() {
    }

    /**
     * The context is ignored here, and destroySharedInstance only drops the reference rather than
     * releasing SDK resources as TRTC does.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private interface Event {
        void send(TRTCCloudListener l);
    }

    private void post(final Event e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    e.send(l);
                }
            }
        });
    }

    /** Reports onEnterRoom(ms) on success, or onEnterRoom(-3316) and onError when the params are incomplete. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.uptimeMillis();
        if (params == null || params.sdkAppId == 0 || params.userId == null || params.userId.isEmpty()
                || params.userSig == null || params.userSig.isEmpty()
                || (params.roomId == 0 && (params.strRoomId == null || params.strRoomId.isEmpty()))) {
            post(new Event() {
                @Override
                public void send(TRTCCloudListener l) {
                    l.onError(-3316, "enterRoom param invalid", null);
                    l.onEnterRoom(-3316);
                }
            });
            return;
        }
        this.params = params;
        // The scene argument is ignored here, so the role always comes from params, while TRTC
        // applies the role only in the live and voice chatroom scenes.
        this.role = params.role;
        inRoom = true;
        post(new Event() {
            @Override
            public void send(TRTCCloudListener l) {
                l.onEnterRoom(Math.max(1, SystemClock.uptimeMillis() - start));
                if (localView != null && role == TRTCCloudDef.TRTCRoleAnchor) {
                    l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
                if (localAudio && role == TRTCCloudDef.TRTCRoleAnchor) {
                    l.onSendFirstLocalAudioFrame();
                }
            }
        });
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        remoteViews.clear();
        post(new Event() {
            @Override
            public void send(TRTCCloudListener l) {
                l.onExitRoom(0);
            }
        });
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void switchRole(final int role) {
        this.role = role;
        post(new Event() {
            @Override
            public void send(TRTCCloudListener l) {
                l.onSwitchRole(0, "");
            }
        });
    }

    public int getRole() {
        return role;
    }

    public void startLocalPreview(boolean frontCamera, View view) {
        boolean first = localView == null;
        this.frontCamera = frontCamera;
        this.localView = view;
        if (first && inRoom && role == TRTCCloudDef.TRTCRoleAnchor) {
            post(new Event() {
                @Override
                public void send(TRTCCloudListener l) {
                    l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
            });
        }
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startLocalAudio() {
        boolean first = !localAudio;
        localAudio = true;
        if (first && inRoom && role == TRTCCloudDef.TRTCRoleAnchor) {
            post(new Event() {
                @Override
                public void send(TRTCCloudListener l) {
                    l.onSendFirstLocalAudioFrame();
                }
            });
        }
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void startRemoteView(String userId, View view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        remoteAudioMuted.put(userId, mute);
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        remoteVideoMuted.put(userId, mute);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        if (param != null) {
            encParam = param;
        }
    }

    /**
     * These fill and mirror setters have empty bodies in this stub and change nothing, while TRTC
     * applies them to the rendered video.
     */
    public void setLocalViewFillMode(int mode) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    /**
     * The interval is only stored: this stub never reports onUserVoiceVolume, onNetworkQuality or
     * onStatistics, which TRTC sends periodically while in a room.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeInterval = intervalMs;
    }

    /**
     * For tests only: a remote anchor enters (true) or leaves (false) the room, reported as
     * onRemoteUserEnterRoom/onUserEnter and audio/video available, or the matching leave events.
     */
    public void remoteUserForTest(final String userId, final boolean entered) {
        if (!inRoom || userId == null) {
            return;
        }
        post(new Event() {
            @Override
            public void send(TRTCCloudListener l) {
                if (entered) {
                    l.onRemoteUserEnterRoom(userId);
                    l.onUserEnter(userId);
                    l.onUserAudioAvailable(userId, true);
                    l.onUserVideoAvailable(userId, true);
                } else {
                    l.onUserVideoAvailable(userId, false);
                    l.onUserAudioAvailable(userId, false);
                    l.onRemoteUserLeaveRoom(userId, 0);
                    l.onUserExit(userId, 0);
                    remoteViews.remove(userId);
                }
            }
        });
    }
}
