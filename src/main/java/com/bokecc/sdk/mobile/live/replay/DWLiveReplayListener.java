/*
 * Callbacks through which DWLiveReplay hands the player screen a replay's chat, Q&A and
 * broadcasts, or a failure.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Data of a replay for the player screen, called on a worker thread: its chat, Q&A and
 * broadcasts (each with its time), and failures.
 */
public interface DWLiveReplayListener {

    /**
     * Chats arrive ordered by time, then by chat id.
     */
    void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs);

    /**
     * Ordered by question time, then question id; an entry's answer may be absent.
     */
    void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs);

    void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs);

    void onException(DWLiveException exception);
}
