/*
 * Sends the student's raise-hand request: doRequestMai forwards to requestHandsUp, which the
 * inherited room screen provides.
 */
package com.bokecc.room.ui.view.activity;

import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;

/**
 * The student room screen as StudentRoomActivityPermissionsDispatcher knows it: asking to go on
 * stage (raise hand) once camera, microphone and storage are granted.
 */
public class StudentRoomActivity extends SaasStudentRoomActivity {

    void doRequestMai() {
        requestHandsUp();
    }
}
