/*
 * Wires both detectors to the group's touch listener, so all gesture state lives in this object.
 * Pinch and double tap go to applyScale and drags go to moveBy, and both write straight onto the
 * target's scale and translation. moveBy takes its bounds from the field scale, not from the
 * target's own scale values. The settings can change at any time and take effect on the next touch
 * or scale.
 */
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds pinch zoom, drag and (optionally) double-tap zoom to a view inside a group: touches on
 * the group scale and move the target view. The scale stays within [scaleMin, scaleMax]; the
 * target is moved only while it is larger than the group (vertically only when vertical scroll
 * is supported) and never past the group's edges.
 */
public class GestureViewBinder {

    /** Told of every scale change, by gesture or by {@link #setScale(float)}. */
    public interface OnScaleListener {
        void onScale(float scale);
    }

    private final ViewGroup group;
    private final View target;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private OnScaleListener onScaleListener;
    private boolean gestureEnable = true;
    private boolean supportVerticalScroll;
    private boolean supportDoubleTap = true;
    private boolean fullGroup;
    private boolean bigBack;
    /**
     * Current scale; after every applyScale it equals the target's scaleX and scaleY.
     */
    private float scale = 1f;
    private float scaleMin = 0.5f;
    private float scaleMax = 3f;
    /**
     * A private copy of a down event that a child consumed. It is replayed to the gesture detector
     * before the next event, and is null once replayed.
     */
    private MotionEvent downEvent;

    public static GestureViewBinder bind(Context context, ViewGroup group, View target) {
        return new GestureViewBinder(context, group, target);
    }

    private GestureViewBinder(Context context, ViewGroup group, View target) {
        this.group = group;
        this.target = target;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound. At scale 2 a factor of 1.2 asks for 2.4, which stands with
                // scaleMax 3; a factor of 1.6 asks for 3.2, which is clamped to 3.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the finger's last movement reversed, so they are negated. With
                // vertical scroll off dy is 0, yet moveBy still re-clamps Y.
                moveBy(-distanceX, supportVerticalScroll ? -distanceY : 0);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!supportDoubleTap) {
                    return false;
                }
                // Acts as a toggle: any zoom above 1 goes back to 1, otherwise it zooms to 2, or
                // to scaleMax if that is lower (1.5 when scaleMax is 1.5).
                applyScale(scale > 1f ? 1f : Math.min(2f, scaleMax));
                return true;
            }
        });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to other handlers; while enabled the listener
                // returns true and takes the whole stream.
                if (!gestureEnable) {
                    return false;
                }
                if (downEvent != null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    // the down was taken by a child; let the detectors see it first
                    gestureDetector.onTouchEvent(downEvent);
                    downEvent.recycle();
                    downEvent = null;
                }
                scaleDetector.onTouchEvent(event);
                // Drag and double tap are skipped while a pinch is in progress, and for
                // multi-finger events unless fullGroup is set.
                if (!scaleDetector.isInProgress() && (fullGroup || event.getPointerCount() == 1)) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    private void applyScale(float newScale) {
        float s = Math.max(scaleMin, Math.min(scaleMax, newScale));
        // Nothing is done and no listener is called when the scale is unchanged. If the target's
        // scale was altered elsewhere, the scale is applied again.
        if (s == scale && target.getScaleX() == s) {
            return;
        }
        scale = s;
        // With bigBack the pivot is pinned to the target's current centre before each scale.
        if (bigBack) {
            target.setPivotX(target.getWidth() / 2f);
            target.setPivotY(target.getHeight() / 2f);
        }
        target.setScaleX(s);
        target.setScaleY(s);
        // Re-clamps the current translation, because shrinking reduces how far the target may sit
        // off centre.
        moveBy(0, 0);
        if (onScaleListener != null) {
            onScaleListener.onScale(s);
        }
    }

    /** Moves the target, keeping a target larger than the group over the whole group. */
    private void moveBy(float dx, float dy) {
        // The allowed shift each way is half the overflow. A target 1000 px wide at scale 1.5 in a
        // 1000 px group measures 1500 px, so translationX stays in [-250, 250]. A target that fits
        // gets 0 and is held at translation 0.
        float extraX = Math.max(0, (target.getWidth() * scale - group.getWidth()) / 2f);
        float extraY = Math.max(0, (target.getHeight() * scale - group.getHeight()) / 2f);
        target.setTranslationX(clamp(target.getTranslationX() + dx, extraX));
        target.setTranslationY(clamp(target.getTranslationY() + dy, extraY));
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    public void setScale(float scale) {
        applyScale(scale);
    }

    public float getScale() {
        return scale;
    }

    /**
     * Neither bound re-clamps the current scale; a new bound applies from the next scale change.
     */
    public void setScaleMin(float scaleMin) {
        this.scaleMin = scaleMin;
    }

    public void setScaleMax(float scaleMax) {
        this.scaleMax = scaleMax;
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        this.supportVerticalScroll = supportVerticalScroll;
    }

    public void setSupportDoubleTap(boolean supportDoubleTap) {
        this.supportDoubleTap = supportDoubleTap;
    }

    /** Whether gestures with more than one finger anywhere in the group also move the target. */
    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    /** Scales the target about its centre, so the background grows evenly in every direction. */
    public void setBigBack() {
        this.bigBack = true;
    }

    /** The down event of a touch that a child of the group consumed. */
    public void setDownEvent(MotionEvent downEvent) {
        // The framework recycles dispatched events, so a copy is kept and the previous copy is
        // recycled; passing null clears it.
        if (this.downEvent != null) {
            this.downEvent.recycle();
        }
        this.downEvent = downEvent == null ? null : MotionEvent.obtain(downEvent);
    }
}
