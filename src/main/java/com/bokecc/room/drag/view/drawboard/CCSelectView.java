/*
 * Lets the user drag out a rectangle on this view and reports its bounds. Touch down records the
 * anchor corner, each move updates the opposite corner and redraws a translucent fill, and lift
 * puts the corners in order so that left <= right and top <= bottom, then passes them to the
 * registered listener. The selectionFinished flag links touch handling and drawing. It hides the
 * rectangle once the finger lifts. Each override first offers the call to PatchProxy and returns
 * early when PatchProxy reports the call as handled.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class CCSelectView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ARGB string with a low alpha over green, so content under the selection stays visible.
     */
    private final String highlightColor = "#3F00FF00";

    private Paint paint;

    /**
     * Ordered corners handed to the listener, valid only after ACTION_UP has swapped them into
     * order.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Raw gesture corners used only for drawing, kept in touch order rather than sorted.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    private boolean selectionFinished;
    private SelectZoneListener zoneListener;

    public CCSelectView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor(highlightColor));
    }

    @Override
    public void onDraw(Canvas canvas) {
        //选择区域完成后，直接把高亮区域消去
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1245, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;

        super.onDraw(canvas);
        // Draws only while a drag is in progress, from the anchor to the last reported finger
        // position.
        if (!selectionFinished)
            canvas.drawRect(startX, startY, endX, endY, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1246, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;


        // Coordinates are relative to this view and truncated to whole pixels.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The anchor is stored twice: left/top for the final ordering and startX/startY
                // for the live drawing.
                selectionFinished = false;
                left = touchX;
                top = touchY;
                startX = touchX;
                startY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                endX = touchX;
                endY = touchY;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                right = touchX;
                bottom = touchY;
                endX = touchX;
                endY = touchY;
                // Example: dragging from (200,150) to (50,300) gives left=200 and right=50, which
                // swap to left=50 and right=200, while top=150 and bottom=300 stay as they are.
                if (left > right) {
                    int temp = left;
                    left = right;
                    right = temp;
                }
                if (top > bottom) {
                    int temp = top;
                    top = bottom;
                    bottom = temp;
                }
                // Set before invalidate so the redraw clears the rectangle instead of painting it
                // again.
                selectionFinished = true;
                if (zoneListener != null) {
                    zoneListener.onZoneSelected(left, top, right, bottom);
                }
                invalidate();
                break;
        }

        // Returning true for every action, including ACTION_DOWN, keeps this view receiving the
        // MOVE and UP events of the same gesture.
        return true;
    }

    public void setSelectZoneListener(SelectZoneListener zoneListener) {
        this.zoneListener = zoneListener;
    }

    public interface SelectZoneListener {
        void onZoneSelected(int left, int top, int right, int bottom);
    }
}
