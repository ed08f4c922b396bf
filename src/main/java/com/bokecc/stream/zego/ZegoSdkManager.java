/*
 * Holds the single ZegoLiveRoom and the init state that the other managers use; they all reach the
 * SDK through getLiveRoom. The expected order is setSdkContext, then initSdk, then loginRoom, and
 * loginRoom refuses until the state is InitSuccessState. initSdk itself sets only Initializing, or
 * Failure on a synchronous refusal. setInitState is package-visible for other updates. release
 * runs room, publisher, player and SDK teardown in that order, so logout and the stream stops
 * still use the room before releaseSdk drops it.
 */
package com.bokecc.stream.zego;

import android.content.Context;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;

/**
 * Owns the one ZegoLiveRoom instance: SDK context and init, room login, the room and live-event
 * callbacks, and the release of room, publisher, player and SDK.
 */
public class ZegoSdkManager {

    /**
     * Where the SDK stands: not initialised, initialising, or the result of the last init.
     */
    public enum ZegoInitState {
        NotInitState,
        InitializingState,
        InitSuccessState,
        InitFailureState
    }

    private static ZegoSdkManager sInstance;

    final String logTag = "ZegoSdkManager";
    private ZegoLiveRoom liveRoom;
    /**
     * volatile, so isInitialized sees a state written on another thread without taking the lock.
     */
    private volatile ZegoInitState initState = ZegoInitState.NotInitState;

    private ZegoSdkManager() {
    }

    public static synchronized ZegoSdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoSdkManager();
        }
        return sInstance;
    }

    /**
     * The live room; created on first use.
     */
    public synchronized ZegoLiveRoom getLiveRoom() {
        // Created lazily under the instance lock. After releaseSdk sets it to null, the next call
        // creates a fresh room.
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        return liveRoom;
    }

    void setInitState(ZegoInitState state) {
        Tools.log(logTag, "initState:" + state);
        initState = state;
    }

    public boolean isInitialized() {
        return initState == ZegoInitState.InitSuccessState;
    }

    /**
     * Sets the user and the SDK environment (log folder, so path, log size, application); must
     * run before initSdk.
     */
    public void setSdkContext(String userId, String logPath, String soFullPath, long logFileSize, Context context) {
        ZegoLiveRoom.setUser(userId, userId);
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ZegoLiveRoom.setSDKContext(new ZegoSdkContext(this, logFileSize, soFullPath, logPath, appContext));
    }

    /**
     * Starts the SDK; the result arrives through callback (after the state is updated).
     */
    public void initSdk(long appId, byte[] appSign, boolean testEnv, IZegoInitSDKCompletionCallback callback) {
        Tools.log(logTag, "initSdk:appId=" + appId + ",testEnv=" + testEnv);
        ZegoLiveRoom.setTestEnv(testEnv);
        setInitState(ZegoInitState.InitializingState);
        ZegoLiveRoom room = getLiveRoom();
        // A logging event callback is installed before init. addLiveEventListener replaces it
        // later, because both go through setZegoLiveEventCallback.
        room.setZegoLiveEventCallback(new ZegoLiveEventLogger(this));
        // When initSDK returns false, the state becomes Failure and callback gets -1 at once.
        // Otherwise the result comes later through the wrapper.
        if (!room.initSDK(appId, appSign, new ZegoInitCallbackWrapper(this, callback))) {
            setInitState(ZegoInitState.InitFailureState);
            if (callback != null) {
                callback.onInitSDK(-1);
            }
        }
    }

    /**
     * Logs into the room with the token; false when the SDK refuses synchronously.
     */
    public boolean loginRoom(String token, String roomId, int role, IZegoLoginCompletionCallback callback) {
        if (!isInitialized()) {
            return false;
        }
        // The token is set on ZegoLiveRoom itself before the login call.
        ZegoLiveRoom.setCustomToken(token);
        return getLiveRoom().loginRoom(roomId, role, new ZegoLoginCallbackWrapper(this, callback));
    }

    /**
     * Room events go to callback, each one logged first.
     */
    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        getLiveRoom().setZegoRoomCallback(new ZegoRoomCallbackLogger(this, callback));
    }

    /**
     * Live events (retry, break, ...) go to listener.
     */
    public void addLiveEventListener(ZegoLiveEvents listener) {
        getLiveRoom().setZegoLiveEventCallback(new ZegoLiveEventForwarder(this, listener));
    }

    public void releaseRoom() {
        // releaseRoom and releasePublisher do nothing when no room has been created yet.
        if (liveRoom != null) {
            liveRoom.logoutRoom();
            liveRoom.setZegoRoomCallback(null);
            liveRoom.setZegoLiveEventCallback(null);
        }
    }

    public void releasePublisher() {
        if (liveRoom != null) {
            liveRoom.stopPreview();
            liveRoom.setPreviewView(null);
            liveRoom.stopPublishing();
            liveRoom.stopPublishing(ZegoConstants.PublishChannelIndex.AUX);
            liveRoom.setZegoLivePublisherCallback(null);
        }
    }

    public void releasePlayer() {
        ZegoPlayStreamManager.getInstance().stopAllPlayingStreams();
        if (liveRoom != null) {
            liveRoom.setZegoLivePlayerCallback(null);
        }
    }

    /**
     * Uninitialises the SDK and drops the live room.
     */
    public synchronized void releaseSdk() {
        if (liveRoom != null) {
            liveRoom.unInitSDK();
            liveRoom = null;
        }
        // releaseSdk on its own keeps InitFailureState and turns any other state into
        // NotInitState. release resets it unconditionally afterwards.
        if (initState != ZegoInitState.InitFailureState) {
            initState = ZegoInitState.NotInitState;
        }
    }

    /**
     * Releases everything: room, publisher, player and SDK.
     */
    public void release() {
        releaseRoom();
        releasePublisher();
        releasePlayer();
        releaseSdk();
        initState = ZegoInitState.NotInitState;
    }
}
