/*
 * Runs the student room's doRequestMai only once camera, microphone and storage permissions are
 * held. The check method runs it at once if all four are already granted, and otherwise asks the
 * system for them. The activity must then pass its permission result callback to
 * onRequestPermissionsResult, which runs doRequestMai only when every permission was granted.
 */
package com.bokecc.room.ui.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 跟房间页的权限自动生成类
 */

final class StudentRoomActivityPermissionsDispatcher {

    /**
     * The result callback matches on this request code (0) to recognise the answer to this
     * request.
     */
    private static final int REQUEST_DOREQUESTMAI = 0;

    private static final String[] PERMISSION_DOREQUESTMAI =
            new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private StudentRoomActivityPermissionsDispatcher() {
    }

    static void doRequestMaiWithPermissionCheck(StudentRoomActivity target) {
        String[] permissions = PERMISSION_DOREQUESTMAI;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.doRequestMai();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DOREQUESTMAI);
        }
    }

    static void onRequestPermissionsResult(StudentRoomActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOREQUESTMAI:
                // If any permission is denied, nothing runs and no retry happens here.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doRequestMai();
                }
                break;
            default:
                break;
        }
    }
}
