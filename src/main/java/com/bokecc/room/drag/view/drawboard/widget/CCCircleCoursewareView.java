/*
 * Draws an ellipse-shaped courseware item that fills the view's padded area, inset by its margins.
 * initShape configures the inherited mPaint from the courseware's fill and stroke attributes by
 * the same rules as the brush view. onDraw draws one full ellipse with that paint after
 * rotateCanvas has run, then lets the base class draw on top.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 圆形
 * 
 * 
 */
public class CCCircleCoursewareView extends CCBaseCoursewareView
{
    public CCCircleCoursewareView(Context context, CCCoursewareInfo courseware, int canvasWidth, int canvasHeight,
            CoursewareListener updateListener)
    {
        super(context, courseware, canvasWidth, canvasHeight, updateListener);
    }
    
    /**
     * Returns 0 for any courseware, as getPresetHeight does.
     */
    @Override
    public float getPresetWidth(CCCoursewareInfo courseware)
    {
        return 0;
    }
    
    @Override
    public float getPresetHeight(CCCoursewareInfo courseware)
    {
        return 0;
    }
    
    @Override
    public void initShape()
    {
        try
        {
            String fill = courseware.getFill();
            // The same fill rule as the brush applies: a transparent eight-digit "#00" fill or an
            // "rgb" fill is drawn as a stroked outline.
            if (fill != null && fill.length() > 0 && !(fill.startsWith("#00") && fill.length() == 9) && !fill.startsWith("rgb"))
            { // 如果颜色是 默认的透明颜色，或者rgb颜色 则使用线条颜色填充，（#00格式在android中前两个字符为透明度，后6个字符为颜色）
                // A usable fill paints the whole ellipse solid and leaves the stroke width, join
                // and cap untouched.
                mPaint.setStyle(Style.FILL);
                mPaint.setColor(Color.parseColor(fill));
            }
            else
            {
                mPaint.setStyle(Style.STROKE);
                String stroke = courseware.getStroke();
                if (stroke != null && stroke.length() > 0)
                {
                    mPaint.setColor(Color.parseColor(stroke));
                }
                else
                {
                    mPaint.setColor(Color.parseColor("#000000"));
                }
                
                if (courseware.getStrokeWidth() > 0)
                {
                    // Unlike the brush view, the scaled width is truncated to whole pixels: scale
                    // 0.75 and width 3 give 2.25, stored as 2.
                    int strokeWidth = (int)(scale * courseware.getStrokeWidth());
                    mPaint.setStrokeWidth(strokeWidth);
                }
                else
                {
                    mPaint.setStrokeWidth(Tools.dipToPixel(1));
                }
                
                String strokeLineJoin = courseware.getStrokeLineJoin();
                if (strokeLineJoin != null)
                {
                    // Only the exact strings "bevil" and "miter" move the join off ROUND; below,
                    // only "butt" and "squre" move the cap off ROUND.
                    if (strokeLineJoin.equals("bevil"))
                    {
                        mPaint.setStrokeJoin(Join.BEVEL);
                    }
                    else if (strokeLineJoin.equals("miter"))
                    {
                        mPaint.setStrokeJoin(Join.MITER);
                    }
                    else
                    {
                        mPaint.setStrokeJoin(Join.ROUND);
                    }
                }
                else
                {
                    mPaint.setStrokeJoin(Join.ROUND);
                }
                
                String strokeLineCap = courseware.getStrokeLineCap();
                if (strokeLineCap != null)
                {
                    if (strokeLineCap.equals("butt"))
                    {
                        mPaint.setStrokeCap(Cap.BUTT);
                    }
                    else if (strokeLineCap.equals("squre"))
                    {
                        mPaint.setStrokeCap(Cap.SQUARE);
                    }
                    else
                    {
                        mPaint.setStrokeCap(Cap.ROUND);
                    }
                }
                else
                {
                    mPaint.setStrokeCap(Cap.ROUND);
                }
            }
        }
        catch (Exception e)
        {
            // An unparseable fill or stroke colour throws from Color.parseColor and stops the
            // setup at that point.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        try
        {
            rotateCanvas(canvas);
            // The bounds run from the margins to the padded size minus the same margins, each
            // truncated to an int; for example paddedWidth 220 with leftMargin 10.6 gives left 10
            // and right (int) 209.4 = 209.
            RectF oval = new RectF((int)leftMargin, (int)topMargin, (int)(paddedWidth - leftMargin),
                    (int)(paddedHeight - topMargin));
            // The radius acts only as a switch: any positive value draws, and the ellipse's size
            // comes from the bounds above rather than from the radius.
            if (courseware != null && courseware.getRadius() > 0)
            { 
                // Sweeping 360 degrees with useCenter true gives a closed full ellipse, filled or
                // outlined according to the paint style.
                canvas.drawArc(oval, 0, 360, true, mPaint);
            }
            
            super.onDraw(canvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
