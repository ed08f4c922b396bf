/*
 * Draws a courseware text item with the inherited mPaint. initShape sets the text size, scaled
 * from a 600-unit reference width to the canvas width, and takes the colour from fill. The preset
 * width and height methods fit the box and the text size to each other, and onDraw draws the text
 * as multiple lines starting at the margins.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Style;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.utils.TextDrawUtils;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 文本课件
 * 
 * 
 */
public class CCTextCoursewareView extends CCBaseCoursewareView
{
    private final float defaultTextSize = Tools.dipToPixel(20);

    private final float referenceCanvasWidth = 600f;
    
    public CCTextCoursewareView(Context context, CCCoursewareInfo courseware, int canvasWidth, int canvasHeight,
            CoursewareListener updateListener)
    {
        super(context, courseware, canvasWidth, canvasHeight, updateListener);
    }
    
    @Override
    public float getPresetWidth(CCCoursewareInfo extraInfo)
    {
        // The box width is the courseware width plus stroke width, scaled by canvasWidth over the
        // info's canvas width; for example 900 / 600 * (200 + 0) = 300. The text size then drops
        // by 1 per pass, up to 20 passes, until the measured width fits. Both mPaint's text size
        // and the courseware width are changed.
        float w = canvasWidth / extraInfo.getCanvasW() * (extraInfo.getWidth() + extraInfo.getStrokeWidth());
        int maxIteration = 20;
        for (int i = 0; i < maxIteration; i++)
        {
            float[] textSize = TextDrawUtils.measureTextSize(extraInfo.getTextContent(), mPaint);
            if(Math.ceil(textSize[0]) > w)
            {
                mPaint.setTextSize(mPaint.getTextSize() - 1);
            }
            else
            {
                break;
            }
        }
        courseware.setWidth(w);
        return w;
    }
    
    @Override
    public float getPresetHeight(CCCoursewareInfo extraInfo)
    {
        // The height uses the same width ratio and grows to the measured text height when the text
        // is taller.
        float h = canvasWidth / extraInfo.getCanvasW() * (extraInfo.getHeight() + extraInfo.getStrokeWidth());
        float[] textSize = TextDrawUtils.measureTextSize(extraInfo.getTextContent(), mPaint);
        if(Math.ceil(textSize[1]) > h)
        {
            h = (float)Math.ceil(textSize[1]);
        }
        courseware.setHeight(h);
        return h;
    }
    
    @Override
    public void initShape()
    {
        mPaint.setStyle(Style.FILL);
        
        float textSize = courseware.getTextSize();
        if (textSize > 0)
        {
            // For example, a stored size of 24 on a 900-wide canvas becomes 24 * 900 / 600 = 36.
            textSize = (textSize * canvasWidth) / referenceCanvasWidth;
            mPaint.setTextSize(textSize);
        }
        else
        {
            mPaint.setTextSize(defaultTextSize);
        }
        String fill = courseware.getFill();
        if (fill != null && fill.length() > 0)
        {
            mPaint.setColor(Color.parseColor(fill));
        }
        else
        {
            mPaint.setColor(Color.parseColor("#000000"));
        }

    }

    /**
     * 更新文本内容
     *
     * @param extraInfo
     */
    public void updateTextContent(CCCoursewareInfo extraInfo)
    {
        // The text is copied into this view's own courseware before applyInfo runs with the passed
        // info.
        courseware.setTextContent(extraInfo.getTextContent());
        applyInfo(extraInfo, false);
        postInvalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        try
        {
            rotateCanvas(canvas);
            // 绘制文字
            String textContent = courseware.getTextContent();
            if (textContent != null && textContent.length() > 0)
            {
                // The y passed adds one text size to topMargin, so the first line's baseline sits
                // below the margin.
                TextDrawUtils.drawMultilineText(canvas, leftMargin, topMargin + mPaint.getTextSize(), textContent, mPaint);
            }
            super.onDraw(canvas);
           
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
