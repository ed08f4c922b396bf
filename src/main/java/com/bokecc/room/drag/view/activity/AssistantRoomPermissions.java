/*
 * Checks and requests the runtime permissions an assistant room activity needs for preview, audio,
 * and camera with storage, then calls back into that activity once the permissions are held. Each
 * request method either runs the activity callback at once, when the whole set is granted, or
 * starts a system request under its own code. The activity must pass its permission result to
 * onRequestPermissionsResult, which matches the code and picks the success callback or a denial
 * path. Before the preview request, a pending rationale hands the activity an
 * AssistantPermissionRequest, which can restart the request.
 */
package com.bokecc.room.drag.view.activity;

import android.support.v4.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Runtime permission helpers for the assistant room; each entry point can be replaced by a hot patch.
public final class AssistantRoomPermissions {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 0 to 2 link a system request to its branch in onRequestPermissionsResult. The other
     * permission helpers in this package use 3 to 11, so no values overlap.
     */
    private static final int REQUEST_PREVIEW = 0;
    private static final int REQUEST_AUDIO = 1;
    private static final int REQUEST_CAMERA_STORAGE = 2;

    private static final String[] previewPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
    private static final String[] cameraStoragePermissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AssistantRoomPermissions() {
    }

    static void requestCameraStorage(SaasAssistantRoomActivity activity) {
        // When the proxy reports the call as supported, the body is skipped. The same guard opens
        // every method here.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 270, new Class[]{SaasAssistantRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = cameraStoragePermissions;
        // If camera and both storage permissions are already held, the activity continues directly
        // and no result callback follows. Otherwise the answer returns through
        // onRequestPermissionsResult with code 2.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_STORAGE);
        }
    }

    static void requestAudio(SaasAssistantRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 271, new Class[]{SaasAssistantRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = audioPermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_AUDIO);
        }
    }

    static void requestPreview(SaasAssistantRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 272, new Class[]{SaasAssistantRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = previewPermissions;
        // There are three outcomes: all four granted starts preview, a pending rationale defers to
        // the activity, and anything else asks the system directly.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startPreview();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.handlePermissionRequest(new AssistantPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PREVIEW);
        }
    }

    static void onRequestPermissionsResult(SaasAssistantRoomActivity activity, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 273, new Class[]{SaasAssistantRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes not defined in this class pass every branch untouched. Denials for preview or
        // audio call nothing.
        if (requestCode != REQUEST_PREVIEW) {
            if (requestCode != REQUEST_AUDIO) {
                if (requestCode == REQUEST_CAMERA_STORAGE) {
                    // verifyPermissions needs every entry granted, so {granted, denied, granted}
                    // fails and the rationale check picks the branch.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.requestCameraPermission();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraStoragePermissions)) {
                        activity.showCameraDeniedToast();
                    } else {
                        activity.onCameraWheatRequested();
                    }
                }
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onCameraPermissionGranted();
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startPreview();
        }
    }

    private static final class AssistantPermissionRequest implements PermissionRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly, so a request kept by the activity does not keep a destroyed activity
         * reachable.
         */
        private final WeakReference<SaasAssistantRoomActivity> activityRef;
        private AssistantPermissionRequest(SaasAssistantRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SaasAssistantRoomActivity activity = activityRef.get();
            // If the activity has already been collected, proceed does nothing.
            if (activity == null) {
                return;
            }
            // Re-issues the full preview request under code 0, so the answer lands in the preview
            // branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, previewPermissions, REQUEST_PREVIEW);
        }

        @Override
        public void cancel() {

        }
    }
}
