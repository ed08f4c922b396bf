/*
 * Runs the teacher room's startPreview only once camera, microphone and storage permissions are
 * held. The check method starts the preview at once if all four are already granted, and otherwise
 * asks the system for them. The activity must then pass its permission result callback to
 * onRequestPermissionsResult, which starts the preview only when every permission was granted.
 */
package com.bokecc.room.ui.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 老师房间页的权限自动生成类
 */

final class TeacherRoomActivityPermissionsDispatcher {

    /**
     * The result callback matches on this request code (1) to recognise the answer to this
     * request.
     */
    private static final int REQUEST_STARTPREVIEW = 1;

    private static final String[] PERMISSION_STARTPREVIEW =
            new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private TeacherRoomActivityPermissionsDispatcher() {
    }

    static void startPreviewWithPermissionCheck(TeacherRoomActivity target) {
        String[] permissions = PERMISSION_STARTPREVIEW;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startPreview();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_STARTPREVIEW);
        }
    }

    static void onRequestPermissionsResult(TeacherRoomActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPREVIEW:
                // If any permission is denied, the preview never starts and no retry happens here.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPreview();
                }
                break;
            default:
                break;
        }
    }
}
