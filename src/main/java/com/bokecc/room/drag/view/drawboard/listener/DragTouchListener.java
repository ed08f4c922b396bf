/*
 * Lets the user drag a view by rewriting its margin layout params, and reports short, still
 * touches as clicks. The constructor caches the target's MarginLayoutParams. ACTION_DOWN records
 * the touch point and time. Each ACTION_MOVE shifts the cached margins by the offset from that
 * point and keeps them inside the DensityUtil width and height. ACTION_UP calls the
 * DragClickListener when the gesture counts as a tap.
 */
package com.bokecc.room.drag.view.drawboard.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class DragTouchListener implements View.OnTouchListener{
    /**
     * Methods that begin with PatchProxy.proxy pass it their arguments and this field; when the
     * result isSupported, its value is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private View targetView;
    private ViewGroup.MarginLayoutParams layoutParams;
    private int downX,downY;
    private long downTime;
    private DragClickListener clickListener;

    public interface DragClickListener{
        void onClick();
    }

    public void setClickListener(DragClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DragTouchListener(Context mContext, View targetView) {
        this.mContext = mContext;
        this.targetView = targetView;
        // The cast needs the view to already hold params extending MarginLayoutParams; this same
        // object is changed and reapplied on every move.
        layoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v,event},this,changeQuickRedirect,false,1259, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = SystemClock.uptimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = x-downX;
                int rawY = y-downY;
                layoutParams.topMargin = layoutParams.topMargin + rawY;
                layoutParams.leftMargin = layoutParams.leftMargin + rawX;
                // Margins are clamped to 0 at the low end and to the DensityUtil size minus the
                // view size at the high end; for example, a height of 1920 and a 200-pixel view
                // cap topMargin at 1720.
                if (layoutParams.topMargin < 0)
                    layoutParams.topMargin = 0;
                if (layoutParams.leftMargin < 0)
                    layoutParams.leftMargin = 0;
                if (layoutParams.topMargin > DensityUtil.getHeight(mContext) - targetView.getHeight())
                    layoutParams.topMargin = DensityUtil.getHeight(mContext) - targetView.getHeight();
                if (layoutParams.leftMargin > DensityUtil.getWidth(mContext) - targetView.getWidth())
                    layoutParams.leftMargin = DensityUtil.getWidth(mContext) - targetView.getWidth();
                targetView.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                // A tap needs both offsets within the scaled touch slop and a duration under 300
                // ms; with a slop of 16, lifting 10 pixels away after 200 ms is a click, but
                // lifting after 350 ms is not.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop && (SystemClock.uptimeMillis() - downTime < 300)) {
                    if (clickListener!=null)
                        clickListener.onClick();
                }
                break;
            default:
                break;
        }
        // Returning true, including for DOWN, keeps MOVE and UP events of this gesture arriving
        // here.
        return true;
    }
}
