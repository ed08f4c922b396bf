/*
 * TextureView that shows WebRTC video frames by drawing them through an EglRenderer onto the
 * view's surface texture. renderFrame first records the rotated frame size under layoutLock and
 * reports the first frame and resolution changes, then hands the frame to the renderer. A size
 * change posts a main-thread task that recomputes the surface size and requests layout, and
 * onMeasure sizes the view from the same recorded size. init sets up the renderer; surface
 * callbacks create and release the EGL surface, with release waiting on a latch.
 */
package com.bokecc.stream.webrtc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoRenderer;

public class TextureViewRenderer extends TextureView implements VideoRenderer.Callbacks, TextureView.SurfaceTextureListener {
    private static final String TAG = "SurfaceViewRenderer";
    private boolean enableFixedSize;
    private final EglRenderer eglRenderer;
    private int frameRotation;
    /**
     * Guards frame size, rotation and surface size, which renderFrame writes on the delivering
     * thread and layout code reads on the main thread.
     */
    private final Object layoutLock = new Object();
    private boolean isFirstFrameRendered;
    private RendererCommon.RendererEvents rendererEvents;
    /**
     * Frame size after rotation; zero after init until a frame arrives, which makes
     * updateSurfaceSize fall back to a 0x0 surface size.
     */
    private int rotatedFrameHeight;
    private int rotatedFrameWidth;
    private final String resourceName;
    private int surfaceHeight;
    private int surfaceWidth;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();

    public TextureViewRenderer(Context context) {
        super(context);
        this.resourceName = getResourceName();
        this.eglRenderer = new EglRenderer(this.resourceName);
        setSurfaceTextureListener(this);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resourceName = getResourceName();
        this.eglRenderer = new EglRenderer(this.resourceName);
        setSurfaceTextureListener(this);
    }

