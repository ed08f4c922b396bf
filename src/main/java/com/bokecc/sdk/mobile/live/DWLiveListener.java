/*
 * Lists the callbacks DWLive and the room socket deliver for one joined room; implementers must
 * move to the UI thread themselves before touching views.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

/**
 * Events of a live room, called on a worker thread: stream start and end, chat, Q&A,
 * announcements, the viewer count and being removed from the room.
 */
public interface DWLiveListener {

    /**
     * DWLive also calls this right after joining a room that is already publishing, on the thread
     * that called setDWLivePlayParams.
     */
    void onStreamStart();

    /** @param normal true when the teacher ended the broadcast, false when it broke off */
    void onStreamEnd(boolean normal);

    void onPublicChatMessage(ChatMessage message);

    void onQuestion(Question question);

    void onAnswer(Answer answer);

    /** @param isRemove true when the announcement was withdrawn */
    void onAnnouncement(boolean isRemove, String announcement);

    void onUserCountMessage(int count);

    void onKickOut();

    /**
     * Also receives NOT_LOGIN when a send is made without a login.
     */
    void onException(DWLiveException exception);
}
