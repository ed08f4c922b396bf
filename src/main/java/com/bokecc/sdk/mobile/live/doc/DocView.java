/*
 * Draws a page bitmap scaled into the view, with polyline strokes over it whose page-relative
 * points are mapped through the same rectangle. The on-methods parse their JSON on the calling
 * thread and post every change of page, pageNum and strokes to the main thread. Those fields are
 * therefore only touched there, and onDraw always sees a consistent state. Page images download on
 * a new thread for each page change. A finished download is dropped if the page URL has moved on,
 * and a failed one is reported to the listener with the page index.
 */
package com.bokecc.sdk.mobile.live.doc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.logging.ELog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the document of a live room or replay: the current page image and the teacher's strokes
 * on it. Page changes come as a page JSON ({"url", "pageNum", "docId", ...}); strokes come as a
 * JSON array of draw items whose "data" holds {"type", "color", "thickness", "draw":[{"x","y"}]}
 * with coordinates relative to the page (0..1). Type 0 clears the page.
 */
public class DocView extends View {

    private static final String TAG = "DocView";

    public interface DocViewEventListener {
        void docLoadCompleteFailedWithIndex(int index);
    }

    public enum ScaleType {
        CENTER_INSIDE,
        FIT_XY,
        CROP_CENTER
    }

    /**
     * Points are kept as page fractions, and path is rebuilt from them on every draw, so strokes
     * follow changes of size and scale type.
     */
    private static class Stroke {
        final Path path = new Path();
        final List<float[]> points = new ArrayList<>();
        int color = Color.RED;
        float thickness = 3f;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Stroke> strokes = new ArrayList<>();
    private Bitmap page;
    private String pageUrl;
    /**
     * Stays -1 until the first page change arrives.
     */
    private int pageNum = -1;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;
    private DocViewEventListener listener;
    private final RectF pageRect = new RectF();

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        setBackgroundColor(Color.WHITE);
    }

    public void setDocViewListener(DocViewEventListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType == null ? ScaleType.CENTER_INSIDE : scaleType;
        invalidate();
    }

    public int getPageNum() {
        return pageNum;
    }

