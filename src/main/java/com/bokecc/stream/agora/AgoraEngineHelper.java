/*
 * Keeps the set of AgoraEventListener objects and the engine event handler that fans engine
 * callbacks out to them. The handler reads the listeners field directly, so registration through
 * this class takes effect for the very next event. The add and remove methods come in two names
 * each with identical behaviour.
 */
package com.bokecc.stream.agora;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AgoraEngineHelper {
    /**
     * Used as a concurrent set: only the keys matter, and each value is the placeholder 0.
     */
    final ConcurrentMap<AgoraEventListener, Integer> listeners = new ConcurrentHashMap<>();
    /**
     * Built with this helper, so every callback it receives is delivered to the current contents
     * of listeners.
     */
    final IRtcEngineEventHandler engineEventHandler = new AgoraEngineEventDispatcher(this);
    private final Context mContext;
    private final AgoraChannelConfig config;

    public AgoraEngineHelper(Context context, AgoraChannelConfig config) {
        this.mContext = context;
        this.config = config;
    }


    public void removeListener(AgoraEventListener listener) {
        this.listeners.remove(listener);
    }
    public void addListener(AgoraEventListener listener) {
        // Registering the same listener again only overwrites its entry, so it still receives each
        // event once, and a single remove unregisters it.
        this.listeners.put(listener, 0);
    }

    /**
     * Same as addListener: registers a listener for the engine events.
     */
    public void addEventHandler(AgoraEventListener listener) {
        // Delegates to addListener, so the two names can be used interchangeably.
        addListener(listener);
    }

    /**
     * Same as removeListener.
     */
    public void removeEventHandler(AgoraEventListener listener) {
        removeListener(listener);
    }
}
