/*
 * Shows a dialog that explains the camera permission, then reports the user's answer through
 * OnAgreeListener. Cancel reports false and closes the dialog. Confirm requests the CAMERA
 * permission and leaves the dialog open until the result arrives. The result reports true only
 * when the request code matches and the first grant result is granted, and the dialog closes after
 * either outcome. Instances come from create, which stores the FragmentManager that show() uses.
 */
package com.quaretor.gold.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

/**
 * 相机权限弹框
 *
 */
public class CameraPermissionsTipsDialog extends BaseDialogFragment {
    // 权限请求码
    private final static int REQUEST_PERMISSIONS_CAMERA = 0;
    /**
     * Set only through create; the no-argument show() depends on it.
     */
    private FragmentManager fragmentManager;
    private OnAgreeListener onAgreeListener;

    public static CameraPermissionsTipsDialog create(FragmentManager fragmentManager){
        CameraPermissionsTipsDialog cameraPermissionsTipsDialog = new CameraPermissionsTipsDialog();
        cameraPermissionsTipsDialog.setFragmentManager(fragmentManager);
        return cameraPermissionsTipsDialog;
    }

    private void setFragmentManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_camera_permissions_tips;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (onAgreeListener != null){
                onAgreeListener.onAgree(false);
            }
            cancel();
        });
        rootView.findViewById(R.id.confirm).setOnClickListener(v -> {
            // The fragment's own requestPermissions is used, so the result is delivered to
            // onRequestPermissionsResult in this class.
            requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_PERMISSIONS_CAMERA);
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, or a different request code, is reported as a refusal.
        if (requestCode == REQUEST_PERMISSIONS_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            if (onAgreeListener != null){
                onAgreeListener.onAgree(true);
            }
        }else {
            if (onAgreeListener != null){
                onAgreeListener.onAgree(false);
            }
        }
        // The dialog is closed whatever the result was.
        cancel();
    }

    public void show(){
        show(fragmentManager,"CAMERA_PERMISSIONS_TIPS_DIALOG");
    }

    public CameraPermissionsTipsDialog setOnAgreeListener(OnAgreeListener onAgreeListener){
        this.onAgreeListener = onAgreeListener;
        return this;
    }

    public interface OnAgreeListener{
        void onAgree(boolean isAgree);
    }
}
