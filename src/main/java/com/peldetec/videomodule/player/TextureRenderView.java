/*
 * A TextureView that sizes itself to the video's aspect ratio and reports its drawing surface's
 * lifecycle to one Listener. Each constructor registers the view as its own
 * SurfaceTextureListener. When the texture becomes available, it is wrapped in a Surface and
 * passed to the listener. On destroy, the texture is kept rather than freed, so a later
 * availability callback can reattach it and reuse the same Surface. release() frees both objects.
 * setVideoSize triggers a relayout, and onMeasure then shrinks one dimension to match the video.
 */
package com.peldetec.videomodule.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class TextureRenderView extends TextureView
        implements TextureView.SurfaceTextureListener {

    // 视频大小
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Holds the texture handed over on destroy; it stays alive until release() or until it is
     * reattached.
     */
    private SurfaceTexture _surfaceTexture = null;
    private Surface _surface = null;
    private Listener listener;

    public interface Listener {
        void onRenderCreated(Surface surface);
        void onRenderChanged(int width, int height);
        void onRenderDestroyed();
    }

    public TextureRenderView(Context context) {
        super(context);
        init();
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 注册渲染表面回调
     */
    private void init() {
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Until a video size is known, the plain measured size is kept.
        if (videoWidth == 0 || videoHeight == 0)
            return;

        float windowWidth = getMeasuredWidth();
        float windowHeight = getMeasuredHeight();
        float windowRatio = windowWidth / windowHeight;

        float videoRatio = (float)videoWidth / (float)videoHeight;

        // Example: a 1080x1920 window (ratio 0.5625) showing a 1920x1080 video (ratio 1.778) gives
        // scaleX 3.16.
        float scaleX = videoRatio / windowRatio;

        float gap = Math.abs(scaleX - 1);
        if (gap <= 0.01) {
            // 忽略微小的缩放，接受误差
            return;
        }

        // In that example the width stays 1080 and the height becomes 1080/1.778, about 607, so
        // the video letterboxes instead of stretching.
        if (scaleX > 1) {
            windowHeight = windowWidth / videoRatio;
        } else {
            windowWidth = windowHeight * videoRatio;
        }

        // 使用新的宽和高
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) windowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) windowHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 设置视频的宽和高，变化时重新布局
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        // An unchanged size skips requestLayout, which avoids a needless measure pass.
        if (this.videoWidth == videoWidth && this.videoHeight == videoHeight) {
            return;
        }

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        requestLayout();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        if (_surface != null) {
            _surface.release();
            _surface = null;
        }
        if (_surfaceTexture != null) {
            _surfaceTexture.release();
            _surfaceTexture = null;
        }
        // Unregistering stops further callbacks from touching the freed objects.
        setSurfaceTextureListener(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 渲染表面使用成员变量保存，避免重复创建
        if (_surfaceTexture != null) {
            // Reattaching the kept texture keeps the existing _surface, which was built on it,
            // valid.
            setSurfaceTexture(_surfaceTexture);
        }

        if (_surface == null) {
            _surface = new Surface(getSurfaceTexture());
        }

        // 通知surface已建立
        if (listener != null) {
            listener.onRenderCreated(_surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (listener != null) {
            listener.onRenderChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        _surfaceTexture = surface;

        if (listener != null) {
            listener.onRenderDestroyed();
        }
        // Returning false stops TextureView from releasing the texture, so this class owns it
        // until release().
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
