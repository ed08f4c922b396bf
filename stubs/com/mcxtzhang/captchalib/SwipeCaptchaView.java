// Stand-in for SwipeCaptcha (com.mcxtzhang.captchalib.SwipeCaptchaView), which no registry here serves.
// Written from the callers in this tree: an ImageView that, on createCaptcha(), cuts a square piece out of
// the shown image at a random place in its right part, darkens the gap and draws the piece at the left
// edge shifted by the current swipe value (the app's SeekBar, 0..getMaxSwipeValue()). matchCaptcha()
// checks the piece's offset against the gap it cut and reports matchSuccess or matchFailed.
package com.mcxtzhang.captchalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView view);

        void matchFailed(SwipeCaptchaView view);
    }

    private final Random random = new Random();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tolerance;
    private OnCaptchaMatchCallback onCaptchaMatchCallback;
    private Bitmap piece;
    private int gapLeft;
    private int gapTop;
    private int pieceSize;
    private int swipeValue;
    private boolean captchaShown;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_XY);
        shadowPaint.setColor(Color.argb(160, 0, 0, 0));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        tolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.onCaptchaMatchCallback = callback;
    }

    /** Cuts a new gap out of the current image; waits for the layout when the view has no size yet. */
    public void createCaptcha() {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0 && getHeight() > 0) {
                        createCaptcha();
                    }
                }
            });
            return;
        }
        if (getDrawable() == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The piece is always a plain square, a quarter of the shorter side, in this stub; the
        // library cuts a jigsaw-shaped piece whose size comes from its captchaWidth and
        // captchaHeight attributes.
        pieceSize = Math.max(1, Math.min(width, height) / 4);
        // The gap sits in the right part of the image, at least one piece away from the start.
        int minLeft = pieceSize + pieceSize / 2;
        int maxLeft = width - pieceSize;
        gapLeft = maxLeft > minLeft ? minLeft + random.nextInt(maxLeft - minLeft) : Math.max(0, maxLeft);
        gapTop = height > pieceSize ? random.nextInt(height - pieceSize) : 0;
        // Renders the image as shown and copies the piece from the gap.
        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        boolean was = captchaShown;
        captchaShown = false;
        draw(canvas);
        captchaShown = was;
        if (piece != null) {
            piece.recycle();
        }
        piece = Bitmap.createBitmap(shown, gapLeft, gapTop, Math.min(pieceSize, width - gapLeft), Math.min(pieceSize, height - gapTop));
        shown.recycle();
        swipeValue = 0;
        captchaShown = true;
        invalidate();
    }

    /** The swipe value at which the piece reaches the right edge. */
    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    /** Compares the piece's position with the gap and reports the result to the callback. */
    public void matchCaptcha() {
        if (onCaptchaMatchCallback == null || !captchaShown) {
            return;
        }
        if (Math.abs(swipeValue - gapLeft) <= tolerance) {
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    /** Moves the piece back to the start; the gap stays where it is. */
    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!captchaShown || piece == null || piece.isRecycled()) {
            return;
        }
        Rect gap = new Rect(gapLeft, gapTop, gapLeft + piece.getWidth(), gapTop + piece.getHeight());
        canvas.drawRect(gap, shadowPaint);
        canvas.drawRect(gap, outlinePaint);
        canvas.drawBitmap(piece, swipeValue, gapTop, piecePaint);
        canvas.drawRect(swipeValue, gapTop, swipeValue + piece.getWidth(), gapTop + piece.getHeight(), outlinePaint);
    }
}