    /**
     * Builds a log prefix from the view's resource id, e.g. an id entry named video gives "video:
     * "; a view whose id has no resource name gets an empty prefix.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private void logD(String string) {
    }

    private void updateFrameDimensionsAndReportEvents(VideoRenderer.I420Frame frame) {
        synchronized (this.layoutLock) {
            if (!this.isFirstFrameRendered) {
                this.isFirstFrameRendered = true;
                logD("Reporting first rendered frame.");
                if (this.rendererEvents != null) {
                    this.rendererEvents.onFirstFrameRendered();
                }
            }
            // Compares rotated size and rotation, so a 640x480 frame turned to 90 degrees reports
            // a change even though raw width and height match; the listener gets the unrotated
            // size plus rotation.
            if (this.rotatedFrameWidth != frame.rotatedWidth() || this.rotatedFrameHeight != frame.rotatedHeight() || this.frameRotation != frame.rotationDegree) {
                logD("Reporting frame resolution changed to " + frame.width + "x" + frame.height + " with rotation " + frame.rotationDegree);
                if (this.rendererEvents != null) {
                    this.rendererEvents.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
                }
                this.rotatedFrameWidth = frame.rotatedWidth();
                this.rotatedFrameHeight = frame.rotatedHeight();
                this.frameRotation = frame.rotationDegree;
                // Surface sizing and layout are view operations, so they are posted to the main
                // thread instead of run on the frame thread.
                post(new UpdateSurfaceSizeTask(this));
            }
        }
    }

    /**
     * Fits the frame to the view's aspect ratio by cropping its longer side. Example: view
     * 1080x1920 (ratio 0.5625), frame 1280x720 (ratio 1.78): width becomes (int)(720*0.5625)=405,
     * height stays 720, and capping by the view leaves 405x720.
     */
    final void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        synchronized (this.layoutLock) {
            // Without the hardware scaler, or before both frame and view have nonzero sizes, the
            // size resets to 0x0; this also keeps the divisions below away from a zero height.
            if (!this.enableFixedSize || this.rotatedFrameWidth == 0 || this.rotatedFrameHeight == 0 || getWidth() == 0 || getHeight() == 0) {
                this.surfaceHeight = 0;
                this.surfaceWidth = 0;
            } else {
                float layoutAspectRatio = ((float) getWidth()) / ((float) getHeight());
                int drawnFrameWidth = this.rotatedFrameWidth;
                int drawnFrameHeight = this.rotatedFrameHeight;
                if (((float) drawnFrameWidth) / ((float) drawnFrameHeight) > layoutAspectRatio) {
                    drawnFrameWidth = (int) (((float) drawnFrameHeight) * layoutAspectRatio);
                } else {
                    drawnFrameHeight = (int) (((float) drawnFrameWidth) / layoutAspectRatio);
                }
                int width = Math.min(getWidth(), drawnFrameWidth);
                int height = Math.min(getHeight(), drawnFrameHeight);
                logD("updateSurfaceSize. Layout size: " + getWidth() + "x" + getHeight() + ", frame size: " + this.rotatedFrameWidth + "x" + this.rotatedFrameHeight + ", requested surface size: " + width + "x" + height + ", old surface size: " + this.surfaceWidth + "x" + this.surfaceHeight);
                if (width != this.surfaceWidth || height != this.surfaceHeight) {
                    this.surfaceWidth = width;
                    this.surfaceHeight = height;
                }
            }
        }
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam) {
        this.eglRenderer.addFrameListener(listener, scale, drawerParam);
    }

    public void disableFpsReduction() {
        this.eglRenderer.disableFpsReduction();
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        this.eglRenderer.setLayoutAspectRatio(((float) (right - left)) / ((float) (bottom - top)));
        updateSurfaceSize();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        Point layoutSize;
        synchronized (this.layoutLock) {
            // Read under the lock because renderFrame updates the frame size from another thread.
            layoutSize = this.videoLayoutMeasure.measure(widthSpec, heightSpec, this.rotatedFrameWidth, this.rotatedFrameHeight);
        }
        setMeasuredDimension(layoutSize.x, layoutSize.y);
        logD("onMeasure(). New size: " + layoutSize.x + "x" + layoutSize.y);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new surface texture gets its own EGL surface; clearing the stored size makes
        // updateSurfaceSize compute it afresh.
        this.eglRenderer.createEglSurface(new Surface(surfaceTexture));
        this.surfaceHeight = 0;
        this.surfaceWidth = 0;
        updateSurfaceSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ThreadUtils.checkIsOnMainThread();
        CountDownLatch completionLatch = new CountDownLatch(1);
        // Blocks the main thread until the renderer has released the EGL surface, so drawing has
        // stopped before the texture goes away.
        this.eglRenderer.releaseEglSurface(new TextureReleaseLatchTask(this, completionLatch));
        ThreadUtils.awaitUninterruptibly(completionLatch);
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        ThreadUtils.checkIsOnMainThread();
    }

    public void pauseVideo() {
        this.eglRenderer.pauseVideo();
    }

    public void release() {
        this.eglRenderer.release();
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        this.eglRenderer.removeFrameListener(listener);
    }

    /**
     * Called for each incoming frame on whatever thread delivers it; size bookkeeping runs before
     * the frame is handed on for drawing.
     */
    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        updateFrameDimensionsAndReportEvents(frame);
        this.eglRenderer.renderFrame(frame);
    }

    /**
     * Enables the size cap in updateSurfaceSize; while off, the surface size stays 0x0.
     */
    public void setEnableHardwareScaler(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        this.enableFixedSize = enabled;
        updateSurfaceSize();
    }

    public void setFpsReduction(float fps) {
        this.eglRenderer.setFpsReduction(fps);
    }

    public void setMirror(boolean mirror) {
        this.eglRenderer.setMirror(mirror);
    }

    /**
     * Takes effect on the next measure pass; no layout is requested here.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingType);
    }

    /**
     * The class does not declare SurfaceHolder.Callback, so this method and the two below are
     * plain public methods.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        logD("surfaceChanged: format: " + format + " size: " + width + "x" + height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        this.eglRenderer.createEglSurface(holder.getSurface());
        this.surfaceHeight = 0;
        this.surfaceWidth = 0;
        updateSurfaceSize();
    }

    /**
     * Same blocking release as onSurfaceTextureDestroyed, applied to a holder's surface.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        CountDownLatch completionLatch = new CountDownLatch(1);
        this.eglRenderer.releaseEglSurface(new SurfaceReleaseLatchTask(this, completionLatch));
        ThreadUtils.awaitUninterruptibly(completionLatch);
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        this.eglRenderer.addFrameListener(listener, scale);
    }

    /**
     * Must run on the main thread; clearing the frame size makes the next nonzero-sized frame
     * report a resolution change, while first-frame reporting is not reset.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawingParam) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        synchronized (this.layoutLock) {
            this.rotatedFrameHeight = 0;
            this.rotatedFrameWidth = 0;
            this.frameRotation = 0;
        }
        this.eglRenderer.init(sharedContext, configAttributes, drawingParam);
    }

    /**
     * Separate scaling types for frames whose orientation matches the view and for frames whose
     * orientation does not.
     */
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    }
}
