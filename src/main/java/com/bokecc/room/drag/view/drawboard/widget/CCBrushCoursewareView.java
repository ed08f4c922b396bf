/*
 * Draws a freehand courseware shape from a list of path commands stored in the courseware info.
 * initShape turns the info's fill, stroke colour, width, join and cap into settings on the
 * inherited mPaint. onDraw rebuilds the inherited path on every draw, mapping each point through
 * scale, offset and scaleX/scaleY, and then strokes or fills it with that paint. Both methods
 * catch and print every exception, so a bad colour string or a malformed path entry leaves the
 * paint or the drawing incomplete instead of failing.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import org.json.JSONArray;

/**
 * 画笔课件
 * 
 * 
 */
public class CCBrushCoursewareView extends CCBaseCoursewareView
{
    public CCBrushCoursewareView(Context context, CCCoursewareInfo courseware, int canvasWidth, int canvasHeight,
            CoursewareListener updateListener)
    {
        super(context, courseware, canvasWidth, canvasHeight, updateListener);
    }
    
    /**
     * Returns 0 for any courseware, as getPresetHeight below also does.
     */
    @Override
    public float getPresetWidth(CCCoursewareInfo courseware)
    {
        // do nothing
        return 0;
    }
    
    @Override
    public float getPresetHeight(CCCoursewareInfo courseware)
    {
        // do nothing
        return 0;
    }
    
    @Override
    public void initShape()
    {
        
        try
        {
            // An eight-digit fill starting with "#00" (alpha byte zero) or given as an "rgb" string is not
            // filled; the shape falls back to a stroked outline instead.
            String fill = courseware.getFill();
            if (fill != null && fill.length() > 0 && !(fill.startsWith("#00") && fill.length() == 9) && !fill.startsWith("rgb"))
            { // 如果颜色是 默认的透明颜色，或者rgb颜色 则使用线条颜色填充，（#00格式在android中前两个字符为透明度，后6个字符为颜色）
                // A usable fill paints the path solid, and stroke width, join and cap keep
                // whatever values mPaint already held.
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
                    // Stroke width is scaled like the coordinates, so a width of 4 at scale 0.5
                    // gives 2 px; a zero or negative width uses 1 dp instead.
                    float strokeWidth = scale * courseware.getStrokeWidth();
                    mPaint.setStrokeWidth(strokeWidth);
                }
                else
                {
                    mPaint.setStrokeWidth(Tools.dipToPixel(1));
                }
                
                String strokeLineJoin = courseware.getStrokeLineJoin();
                if (strokeLineJoin != null)
                {
                    // Matching is exact and case-sensitive: only "bevil" and "miter" change the
                    // join, and any other value or null gives ROUND.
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
                    // Likewise only "butt" and "squre" change the cap; everything else, including
                    // null, gives ROUND.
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
            // Color.parseColor throws on an unrecognised string, so the paint keeps only the
            // settings made before the failing call.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        try
        {
            rotateCanvas(canvas);
            if (courseware != null && courseware.getPath() != null)
            {
                // path is a field reused by every draw, and resetting it stops segments from
                // earlier frames from accumulating.
                path.reset();
                
                float scaleX = (float)courseware.getScaleX();
                float scaleY = (float)courseware.getScaleY();
                for (int i = 0; i < courseware.getPath().length(); i++)
                {
                    // Each entry is an array with a command letter at index 0, compared
                    // case-insensitively, followed by numeric strings; an unknown letter is
                    // skipped. If an entry is not an array or its letter is not a String, the
                    // exception ends the loop, and both drawPath and super.onDraw are skipped.
                    JSONArray array = courseware.getPath().optJSONArray(i);
                    String key = (String)array.get(0);
                    if (key.equalsIgnoreCase("M"))
                    { // 移动到
                        // Each coordinate maps as (value * scale - left + leftMargin) * scaleX;
                        // for example x = 100, scale = 0.5, left = 40, leftMargin = 10 and scaleX
                        // = 2 give (50 - 40 + 10) * 2 = 40. A missing element reads as an empty
                        // string and makes Float.valueOf throw.
                        float x = (Float.valueOf(array.optString(1)) * scale - left + leftMargin) * scaleX;
                        float y = (Float.valueOf(array.optString(2)) * scale - top + topMargin) * scaleY;
                        path.moveTo(x, y);
                    }
                    else if (key.equalsIgnoreCase("L"))
                    { // 画线
                        float x = (Float.valueOf(array.optString(1)) * scale - left + leftMargin) * scaleX;
                        float y = (Float.valueOf(array.optString(2)) * scale - top + topMargin) * scaleY;
                        path.lineTo(x, y);
                    }
                    else if (key.equalsIgnoreCase("Q"))
                    { // 贝塞尔
                        float x1 = (Float.valueOf(array.optString(1)) * scale - left + leftMargin) * scaleX;
                        float y1 = (Float.valueOf(array.optString(2)) * scale - top + topMargin) * scaleY;
                        
                        float x2 = (Float.valueOf(array.optString(3)) * scale - left + leftMargin) * scaleX;
                        float y2 = (Float.valueOf(array.optString(4)) * scale - top + topMargin) * scaleY;
                        path.quadTo(x1, y1, x2, y2);
                    }
                    else if (key.equalsIgnoreCase("C"))
                    { // 圆点
                        // The locals left and top shadow the fields, so the field offsets are read
                        // through this.left and this.top. The four values bound an oval that is
                        // added as its own closed contour.
                        float left = (Float.valueOf(array.optString(1)) * scale - this.left + leftMargin) * scaleX;
                        float top = (Float.valueOf(array.optString(2)) * scale - this.top + topMargin) * scaleY;
                        float right = (Float.valueOf(array.optString(3)) * scale - this.left + leftMargin) * scaleX;
                        float bottom = (Float.valueOf(array.optString(4)) * scale - this.top + topMargin) * scaleY;
                        RectF rect = new RectF(left, top, right, bottom);
                        path.addOval(rect, Path.Direction.CCW);
                    }
                    else if (key.equalsIgnoreCase("z"))
                    { // 闭环
                        path.close();
                    }
                }
                canvas.drawPath(path, mPaint);
            }
            
            // The base class draws after the shape, so anything it draws lands on top.
            super.onDraw(canvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
