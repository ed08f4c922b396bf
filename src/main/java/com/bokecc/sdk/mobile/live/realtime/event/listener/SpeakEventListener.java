/*
 * Each method receives the raw data of one co-hosting event as text. ConnectionHandler's
 * registerSpeakEvents only logs speak_enable and does not call these methods.
 */
package com.bokecc.sdk.mobile.live.realtime.event.listener;

/**
 * Co-hosting (speak) events of the live socket, with their raw JSON.
 */
public interface SpeakEventListener {
    void onAcceptSpeak(String data);

    void onSpeakPeerList(String data);

    void onSpeakMessage(String data);

    void onSpeakDisconnect(String data);

    void onSpeakDisconnectThirdParty(String data);
}
