/*
 * Helpers that rotate, scale and resize TextureView video surfaces to match a camera angle. The
 * matrix-based methods share one static Matrix, resetting or overwriting it on each call, while
 * rotateLayout and resetLayout work through FrameLayout params and View rotation instead. The
 * angle arrives as a string, either from the local preference "CAMREA_ANGLE" or from a remote
 * user's settings, and is then routed: applyCameraAngle resets the layout for 0 and rotates it
 * otherwise, rotateViewByAngle hands it to CCAtlasClient.rotateView, and applyStreamCameraAngle
 * stores it on the stream.
 */
package com.bokecc.room.drag.view.video.uitls;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

public class TransformUtils {
    /**
     * Shared by every matrix method; each call clears or replaces its contents before building a
     * new transform, so nothing carries over between calls.
     */
    private static Matrix matrix;

    public static void scaleToFit(View parent, TextureView v, FrameLayout.LayoutParams lp){
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        int childWidth = lp.width;
        int childHeight = lp.height;
        // Before layout the parent measures 0, and returning here avoids applying a transform
        // built from a zero size.
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }
        float widthScale = (float) parentWidth / childWidth;
        float heightScale = (float) parentHeight / childHeight;
        // The larger ratio makes the content cover the parent; e.g. parent 1000x500 with child
        // 500x500 gives widthScale 2.0, heightScale 1.0, scale 2.0.
        float scale = Math.max(widthScale, heightScale);
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        //先将母窗口的中心和子窗口的中心对齐
        matrix.preTranslate((parentWidth - childWidth) / 2, (parentHeight - childHeight) / 2);
        //按照窗口缩小的比例进行放大，缩小的比例即屏幕按照窗口调整的比例
        matrix.preScale(childWidth / (float) parentWidth, childHeight / (float) parentHeight);
        //进行等比例缩放，长边放满屏幕
        matrix.postScale(scale, scale, parentWidth / 2, parentHeight / 2);
        v.setTransform(matrix);
        v.postInvalidate();
    }


    public static void rotateTransform(TextureView view, float angle,int width,int height){
        if(matrix == null){
            matrix = new Matrix();
        }else{
            matrix.reset();
        }
        // setRotate replaces the whole matrix, pivoting on the center; width/2 and height/2 use
        // integer division.
        matrix.setRotate(angle,width/2,height/2);
        view.setTransform(matrix);
        view.postInvalidate();
    }

    public static void rotateAndScale(TextureView view,float angle,int width,int height){
        if(width == 0||height == 0){
            return;
        }
        if(matrix == null){
            matrix = new Matrix();
        }else{
            matrix.reset();
        }
        // Only these angles get the extra scale; e.g. width 400, height 300 gives scale 1.333,
        // stretching the rotated image so it fills the other side. For 0 or 180 the matrix holds
        // just the rotation.
        if(Math.abs(angle)==90||angle==270){
            float scale = width/(float)height;
            matrix.setScale(scale,scale,width/2,height/2);
        }
        // postRotate applies the rotation after the scale set just above, so both are kept.
        matrix.postRotate(angle,width/2,height/2);
        view.setTransform(matrix);
        view.postInvalidate();
    }

    public static void rotateLayout(TextureView view,float angle,int width,int height){
        if(width == 0||height == 0){
            return;
        }

        if(Math.abs(angle)==90||angle==270){
            // The long side over the short side, always at least 1; e.g. 400x300 gives 1.333 and
            // params of 533x400 after the int casts truncate.
            float scale = width>height?(width/(float)height):(height/(float)width);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width*scale),(int) (height*scale));
            params.leftMargin = 0;
            params.topMargin = 0;
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
        }
        // Rotation is applied for every angle, while the layout params change only for the
        // quarter-turn cases above.
        view.setRotation(angle);
    }

    public static void resetLayout(TextureView view, int width, int height){
        // Restores the plain size and zero rotation, undoing what rotateLayout set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        params.leftMargin = 0;
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        view.setRotation(0);
    }

    public static void applyCameraAngle(TextureView view, View parent, String angle){
        // Sizes come from the parent's layout params rather than its measured size.
        int width = parent.getLayoutParams().width;
        int height = parent.getLayoutParams().height;
        // parseInt throws NumberFormatException for an empty or non-numeric angle string.
        int angleInt = Integer.parseInt(angle);
        if(angleInt == 0){
            resetLayout(view,width,height);
        }else{
            rotateLayout(view,angleInt,width,height);
        }
    }

    public static void applyUserCameraAngle(TextureView view, View parent, String userId){
        String str = "0";
        // An ID containing "-10" takes the angle from the local preference, defaulting to "0";
        // other IDs use the user's settings when the user is known.
        if(userId.contains("-10")){
            str = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        }else{
            CCUser user = CCAtlasClient.getInstance().getUser(userId);
            if(user!=null){
                str = user.getUserSetting().getCameraAngle();
            }
        }
        applyCameraAngle(view,parent,str);
    }

    public static void rotateViewByAngle(View view, View parent, String userId){
        boolean isSelf = userId.contains("-10");
        String cameraAngle = "0";
        int width = parent.getLayoutParams().width;
        int height = parent.getLayoutParams().height;
        if (isSelf) {//自己
            cameraAngle = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        }else{
            CCUser user = CCAtlasClient.getInstance().getUser(userId);
            if(user!=null){
                cameraAngle = user.getUserSetting().getCameraAngle();
            }
        }
        // An empty angle falls back to 0 here rather than being parsed.
        int angle = !TextUtils.isEmpty(cameraAngle)?Integer.parseInt(cameraAngle):0;
        CCAtlasClient.getInstance().rotateView(view, angle,width,height);
    }

    public static void applyStreamCameraAngle(VideoStreamView stream){
        String cameraAngle = "0";
        // The local preference is chosen by the stream's getHasImprove flag, not by the user ID as
        // in the methods above.
        boolean isSelf = stream.getStream().getRemoteStream().getHasImprove();
        if (isSelf) {//自己
            cameraAngle = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        }else{
            CCUser user = CCAtlasClient.getInstance().getUser(stream.getUserId());
            if(user!=null){
                cameraAngle = user.getUserSetting().getCameraAngle();
            }
        }
        // Only records the angle string on the stream; no transform is applied here.
        stream.setCameraAngle(cameraAngle);
    }
}
