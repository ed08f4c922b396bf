/*
 * Declares only the callback through which a questionnaire submission reports success and a
 * message.
 */
package com.bokecc.sdk.mobile.live.socket;

/**
 * Questionnaires of a live room.
 */
public interface SocketQuestionnaireHandler {

    /** Result of submitting a questionnaire. */
    interface QuestionnaireListener {
        void onSubmitResult(boolean success, String msg);
    }
}
