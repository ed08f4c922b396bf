/*
 * Registers the interaction events of a LiveSocketManager. question and answer are decoded into
 * Question and Answer objects for the room listener; their fields come from a nested value object
 * when present and otherwise from the top level. Roll call, lottery, vote, prize and practice
 * events are registered only to be logged. The send methods emit an int, a JSON array as text, or
 * arbitrary event data straight through the manager.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Interaction events of the live socket. Questions and public answers go to the room listener;
 * roll call, lottery, votes, prizes and practice are logged (the app has no screens for them).
 */
public class InteractionHandler extends SocketHandler {

    private static final String TAG = "InteractionHandler";

    public void registerRollcallEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "start_rollcall");
    }

    public void registerLotteryEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "start_lottery");
    }

    public void registerVoteEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "start_vote");
    }

    public void registerPrizeEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "prize_send");
    }

    public void registerVoteResultEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "vote_result");
    }

    public void registerPracticeEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "practice_publish");
    }

    /** Questions: public ones, and the viewer's own. */
    public void registerQuestionEvent(final DWLiveListener listener, LiveSocketManager manager, final Viewer viewer) {
        manager.on("question", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                JSONObject json = json(args);
                if (listener == null || json == null) {
                    return;
                }
                // Payloads may wrap their fields under value or carry them at the top level, and
                // both shapes are read the same way.
                JSONObject value = json.optJSONObject("value");
                if (value == null) {
                    value = json;
                }
                // A null viewer or a null viewer id makes mine false, so only published questions
                // get through.
                boolean mine = viewer != null && viewer.getId() != null && viewer.getId().equals(value.optString("userId"));
                // isPublish defaults to 1, so only an explicit value other than 1 hides a
                // question. With isPublish 0, the question still reaches the listener when userId
                // equals the viewer's id, and is dropped otherwise.
                if (value.optInt("isPublish", 1) == 1 || mine) {
                    listener.onQuestion(new Question(value.optString("id"), value.optString("userName"), value.optString("content")));
                }
            }
        });
    }

    public void registerAnswerEvent(final DWLiveListener listener, LiveSocketManager manager) {
        manager.on("answer", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                JSONObject json = json(args);
                if (listener == null || json == null) {
                    return;
                }
                JSONObject value = json.optJSONObject("value");
                if (value == null) {
                    value = json;
                }
                // isPrivate defaults to 0, so answers without the field are treated as public.
                // Only isPrivate 1 is skipped, with no callback at all.
                if (value.optInt("isPrivate") == 1) {
                    return;
                }
                listener.onAnswer(new Answer(value.optString("questionId"), value.optString("userName"), value.optString("content")));
            }
        });
    }

    public void registerLotteryCreateEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "lottery_create");
    }

    public void registerLotteryCancelEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "lottery_cancel");
    }

    public void registerLotteryCompleteEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "lottery_complete");
    }

    public void sendInteractionCode(LiveSocketManager manager, int code) {
        // The code is boxed and emitted as a single Integer argument, not as JSON.
        manager.emit("interaction_code", code);
    }

    public void sendInteractionIds(LiveSocketManager manager, ArrayList<Integer> ids) {
        // The list is sent as JSON text; for example, ids 3 and 7 become "[3,7]".
        manager.emit("interaction_ids", new JSONArray(ids).toString());
    }

    public void sendInteraction(LiveSocketManager manager, String interaction, String data) {
        // interaction is used as the event name itself, so this can emit any event with any string
        // payload.
        manager.emit(interaction, data);
    }
}
