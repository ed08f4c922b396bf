/*
 * Checks whether the camera can be used by opening the default camera and starting a preview into
 * a SurfaceView holder. test returns true after a successful preview and false when any step
 * throws. Both paths stop the preview, clear the display and callback, and release the camera.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class CameraTest implements PermissionTest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, stateless no-op callbacks, shared by all instances; they exist only to satisfy the
     * camera and holder APIs.
     */
    private final static Camera.PreviewCallback PREVIEW_CALLBACK = new Camera.PreviewCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * no-op
         */
        @Override
        public void onPreviewFrame(final byte[] data, final Camera camera) {
        }
    };
    //用于SurfaceHolder的创建
    private final static SurfaceHolder.Callback CALLBACK = new SurfaceHolder.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
        }
    };

    private Context mContext;

    /**
     * Package-private, so instances are created only inside this package.
     */
    CameraTest(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean test() throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 975, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Camera camera = null;
        //相机surfaceHolder的创建
        SurfaceHolder surfaceHolder = new SurfaceView(mContext).getHolder();
        surfaceHolder.addCallback(CALLBACK);

        // On any failure to open or preview, the camera is released and false is returned.
        try {
            //打开照相机
            camera = Camera.open();
            // Reading the parameters and writing them back unchanged is one more camera call whose
            // failure counts as no access.
            camera.setParameters(camera.getParameters());
            //用于在预览期间在屏幕上显示
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(PREVIEW_CALLBACK);
            //用于开始预览
            camera.startPreview();
        } catch (final Throwable e) {
            //如果获取不到camera权限
            try {
                mContext.getPackageManager();

            } finally {
                //finally语句总是会执行的，如果有return.。。。那就先“陪”别人完话再return
                //如果是该相机对象，停止预览。
                // 设置预览的回调方法为空，释放相机资源
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewDisplay(null);
                    camera.setPreviewCallback(null);
                    camera.release();
                }
            }

            // The camera could not be opened or previewed, so access is reported as not granted;
            // the release calls in the finally block may still throw.
            return false;
        }

        // On success the camera is released in the same order as on failure, so the test never
        // leaves it open.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewDisplay(null);
            camera.setPreviewCallback(null);
            camera.release();
        }

        return true;
    }
}
