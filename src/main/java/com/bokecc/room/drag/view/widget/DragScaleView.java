/*
 * Lets a framed view be dragged, and for types other than 3 resized by its corners, inside its
 * parent, and switched between a saved windowed size and a full-parent size. Touches reach onTouch
 * through the listener that each constructor sets. On ACTION_DOWN it stores the view's edges, the
 * raw pointer position and the touched region from getTouchRegion. When dragging is allowed,
 * handleTouchAction turns each ACTION_MOVE into moveView or the adjust methods, then writes the
 * position into layout params on ACTION_UP. setOut, setIn, animateTo and setLayoutBounds change
 * the layout params directly, and the two listeners report each finished drag or mode change.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 移动 改变尺寸VIEW
 */
public class DragScaleView extends FrameLayout implements View.OnTouchListener {

    /**
     * Static hook read by every PatchProxy.proxy call below; when the proxy reports a call as
     * supported, the method returns at once, with the proxy's result where it has one, and skips
     * the code after it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 角标
    private final static int REGION_TOP_LEFT = 0x11;
    private final static int REGION_TOP_RIGHT = 0x12;
    private final static int REGION_BOTTOM_LEFT = 0x13;
    private final static int REGION_BOTTOM_RIGHT = 0x14;
    // 非角标
    private final static int TOP = 0x15;
    private final static int LEFT = 0x16;
    private final static int BOTTOM = 0x17;
    private final static int RIGHT = 0x18;
    private final static int CENTER = 0x19;

    /**
     * Kept for the dp-to-pixel conversion in initSize.
     */
    private Context context;

    /**
     * Screen size in pixels, read in initSize; moveView, adjustBottom, adjustRight, resetLimits
     * and setPositionByRatio all measure against it.
     */
    protected int screenWidth;
    protected int screenHeight;
    /**
     * A 16:9 area fitted to the screen height minus 47 dp, worked out in initSize; cutWidth is
     * derived from cutHeight, not from the screen width.
     */
    protected int cutWidth;
    protected int cutHeight;

    /**
     * Edges of the view captured on ACTION_DOWN; during a corner drag the adjust methods move them
     * by each pointer delta, so they build up across moves and are then applied together with
     * layout.
     */
    private int downTop;
    private int downBottom;
    private int downRight;
    private int downLeft;
    /**
     * Pixel inset on each side: onDraw draws its rectangle this far in, getCutWidth and
     * getCutHeight subtract it twice, and the adjust methods let edges pass the screen by this
     * amount.
     */
    private int offset = 20;// 默认偏差20
    private RelativeLayout contentLayout, dragLayout;
    protected Paint paint = new Paint();
    private int touchRegion; // 按下的位置所记录的角标
    private OnCompleteDragListener completeListener;
    private OnClickDragButtonListener clickListener;

