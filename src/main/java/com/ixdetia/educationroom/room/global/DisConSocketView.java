/*
 * Runs a spinning indicator on any ImageView the caller passes. Start makes the view visible and
 * begins an endless one-second rotation about its centre. Stop clears the animation and hides the
 * view. The single shared instance keeps no state, so calls for different views don't interfere.
 */
package com.ixdetia.educationroom.room.global;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinning "reconnecting" image shown while the room socket or video is broken.
 */
public class DisConSocketView {

    private static DisConSocketView sInstance;

    private DisConSocketView() {
    }

    public static synchronized DisConSocketView getInstance() {
        if (sInstance == null) {
            sInstance = new DisConSocketView();
        }
        return sInstance;
    }

    public void startLoadingImg(Context context, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // The pivot is at half the view's own width and height, so the image turns in place.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // INFINITE keeps the rotation going until stopLoadingImg clears it.
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear interpolation keeps the speed constant, including across the restart at 360
        // degrees.
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }

    public void stopLoadingImg(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }

    /**
     * Stops the animation for good (screen closing).
     */
    public void disDisposable(ImageView imageView) {
        stopLoadingImg(imageView);
    }
}
