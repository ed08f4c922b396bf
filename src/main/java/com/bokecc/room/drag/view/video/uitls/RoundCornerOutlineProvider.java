/*
 * Gives a view an outline that is a rounded rectangle over its whole current size; the view is cut
 * to it only when clipping to the outline is turned on.
 */
package com.bokecc.room.drag.view.video.uitls;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view (a video surface) to a rounded rectangle of the given corner radius in pixels.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundCornerOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundCornerOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Read again on each outline update, so the corners follow size changes while the radius
        // stays the same.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
