/*
 * Fetches a marquee watermark bitmap on the thread that runs it, then hands the result to a
 * MarqueeImageSetter on the activity's UI thread. It passes itself along so that the setter can
 * read the target view and the size.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 下载水印图片
 */
class MarqueeImageLoader implements Runnable {
    final MarqueeView view;
    final String imageUrl;
    final Activity activity;
    final int width;
    final int height;
    MarqueeImageLoader(MarqueeView _view, String _imageUrl, Activity _activity, int _width, int _height) {
        view = _view;
        imageUrl = _imageUrl;
        activity = _activity;
        width = _width;
        height = _height;
    }
    @Override
    public void run() {
        // This call runs on the calling thread, so it should run off the UI thread.
        final Bitmap bitmap = view.getBitmap(imageUrl);
        // The UI update is skipped if the activity is null or already finishing, and then no
        // failure callback fires either.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new MarqueeImageSetter(this, bitmap));
        }
    }
}
