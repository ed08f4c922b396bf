/*
 * Links media-player playback to a second published stream. When playback starts it publishes on
 * the auxiliary channel, using the stored stream id and the extra-info JSON; when playback ends it
 * stops channel 1. The isMediaPublishing check keeps a repeated start from publishing again while
 * the flag is still set.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.zego.player.MediaPlayerWrapper;
import com.zego.zegoliveroom.constants.ZegoConstants;

import org.json.JSONObject;

/**
 * Couples the media player to the companion stream: when playback starts the played media is
 * published on channel 1 under the derived stream id (unless that is already running), and it is
 * stopped when playback ends.
 */
class ZegoPlayCallbackImpl implements MediaPlayerWrapper.PlayStateListener {
    final ZegoLiveManager manager;
    final String zegoStreamId;
    final JSONObject extraInfo;

    ZegoPlayCallbackImpl(ZegoLiveManager manager, String zegoStreamId, JSONObject extraInfo) {
        this.manager = manager;
        this.zegoStreamId = zegoStreamId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onPlayStarted() {
        if (!ZegoPublishManager.getInstance().isMediaPublishing()) {
            // The title is empty. extraInfo is serialised at each start, so changes made to the
            // JSON object after construction are published.
            boolean ok = ZegoPublishManager.getInstance().startPublishing2(zegoStreamId, "", ZegoConstants.PublishFlag.JoinPublish, extraInfo.toString(), ZegoConstants.PublishChannelIndex.AUX);
            Tools.log("ZegoLiveManager", "media publishing:" + zegoStreamId + "," + ok);
        }
    }

    @Override
    public void onPlayEnded() {
        // Runs on every end, stop or failure reported by the player. It clears the flag and stops
        // channel 1 whether or not onPlayStarted published.
        ZegoPublishManager.getInstance().stopMediaPublishing();
    }
}
