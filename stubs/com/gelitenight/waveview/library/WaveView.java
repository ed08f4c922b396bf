// Stand-in for WaveView 1.0.0 (com.gelitenight.waveview.library.WaveView), which no registry here serves.
// Written from the callers in this tree: a circle or square filled with two sine waves (behind and front
// colour) up to a water level, with an optional border. The ratios are plain properties so that the app's
// helper can drive them with ObjectAnimators ("waveShiftRatio", "waterLevelRatio", "amplitudeRatio").
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private boolean showWave;
    /**
     * Unlike WaveView, this stub has no setters or getters for the water level, amplitude, wave
     * length or wave shift ratios. ObjectAnimators aimed at those properties therefore change
     * nothing, and the waves keep these starting values.
     */
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1f;
    private float waveShiftRatio;
    private int behindWaveColor = Color.parseColor("#28FFFFFF");
    private int frontWaveColor = Color.parseColor("#3CFFFFFF");

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        clipPath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(width, height) / 2f - border;
            clipPath.addCircle(width / 2f, height / 2f, Math.max(0, radius), Path.Direction.CW);
        } else {
            clipPath.addRect(border / 2, border / 2, width - border / 2, height - border / 2, Path.Direction.CW);
        }
        if (showWave) {
            canvas.save();
            canvas.clipPath(clipPath);
            // The behind wave is drawn a quarter length ahead of the front wave.
            drawWave(canvas, width, height, waveShiftRatio + 0.25f, behindWaveColor);
            drawWave(canvas, width, height, waveShiftRatio, frontWaveColor);
            canvas.restore();
        }
        if (border > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                float radius = (Math.min(width, height) - border) / 2f;
                canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint);
            } else {
                canvas.drawRect(border / 2, border / 2, width - border / 2, height - border / 2, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float shift, int color) {
        float amplitude = amplitudeRatio * height;
        float waterLevel = (1f - waterLevelRatio) * height;
        double angularFrequency = 2 * Math.PI / (waveLengthRatio * width);
        double phase = shift * 2 * Math.PI;
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            float y = (float) (waterLevel + amplitude * Math.sin(x * angularFrequency + phase));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
