package com.bokecc.room.ui.view.activity;

import com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity;

/**
 * The teacher room screen as TeacherRoomActivityPermissionsDispatcher knows it; the dispatcher
 * starts the local preview (startPreview) once the permissions are granted.
 */
public class TeacherRoomActivity extends SaasTeacherRoomActivity {
}