    /**
     * Sizes a 16:9 area to the screen. For example, a 1920x1080 screen where 47 dp is 141 px gives
     * cutHeight 939, cutWidth 16*939/9 = 1669 and a side margin of (1920-1669)/2 = 125. The
     * constructors call it after super(), when field initializers such as horizontalMargin = 0
     * have already run, so the values set here are not overwritten.
     */
    public void initSize() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2390, new Class[]{}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        cutHeight = screenHeight - DensityUtil.dp2px(context, 47.0F);
        // moveView keeps the bottom edge at or above this line, so the strip under the 16:9 area
        // is off limits until resetLimits.
        bottomLimit = cutHeight;
        cutWidth = 16 * cutHeight / 9;
        // horizontalMargin is counted twice in moveView's right bound, so with a margin of 125 the
        // right edge may reach screenWidth - 250.
        horizontalMargin = leftOffset = (screenWidth - cutWidth) / 2;
    }

    /**
     * Lowest top allowed by moveView, and offset above it by adjustTop; it is only assigned here.
     */
    private int topLimit = 0;
    public int bottomLimit;
    public int leftOffset = 0;
    public int horizontalMargin = 0;
    private int verticalMargin = 0;
    private final int defaultCutDp = 47;
    /**
     * Set from System.currentTimeMillis() on every ACTION_DOWN that passes through
     * onInterceptTouchEvent, including touches aimed at children.
     */
    private long lastClickTime;
    /**
     * While true, onTouch skips handleTouchAction, so the view can be tapped but not moved or
     * resized.
     */
    private boolean onlyClickable = true;
    private TextView hintText;

    public DragScaleView(Context context) {
        super(context);
        this.context = context;
        setOnTouchListener(this);
        initSize();
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
        initSize();
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnTouchListener(this);
        initSize();
    }

    public static final int MODE_OUT = 0;
    public static final int MODE_IN = 1;
    public static final int MODE_CUSTOM = 2;

    private static final int MODE_NORMAL = 1;

    /**
     * Only the value 3 is tested. It raises the view above its siblings on touch, lets edge
     * regions move the view, skips applying corner-adjusted edges, and makes edge regions count as
     * centre drags on release.
     */
    private int type = 0;

    private boolean hidden = false;
    /**
     * True between setOut and setIn; animateTo reads it on its last frame to decide which size to
     * commit.
     */
    private boolean out = false;

    /**
     * Size committed at the end of animateTo while out; set only through setOutSize.
     */
    private int outWidth;
    private int outHeight;
    /**
     * Windowed bounds: setOut records them from the current layout and setIn restores them; a
     * width of 0 or less makes setIn return without changing the layout.
     */
    private int savedWidth = 0;
    private int savedHeight = 0;
    private int savedTop = 0;
    private int savedLeft = 0;
    private boolean visibleBottom = true;

    public boolean isOut() {
        return out;
    }

    public void setInWidth(int width) {
        this.savedWidth = width;
    }

    public void setInHeight(int height) {
        this.savedHeight = height;
    }

    public int getInWidth() {
        return savedWidth;
    }

    public int getInHeight() {
        return savedHeight;
    }

    public void setInTop(int top) {
        this.savedTop = top;
    }

    public void setInLeft(int left) {
        this.savedLeft = left;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Draws the movable area as a rectangle inset by offset; the colour 0x00000000 has zero alpha,
     * so the stroke itself is invisible.
     */
    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2391, new Class[]{Canvas.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        super.onDraw(canvas);
        paint.setColor(0x00000000);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // 绘制 移动区域
        canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, paint);
    }

    /**
     * Records the time of each ACTION_DOWN before children handle it, then defers to the default
     * interception, so touches on children still reach them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2392, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(patchProxyResult.isSupported){
            return (boolean)patchProxyResult.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * v is this view, since each constructor registers the view as its own listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v,event}, this, changeQuickRedirect, false, 2393, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if(patchProxyResult.isSupported){
            return (boolean)patchProxyResult.result;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downLeft = v.getLeft(); // 左 x
            downRight = v.getRight();
            downTop = v.getTop();
            downBottom = v.getBottom();
            downRawY = (int) event.getRawY();
            downRawX = (int) event.getRawX();

            // The region is fixed for the whole gesture; handleTouchAction reads it on every move
            // and clears it on ACTION_UP.
            touchRegion = getTouchRegion(v, (int) event.getX(), (int) event.getY());
            // 点击提高层级
            if (type == 3) {
                // Removing and re-adding the view makes it the parent's last child, which is drawn
                // on top; the check leaves a view that is already last alone.
                ViewGroup parent = (ViewGroup) getParent();
                int lastIndex = parent.getChildCount() - 1;
                View lastView = parent.getChildAt(lastIndex);
                if (lastView != this) {
                    parent.removeView(this);
                    parent.addView(this);
                }
            }
        }
        // handleTouchAction runs for every event here, ACTION_DOWN included, and invalidate asks
        // for a redraw after each one.
        if (!onlyClickable) {
            // 非只能点击，可以移动
            handleTouchAction(v, event, action);
            invalidate();
        }
        // Returning true consumes the DOWN, so the view's own onTouchEvent and click handling do
        // not run. For other types, false lets onTouchEvent run, and later MOVE and UP events
        // reach this listener only if that handling claims the gesture.
        if (action == MotionEvent.ACTION_DOWN && type == 3) {
            return true; // 在这个函数中的这里就不响应点击事件
        }
        return false;
    }

    protected int downRawX;
    protected int downRawY;

    public void handleTouchAction(View v, MotionEvent event, int action) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v,event, action}, this, changeQuickRedirect, false, 2394, new Class[]{View.class, MotionEvent.class, int.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 0
                break;
            case MotionEvent.ACTION_UP: // 1
                // v.layout alone would be undone by the next layout pass, so the final left and
                // top are written into fresh FrameLayout params as margins, keeping the current
                // width and height.
                LayoutParams params =
                        new LayoutParams(getWidth(), getHeight());
                params.leftMargin = v.getLeft();
                params.topMargin = v.getTop();
                params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                v.setLayoutParams(params);

                // isCenter reports whether the gesture moved the view rather than resized it: for
                // type 3 any non-corner region counts, otherwise only CENTER. Status 0 marks a
                // finished drag.
                if (completeListener != null) {
                    boolean isCenter = false;
                    if (type == 3) {
                        if (touchRegion == CENTER || touchRegion == TOP || touchRegion == BOTTOM
                                || touchRegion == LEFT || touchRegion == RIGHT) {
                            isCenter = true;
                        }
                    } else {
                        if (touchRegion == CENTER) {
                            isCenter = true;
                        }
                    }
                    completeListener.onCompleteDrag(0, isCenter, getWidth(), getHeight());
                }
                touchRegion = 0;
                break;
            case MotionEvent.ACTION_MOVE: // 2
                // Deltas are measured from the previous event, not from the DOWN, because downRawX
                // and downRawY are reset below after each move. For example, a pointer at x 100 on
                // DOWN, then 112 and 130 on two moves, gives deltas of 12 then 18.
                int offsetX = (int) event.getRawX() - downRawX;
                int offsetY = (int) event.getRawY() - downRawY;
                switch (touchRegion) {
                    case REGION_TOP_LEFT:
                        adjustLeft(v, offsetX);
                        adjustTop(v, offsetY);
                        break;
                    case REGION_TOP_RIGHT:
                        adjustRight(v, offsetX);
                        adjustTop(v, offsetY);
                        break;
                    case REGION_BOTTOM_LEFT:
                        adjustLeft(v, offsetX);
                        adjustBottom(v, offsetY);
                        break;
                    case REGION_BOTTOM_RIGHT:
                        adjustRight(v, offsetX);
                        adjustBottom(v, offsetY);
                        break;
                    case CENTER:
                        moveView(v, offsetX, offsetY); // 平移逻辑处理
                        break;
                    case TOP:
                        if(3 == type){
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    case LEFT:
                        if(3 == type){
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    case BOTTOM:
                        if(3 == type){
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    case RIGHT:
                        if(3 == type){
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                }
                // Applies the edges accumulated by the adjust methods. For CENTER it is skipped
                // because moveView has already laid out the view, and for type 3 the view is not
                // laid out from these edges. For plain edge regions the stored DOWN edges are
                // reapplied, so the view stays put.
                if (3 != type && touchRegion != CENTER) {
                    v.layout(downLeft, downTop, downRight, downBottom);
                }
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
        }
    }

    /**
     * Shifts all four edges by the same delta, then clamps each side and recomputes the opposite
     * side from the current size, so the view keeps its size. For example, with screenWidth 1920,
     * horizontalMargin 125 and width 400, a left of 1500 gives right 1900, which is clamped to
     * 1670 with left 1270.
     */
    private void moveView(View v, int offsetX, int offsetY) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v,offsetX, offsetY}, this, changeQuickRedirect, false, 2395, new Class[]{View.class, int.class, int.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        int left = v.getLeft() + offsetX;
        int top = v.getTop() + offsetY;
        int right = v.getRight() + offsetX;
        int bottom = v.getBottom() + offsetY;
        if (left < 0) {
            left = 0;
            right = left + v.getWidth();
        }
        // The right and bottom clamps run after the left and top ones, so when the view is larger
        // than the allowed area, the right and bottom limits decide its position.
        if (right > (screenWidth - horizontalMargin * 2)) {
            right = (screenWidth - horizontalMargin * 2);
            left = right - v.getWidth();
        }
        if (top < topLimit) {
            top = topLimit;
            bottom = top + v.getHeight();
        }
        if (bottom > bottomLimit) {
            bottom = bottomLimit;
            top = bottom - v.getHeight();
        }
        v.layout(left, top, right, bottom);
    }

    /**
     * 调整上边界
     */
    private void adjustTop(View v, int offsetY) {
        // The top may rise to offset above topLimit. For example, with offset 20 and downBottom
        // 500, a drag that takes downTop to 300 leaves 500-300-40 = 160 inner pixels, below the
        // 200 minimum, so downTop is pulled back to 260.
        downTop += offsetY;
        if (downTop < -offset + topLimit) {
            // 控制最大值
            downTop = -offset + topLimit;
        }
        // The inner height, the edges less offset on each side, is never left under 200 px.
        if ((downBottom - downTop - offset * 2) < 200) {
            // 控制最小值
            downTop = downBottom - offset * 2 - 200;
        }
    }

    /**
     * 调整底边界
     */
    private void adjustBottom(View v, int offsetY) {
        // The bottom may pass the screen height by offset; unlike moveView, this limit uses
        // screenHeight, not bottomLimit.
        downBottom += offsetY;

        if (downBottom > screenHeight + offset) {
            // 控制最大值
            downBottom = screenHeight + offset;
        }
        // When the minimum is hit, the top stays put and the bottom is pushed down, the mirror of
        // adjustTop.
        if ((downBottom - downTop - offset * 2) < 200) {
            // 控制最小值
            downBottom = downTop + 200 + offset * 2;
        }
    }

    /**
     * 调整右边界
     */
    private void adjustRight(View v, int offsetX) {
        // The right edge may pass the screen width by offset; horizontalMargin does not apply
        // here.
        downRight += offsetX;

        if (downRight > screenWidth + offset) {
            // 控制最大值
            downRight = screenWidth + offset;
        }

        // As in adjustLeft, the inner width is kept at 200 px or more, here by pushing the right
        // edge out from downLeft.
        if ((downRight - downLeft - offset * 2) < 200) {
            // 控制最小值
            downRight = downLeft + offset * 2 + 200;
        }
    }

    /**
     * 调整左边界
     */
    private void adjustLeft(View v, int offsetX) {
        // The left edge may go offset past the left side of the screen. When the 200 px minimum
        // width is hit, the left edge is pulled back to downRight - 2*offset - 200, for example
        // 600 - 40 - 200 = 360.
        downLeft += offsetX; // 增加或减少
        if (downLeft < -offset) { // 控制最大值
            downLeft = -offset;
        }
        if (downRight - downLeft - offset * 2 < 200) { // 控制最小值
            downLeft = downRight - offset * 2 - 200;
        }
    }

    /**
     * x and y are relative to the view, so width - x < 1 means x is at or past the right edge.
     * Corners are tested before edges, so a point on two edges gets the corner. With a 300x200
     * view, (0,0) is TOP_LEFT, (300,0) is TOP_RIGHT and (150,100) is CENTER.
     */
    public int getTouchRegion(View v, int x, int y) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v,x, y}, this, changeQuickRedirect, false, 2396, new Class[]{View.class, int.class, int.class}, Integer.TYPE);
        if(patchProxyResult.isSupported){
            return (int)patchProxyResult.result;
        }
        int vLeft = v.getLeft();
        int vRight = v.getRight();
        int vBottom = v.getBottom();
        int vTop = v.getTop();
        if (x < 1 && y < 1) {
            return REGION_TOP_LEFT;
        }
        if (y < 1 && vRight - vLeft - x < 1) {
            return REGION_TOP_RIGHT;
        }
        if (x < 1 && vBottom - vTop - y < 1) {
            return REGION_BOTTOM_LEFT;
        }
        if (vRight - vLeft - x < 1 && vBottom - vTop - y < 1) {
            return REGION_BOTTOM_RIGHT;
        }
        if (x < 1) {
            return LEFT;
        }
        if (y < 1) {
            return TOP;
        }
        if (vRight - vLeft - x < 1) {
            return RIGHT;
        }
        if (vBottom - vTop - y < 1) {
            return BOTTOM;
        }
        // Any point inside the outer line of the view falls through to here.
        return CENTER;
    }

    /**
     * 截取拖动之后图片的宽度
     */
    public int getCutWidth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2397, new Class[]{}, Integer.TYPE);
        if(patchProxyResult.isSupported){
            return (int)patchProxyResult.result;
        }
        // For example, a width of 440 and an offset of 20 gives 400.
        return getWidth() - offset * 2;
    }

    /**
     * 截取拖动之后图片的高度
     */
    public int getCutHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2398, new Class[]{}, Integer.TYPE);
        if(patchProxyResult.isSupported){
            return (int)patchProxyResult.result;
        }
        return getHeight() - offset * 2;
    }

    public void setVisiBottom(boolean visiBottom) {
        visibleBottom = visiBottom;
    }

    /**
     * The listener is told on every call, even when the value does not change.
     */
    public void setOnlyClickable(boolean onlyClickable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(onlyClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2399, new Class[]{boolean.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        this.onlyClickable = onlyClickable;
        if (clickListener != null) {
            clickListener.onClickableChanged(onlyClickable);
        }
    }

    public boolean getOnlyClickable() {
        return onlyClickable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getHide() {
        return hidden;
    }

    public void setOnCompleteDragListener(OnCompleteDragListener completeDragListener) {
        completeListener = completeDragListener;
    }

    /**
     * status is 0 after a drag, 1 after setOut and 2 after setIn; isLarge receives the isCenter
     * flag from handleTouchAction and is false for the mode changes.
     */
    public interface OnCompleteDragListener {
        void onCompleteDrag(int status, boolean isLarge, int width, int height);
    }

    public void setOutSize(int outWidth, int outHeight) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    public void setOnClickDragButtonpListener(OnClickDragButtonListener listener) {
        clickListener = listener;
    }

    public interface OnClickDragButtonListener {
        void onDragVisible(boolean onlyvisible);

        void onDragGone(boolean onlyVisible);

        void onClickableChanged(boolean clickable);

        void onInOutChanged(boolean out);
    }

    public void setDragVisiable(boolean onlyvisible) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(onlyvisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2400, new Class[]{boolean.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        // Returns before notifying when already visible, so onDragVisible fires only on a real
        // change; hidden is kept in step for getHide.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        hidden = false;
        if (clickListener != null) {
            clickListener.onDragVisible(onlyvisible);
        }
    }

    public void setDragGone(boolean onlyVisible) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(onlyVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2401, new Class[]{boolean.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        // As in setDragVisiable, the early return means onDragGone fires only when the view
        // actually becomes GONE.
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        hidden = true;
        if (clickListener != null) {
            clickListener.onDragGone(onlyVisible);
        }
    }

    /**
     * Passes true so the listener callbacks in setIn run.
     */
    public void moveIn() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2402, new Class[]{}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        setIn(true);
    }

    public void setIn(boolean onlyVisible) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(onlyVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2403, new Class[]{boolean.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        // out is cleared before the width check, so it ends false even when there is no saved
        // width to restore.
        out = false;
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(savedWidth, savedHeight);
        if (savedWidth <= 0) return;
        params.topMargin = savedTop;
        params.leftMargin = savedLeft;
        setLayoutParams(params);
        // With true, onInOutChanged(false) and onCompleteDrag with status 2 report the restored
        // size; with false the change is made without callbacks.
        if (onlyVisible) {
            if (clickListener != null) {
                clickListener.onInOutChanged(out);
            }
            if (completeListener != null) {
                completeListener.onCompleteDrag(2, false, savedWidth, savedHeight);
            }
        }
    }

    public void moveOut() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2404, new Class[]{}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        setOut(true);
    }

    public void setOut(boolean onlyVisible) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(onlyVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2405, new Class[]{boolean.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        out = true;
        // The current bounds are saved before the switch to MATCH_PARENT so setIn can bring them
        // back.
        savedTop = getTop();
        savedLeft = getLeft();
        savedWidth = getWidth();
        savedHeight = getHeight();
        LayoutParams inParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(inParams);
        if (onlyVisible) {
            if (clickListener != null) {
                clickListener.onInOutChanged(out);
            }
            // Reports status 1 with the parent's size; the cast needs the parent to be a
            // ViewGroup.
            if (completeListener != null) {
                completeListener.onCompleteDrag(1, false, ((ViewGroup) getParent()).getWidth(),
                        ((ViewGroup) getParent()).getHeight());
            }
        }
    }

    /**
     * Fresh FrameLayout params replace the old ones, so only the given size and the left and top
     * margins remain.
     */
    public void setLayoutBounds(int leftMargin, int topMargin, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{leftMargin, topMargin, width, height}, this, changeQuickRedirect, false, 2406, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        LayoutParams params = new LayoutParams(width,
                height);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        setLayoutParams(params);
    }

    /**
     * Runs 1 to 100 over 150 ms with ease-in-out. The value is used only to spot the last frame,
     * while the fraction moves left and top from their start to the target. Width and height take
     * their target values from the first frame.
     */
    public void animateTo(final int left, final int top, final int width, final int height, final AnimationEndListener endListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{left, top, width, height, endListener}, this, changeQuickRedirect, false, 2407, new Class[]{int.class, int.class, int.class, int.class, AnimationEndListener.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        final int startLeft = getLeft();
        final int startTop = getTop();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2409, new Class[]{ValueAnimator.class}, void.class);
                if(patchProxyResult.isSupported){
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction(); // 获取进度
                int newLeft = evaluator.evaluate(fraction, startLeft, left);
                int newTop = evaluator.evaluate(fraction, startTop, top);
                // layout moves the view on each frame without touching its params, so the final
                // frame below writes them too; otherwise the next layout pass would put the view
                // back in its old place.
                DragScaleView.this.layout(newLeft, newTop, newLeft + width,
                        newTop + height);

                if (value == 100) {
                    // The cast needs params that carry margins. While out, the view is committed
                    // at the origin with the size from setOutSize rather than the animated target.
                    ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                    if (out) {
                        params.leftMargin = 0;
                        params.topMargin = 0;
                        params.width = outWidth;
                        params.height = outHeight;
                    } else {
                        params.leftMargin = left;
                        params.topMargin = top;
                        params.width = width;
                        params.height = height;
                    }
                    setLayoutParams(params);
                    if (endListener != null) {
                        endListener.onAnimationEnd();
                    }
                }
            }
        });
        animator.setDuration(150).start();
    }

    /** 绘制后调用 **/
    public void setPositionByRatio(double topRatio, double leftRatio, double widthRatio,
                                   double heightRatio) {
        // Only the position comes from the screen ratios; for example, topRatio 0.25 on a 1080 px
        // screen gives a top margin of 270. The size is the current width and height, which stay 0
        // until the view has been laid out.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{topRatio, leftRatio, widthRatio, heightRatio}, this, changeQuickRedirect, false, 2408, new Class[]{double.class, double.class, double.class, double.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        int top = (int) (screenHeight * topRatio);
        int left = (int) (screenWidth * leftRatio);
        LayoutParams params =
                new LayoutParams(this.getWidth(), this.getHeight());
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }

    /**
     * Lets moveView use the full screen: the bottom limit becomes the screen height and the right
     * limit becomes screenWidth.
     */
    public void resetLimits() {
        bottomLimit = screenHeight;
        horizontalMargin = 0;
    }

    /**
     * Called by animateTo after its final frame has committed the layout params.
     */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