    /** Shows the page in pageJson; its strokes are cleared. */
    public void onChangePage(DWPlayScene scene, String pageJson) {
        try {
            JSONObject json = new JSONObject(pageJson);
            final String url = json.optString("url", null);
            // pageNum is preferred, pageIndex is the fallback, and the result is 0 when both are
            // absent.
            final int index = json.optInt("pageNum", json.optInt("pageIndex"));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageNum = index;
                    // Strokes belong to one page, so every page change clears them, even when the
                    // URL is unchanged.
                    strokes.clear();
                    invalidate();
                    // Sending the same URL again keeps the current bitmap and skips the download;
                    // a page JSON without a url keeps the old image but still clears the strokes.
                    if (url != null && !url.equals(pageUrl)) {
                        pageUrl = url;
                        loadPage(url, index);
                    }
                }
            });
        } catch (Exception e) {
            // Malformed JSON is only logged and nothing is posted, so the page and the strokes
            // stay as they were.
            ELog.e(TAG, "onChangePage: " + e);
        }
    }

    /** Adds the strokes of drawJson (a JSON array of draw items) to the page. */
    public void onCacheAndDraw(DWPlayScene scene, String drawJson) {
        // Strokes are built into a local list and added in a single post, so onDraw never sees a
        // half-built batch.
        final List<Stroke> added = new ArrayList<>();
        boolean clear = false;
        try {
            JSONArray array = new JSONArray(drawJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Object data = item.opt("data");
                // data may be an object or a string holding JSON. The string form is parsed, and a
                // string that is not JSON throws, which ends the rest of the batch.
                JSONObject draw = data instanceof JSONObject ? (JSONObject) data
                        : data == null ? null : new JSONObject(String.valueOf(data));
                if (draw == null) {
                    continue;
                }
                // A missing type counts as 2, a stroke. Type 0 discards the strokes before it in
                // this batch and marks the page for clearing, so [stroke A, clear, stroke B]
                // leaves only B on the page.
                if (draw.optInt("type", 2) == 0) {
                    clear = true;
                    added.clear();
                    continue;
                }
                JSONArray points = draw.optJSONArray("draw");
                if (points == null || points.length() == 0) {
                    continue;
                }
                Stroke stroke = new Stroke();
                stroke.color = parseColor(draw.opt("color"));
                stroke.thickness = (float) draw.optDouble("thickness", 3);
                for (int p = 0; p < points.length(); p++) {
                    JSONObject point = points.optJSONObject(p);
                    if (point != null) {
                        stroke.points.add(new float[]{(float) point.optDouble("x"), (float) point.optDouble("y")});
                    }
                }
                added.add(stroke);
            }
        } catch (Exception e) {
            // After a parse error, the strokes read so far, and any clear, are still applied.
            ELog.e(TAG, "onCacheAndDraw: " + e);
        }
        final boolean clearFirst = clear;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (clearFirst) {
                    strokes.clear();
                }
                strokes.addAll(added);
                invalidate();
            }
        });
    }

    /** Removes all strokes. */
    public void onClearDrawInfo() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                strokes.clear();
                invalidate();
            }
        });
    }

    /** An animation step of the page (slides with builds); the page image stays as it is. */
    public void onAnimationChange(DWPlayScene scene, String animationJson) {
        ELog.d(TAG, "onAnimationChange: " + animationJson);
    }

    private static int parseColor(Object value) {
        if (value instanceof Number) {
            // A number is read as 0xRRGGBB and made fully opaque, so 16711680 (0xFF0000) becomes
            // 0xFFFF0000, red; any alpha bits in the number are overridden.
            return 0xFF000000 | ((Number) value).intValue();
        }
        if (value != null) {
            try {
                String text = String.valueOf(value);
                // Color.parseColor needs the "#", so "00ff00" is read as "#00ff00"; unparsable
                // text and null both end up as red.
                return Color.parseColor(text.startsWith("#") ? text : "#" + text);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Color.RED;
    }

    private void loadPage(final String url, final int index) {
        // Every call starts its own thread, so several downloads can run at once; the URL check
        // after each download decides which result is shown.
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
                    // decodeStream gives null for content that is not an image, which takes the
                    // same failure path as a network error.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    ELog.e(TAG, "page " + url + " not loaded: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A page change during the download has moved pageUrl on, so this result
                        // is stale and dropped, failure report included.
                        if (!url.equals(pageUrl)) {
                            return;
                        }
                        // A failed load sets page to null, so the previous image is removed rather
                        // than kept.
                        page = loaded;
                        invalidate();
                        if (loaded == null && listener != null) {
                            listener.docLoadCompleteFailedWithIndex(index);
                        }
                    }
                });
            }
        }, "DocView-page").start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout has given the view a size.
        if (width == 0 || height == 0) {
            return;
        }
        // The rectangle is recomputed on each draw, so it follows changes of size, scale type and
        // page without extra bookkeeping.
        computePageRect(width, height);
        if (page != null) {
            canvas.drawBitmap(page, new Rect(0, 0, page.getWidth(), page.getHeight()), pageRect, bitmapPaint);
        }
        for (Stroke stroke : strokes) {
            stroke.path.reset();
            for (int i = 0; i < stroke.points.size(); i++) {
                // Points map linearly into pageRect: x = 0.5 on a rectangle from 100 to 500 gives
                // 100 + 0.5 × 400 = 300.
                float x = pageRect.left + stroke.points.get(i)[0] * pageRect.width();
                float y = pageRect.top + stroke.points.get(i)[1] * pageRect.height();
                if (i == 0) {
                    stroke.path.moveTo(x, y);
                } else {
                    stroke.path.lineTo(x, y);
                }
            }
            strokePaint.setColor(stroke.color);
            // Thickness is in view pixels and does not scale with the page.
            strokePaint.setStrokeWidth(stroke.thickness);
            canvas.drawPath(stroke.path, strokePaint);
        }
    }

    private void computePageRect(int width, int height) {
        // Without a bitmap, strokes use the whole view, so they still show while a page loads or
        // after a failed load.
        if (page == null || scaleType == ScaleType.FIT_XY) {
            pageRect.set(0, 0, width, height);
            return;
        }
        float scaleX = (float) width / page.getWidth();
        float scaleY = (float) height / page.getHeight();
        // CENTER_INSIDE takes the smaller scale so the whole page fits, and CROP_CENTER takes the
        // larger so the page covers the view and overflows. For a 1000×500 page in a 500×500 view
        // these are 0.5 and 1.0.
        float scale = scaleType == ScaleType.CROP_CENTER ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float w = page.getWidth() * scale;
        float h = page.getHeight() * scale;
        // Centring the page at scale 0.5 gives 500×250 at (0,125)-(500,375); at scale 1.0 it gives
        // 1000×500 at (-250,0)-(750,500).
        pageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }
}
