/*
 * Runs an Agora RtcEngine on its own Looper thread so that all engine work happens on one thread.
 * Each public method ending in "2" checks the calling thread: from any other thread it packs its
 * arguments into a Message for the WorkerHandler, which later calls the same method on this
 * thread, where the direct branch runs. The thread must be started and waitForReady must return
 * before anything is posted, because run() creates the handler and the engine. channelState is
 * shared with the AgoraEngineHelper callbacks and is updated by join, leave, config and
 * setClientRole. exit quits the looper and detaches the handler so that queued messages are
 * ignored.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

public class AgoraWorkerThread extends Thread {
    private static final String TAG = "WorkerThread";

    /**
     * Message codes that the posting methods set and that WorkerHandler.handleMessage switches on,
     * each mapping back to one method.
     */
    private static final int ACTION_WORKER_EXIT = 0X1001;
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;
    private static final int ACTION_WORKER_PREVIEW = 0X2014;
    private final Context mContext;
    private final AgoraEngineHelper callbacks;
    private String appId;

    /**
     * Also passed to AgoraEngineHelper in the constructor, so engine callbacks and this thread
     * read and write the same channel state.
     */
    private AgoraChannelConfig channelState;

    private RtcEngine rtcEngine;
    /**
     * Kept so that configEngine2 applies the mirror setting to each new encoder configuration,
     * even when setMirrorMode was called first.
     */
    private boolean mirrorEnabled;
    /**
     * Null until configEngine2 runs; setMirrorMode pushes to the engine only once this exists.
     */
    private VideoEncoderConfiguration encoderConfiguration;


    /**
     * The uid comes from the default shared preferences and is 0 when that key was never stored.
     */
    public AgoraWorkerThread(Context context, String appId) {
        mContext = context;
        this.appId = appId;
        channelState = new AgoraChannelConfig();

        channelState.mUid =
                PreferenceManager.getDefaultSharedPreferences(context).getInt("pOCXx_uid", 0);
        callbacks = new AgoraEngineHelper(context, channelState);
    }

    /**
     * Creates the engine lazily on the first call and returns the same instance afterwards. An
     * empty appId or a failing create raises a RuntimeException. New engines are set to live
     * broadcasting with video enabled, remote audio and video muted by default, dual stream mode
     * on, and a log file at <external storage>/<package name>/log/agora-rtc.log.
     */
    private RtcEngine ensureEngine() {

        if (rtcEngine == null) {
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }

            try {
                rtcEngine = RtcEngine.create(mContext, appId, callbacks.engineEventHandler);
            } catch (Exception e) {
                Tools.logi(TAG, Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            rtcEngine.enableWebSdkInteroperability(true);
            rtcEngine.enableLocalVideo(true);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableVideo();
            rtcEngine.setDefaultMuteAllRemoteAudioStreams(true);
            rtcEngine.setDefaultMuteAllRemoteVideoStreams(true);
            rtcEngine.setLogFile(Environment.getExternalStorageDirectory() +
                    File.separator + mContext.getPackageName() + "/log/agora-rtc.log");
            rtcEngine.enableDualStreamMode(true);
        }

        return rtcEngine;
    }

    /**
     * Writes the levels into the shared AgoraConfig.beautyOptions in place, so later
     * applyBeautyForBroadcaster and disableBeauty calls use them too. This runs on the caller's
     * thread and uses rtcEngine without ensureEngine.
     */
    public final void setBeautyOptions(float lighteningLevel, float smoothnessLevel, float rednessLevel) {
        BeautyOptions beautyOptions = AgoraConfig.beautyOptions;
        beautyOptions.lighteningLevel = lighteningLevel;
        beautyOptions.smoothnessLevel = smoothnessLevel;
        beautyOptions.rednessLevel = rednessLevel;
        this.rtcEngine.setBeautyEffectOptions(true, beautyOptions);
    }

    /**
     * Stores the flag, and applies it to the engine at once only when an encoder configuration
     * already exists.
     */
    public void setMirrorMode(boolean enabled) {
        mirrorEnabled = enabled;
        if (encoderConfiguration != null) {
            encoderConfiguration.mirrorMode = enabled ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED;
            rtcEngine.setVideoEncoderConfiguration(encoderConfiguration);
        }
    }

    /**
     * From another thread it only posts ACTION_WORKER_EXIT. On the worker thread it clears ready,
     * quits the looper, and releases the handler so that handleMessage returns early for anything
     * still queued.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(ACTION_WORKER_EXIT);
            return;
        }

        ready = false;
        Tools.log(TAG, "exit() > start");

        // exit thread looper
        Looper.myLooper().quit();
        handler.release();
        Tools.log(TAG, "exit() > end");
    }

    /**
     * On the worker thread it leaves the channel if an engine exists, turns beauty off and resets
     * channelState.
     */
    public final void leaveChannel2(String channelName) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "leaveChannel() - worker thread asynchronously " + channelName);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channelName;
            handler.sendMessage(envelop);
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }

        disableBeauty();

        // Read before reset so the log shows the role that was held in the channel.
        int clientRole = channelState.mClientRole;
        channelState.reset();

        Tools.logi(TAG, "leaveChannel " + channelName + " " + clientRole);
    }

    /**
     * Set to true in run() only after the handler and the engine exist, and set back to false by
     * exit().
     */
    private boolean ready;

    /**
     * Polls every 20 ms until run() has set ready. An interrupt is printed and the loop keeps
     * waiting.
     */
    public final void waitForReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Tools.log(TAG, "wait for " + AgoraWorkerThread.class.getSimpleName());
        }
    }

    /**
     * Looper.prepare must come before the handler is created so the handler binds to this thread's
     * looper. The engine is created before ready is set, so waiters see a live engine. Looper.loop
     * blocks until exit quits it.
     */
    public void run() {
        Tools.log(TAG, "start to run");
        Looper.prepare();

        handler = new WorkerHandler(this);
        ensureEngine();

        ready = true;
        Looper.loop();
    }

    /**
     * Static, with an explicit owner reference that release() clears, so messages arriving after
     * exit do nothing.
     */
    private static final class WorkerHandler extends Handler {
        private AgoraWorkerThread owner;

        WorkerHandler(AgoraWorkerThread thread) {
            this.owner = thread;
        }

        public void release() {
            owner = null;
        }

        /**
         * Runs on the worker thread, so each owner call takes its direct branch instead of posting
         * again.
         */
        public void handleMessage(Message msg) {
            if (owner == null) {
                return;
            }
            Tools.log(TAG, "handler is already released! " + msg.what);

            switch (msg.what) {
                case ACTION_WORKER_EXIT:
                    owner.exit();
                    break;

                case ACTION_WORKER_JOIN_CHANNEL:
                    // These keys must match the ones joinChannel2 writes into the Bundle.
                    Bundle bundle = msg.getData();
                    String channel = bundle.getString("channel");
                    String uid = bundle.getString("uid");
                    String token = bundle.getString("token");
                    boolean isMusucHighQuality = bundle.getBoolean("isMusucHighQuality");
                    owner.joinChannel2(channel, uid, token, isMusucHighQuality);
                    break;
                case ACTION_WORKER_LEAVE_CHANNEL:
                    String channelName = (String) msg.obj;

                    owner.leaveChannel2(channelName);
                    break;
                case ACTION_WORKER_CONFIG_ENGINE:
                    // The array layouts match what configEngine2 and preview2 build: [dimension]
                    // and [start, view, uid].
                    Object[] data = (Object[]) msg.obj;

                    owner.configEngine2((VideoEncoderConfiguration.VideoDimensions) data[0]);
                    break;

                case ACTION_WORKER_PREVIEW:
                    data = (Object[]) msg.obj;

                    owner.preview2((boolean) data[0], (View) data[1], (int) data[2]);
                    break;
                default:
                    break;
            }
        }
    }

    private WorkerHandler handler;

    public AgoraEngineHelper getCallbacks() {
        return callbacks;
    }

    /**
     * On the worker thread it unmutes local audio and video, optionally switches to the
     * high-quality music profile, joins with info "OpenLive", records the channel name and applies
     * broadcaster beauty. The uid string is parsed with Integer.valueOf, so "12345" becomes 12345,
     * while null or non-numeric text throws NumberFormatException.
     */
    public final void joinChannel2(String channel, String uid, String token, boolean isMusucHighQuality) {
        if (Thread.currentThread() != this) {
            Tools.log(TAG, "joinChannel() - worker thread asynchronously " + channel + " " + uid);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            Bundle bundle = new Bundle();
            bundle.putString("channel", channel);
            bundle.putString("uid", uid);
            bundle.putString("token", token);
            bundle.putBoolean("isMusucHighQuality", isMusucHighQuality);
            envelop.setData(bundle);
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.muteLocalVideoStream(false);
        if (isMusucHighQuality) {//高质量音频（如游戏直播）
            rtcEngine.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile.MUSIC_HIGH_QUALITY),
                    Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));
        }
        rtcEngine.joinChannel(token, channel, "OpenLive", Integer.valueOf(uid));
        channelState.channelName = channel;
        channelState.channel = channel;

        applyBeautyForBroadcaster();

        Tools.log(TAG, "joinChannel " + channel);
    }

    /**
     * Enables beauty only when the stored role is broadcaster and AgoraConfig.defaultEnabled is
     * set; otherwise it changes nothing.
     */
    public final void applyBeautyForBroadcaster() {
        if (channelState.mClientRole == Constants.CLIENT_ROLE_BROADCASTER && AgoraConfig.defaultEnabled) {
            this.rtcEngine.setBeautyEffectOptions(true, AgoraConfig.beautyOptions);
        }
    }

    public final AgoraChannelConfig getChannelState() {
        return channelState;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Builds a fresh encoder configuration at 15 fps with adaptive orientation. Only exactly
     * 1920x1080 gets bitrate 2000; every other size passes 0. The stored mirror flag is applied,
     * and volume indication is enabled every 1000/5 = 200 ms with smoothing 3.
     */
    public final void configEngine2(VideoEncoderConfiguration.VideoDimensions dimension) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "configEngine() - worker thread asynchronously " + dimension);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            envelop.obj = new Object[]{dimension};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        channelState.encoderDimensions = dimension;

        // Update local config for future usage

        if (dimension.width == 1920 && dimension.height == 1080) {
            encoderConfiguration = new VideoEncoderConfiguration(dimension, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 2000,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        } else {
            // Update local config for future usage
            encoderConfiguration = new VideoEncoderConfiguration(dimension, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        }

        encoderConfiguration.mirrorMode = mirrorEnabled ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED;
        rtcEngine.setVideoEncoderConfiguration(encoderConfiguration);
        rtcEngine.enableAudioVolumeIndication(1000 / 5, 3, false);

        Tools.logi(TAG, "configEngine " + channelState.encoderDimensions);
    }

    /**
     * Runs on the caller's thread. The role is stored before the engine call, so
     * applyBeautyForBroadcaster sees it on the next join.
     */
    public void setClientRole(int clientRole) {
        channelState.mClientRole = clientRole;

        rtcEngine.setClientRole(clientRole);
    }

    /**
     * Starting binds the view to the local video with hidden render mode and the given uid, then
     * starts the preview; stopping only stops it. The log masks the uid to unsigned, so -1 prints
     * as 4294967295.
     */
    public final void preview2(boolean start, View view, int uid) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        if (start) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    /**
     * Unlike preview2, this runs directly on the caller's thread.
     */
    public final void stopPreview() {
        ensureEngine();
        rtcEngine.stopPreview();
    }

    /**
     * Called on every leave, with the shared options object.
     */
    public final void disableBeauty() {
        this.rtcEngine.setBeautyEffectOptions(false, AgoraConfig.beautyOptions);
    }

}
