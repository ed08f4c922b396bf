/*
 * Floating window that can be dragged inside its parent, resized from its bottom-right corner,
 * maximized to fill the parent and restored. The view is its own touch listener. On DOWN it
 * records its edges, the raw touch point and the touched zone. Each MOVE then shifts it inside the
 * 0..zoneMax box or resizes it within the zoneMin and zoneMax limits. UP writes the result into
 * layout params and reports it to a DragScaleListener. setMaximize and setRestore share the in*
 * fields, which hold the bounds to return to.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 可拖动缩放layout
 */
public class CCDragScaleView extends FrameLayout implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width of the band along each edge that getTouchZone treats as edge or corner; it is static,
     * so it is converted once when the class loads.
     */
    private static final int edgeThreshold = Tools.dipToPixel(30);
    /**
     * Zone codes from getTouchZone; only their being distinct matters, and 0 in touchZone means no
     * gesture is in progress.
     */
    private static final int TOP_LEFT = 17;
    private static final int TOP_RIGHT = 18;
    private static final int BOTTOM_LEFT = 19;
    private static final int BOTTOM_RIGHT = 20;
    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int BOTTOM = 23;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;
    /**
     * Set on ACTION_DOWN and reset to 0 on ACTION_UP; only BOTTOM_RIGHT resizes, and every other
     * zone drags.
     */
    private int touchZone;

    private boolean draggable;      // 可拖动
    private DragScaleListener dragScaleListener;
    // 贴边保存的值
    private int savedLeft;
    /**
     * Edges captured at ACTION_DOWN that a corner resize changes on each MOVE through adjustRight
     * and adjustBottom.
     */
    private int savedRight;
    private int savedTop;
    private int savedBottom;
    // 移动点的位置
    protected int downX;
    /**
     * Raw screen coordinates of the previous event, refreshed after each MOVE so every delta is
     * measured from the last event.
     */
    protected int downY;

    //  贴边的篇幅
    private int offset = 0;
    // 最大的边界
    private int zoneMaxWidth = 500;
    /**
     * Right and bottom limit for dragging and resizing; it is 500 until setZoneMaxSize is called,
     * and it is also the full size animateBounds uses while maximized.
     */
    private int zoneMaxHeight = 500;
    private int zoneMinWidth = 100;
    private int zoneMinHeight = 100;

    /**
     * Modes sent to onStateChanged: NORMAL after a drag, SCALE after a corner resize, and MAXIMIZE
     * or RESTORE from setMaximize and setRestore.
     */
    public static final int MODE_NORMAL = 0; // 普通模式
    public static final int MODE_MAXIMIZE = 1;
    public static final int MODE_RESTORE = 2;
    public static final int MODE_SCALE = 3;

    //   视频状态， true 最大化 false 最小化
    private boolean maximized = false;

    //   上次非最大化时的尺寸、位置
    private int inWidth = 0;
    private int inHeight = 0;
    private int inTop = 0;
    private int inLeft = 0;

    public CCDragScaleView(Context context) {
        super(context);
        initListeners();
    }

    public CCDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CCDragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isMaximized() {
        return maximized;
    }

    public void setInWidth(int inWidth) {
        this.inWidth = inWidth;
    }

    public void setInHeight(int inHeight) {
        this.inHeight = inHeight;
    }

    public int getInWidth() {
        return inWidth;
    }

    public int getInHeight() {
        return inHeight;
    }

    public void setInTop(int inTop) {
        this.inTop = inTop;
    }

    public int getInTop() {
        return inTop;
    }

    public int getInLeft() {
        return inLeft;
    }

    public void setInLeft(int inLeft) {
        this.inLeft = inLeft;
    }

    public int getZoneMaxWidth() {
        return zoneMaxWidth;
    }

    public int getZoneMaxHeight() {
        return zoneMaxHeight;
    }

    public int getZoneMinWidth() {
        return zoneMinWidth;
    }

    public int getZoneMinHeight() {
        return zoneMinHeight;
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2308, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Through this registration onTouch receives this view as v, so v's edges and this view's
        // size describe the same window.
        setOnTouchListener(this);
    }

    public void setZoneMaxSize(int width, int height){
        zoneMaxWidth = width;
        zoneMaxHeight = height;
    }

    public void setZoneMinSize(int width, int height){
        zoneMinWidth = width;
        zoneMinHeight = height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2309, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Asks the listener to raise the window on each press while draggable, even when
        // maximized, before children or onTouch see the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN && draggable) {
            if (dragScaleListener != null) {
                dragScaleListener.bringToFront();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2310, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        //只有当视频可拖动且不是最大化的时候才可以对其进行拖动操作
        if (draggable && !maximized) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                savedLeft = v.getLeft();
                savedRight = v.getRight();
                savedTop = v.getTop();
                savedBottom = v.getBottom();
                downY = (int) event.getRawY();
                downX = (int) event.getRawX();
                // The zone uses coordinates local to the view, while downX and downY are raw,
                // because raw values stay stable as the view moves under the finger.
                touchZone = getTouchZone(v, (int) event.getX(), (int) event.getY());
            }
            dispatchDragAction(v, event, action);
            invalidate();
        }
        // true is returned even when dragging is off, so the gesture is consumed here.
        return true;
    }

    /**
     * Only MOVE and UP are handled, since DOWN's state is set in onTouch; other actions such as
     * CANCEL leave the view where the last MOVE put it.
     */
    public void dispatchDragAction(View v, MotionEvent event, int action) {
        if (PatchProxy.proxy(new Object[]{v, event, new Integer(action)}, this, changeQuickRedirect, false, 2311, new Class[]{View.class, MotionEvent.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
                updateLayoutParams(v);
                if (dragScaleListener != null) {
                    // 右下角为缩放，其余区域为拖动
                    boolean moved = touchZone != BOTTOM_RIGHT;
                    // A drag is reported as MODE_NORMAL with the animated flag true, and a corner
                    // resize as MODE_SCALE with false; both carry the current size.
                    dragScaleListener.onStateChanged(moved ? MODE_NORMAL : MODE_SCALE, moved, getWidth(), getHeight());
                }
                touchZone = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event: for example, downX 200 and a raw x of 212 give
                // dx 12, and downX then becomes 212.
                final int dx = (int) event.getRawX() - downX;
                final int dy = (int) event.getRawY() - downY;
                if (touchZone != BOTTOM_RIGHT) {
                    moveView(v, dx, dy);
                } else {
                    adjustRight(v, dx);
                    adjustBottom(v, dy);
                }
                // A resize applies the saved edges with layout and writes them to layout params at
                // once; a drag writes params only at UP.
                if (touchZone == BOTTOM_RIGHT) {
                    v.layout(savedLeft, savedTop, savedRight, savedBottom);
                    updateLayoutParams(v);
                }
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;

        }
    }

    /**
     * 按view当前的位置更新layoutParams
     */
    private void updateLayoutParams(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2312, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Size comes from this view and margins from v. The new params replace the old ones;
        // without them, the parent's next layout pass would put the view back where its old params
        // say.
        LayoutParams params = new LayoutParams(getWidth(), getHeight());
        params.leftMargin = v.getLeft();
        params.topMargin = v.getTop();
        v.setLayoutParams(params);
    }

    /**
     * 直接move layout，并限制在边界内
     *
     * @param dx x轴偏移量
     * @param dy y轴偏移量
     */
    private void moveView(View v, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 2313, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // With zoneMaxWidth 500, a 100 px wide view at left 380 moved by dx 40 gives 420..520,
        // which is clamped to 400..500, and the size never changes. Because the right and bottom
        // checks run last, a view larger than the zone is pinned to those limits with a negative
        // left or top.
        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;
        int right = v.getRight() + dx;
        int bottom = v.getBottom() + dy;
        if (left < 0) {
            left = 0;
            right = left + v.getWidth();
        }
        if (right > zoneMaxWidth) {
            right = zoneMaxWidth;
            left = right - v.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + v.getHeight();
        }
        if (bottom > zoneMaxHeight) {
            bottom = zoneMaxHeight;
            top = bottom - v.getHeight();
        }
        v.layout(left, top, right, bottom);
    }

    /**
     * 调整top值，不小于-offset，且与bottom保持最小距离
     */
    private void adjustTop(View v, int dy) {
        savedTop += dy;
        if (savedTop < -offset) {
            savedTop = -offset;
        }
        if (savedBottom - savedTop - offset * 2 < 200) {
            savedTop = savedBottom - offset * 2 - 200;
        }
    }

    private void adjustBottom(View v, int dy) {
        // With top 100, bottom 210, zoneMinHeight 100 and dy -20, bottom becomes 190. That height
        // of 90 is under the minimum, so top moves to 80 and bottom is reset to 180: shrinking
        // past the minimum moves the box instead.
        savedBottom += dy;
        if (savedBottom > zoneMaxHeight) {
            savedBottom = zoneMaxHeight;
        }
        if (savedBottom - savedTop < zoneMinHeight) {
            savedTop += dy;
            if (savedTop < 0) {
                savedTop = 0;
            }
            savedBottom = savedTop + zoneMinHeight;
        }
    }

    private void adjustRight(View v, int dx) {
        // Same rule as adjustBottom on the horizontal axis: clamp to zoneMaxWidth, and below
        // zoneMinWidth shift left by dx, stopping at 0, keeping the minimum width.
        savedRight += dx;
        if (savedRight > zoneMaxWidth) {
            savedRight = zoneMaxWidth;
        }
        if (savedRight - savedLeft < zoneMinWidth) {
            savedLeft += dx;
            if (savedLeft < 0) {
                savedLeft = 0;
            }
            savedRight = savedLeft + zoneMinWidth;
        }
    }

    private void adjustLeft(View v, int dx) {
        savedLeft += dx;
        if (savedLeft < -offset) {
            savedLeft = -offset;
        }
        if (savedRight - savedLeft - offset * 2 < 200) {
            savedLeft = savedRight - offset * 2 - 200;
        }
    }

    /**
     * 判断触摸区域
     */
    public int getTouchZone(View v, int x, int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 2314, new Class[]{View.class, int.class, int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // x and y are local to v, so right - left - x is the distance to v's right edge and bottom
        // - top - y the distance to its bottom edge.
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();

        // Corners are tested before edges, so a touch inside two bands is a corner. For example,
        // with a 60 px band, a 300 by 200 view touched at (250,150) is 50 px from the right and
        // bottom edges and yields BOTTOM_RIGHT.
        if (x < edgeThreshold && y < edgeThreshold) {
            return TOP_LEFT;
        }
        if (y < edgeThreshold && right - left - x < edgeThreshold) {
            return TOP_RIGHT;
        }
        if (x < edgeThreshold && bottom - top - y < edgeThreshold) {
            return BOTTOM_LEFT;
        }
        if (right - left - x < edgeThreshold && bottom - top - y < edgeThreshold) {
            return BOTTOM_RIGHT;
        }
        if (x < edgeThreshold) {
            return LEFT;
        }
        if (y < edgeThreshold) {
            return TOP;
        }
        if (right - left - x < edgeThreshold) {
            return RIGHT;
        }
        if (bottom - top - y < edgeThreshold) {
            return BOTTOM;
        }

        return CENTER;
    }

    public void setDragScaleListener(DragScaleListener listener) {
        this.dragScaleListener = listener;
    }

    public interface DragScaleListener {
        void onStateChanged(int mode, boolean animated, int width, int height);
        void bringToFront();
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    //   恢复
    public void restore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2315, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setRestore(true);
    }

    public void setRestore(final boolean animated) {
        if (PatchProxy.proxy(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2316, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animated argument only decides whether the listener is told; the listener always
        // receives false for its animated flag.
        maximized = false;
        // With no saved size, for example before any setMaximize call or setter, the window falls
        // back to its minimum size at inLeft and inTop.
        if (inWidth <= 0 || inHeight <= 0) {
            inWidth = zoneMinWidth;
            inHeight = zoneMinHeight;
        }
        setBounds(inLeft, inTop, inWidth, inHeight);
        if (animated && dragScaleListener != null) {
            dragScaleListener.onStateChanged(MODE_RESTORE, false, inWidth, inHeight);
        }
    }


    // 最大化
    public void maximize() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2317, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setMaximize(true);
    }

    public void setMaximize(final boolean animated) {
        if (PatchProxy.proxy(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2318, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        maximized = true;
        // Bounds are saved before filling the parent so setRestore can return to them; a second
        // call while already maximized saves the full-size bounds instead.
        inTop = getTop();
        inLeft = getLeft();
        inWidth = getWidth();
        inHeight = getHeight();
        // MATCH_PARENT as width and height lets the parent size the window to itself on its next
        // layout pass.
        setBounds(0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (animated && dragScaleListener != null) {
            // The parent's size is reported because the new size is not laid out yet; this cast
            // needs the parent to be a ViewGroup.
            dragScaleListener.onStateChanged(MODE_MAXIMIZE, false, ((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
        }
    }

    /**
     * 复位bounds
     *
     * @param left   设置左边界
     * @param top    设置上边界
     * @param width  设置宽度
     * @param height 设置高度
     */
    public void setBounds(int left, int top, int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2319, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        MarginLayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        setLayoutParams(layoutParams);
    }

    /**
     * 以动画方式移动到指定位置，尺寸不变
     */
    public void animateTo(int toLeft, int toTop) {
        if (PatchProxy.proxy(new Object[]{new Integer(toLeft), new Integer(toTop)}, this, changeQuickRedirect, false, 2320, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        animateBounds(toLeft, toTop, getWidth(), getHeight(), null);
    }


    public void animateBounds(final int toLeft, final int toTop, final int width, final int height, final AnimationEndCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(toLeft), new Integer(toTop), new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 2321, new Class[]{int.class, int.class, int.class, int.class, AnimationEndCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animated int runs from 1 to 100 and only marks the last frame; positions come from
        // the animated fraction.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        final int startLeft = getLeft();
        final int startTop = getTop();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2322, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int fraction = (Integer) animation.getAnimatedValue();
                float progress = animation.getAnimatedFraction();
                // For example, moving from left 0 to 200 gives 100 at fraction 0.5.
                int left = evaluator.evaluate(progress, startLeft, toLeft);
                int top = evaluator.evaluate(progress, startTop, toTop);
                // layout moves the view at once, without a layout pass; width and height are fixed
                // for the whole run, so the size jumps to them on the first frame.
                layout(left, top, left + width, top + height);
                if (fraction == 100) {
                    // On the last frame the target goes into the layout params so later layout
                    // passes keep it; this cast needs margin-type params.
                    MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                    lp.leftMargin = toLeft;
                    lp.topMargin = toTop;
                    lp.width = width;
                    lp.height = height;
                    // While maximized, the stored bounds become 0, 0 and the zoneMax size,
                    // whatever target was passed.
                    if (maximized) {
                        lp.leftMargin = 0;
                        lp.topMargin = 0;
                        lp.width = zoneMaxWidth;
                        lp.height = zoneMaxHeight;
                    }
                    setLayoutParams(lp);
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }
            }
        });
        animator.setDuration(150).start();
    }
}
