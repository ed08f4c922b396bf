/*
 * Gates student room actions, such as raising a hand, publishing a stream and camera setup, behind
 * five permission sets, each with its own request code. A request method calls the matching
 * activity action directly when the whole set is granted, or else starts a system request. The
 * activity's result must reach onRequestPermissionsResult, which calls the same action on success.
 * For every set except preview, a denial splits on whether a rationale is still pending.
 */
package com.bokecc.room.drag.view.activity;

import android.support.v4.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

// Runtime permission helpers for the student room; each entry point can be replaced by a hot patch.
public final class StudentRoomPermissions {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 5 to 9 identify which set was requested. Each switch case checks rationale against the
     * same array that was requested under its code.
     */
    private static final int REQUEST_PREVIEW = 5;
    private static final int REQUEST_AUDIO_STORAGE = 6;
    private static final int REQUEST_CAMERA_STORAGE = 7;
    private static final int REQUEST_AUDIO = 8;
    private static final int REQUEST_CAMERA = 9;

    private static final String[] previewPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] audioStoragePermissions = {"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] cameraStoragePermissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    private StudentRoomPermissions() {
    }

    static void requestCamera(SaasStudentRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 526, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only camera is checked here; requestCameraStorage covers camera together with storage.
        String[] permissions = cameraPermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA);
        }
    }

    static void requestAudio(SaasStudentRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 527, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = audioPermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.publishStreamAndCheck();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_AUDIO);
        }
    }

    static void requestPreview(SaasStudentRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 528, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = previewPermissions;
        // requestHandsUp runs only when all four preview permissions are granted, either here or
        // in the preview result branch.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.requestHandsUp();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PREVIEW);
        }
    }

    static void requestCameraStorage(SaasStudentRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 529, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = cameraStoragePermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.openCameraSettings();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_STORAGE);
        }
    }

    static void requestAudioStorage(SaasStudentRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 530, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = audioStoragePermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.sendHandsUpAndCheck();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_AUDIO_STORAGE);
        }
    }

    static void onRequestPermissionsResult(SaasStudentRoomActivity activity, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 531, new Class[]{SaasStudentRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // On success, each case calls the same method its request method calls when the set is
        // already held, so both paths end in the same place.
        switch (requestCode) {
            case REQUEST_PREVIEW:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestHandsUp();
                }
                // A preview denial takes no action.
                break;
            case REQUEST_AUDIO_STORAGE:
                // verifyPermissions needs every entry granted, so {granted, granted, denied} for
                // audio plus storage fails and falls to the rationale check.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.sendHandsUpAndCheck();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, audioStoragePermissions)) {
                    activity.enableMicOrWarn();
                } else {
                    activity.handsUpIfAllowed();
                }
                break;
            case REQUEST_CAMERA_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCameraSettings();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraStoragePermissions)) {
                    activity.enableCameraOrWarn();
                } else {
                    activity.openCameraIfWheatOne();
                }
                break;
            case REQUEST_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.publishStreamAndCheck();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
                    activity.enableMicOrWarnStrict();
                } else {
                    activity.publishIfWheatAllowed();
                }
                break;
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestCameraPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.enableCameraOrWarnStrict();
                } else {
                    activity.requestCameraIfWheatTwo();
                }
                break;
            // Codes from the other permission helpers land here and are ignored.
            default:
                break;
        }
    }
}
