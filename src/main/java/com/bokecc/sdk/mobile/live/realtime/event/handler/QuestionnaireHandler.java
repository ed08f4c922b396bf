/*
 * Registers the questionnaire events of a LiveSocketManager through logOnly, so their payloads are
 * only written to the log and no listener is called. sendQuestionnaireStatus only logs its flag
 * and emits nothing. sendQuestionnaire never contacts the server; it immediately reports a failed
 * submission to the listener it is given.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

/**
 * Questionnaire events of the live socket. The app has no questionnaire screen, so they are
 * logged, and submitting answers tells the caller it is not supported.
 */
public class QuestionnaireHandler extends SocketHandler {

    private static final String TAG = "QuestionnaireHandler";

    public void registerQuestionnairePublishEvent(DWLiveListener listener, LiveSocketManager manager, boolean isPlayback, Viewer viewer) {
        logOnly(manager, TAG, "questionnaire_publish");
    }

    public void registerQuestionnaireStopEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "questionnaire_publish_stop");
    }

    public void registerExternalQuestionnaireEvent(DWLiveListener listener, LiveSocketManager manager, boolean isPlayback, Viewer viewer) {
        logOnly(manager, TAG, "external_questionnaire_publish");
    }

    public void registerQuestionnaireStatisEvent(DWLiveListener listener, LiveSocketManager manager, boolean isPlayback, Viewer viewer) {
        logOnly(manager, TAG, "questionnaire_publish_statis");
    }

    public void sendQuestionnaireStatus(DWLiveListener listener, boolean flag, Viewer viewer) {
        // listener and viewer are not read. Only flag appears in the log line, and nothing is sent
        // on the socket.
        ELog.i(TAG, "questionnaire status " + flag);
    }

    public void sendQuestionnaire(SocketQuestionnaireHandler.QuestionnaireListener questionnaireListener, Viewer viewer,
                                  RoomInfo roomInfo, boolean isPublishFinish, String customParam, String questionCount, String lang) {
        // With a null questionnaireListener the call has no effect. Otherwise onSubmitResult
        // receives false and the fixed message, whatever the viewer, room or answer arguments are.
        if (questionnaireListener != null) {
            questionnaireListener.onSubmitResult(false, "questionnaires are not supported");
        }
    }
}
