/*
 * Requests coarse location before a BLE scan, and the four preview permissions before the photo
 * picker, for a base room activity. Each request method runs the activity callback immediately
 * when its set is granted; otherwise it asks the system with code 4 or 3. The activity's
 * permission result must reach onRequestPermissionsResult, which repeats the success callback or
 * reports a denial.
 */
package com.bokecc.room.drag.view.activity;

import android.support.v4.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

// Runtime permission helpers for the base room activity; each entry point can be replaced by a hot patch.
public final class LocationPreviewPermissions {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int REQUEST_PREVIEW = 3;
    private static final int REQUEST_LOCATION = 4;

    private static final String[] previewPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION"};

    private LocationPreviewPermissions() {
    }

    static void requestLocation(BaseRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 422, new Class[]{BaseRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = locationPermissions;
        // Only the coarse location permission is checked. When it is held, the scan starts and no
        // result callback follows.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startBleScan();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION);
        }
    }

    static void requestPreview(BaseRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 423, new Class[]{BaseRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = previewPermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.showPhotoPicker();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PREVIEW);
        }
    }

    static void onRequestPermissionsResult(BaseRoomActivity activity, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 424, new Class[]{BaseRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes other than 3 and 4 are ignored.
        if (requestCode != REQUEST_PREVIEW) {
            // A location denial always reaches onBleScanDenied, whether or not a rationale could
            // still be shown.
            if (requestCode == REQUEST_LOCATION) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startBleScan();
                } else {
                    activity.onBleScanDenied();
                }
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.showPhotoPicker();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, previewPermissions)) {
            activity.onCameraDenied();
        }
    }
}
