// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): EglRenderer.
package org.webrtc;

import android.graphics.Bitmap;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps
 * the render settings and counts frames; it draws nothing and frame listeners get no bitmaps.
 */
public class EglRenderer implements VideoRenderer.Callbacks {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private final String name;
    private final List<FrameListener> frameListeners = new ArrayList<>();
    private EglBase.Context sharedContext;
    private Object surface;
    private boolean mirror;
    private float layoutAspectRatio;
    private float fpsReduction = Float.POSITIVE_INFINITY;
    private boolean paused;
    private long framesReceived;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.sharedContext = sharedContext;
        framesReceived = 0;
    }

    public void createEglSurface(Surface surface) {
        this.surface = surface;
    }

    /** Drops the surface and then runs the completion callback. */
    public void releaseEglSurface(Runnable completionCallback) {
        surface = null;
        if (completionCallback != null) {
            completionCallback.run();
        }
    }

    public void release() {
        surface = null;
        sharedContext = null;
        frameListeners.clear();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    public void setFpsReduction(float fps) {
        fpsReduction = fps;
        paused = fps == 0;
    }

    public void disableFpsReduction() {
        setFpsReduction(Float.POSITIVE_INFINITY);
    }

    public void pauseVideo() {
        setFpsReduction(0);
    }

    public void addFrameListener(FrameListener listener, float scale) {
        addFrameListener(listener, scale, null);
    }

    /**
     * Never called here; WebRTC calls each once with the next frame's scaled bitmap, then drops
     * it.
     */
    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
        if (listener != null) {
            frameListeners.add(listener);
        }
    }

    public void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        framesReceived++;
        VideoRenderer.renderFrameDone(frame);
    }

}
