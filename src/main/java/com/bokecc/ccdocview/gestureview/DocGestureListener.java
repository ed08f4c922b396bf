/*
 * Pans a target view inside its container as the finger scrolls, keeps its translation within
 * limits worked out from the view and container sizes, and turns single taps on the view's visible
 * area into clicks. onDown reads the sizes once, on the first touch. onScroll negates the
 * detector's distances and passes them to scrollHorizontally and scrollVertically, which clamp
 * translateX and translateY to the limits. applyScale recomputes the scaled size and the limits
 * for a new zoom factor, then pulls the translation back inside them. It needs onDown to have run
 * first, because until then the view and container sizes are zero.
 */
package com.bokecc.ccdocview.gestureview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class DocGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns that result (or simply returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View targetView; // 手势作用的目标view
    private ViewGroup containerView; // 容器view
    private float scale = 1.0f; // 当前缩放系数
    private float translateX = 0f; // 已经设置的x方向的平移
    private float translateY = 0f; // 已经设置的y方向的平移
    private float scaledWidth = 0f; // 当前缩放系数下图片的宽
    private float scaledHeight = 0f; // 当前缩放系数下图片的高
    private float lastScaledWidth = 0f; // 上一次缩放后图片的宽
    private float lastScaledHeight = 0f; // 上一次缩放后图片的高
    private boolean initialized = false; // 是否已经初始化
    private int viewWidth = 0; // 未缩放时目标view的宽
    private int viewHeight = 0; // 未缩放时目标view的高
    private int containerWidth = 0; // 容器view的宽
    private int containerHeight = 0; // 容器view的高

    // 滑动允许的范围
    private float leftLimit = 0f;
    /**
     * Like leftLimit, these are distances in pixels: scrolling keeps translateX between -leftLimit
     * and rightLimit, and translateY between -topLimit and bottomLimit.
     */
    private float topLimit = 0f;
    private float rightLimit = 0f;
    private float bottomLimit = 0f;

    // 当前是否处于全屏状态
    private boolean fullGroup = false;

    // 是否支持垂直滑动
    private boolean supportVerticalScroll = true;

    DocGestureListener(View targetView, ViewGroup containerView) {
        this.targetView = targetView;
        this.containerView = containerView;
    }

    /**
     * When false, onScroll never moves the view vertically, whether or not it is zoomed.
     */
    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        this.supportVerticalScroll = supportVerticalScroll;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, 273, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // GestureDetector reports distance as previous position minus current position, so
        // negating it gives the finger's own direction: dragging 10 px right arrives as -10 and
        // becomes +10 of translation.
        distanceX = -distanceX;
        distanceY = -distanceY;
        // At scale 1 or less outside fullGroup, both axes pan within their limits. Otherwise an
        // axis pans only when the scaled content is larger than the container on that axis, for
        // example 1600 px wide content in a 1000 px container.
        if (!fullGroup && !(scale > 1)) {
            // 非缩放状态，可以左右扫，支持时也可以上下扫
            scrollHorizontally(distanceX);

            if (supportVerticalScroll) {
                scrollVertically(distanceY);
            }
        } else {
            // 缩放状态，超出容器的方向可以扫。
            if (scaledWidth > containerWidth) {
                scrollHorizontally(distanceX);
            }
            if (supportVerticalScroll && scaledHeight > containerHeight) {
                scrollVertically(distanceY);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 水平方向平移
     *
     * @param distanceX 水平平移量
     */
    private void scrollHorizontally(float distanceX) {
        if (PatchProxy.proxy(new Object[]{new Float(distanceX)}, this, changeQuickRedirect, false, 274, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A move is applied as is only while the new translation stays strictly inside the limit.
        // With leftLimit 100 and translateX -90, a move of -5 gives -95 and is applied. A move of
        // -20 would reach -110, so it falls through and snaps translateX to -100.
        if ((distanceX < 0 && Math.abs(translateX + distanceX) < leftLimit) || (distanceX > 0 && (translateX + distanceX) < rightLimit)) {
            // 向左且没出左界 || 向右并没出右界
            translateX += distanceX;
            targetView.setTranslationX(translateX);
        } else {
            if (distanceX < 0 && Math.abs(translateX + distanceX) > leftLimit) {
                // 移动超过左界了，需要重新赋值
                translateX = -leftLimit;
                targetView.setTranslationX(-leftLimit);
                return;
            }
            if (distanceX > 0 && (translateX + distanceX) > rightLimit) {
                // 移动超过右界了，需要重新赋值
                translateX = rightLimit;
                targetView.setTranslationX(rightLimit);
            }
        }
    }

    /**
     * 垂直方向平移
     *
     * @param distanceY 垂直平移量
     */
    private void scrollVertically(float distanceY) {
        if (PatchProxy.proxy(new Object[]{new Float(distanceY)}, this, changeQuickRedirect, false, 275, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as scrollHorizontally, on the vertical axis. With topLimit 50 and translateY
        // -40, a move of -5 gives -45, while a move of -20 snaps translateY to -50.
        if ((distanceY < 0 && Math.abs(translateY + distanceY) < topLimit) || (distanceY > 0 && (translateY + distanceY) < bottomLimit)) {
            // 如果向上并且没出上界，或者向下并且没出下界
            translateY += distanceY;
            targetView.setTranslationY(translateY);
            return;
        } else {
            if (distanceY < 0 && Math.abs(translateY + distanceY) > topLimit) {
                // 向上移动时超过上界
                translateY = -topLimit;
                targetView.setTranslationY(-topLimit);
                return;
            }
            if (distanceY > 0 && (translateY + distanceY) > bottomLimit) {
                // 向下移动时超过下界
                translateY = bottomLimit;
                targetView.setTranslationY(bottomLimit);
                return;
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 276, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Runs only on the first down event, because initialized is never cleared in this class;
        // later layout changes are not re-read here.
        if (!initialized) {
            initialized = true;
            // 初始化值
            leftLimit = targetView.getLeft();
            topLimit = targetView.getTop();
            rightLimit = containerView.getWidth() - targetView.getRight();
            bottomLimit = containerView.getHeight() - targetView.getBottom();

            viewWidth = targetView.getWidth();
            viewHeight = targetView.getHeight();

            lastScaledWidth = viewWidth;
            lastScaledHeight = viewHeight;
            scaledWidth = viewWidth;
            scaledHeight = viewHeight;

            containerWidth = containerView.getWidth();
            containerHeight = containerView.getHeight();
        }
        return true;
    }

    /**
     * 应用scale
     *
     * @param scale 需要应用的缩放系数
     */
    void applyScale(float scale, boolean canChanged) {
        if (PatchProxy.proxy(new Object[]{new Float(scale), new Byte(canChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 277, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The scaled size always comes from the unscaled size read in onDown, not from the
        // previous scaled size: viewWidth 800 gives 880 at scale 1.1 and 1600 at scale 2.
        scaledWidth = scale * viewWidth;
        scaledHeight = scale * viewHeight;

        // While the scaled width still fits, each limit shrinks by half the growth. With left 100
        // and right 900 in a 1000 px container and scaledWidth 880, both limits become 100 - 40 =
        // 60.
        if (scaledWidth < containerWidth) {
            if (fullGroup) {
                // 平移归零，回到中间
                translateX = 0;
                targetView.setTranslationX(0);
            }
            leftLimit = targetView.getLeft() - (scaledWidth - viewWidth) / 2;
            rightLimit = containerView.getWidth() - targetView.getRight() - (scaledWidth - viewWidth) / 2;
            // this.scale still holds the previous factor here. If zooming in leaves the view
            // beyond the new limit, the view is moved back by half the width gained. Going from
            // 800 to 880 px wide, translateX -80 moves by 40 to -40, which is within the new limit
            // of 60.
            if (scale > this.scale && translateX < 0 && -translateX > leftLimit) {
                // 超出左界，需要恢复平移
                float translateXOffset = (scaledWidth - lastScaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() + translateXOffset);
                translateX += translateXOffset;
            } else if (scale > this.scale && translateX > 0 && translateX > rightLimit) {
                // 超出右界，需要恢复平移
                float translateXOffset = (scaledWidth - lastScaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() - translateXOffset);
                translateX -= translateXOffset;
            }
        } else {
            // Once the content is wider than the container, each limit is how far the content
            // overhangs the container on that side. At scale 2, viewWidth 800 grows by 400 per
            // side, so with gaps of 100 both limits are 400 - 100 = 300. In fullGroup mode the
            // translation resets only when canChanged is true.
            if (fullGroup && canChanged) {
                // 平移归零，回到中间
                translateX = 0;
                targetView.setTranslationX(0);
            }
            leftLimit = (scaledWidth - viewWidth) / 2 - (containerView.getWidth() - targetView.getRight());
            rightLimit = (scaledWidth - viewWidth) / 2 - targetView.getLeft();

            // On zooming out the overhang shrinks, so a translation beyond the new limit moves
            // back by half the width lost. Going from 1600 to 1200 px wide, leftLimit becomes 100
            // and translateX -300 becomes -100.
            if (scale < this.scale && translateX < 0 && -translateX > leftLimit) {
                // 缩小后超出左界，需要恢复平移
                float translateXOffset = (lastScaledWidth - scaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() + translateXOffset);
                translateX += translateXOffset;
            } else if (scale < this.scale && translateX > 0 && translateX > rightLimit) {
                float translateXOffset = (lastScaledWidth - scaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() - translateXOffset);
                translateX -= translateXOffset;
            }
        }

        // The vertical limits use the same two formulas as the horizontal ones, with top and
        // bottom in place of left and right, and the same pull-back when zooming in or out.
        if (scaledHeight < containerHeight) {
            // 缩放后高度小于容器高度
            topLimit = targetView.getTop() - (scaledHeight - viewHeight) / 2;
            bottomLimit = containerView.getHeight() - targetView.getBottom() - (scaledHeight - viewHeight) / 2;
            if (fullGroup) {
                // 平移归零，回到中间
                translateY = 0;
                targetView.setTranslationY(0);
            }
            if (scale > this.scale && translateY < 0 && -translateY > topLimit) {
                // 超出上界，需要恢复平移
                float translateYOffset = (scaledHeight - lastScaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() + translateYOffset);
                translateY += translateYOffset;
            } else if (scale > this.scale && translateY > 0 && translateY > bottomLimit) {
                float translateYOffset = (scaledHeight - lastScaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() - translateYOffset);
                translateY -= translateYOffset;
            }
        } else {
            // 缩放后高度不小于容器高度
            topLimit = (scaledHeight - viewHeight) / 2 - (containerView.getHeight() - targetView.getBottom());
            bottomLimit = (scaledHeight - viewHeight) / 2 - targetView.getTop();
            if (fullGroup && canChanged) {
                translateY = 0;
                targetView.setTranslationY(0);
            }
            if (scale < this.scale && translateY < 0 && -translateY > topLimit) {
                float translateYOffset = (lastScaledHeight - scaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() + translateYOffset);
                translateY += translateYOffset;
            } else if (scale < this.scale && translateY > 0 && translateY > bottomLimit) {
                float translateYOffset = (lastScaledHeight - scaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() - translateYOffset);
                translateY -= translateYOffset;
            }
        }
        // These are updated last so the next call measures its pull-back from this size.
        // this.scale is updated only after all the comparisons above have used the previous
        // factor.
        lastScaledWidth = scaledWidth;
        lastScaledHeight = scaledHeight;
        this.scale = scale;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 278, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Builds the area the view covers in container coordinates. On an axis where the content
        // overflows, the whole container counts. Otherwise each edge is the laid-out edge moved
        // out by half the growth, plus the translation: left 100, viewWidth 800, scaledWidth 880
        // and translateX 20 give l = 100 - 40 + 20 = 80.
        float l = scaledWidth > containerWidth ? 0f : targetView.getLeft() - (scaledWidth - viewWidth) / 2 + translateX;
        float t = scaledHeight > containerHeight ? 0f : targetView.getTop() - (scaledHeight - viewHeight) / 2 + translateY;
        // This reduces to the right edge plus half the growth plus translateX, so the same example
        // gives r = 900 + 40 + 20 = 960.
        float r = scaledWidth > containerWidth ? containerWidth :
                containerView.getWidth() -
                        (containerView.getWidth() - targetView.getRight() - (scaledWidth - viewWidth) / 2) + translateX;
        float b = scaledHeight > containerHeight ? containerHeight :
                containerView.getHeight() - (containerView.getHeight() - targetView.getBottom() - (scaledHeight - viewHeight) / 2) + translateY;
        RectF rectF = new RectF(l, t, r, b);
        // Only a tap inside that area triggers the view's click; taps on the container around it
        // do nothing here.
        if (rectF.contains(e.getX(), e.getY())) {
            // 表示点击在targetView上了
            targetView.performClick();
        }
        return super.onSingleTapUp(e);
    }

    public boolean isFullGroup() {
        return fullGroup;
    }

    /**
     * Only sets the flag; applyScale acts on it at its next call and onScroll at the next scroll.
     */
    void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }
}
