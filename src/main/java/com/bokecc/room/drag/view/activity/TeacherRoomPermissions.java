/*
 * Requests camera with storage, and the microphone, for a teacher room activity, under request
 * codes 11 and 10. When a set is already granted, the activity method runs immediately. Otherwise
 * the system's answer must reach onRequestPermissionsResult, which calls the same method on
 * success.
 */
package com.bokecc.room.drag.view.activity;

import android.support.v4.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

// Runtime permission helpers for the teacher room; each entry point can be replaced by a hot patch.
public final class TeacherRoomPermissions {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 10 and 11 differ from those used by the other permission helpers here, so the branches
     * below ignore their results.
     */
    private static final int REQUEST_AUDIO = 10;
    private static final int REQUEST_CAMERA_STORAGE = 11;

    private static final String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
    private static final String[] cameraStoragePermissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private TeacherRoomPermissions() {
    }

    static void requestCameraStorage(SaasTeacherRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 603, new Class[]{SaasTeacherRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = cameraStoragePermissions;
        // All three permissions must be held for the camera flow to continue directly.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_STORAGE);
        }
    }

    static void requestAudio(SaasTeacherRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 604, new Class[]{SaasTeacherRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = audioPermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onMicrophonePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_AUDIO);
        }
    }

    static void onRequestPermissionsResult(SaasTeacherRoomActivity activity, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 605, new Class[]{SaasTeacherRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A microphone denial calls nothing; only camera with storage has denial handling.
        if (requestCode != REQUEST_AUDIO) {
            if (requestCode == REQUEST_CAMERA_STORAGE) {
                // Every entry must be granted, so {denied, granted, granted} fails and goes to the
                // rationale check.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestCameraPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraStoragePermissions)) {
                    activity.requestCameraWithToast();
                } else {
                    activity.onCameraWheatRequested();
                }
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onMicrophonePermissionGranted();
        }
    }
}
