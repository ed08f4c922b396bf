/*
 * Shows a page picture fetched on its own thread and posted back to the main thread. currentUrl
 * records the latest request, so late downloads of older pages are dropped. In fit-width mode,
 * onMeasure replaces the measured height with one derived from the stored page size.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The image layer over the document web view: shows the page as a picture while the page itself
 * loads. Scale type 1 shows the whole page, 2 fills the view; with fit-width the page takes the
 * full width and its height follows.
 */
public class CoverView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String currentUrl;
    private boolean fitWidth;
    private int docWidth;
    private int docHeight;

    public CoverView(Context context) {
        super(context);
        setScaleType(1);
    }

    /** 1: whole page inside the view; 2: page stretched over the view. */
    public void setScaleType(int type) {
        setScaleType(type == 2 ? ScaleType.FIT_XY : ScaleType.FIT_CENTER);
    }

    public void setDocFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
        // Adjusting view bounds lets the image keep its aspect ratio, and requestLayout makes
        // onMeasure apply the new mode.
        setAdjustViewBounds(fitWidth);
        requestLayout();
    }

    /** Loads the page picture at url (docWidth x docHeight pixels). */
    public void setDocImage(final String url, int docWidth, int docHeight) {
        this.docWidth = docWidth;
        this.docHeight = docHeight;
        // Recorded before the download starts, so any earlier request still running is recognised
        // as stale when it finishes.
        currentUrl = url;
        if (url == null) {
            return;
        }
        // Each call starts a new thread, with 8-second connect and read timeouts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    ELog.e("CoverView", "cover " + url + " not loaded: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest URL's bitmap is shown. A failed download, or one
                        // replaced by a later setDocImage or clear, leaves the current image
                        // untouched.
                        if (url.equals(currentUrl) && loaded != null) {
                            setImageBitmap(loaded);
                        }
                    }
                });
            }
        }, "CoverView").start();
    }

    public void clear() {
        // Nulling the URL makes any download still running discard its result.
        currentUrl = null;
        setImageDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fitWidth && docWidth > 0 && docHeight > 0) {
            int width = getMeasuredWidth();
            // The long cast avoids int overflow in width * docHeight. For width 1080 and a
            // 1600x900 page, the height becomes 1080*900/1600 = 607.
            setMeasuredDimension(width, (int) ((long) width * docHeight / docWidth));
        }
    }
}
