/*
 * Wraps preview and publishing on the shared live room and keeps one flag, mediaPublishing, that
 * ZegoPlayCallbackImpl reads to avoid publishing channel 1 twice. Only startPublishing2 can set
 * the flag, and only after a successful publish on channel 1. stopMediaPublishing clears it.
 * stopPublishing leaves it alone.
 */
package com.bokecc.stream.zego;

import android.view.View;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * Local preview and publishing: the camera stream on the main channel and the media-player
 * stream ("companion" live) on the auxiliary channel 1.
 */
public class ZegoPublishManager {

    private static final String TAG = "ZegoPublishManager";
    /**
     * The channel index that startPublishing2 compares against and that stopMediaPublishing stops.
     */
    private static final int MEDIA_CHANNEL = 1;
    private static ZegoPublishManager sInstance;
    private boolean mediaPublishing;

    private ZegoPublishManager() {
    }

    public static synchronized ZegoPublishManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoPublishManager();
        }
        return sInstance;
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        ZegoSdkManager.getInstance().getLiveRoom().setZegoLivePublisherCallback(callback);
    }

    public boolean startPreview(View view) {
        // The view is set on the same room before preview starts.
        ZegoSdkManager.getInstance().getLiveRoom().setPreviewView(view);
        return ZegoSdkManager.getInstance().getLiveRoom().startPreview();
    }

    public boolean stopPreview() {
        return ZegoSdkManager.getInstance().getLiveRoom().stopPreview();
    }

    public boolean startPublishing(String streamId, String title, int flag, String extraInfo) {
        Tools.log(TAG, "startPublishing:" + streamId);
        return ZegoSdkManager.getInstance().getLiveRoom().startPublishing(streamId, title, flag, extraInfo);
    }

    /**
     * Publishes on channelIndex (1 = the media-player stream).
     */
    public boolean startPublishing2(String streamId, String title, int flag, String extraInfo, int channelIndex) {
        Tools.log(TAG, "startPublishing2:" + streamId + ",channel=" + channelIndex);
        boolean ok = ZegoSdkManager.getInstance().getLiveRoom().startPublishing2(streamId, title, flag, extraInfo, channelIndex);
        // A refused publish, or a publish on any other channel, leaves the flag as it was.
        if (ok && channelIndex == MEDIA_CHANNEL) {
            mediaPublishing = true;
        }
        return ok;
    }

    boolean isMediaPublishing() {
        return mediaPublishing;
    }

    /**
     * Does not touch mediaPublishing, so the flag keeps whatever startPublishing2 or
     * stopMediaPublishing last set.
     */
    public boolean stopPublishing() {
        Tools.log(TAG, "stopPublishing");
        return ZegoSdkManager.getInstance().getLiveRoom().stopPublishing();
    }

    /**
     * Stops the media-player stream of channel 1.
     */
    public boolean stopMediaPublishing() {
        // The flag is cleared before the room call, so it reads false even when the SDK refuses to
        // stop.
        mediaPublishing = false;
        return ZegoSdkManager.getInstance().getLiveRoom().stopPublishing(MEDIA_CHANNEL);
    }
}
