/*
 * Shows a courseware image loaded from its source and lets the user resize it by dragging a handle
 * at its bottom-right corner. The constructor starts an asynchronous Glide load; the result is
 * stored in bitmap and triggers a redraw, and until then onDraw skips the image. A touch that goes
 * down on the handle starts a drag: each move turns the new size into scale factors and a new
 * centre and applies them at once, and lifting or cancelling reports the final state to the
 * listener a single time.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.bokecc.common.utils.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 图片课件
 * 
 *
 */
public class CCImageCoursewareView extends CCBaseCoursewareView
{
    /**
     * Stays null until Glide delivers the image; it is written from the load callback and read in
     * onDraw.
     */
    private Bitmap bitmap;
    
    private final int minSize = Tools.dipToPixel(100);
    
    private final int scaleHandleTouchSize = Tools.dipToPixel(32);
    
    private final int scaleHandleSize = Tools.dipToPixel(23);
    
    private final Bitmap scaleHandleBitmap = Tools.getBitmapFormId(R.mipmap.cc_btn_courseware_scale);
    
    /**
     * Snapshot taken at ACTION_DOWN of the pointer's screen position, the view size and the
     * courseware centre; every move is measured against these values, not against the previous
     * move.
     */
    private float startRawX, startRawY, startWidth, startHeight, centerX, centerY;
    
    private boolean dragging = false;
    
    public CCImageCoursewareView(Context context, CCCoursewareInfo courseware, int canvasWidth, int canvasHeight,
            CoursewareListener updateListener)
    {
        super(context, courseware, canvasWidth, canvasHeight, updateListener);
        loadBitmap(context);
    }
    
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
        mPaint.setStyle(Style.FILL);
    }
    
    private void loadBitmap(final Context context)
    {
        if (courseware != null && courseware.getSrc() != null)
        {
            try
            {
                Glide.with(context).asBitmap().load(courseware.getSrc()).into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                    {
                        if (resource != null)
                        {
                            bitmap = resource;
                            postInvalidate();
                        }
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private boolean isOnScaleHandle(float x, float y)
    {
        // The handle responds only when angle is not positive, the listener reports edit mode and
        // drawStroke is set.
        if (courseware.getAngle() > 0)
        {
            return false;
        }

        if(!updateListener.isEditable())
        {
            return false;
        }

        if(!drawStroke)
        {
            return false;
        }
        float handleLeft;
        float handleTop;
        float handleRight;
        float handleBottom;
        // The handle box starts at the scaled margin plus width, backed off by the padding, and
        // spans twice the padding; for example leftMargin 10, scaleX 1, paddingX 20 and width 200
        // give 190 to 230. A hit lies strictly inside the last scaleHandleTouchSize pixels before
        // the box's right and bottom edges.
        handleLeft = (float)(leftMargin * (courseware.getScaleX() > 0 ? courseware.getScaleX() : 1)) - paddingX + width;
        handleTop = (float)(topMargin * (courseware.getScaleY() > 0 ? courseware.getScaleY() : 1)) - paddingY + height;
        handleRight = handleLeft + paddingX * 2;
        handleBottom = handleTop + paddingY * 2;

        if (x > handleRight - scaleHandleTouchSize && x < handleRight
                && y > handleBottom - scaleHandleTouchSize && y < handleBottom)
        {
            return true;
        }
        return false;
    };
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (isOnScaleHandle(event.getX(), event.getY()))
                {
                    // Raw screen coordinates keep the measured distances independent of where this
                    // view itself sits during the drag.
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    startWidth = width;
                    startHeight = height;
                    centerX = courseware.getCenterX();
                    centerY = courseware.getCenterY();
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging)
                {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    
                    float distX = rawX - startRawX;
                    float distY = rawY - startRawY;
                    
                    // Each size grows by the full pointer distance, is clamped to minSize, and is
                    // then divided by the courseware's scaled base size. For example, base width
                    // 400, scale 0.75, startWidth 300 and distX 60 give newWidth 360 and scaleX =
                    // 360 / 300 = 1.2.
                    float newWidth = startWidth + distX;
                    float newHeight = startHeight + distY;
                    
                    if (newWidth < minSize)
                    {
                        newWidth = minSize;
                    }
                    if (newHeight < minSize)
                    {
                        newHeight = minSize;
                    }
                    float scaleX = newWidth / (courseware.getWidth() * scale);
                    float scaleY = newHeight / (courseware.getHeight() * scale);
                    courseware.setScaleX(scaleX);
                    courseware.setScaleY(scaleY);
                    // While no clamp applies, moving the centre by half the distance keeps the
                    // top-left corner fixed and lets the bottom-right follow the finger; the +60
                    // above moves the centre by +30.
                    courseware.setCenterX(centerX + distX / 2);
                    courseware.setCenterY(centerY + distY / 2);
                    applyInfo(courseware, false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging)
                {
                    dragging = false;
                    // The listener hears about the change once, at the end of the drag, not on
                    // each move.
                    updateListener.onCoursewareChanged(courseware);
                    return true;
                }
                break;
        }
        // Touches that don't start on the handle, and all events outside an active drag, go to the
        // base class.
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        try
        {
            rotateCanvas(canvas);
            if (bitmap != null)
            { // 避免要绘制的对象未创建报错
                // The corner is the margin times its scale factor, using 1 when the factor is not
                // positive. The whole bitmap is stretched to the current width and height.
                int left = (int)(leftMargin * (courseware.getScaleX() > 0 ? courseware.getScaleX() : 1));
                int top = (int)(topMargin * (courseware.getScaleY() > 0 ? courseware.getScaleY() : 1));
                Rect rect = new Rect(left, top, (int)(left + width), (int)(top + height));
                
                mPaint.setColor(Color.WHITE);
                canvas.drawBitmap(bitmap, null, rect, mPaint);
                // 绘制缩放按钮
                if (courseware.getAngle() == 0 && drawStroke && updateListener.isEditable())
                {
                    // The handle icon is drawn only when angle is exactly 0, drawStroke is set and
                    // editing is allowed. It is a scaleHandleSize square inside the image's
                    // bottom-right corner.
                    int right = (int)(left + width);
                    int bottom = (int)(top + height);
                    canvas.drawBitmap(scaleHandleBitmap, null, new Rect(right - scaleHandleSize, bottom
                            - scaleHandleSize, right, bottom), mPaint);
                }
            }
            super.onDraw(canvas);
           
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
