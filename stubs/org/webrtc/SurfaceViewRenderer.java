// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): SurfaceViewRenderer.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A plain SurfaceView that accepts frames, keeps the frame size and reports first frame and
 * resolution changes to its RendererEvents; nothing is drawn.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private final EglRenderer eglRenderer;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    private final Object layoutLock = new Object();
    private RendererCommon.RendererEvents rendererEvents;
    private boolean isFirstFrameRendered;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
        eglRenderer = new EglRenderer("SurfaceViewRenderer");
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        eglRenderer = new EglRenderer("SurfaceViewRenderer");
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.rendererEvents = rendererEvents;
        synchronized (layoutLock) {
            rotatedFrameWidth = 0;
            rotatedFrameHeight = 0;
            frameRotation = 0;
            isFirstFrameRendered = false;
        }
        eglRenderer.init(sharedContext, configAttributes, drawer);
    }

    public void release() {
        eglRenderer.release();
    }

    public void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        videoLayoutMeasure.setScalingType(scalingType);
    }

    public void setScalingType(RendererCommon.ScalingType match, RendererCommon.ScalingType mismatch) {
        videoLayoutMeasure.setScalingType(match, mismatch);
    }

    /**
     * Ignored here, unlike the library, where enabling it fixes the surface buffer to the frame
     * size so the hardware scaler fits it to the view.
     */
    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setFpsReduction(float fps) {
        eglRenderer.setFpsReduction(fps);
    }

    public void disableFpsReduction() {
        eglRenderer.disableFpsReduction();
    }

    public void pauseVideo() {
        eglRenderer.pauseVideo();
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        RendererCommon.RendererEvents events = rendererEvents;
        synchronized (layoutLock) {
            if (!isFirstFrameRendered) {
                isFirstFrameRendered = true;
                if (events != null) {
                    events.onFirstFrameRendered();
                }
            }
            if (rotatedFrameWidth != frame.rotatedWidth() || rotatedFrameHeight != frame.rotatedHeight()
                    || frameRotation != frame.rotationDegree) {
                rotatedFrameWidth = frame.rotatedWidth();
                rotatedFrameHeight = frame.rotatedHeight();
                frameRotation = frame.rotationDegree;
                if (events != null) {
                    events.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }
        eglRenderer.renderFrame(frame);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        android.graphics.Point size;
        synchronized (layoutLock) {
            size = videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
        }
        setMeasuredDimension(size.x, size.y);
    }
}
