/*
 * Applies a downloaded marquee bitmap to the marquee's image view on the UI thread.
 */
package com.bokecc.sdk.mobile.play;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * 水印图片下载到本地后设置到MarqueeView内
 */
class MarqueeImageSetter implements Runnable {
    final MarqueeImageLoader loader;
    final Bitmap bitmap;
    MarqueeImageSetter(MarqueeImageLoader _loader, Bitmap _bitmap) {
        loader = _loader;
        bitmap = _bitmap;
    }
    @Override
    public void run() {
        // On success the bitmap is shown and the view is resized to the width and height passed to
        // the loader.
        if (bitmap != null) {
            loader.view.imageView.setImageBitmap(bitmap);
            ViewGroup.LayoutParams params = loader.view.imageView.getLayoutParams();
            params.width = loader.width;
            params.height = loader.height;
            loader.view.imageView.setLayoutParams(params);
        } else {
            // A null bitmap means the download failed, which is reported through the marquee
            // listener if one is set.
            if (loader.view.marqueeListener != null) {
                loader.view.marqueeListener.onLoadMarqueeImgFail();
            }
        }
    }
}
