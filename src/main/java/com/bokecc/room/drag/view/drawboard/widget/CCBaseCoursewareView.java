/*
 * Abstract view that places one courseware shape on a drawing canvas. applyInfo turns a
 * CCCoursewareInfo's size, stretch factors and angle into a padded layout size that bounds the
 * rotated shape. applyPosition then translates the view so its centre matches the info's centre,
 * rescaled to the current canvas width. Subclasses supply initShape and optional preset sizes.
 * Dragging moves the view by translation; on release, onDragEnd writes the new centre and top-left
 * back into the shared courseware object and passes it to updateListener. When drawStroke is set,
 * onDraw adds a dashed grey frame around the shape.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public abstract class CCBaseCoursewareView extends View {
    /**
     * Methods that begin with PatchProxy.proxy pass it their arguments and this field; when the
     * result isSupported, that value is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CCBaseCoursewareView";
    protected final String colorPrefix = "#00";
    protected final int defaultStrokeWidth = 1;
    protected final String strokeColor = "#000000";
    protected final String joinBevel = "bevil";
    protected final String joinRound = "round";
    protected final String joinMiter = "miter";
    protected final String capButt = "butt";
    protected final String capRound = "round";
    protected final String capSquare = "squre";

    /**
     * Current canvas size; setCanvasSize replaces it, and applyPosition scales centres by
     * canvasWidth.
     */
    protected float canvasWidth;
    protected float canvasHeight;

    /**
     * Ratio of the canvas width to the info's add-canvas width; it is fixed in the constructor and
     * used by applyInfo to size and centre the shape.
     */
    protected float scale = 1f;

    protected float height;//这里所说的宽高都不包含内部边距
    protected float width;

    protected float paddedWidth;//包含内部边距
    protected float paddedHeight;

    /**
     * Stored divided by the stretch factor, so multiplying by that factor in onDraw recovers the
     * actual gap.
     */
    protected float leftMargin;//内部边距
    protected float topMargin;

    protected float left = -1f;
    protected float top = -1f;
    private float touchDownX;
    private float touchDownY;
    protected boolean drawStroke = false;
    protected Path path = new Path();
    protected Paint mPaint = new Paint(5);
    private Paint paint = new Paint(5);
    protected CoursewareListener updateListener;
    private CoursewareMoveListener moveListener;
    private final int defaultPadding = Tools.dipToPixel(2f);
    private final int dashSize = Tools.dipToPixel(3f);
    /**
     * Padding added on each side of the shape, so before rotation the view is 2 × paddingX wider
     * than width.
     */
    protected int paddingX = defaultPadding;
    protected int paddingY = defaultPadding;

    protected CCCoursewareInfo courseware;

    /**
     * 初始化形状
     */
    public abstract void initShape();

    /**
     * 获取指定的宽度
     *
     * @param info 课件信息对象
     * @return 0表示没有指定宽度
     */
    public abstract float getPresetWidth(CCCoursewareInfo info);

    /**
     * 获取指定的高度
     *
     * @param info 课件信息对象
     * @return 0表示没有指定高度
     */
    public abstract float getPresetHeight(CCCoursewareInfo info);

    public CCBaseCoursewareView(Context context, CCCoursewareInfo info, int canvasWidth, int canvasHeight, CoursewareListener updateListener) {
        super(context);
        this.courseware = info;
        this.updateListener = updateListener;
        this.canvasWidth = canvasWidth;//画布宽
        this.canvasHeight = canvasHeight;//画布高
        // scale must be set before initShape and setCanvasSize, because applyInfo multiplies every
        // size and centre by it; an add-canvas width of 0 makes it infinite.
        this.scale = canvasWidth / info.getAddCanvasW();
        // initShape is abstract and runs inside this constructor, before any subclass field
        // initializers have run.
        initShape();
        initPaint();
        setCanvasSize(canvasWidth, canvasHeight);
    }

    public void setDrawStroke(boolean draw) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(draw ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1266, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawStroke = draw;
        postInvalidate();
    }

    public boolean isDrawStroke() {
        return drawStroke;
    }

    public CCCoursewareInfo getCoursewareInfo() {
        return courseware;
    }

    public void setCanvasSize(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 1267, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.canvasWidth = w;//画布宽
        this.canvasHeight = h;//画布高
        // applyInfo runs before the new size is stored in courseware. applyPosition divides the
        // new canvas width by courseware's stored canvas width, so the centre is rescaled from the
        // old canvas to the new one; storing first would make that ratio 1.
        applyInfo(courseware, false);
        courseware.setCanvasW(w);
        courseware.setCanvasH(h);
    }

    public void applyInfo(CCCoursewareInfo info, boolean isAnim) {
        if (PatchProxy.proxy(new Object[]{info, Byte.valueOf(isAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1268, new Class[]{CCCoursewareInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A preset size above 0 is used as is; otherwise the info's size plus the stroke width is
        // scaled, so width 100, stroke 2 and scale 0.5 give 51.
        float presetWidth = getPresetWidth(info);
        if (presetWidth > 0) {
            this.width = presetWidth;
        } else {
            this.width = (info.getWidth() + courseware.getStrokeWidth()) * scale;
        }
        float presetHeight = getPresetHeight(info);
        if (presetHeight > 0) {
            this.height = presetHeight;
        } else {
            this.height = (info.getHeight() + courseware.getStrokeWidth()) * scale;
        }
        float centerX = info.getAddCenterX() * scale;
        float centerY = info.getAddCenterY() * scale;
        // left and top come from the add-time centre and from the size before scaleX and scaleY
        // stretch it.
        this.left = centerX - width / 2;
        this.top = centerY - height / 2;

        // Only scale factors above 0 apply. A zero factor leaves the size alone and the margin
        // division below uses 1 instead.
        float scaleX = (float) info.getScaleX();
        if (scaleX > 0) {
            this.width = this.width * scaleX;
            courseware.setScaleX(scaleX);
        }
        float scaleY = (float) info.getScaleY();
        if (scaleY > 0) {
            this.height = this.height * scaleY;
            courseware.setScaleY(scaleY);
        }

        // Padding is added after the stretch, so it is never stretched; if paddingX is 2, a width
        // of 51 gives a padded width of 55.
        float paddedViewWidth = width + paddingX * 2;
        float paddedViewHeight = height + paddingY * 2;

        int angle = info.getAngle();
        // For angles in (0, 360], the four padded corners are rotated about the centre, and the
        // layout size becomes the span between the opposite corners chosen for that quadrant; at
        // 90 degrees, a 100 by 50 box becomes about 50 by 100. Angles above 360 match no branch
        // and keep the unrotated size, and angles of 0 or below skip rotation.
        if (angle > 0) {
            //需要调整【宽】和【高】
            //中心点
            float centerXContain = paddedViewWidth / 2;
            float centerYContain = paddedViewHeight / 2;
            //四个角
            //左上
            int[] lt = rotatePoint(angle, centerXContain, centerYContain, 0, 0);
            //右上
            int[] rt = rotatePoint(angle, centerXContain, centerYContain, paddedViewWidth, 0);
            //右下
            int[] rb = rotatePoint(angle, centerXContain, centerYContain, paddedViewWidth, paddedViewHeight);
            //左下
            int[] lb = rotatePoint(angle, centerXContain, centerYContain, 0, paddedViewHeight);
            //重置宽高
            if (angle > 0 && angle <= 90)
                paddedViewWidth = rt[0] - lb[0];
            else if (angle > 90 && angle <= 180)
                paddedViewWidth = lt[0] - rb[0];
            else if (angle > 180 && angle <= 270)
                paddedViewWidth = lb[0] - rt[0];
            else if (angle > 270 && angle <= 360)
                paddedViewWidth = rb[0] - lt[0];

            if (angle > 0 && angle <= 90)
                paddedViewHeight = rb[1] - lt[1];
            else if (angle > 90 && angle <= 180)
                paddedViewHeight = rt[1] - lb[1];
            else if (angle > 180 && angle <= 270)
                paddedViewHeight = lt[1] - rb[1];
            else if (angle > 270 && angle <= 360)
                paddedViewHeight = lb[1] - rt[1];
            courseware.setAngle(angle);
        }
        this.paddedWidth = paddedViewWidth;
        this.paddedHeight = paddedViewHeight;
        //需要加上内部边距
        this.leftMargin = (paddedViewWidth - width) / 2 / (scaleX > 0 ? scaleX : 1);
        this.topMargin = (paddedViewHeight - height) / 2 / (scaleY > 0 ? scaleY : 1);
        // Existing params are reused and must be FrameLayout.LayoutParams; the view gets the
        // padded size truncated to an int.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null)
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = (int) (paddedWidth);
        lp.height = (int) (paddedHeight);
        setLayoutParams(lp);
        applyPosition(info, isAnim);
    }

    private void applyPosition(CCCoursewareInfo info, boolean isAnim) {
        if (PatchProxy.proxy(new Object[]{info, Byte.valueOf(isAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1269, new Class[]{CCCoursewareInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This local scale converts from the info's stored canvas width, not the add-canvas width;
        // canvasWidth 1000, a stored width of 500 and centerX 100 give a centre of 200, and a
        // 55-wide view then translates to 172.5.
        float scale = canvasWidth / info.getCanvasW();
        float courseCenterX = info.getCenterX() * scale;
        float courseCenterY = info.getCenterY() * scale;
        float shapeCx = courseCenterX - paddedWidth / 2;
        float shapeCy = courseCenterY - paddedHeight / 2;
        // The animation reaches the target over 100 ms, but courseware is updated below at once,
        // so its stored position leads the visible one while the animation runs.
        if (isAnim) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "translationX", shapeCx);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", shapeCy);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorX, animatorY);
            set.setDuration(100);
            set.start();
        } else {
            moveTo(shapeCx, shapeCy);
        }
        courseware.setLeft(shapeCx);
        courseware.setTop(shapeCy);
        courseware.setCenterX(courseCenterX);
        courseware.setCenterY(courseCenterY);
    }

    public int[] rotatePoint(int angle, float cx, float cy, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(angle), new Float(cx), new Float(cy), new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1270, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Rotates (x, y) about (cx, cy) by angle degrees and truncates toward zero; at 90 degrees
        // about (50, 25), the point (100, 0) maps to about (75, 75).
        double radian = Math.toRadians(angle);
        double newX = (x - cx) * Math.cos(radian) - (y - cy) * Math.sin(radian) + cx;
        double newY = (x - cx) * Math.sin(radian) + (y - cy) * Math.cos(radian) + cy;

        return new int[]{(int) newX, (int) newY};
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Tools.dipToPixel(1f));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor(strokeColor));
    }

    /**
     * This overload takes a CoursewareMoveListener, so View's own setOnClickListener still accepts
     * a View.OnClickListener separately.
     */
    public void setOnClickListener(CoursewareMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1272, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1273, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Event coordinates are local to this view and move with its translation, so the
                // grab point stays fixed and each move's offset is the finger's drift from it.
                touchDownX = event.getX();
                touchDownY = event.getY();
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getX() + (event.getX() - touchDownX);
                float y = getY() + (event.getY() - touchDownY);
                Tools.loge(TAG, "ACTION_MOVE x:" + x + ", y" + y);
                moveTo(x, y);
                // Move listeners hear of drags only while the dashed frame is hidden.
                if (moveListener != null && !drawStroke)
                    moveListener.onMove();
                break;
            case MotionEvent.ACTION_UP:
                onDragEnd(getX(), getY());
                break;
            default:
                break;
        }
        // Returning true for DOWN keeps the MOVE and UP events coming to this view.
        return true;
    }

    private void onDragEnd(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1274, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Recovers the centre from the padded top-left, then the unpadded shape's top-left; a view
        // at (100, 50) that is 55 wide when padded, holding a 51-wide shape, gives centre x 127.5
        // and left 102.
        float cX = x + paddedWidth / 2;
        float cY = y + paddedHeight / 2;
        float l = cX - width / 2;
        float t = cY - height / 2;

        int angle = courseware.getAngle();
        // When rotated, the stored top-left is that unrotated corner turned by the angle about the
        // centre, truncated to int.
        if (angle > 0) {
            int[] shapeP = rotatePoint(angle, cX, cY, l, t);
            l = shapeP[0];
            t = shapeP[1];
        }
        courseware.setLeft(l);
        courseware.setTop(t);
        courseware.setCenterX(cX);
        courseware.setCenterY(cY);
        // The updated shared courseware is handed to updateListener on each release.
        updateListener.onCoursewareSelected(courseware);
    }

    private void moveTo(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1275, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * 旋转画布
     */
    public void rotateCanvas(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1276, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int angle = courseware.getAngle();
        // Only positive angles rotate, about the view centre; onDraw here does not call this, so
        // the dashed frame stays axis-aligned.
        if (angle > 0) {
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1277, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Multiplying the margin back by courseware's stretch factor undoes applyInfo's division,
        // so without rotation the frame starts at 0 and spans the whole padded view; rotation
        // widens the margin and keeps the frame centred.
        if (drawStroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#999999"));
            paint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));
            float l = (float) (leftMargin * (courseware.getScaleX() > 0 ? courseware.getScaleX() : 1) - paddingX);
            float t = (float) (topMargin * (courseware.getScaleY() > 0 ? courseware.getScaleY() : 1) - paddingY);
            int r = (int) (l + width + paddingX * 2);
            int b = (int) (t + height + paddingY * 2);
            canvas.drawRect(l, t, r, b, paint);
        }
    }

    /**
     * 检测是否点击了此图形
     */
    private boolean checkHit(float x, float y) {
        return false;
    }

    /**
     * 图形被拖动的监听
     */
    public interface CoursewareMoveListener {
        void onMove();
    }
}
