/*
 * Collects one touch stroke at a time while collection is enabled, draws it live, and turns it
 * into a JSON drawing record for a DrawCompleteListener. Touches are copied into DocMotionEvent
 * messages and handled in order on a HandlerThread that is started on the first touch. There,
 * handleDocMotion grows the bounding box, extends the shared Path and builds the path command
 * array, while onDraw renders that Path on the UI thread under the Path's lock. On lift,
 * handleDrawEnd packs mode, colour, width, bounds, canvas size and centre into JSON and posts it
 * to the UI thread; for the text tool it instead reports a tap position, and the caller later
 * passes the text to sendDrawText. Each y coordinate sent out is shifted by the listener's scroll
 * offset.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.common.utils.TextDrawUtils;
import com.bokecc.sskt.base.CCAtlasClient;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCDrawView extends View {

    private static final String TAG = "CCDrawView";
    /**
     * Internal mode codes, also sent as "mode"; setCurrentPaintTool maps the caller's codes 1, 2,
     * 7 and 4 to 2, 5, 11 and 13.
     */
    private static final int Tool_PEN = 2;

    private static final int defaultAlpha = 125;
    private static final int Tool_TEXT = 5;
    /**
     * 直线
     */
    private static final int TOOL_STRAIGHT_LINE = 11;
    /**
     * 荧光笔
     */
    private static final int TOOL_FLUORESCENT_PEN = 13;

    /**
     * Passed to every PatchProxy.proxy call below; when the returned result is supported, the
     * method returns at once (with that result, if it has one) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 画笔
    private Paint mPaint;
    // 画笔宽度
    private float strokeWidth = 2f;
    // 当前使用工具
    private int currentTool = Tool_PEN;


    // 以下为文字绘制
    private int mTextSize = 10;
    // 初始填充色
    private String fillColor = "#78a7f5";
    // 当前颜色
    private String color = "#78a7f5";

    /**
     * Bounding box of the current stroke in view pixels: set on down, widened on later points, and
     * used as the text anchor.
     */
    private int right;
    private int bottom;
    private int top;
    private int left;

    // 当前画布高度
    private int canvasHeight;

    private Context context;
    /**
     * Command list of the current stroke, replaced on every down and read by handleDrawEnd.
     */
    private JSONArray pathArray;
    /**
     * Stays null until the first collected touch creates the worker thread.
     */
    private Handler handler;
    private HandlerThread mHandlerThread;

    /**
     * Receives the top-left of a short tap made with the text tool.
     */
    protected interface TextClickListener {
        void onTextClick(int x, int y);

    }

    private TextClickListener textClickListener;
    /**
     * Stroke drawn by onDraw; it also serves as the lock between the worker thread and the UI
     * thread.
     */
    private Path path;

    /**
     * Previous sample point, used as the control point of the next quadratic segment; the text
     * tool leaves it at the down point for the tap check.
     */
    private float lastX;
    private float lastY;

    /**
     * True between down and the end of the stroke; it gates moves and makes sure a stroke is ended
     * only once.
     */
    private boolean isDrawing;

    /**参考宽度，用于按画布宽度缩放文字大小*/
    private final float referenceWidth = 600.0f;

    public CCDrawView(Context context) {
        super(context);
        init(context);
    }

    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    // 设置画布是否可触摸
    private boolean canCollect;

    /**
     * When false, touches go to the default View handling and any partial path is cleared.
     */
    public void setCanCollection(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public CCDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Sets up the stroke paint: round joins and caps so quadratic segments meet smoothly, and a
     * width of 2 until setStrokeWidth is called.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1221, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        path = new Path();
        // 设置如何绘制
        // Paint.ANTI_ALIAS_FLAG 消除锯齿
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DITHER_FLAG);
        // 设置为描边样式
        mPaint.setStyle(Paint.Style.STROKE);
        // 位图过滤
        mPaint.setFilterBitmap(true);
        // 设置画出的线的连接形状是圆形
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // 设置画笔样式
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 设置画笔宽度
        mPaint.setStrokeWidth(strokeWidth);

    }


    /**
     * Stamped on every touch, whether or not collection is enabled; read through getLastClickTime.
     */
    private long lastClickTime;

    /**
     * 监听画笔
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1222, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 判断有没有禁用
        lastClickTime = System.currentTimeMillis();
        // Returning true keeps the rest of the gesture coming to this view.
        if (canCollect) { // 作为白板可以操作
            handleTouchEvent(event);
            return true;
        } else {
            // Clears the path under its lock, because the worker thread may still be writing to
            // it.
            if (path != null) {
                synchronized (path) {
                    path.reset();
                }
            }
            return super.onTouchEvent(event);
        }
    }

    private void handleTouchEvent(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1223, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = event.getActionIndex();
        // A move with more than one finger is turned into an up, so a second finger finishes the
        // stroke through handleDrawEnd instead of adding points.
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            event.setAction(MotionEvent.ACTION_UP);
        }
        Tools.loge(TAG, "event.getPointerCount()===" + event.getPointerCount() + ",current index" + index);
        // The worker thread starts on the first collected touch and is reused afterwards; its
        // single queue keeps the events in touch order.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("handlerThread");
            mHandlerThread.start();
            handler = new Handler(mHandlerThread.getLooper(), new DrawMessageCallback());
        }
        Message message = Message.obtain();
        message.what = 0;
        // Only the action and the first pointer's coordinates are copied, so the message does not
        // hold the framework's MotionEvent, which is reused after dispatch.
        message.obj = new DocMotionEvent(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(message);
    }

    /**
     * Runs on the worker looper; it unwraps each message and passes it to handleDocMotion, one at
     * a time.
     */
    private class DrawMessageCallback implements Handler.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private long downTime;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1239, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            DocMotionEvent motionEvent = (DocMotionEvent) msg.obj;
            handleDocMotion(motionEvent);
            return true;
        }

    }

    /**
     * Runs on the worker thread, so path and the bounds fields are written here while onDraw reads
     * them on the UI thread; path is changed and drawn only while holding its lock.
     */
    private void handleDocMotion(DocMotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 1224, new Class[]{DocMotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int height = getHeight();
        int width = getWidth();
        // Bounds are updated before the switch, so on up isDrawing is still true and the final
        // point widens the box before handleDrawEnd clears the flag.
        updateBounds(motionEvent);
        // Masking drops the pointer index bits, so pointer actions compare equal to the plain
        // constants.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 开始收集笔画数据
                pathArray = new JSONArray();
                isDrawing = true;
                startX = x;
                startY = y;
                lastX = x;
                lastY = y;
                // The text tool only records when the press began; no path or command is produced.
                if (currentTool == Tool_TEXT) {
                    downTime = SystemClock.uptimeMillis();
                    isDrawing = true;
                } else {
                    synchronized (path) {
                        path.reset();
                        path.moveTo(x, y);
                    }
                    // The first command is ["M", x, y + offset]; e.g. a down at (100, 40) with
                    // scroll offset 500 gives ["M", 100.0, 540.0].
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put("M");
                    try {
                        jsonArray.put((double) x);
                        jsonArray.put(y + drawCompleteListener.getScrollOffset());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pathArray.put(jsonArray);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentTool != Tool_TEXT && isDrawing) {
                    JSONArray jsonArray = new JSONArray();
                    // Each move adds a quadratic curve whose control point is the previous sample
                    // and whose end is the midpoint to the new one. E.g. last (100, 40), now (110,
                    // 50) gives control (100, 40) and end (105, 45), and the next curve starts
                    // from there.
                    if (currentTool == Tool_PEN || currentTool == TOOL_FLUORESCENT_PEN) {
                        jsonArray.put("Q");
                        try {
                            jsonArray.put(lastX);
                            jsonArray.put(lastY + drawCompleteListener.getScrollOffset());
                            float midX = (lastX + x) / 2;
                            float midY = (lastY + y) / 2;
                            jsonArray.put(midX);
                            jsonArray.put(midY + drawCompleteListener.getScrollOffset());
                            synchronized (path) {
                                path.quadTo(lastX, lastY, midX, midY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastX = x;
                        lastY = y;
                        pathArray.put(jsonArray);

                    } else if (currentTool == TOOL_STRAIGHT_LINE) {
                        lineEndX = x;
                        lineEndY = y;
                    }

                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleDrawEnd(x, y);
                break;
            case MotionEvent.ACTION_POINTER_UP:

                break;
        }
    }

    /**
     * 直线起点
     */
    private float startX;
    /**
     * startX is set to -1 when a straight line ends; onDraw reads that as having no line to
     * rebuild.
     */
    private float startY;
    /**
     * 直线终点 X 坐标
     */
    private float lineEndX;
    /**
     * 直线终点 Y 坐标
     */
    private float lineEndY;
    /**
     * Set on a text-tool down; handleDrawEnd treats a lift within 300 ms as a tap.
     */
    private long downTime;

    /**
     * 结束绘制，生成笔迹数据
     *
     * @param drawX
     * @param drawY
     */
    private void handleDrawEnd(float drawX, float drawY) {
        if (PatchProxy.proxy(new Object[]{new Float(drawX), new Float(drawY)}, this, changeQuickRedirect, false, 1225, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Ignores a second end, e.g. the real up that follows a multi-finger move already turned
        // into an up.
        if (!isDrawing) {
            return;
        }
        isDrawing = false;
        // A straight line then falls through, so its record is just ["M", start] followed by ["L",
        // end].
        if (currentTool == TOOL_STRAIGHT_LINE) {
            startX = -1;
        } else if (currentTool == Tool_TEXT) {
            // A tap means the lift is within touch slop of the down point and comes under 300 ms
            // after it; the text record itself is built later by sendDrawText.
            int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            boolean bClick = Math.abs(drawX - lastX) <= touchSlop && Math.abs(drawY - lastY) <= touchSlop;
            if (bClick && SystemClock.uptimeMillis() - downTime < 300) {
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1236, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (textClickListener != null) {
                            // left and top are the box's top-left, which for a tap lies within
                            // touch slop of the down point.
                            textClickListener.onTextClick(left, top);
                        }
                    }
                });
            }
            return;
        }

        // Every non-text stroke ends with ["L", x, y + offset] at the lift point.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("L");
        try {
            jsonArray.put((double) drawX);
            jsonArray.put(drawY + drawCompleteListener.getScrollOffset());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pathArray.put(jsonArray);
        try {
            final JSONObject json = new JSONObject();
            json.put("mode", currentTool);
            // The id joins the user id with the current time in milliseconds.
            json.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            json.put("angle", 0);
            json.put("left", left);
            json.put("top", top + drawCompleteListener.getScrollOffset());
            json.put("stroke", color);

            // Matches the tripled paint width that updatePaintColor sets for the fluorescent pen.
            float strokeWidth = currentTool == TOOL_FLUORESCENT_PEN ? this.strokeWidth * 3 : this.strokeWidth;
            json.put("strokeWidth", strokeWidth);
            json.put("strokeLineCap", "round");
            json.put("strokeLineJoin", "round");

            // A tap leaves a 1-pixel box, e.g. left 100 and right 101; with width 2 that becomes
            // 2.
            int showWidth = right - left < strokeWidth ? (int) strokeWidth : right - left;
            int showHeight = bottom - top < strokeWidth ? (int) strokeWidth : bottom - top;
            // 矩形的开始与结束可能处于同一个点，没有宽高，所以上面用线宽兜底
            json.put("width", showWidth);
            json.put("height", showHeight);
            json.put("addCanvasW", getWidth());
            json.put("addCanvasH", getHeight());
            json.put("canvasW", getWidth());
            json.put("canvasH", getHeight());
            json.put("scaleX", 1);
            json.put("scaleY", 1);
            json.put("flipX", false);
            json.put("flipY", false);
            JSONObject centerPoint = new JSONObject();
            // "+" binds tighter than ">>", so this is (left + right) / 2 rounded down; e.g. 100
            // and 201 give 150.
            centerPoint.put("centerX", left + right >> 1);
            centerPoint.put("centerY", (top + bottom >> 1) + drawCompleteListener.getScrollOffset());
            json.put("centerPoint", centerPoint);
            json.put("addCenterX", left + right >> 1);
            json.put("addCenterY", (top + bottom >> 1) + drawCompleteListener.getScrollOffset());
            // path数组
            json.put("path", pathArray);
            Tools.loge(TAG, "handleDrawEnd width :" + (right - left) + ", height:" + (bottom - top));
            // Clearing the path, invalidate and the listener callback all run on the UI thread;
            // the JSON was built on the worker thread.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (path != null) {
                        synchronized (path) {
                            path.reset();
                        }
                    }
                    invalidate();
                    if (drawCompleteListener != null) {
                        drawCompleteListener.onDrawComplete(json);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新矩形边界
     *
     * @param motionEvent
     */
    private void updateBounds(DocMotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 1226, new Class[]{DocMotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // A down starts a 1-pixel box at the touch point and records the height used later
                // by sendDrawText.
                left = (int) motionEvent.getX();
                canvasHeight = getHeight();
                top = (int) motionEvent.getY();
                right = left + 1;
                bottom = top + 1;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                // Points that arrive after the stroke has ended do not change the box.
                if (!isDrawing) {
                    return;
                }
                // Straight-line moves are skipped, so the box covers only the start and end
                // points.
                if (currentTool == TOOL_STRAIGHT_LINE && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return;
                }
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                // The box always has left < right, so a point can only extend one side on each
                // axis.
                if (x < left) {
                    left = x;
                } else if (x > right) {
                    right = x;
                }
                if (y < top) {
                    top = y;
                } else if (y > bottom) {
                    bottom = y;
                }

                Tools.loge(TAG, "width :" + (right - left) + ", height:" + (bottom - top));
                break;
        }
    }


    public void setDrawCompleteListener(DrawCompleteListener DrawCompleteListener) {
        this.drawCompleteListener = DrawCompleteListener;
    }

    /**
     * getScrollOffset is called for every outgoing y value, including from the worker thread;
     * onDrawComplete is always reached through post on the UI thread.
     */
    public interface DrawCompleteListener {
        int getScrollOffset();

        void onDrawComplete(JSONObject drawJson);
    }

    private DrawCompleteListener drawCompleteListener;

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1227, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        Tools.log(TAG, "======onDraw=======");
        try {
            if (path != null) {
                synchronized (path) {
                    // 画出路径
                    if (currentTool == TOOL_STRAIGHT_LINE && startX >= 0) {
                        path.reset();
                        path.moveTo(startX, startY);
                        path.lineTo(lineEndX, lineEndY);
                    }
                    canvas.drawPath(path, mPaint);
                }
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    // 设置画笔大小
    public void setStrokeWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 1228, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log(TAG, "setStrokeWidth:" + width);
        strokeWidth = width;
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(this.strokeWidth * 3);
        } else {
            mPaint.setStrokeWidth(width);
        }
    }

    // 设置画笔颜色
    public void setColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1229, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log(TAG, "setColor color:" + color);
        this.color = color;
        mPaint.setColor(Color.parseColor(color));
        updatePaintColor();
    }

    /**
     * Prefixes the colour with the tool's alpha: "#FF0000" becomes "#FFFF0000" for the pen and
     * "#7FFF0000" for the fluorescent pen. A 9-character value drops its own alpha, so "#80FF0000"
     * becomes "#FFFF0000", and switching tools can reapply alpha to the same colour each time.
     */
    private void updatePaintColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String alpha = "#FF";
        String color = this.color;
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            alpha = "#7F";
            mPaint.setStrokeWidth(this.strokeWidth * 3);
        } else {
            mPaint.setStrokeWidth(strokeWidth);
        }
        if (color.length() == 7 && color.startsWith("#")) {       // #FF0000
            this.color = color.replace("#", alpha);
        } else if (color.length() == 9 && color.startsWith("#")) {   // 透明度
            this.color = alpha + color.substring(3, color.length());
        } else {
            Tools.loge(TAG, "Abnormal color format ..." + this.color);
        }
        mPaint.setColor(Color.parseColor(this.color));
    }

    // 设置画笔工具
    public void setCurrentPaintTool(int tool) {
        if (PatchProxy.proxy(new Object[]{new Integer(tool)}, this, changeQuickRedirect, false, 1231, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (tool) {
            case 1:// 如果是画笔
                tool = Tool_PEN;
                break;
            case 2:// 如果是文字
                tool = Tool_TEXT;
                break;
            case 7:
                tool = TOOL_STRAIGHT_LINE;
                break;
            case 4:// 荧光笔；
                tool = TOOL_FLUORESCENT_PEN;
                break;

        }
        currentTool = tool;

        updatePaintColor();
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setTextClickListener(TextClickListener clickListener) {
        this.textClickListener = clickListener;
    }

    /**
     * Uses left, top and canvasHeight from the last down, so it belongs after the text tap
     * reported to TextClickListener.
     */
    public void sendDrawText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1232, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The paint size scales with view width against 600; e.g. mTextSize 10 on a
        // 1200-pixel-wide view gives 10 * 1200 / 600 = 20.
        mPaint.setTextSize((int) (mTextSize * getWidth() / referenceWidth));

        // Index 0 is the text width and index 1 the height, each rounded up below.
        float[] textSize = TextDrawUtils.measureTextSize(text, mPaint);
        int textWidth = (int) Math.ceil(textSize[0]);
        int textHeight = (int) Math.ceil(textSize[1]);
        Tools.loge(TAG, "width=" + textWidth + ", height=" + textHeight);

        try {
            JSONObject json = new JSONObject();
            json.put("mode", currentTool);
            json.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            json.put("angle", 0);
            json.put("opacity", 1);
            json.put("left", left);
            json.put("top", top + drawCompleteListener.getScrollOffset());
            json.put("fill", color);
            json.put("width", textWidth);
            json.put("height", textHeight);
            json.put("addCanvasW", getWidth());
            json.put("addCanvasH", canvasHeight);
            json.put("canvasW", getWidth());
            json.put("canvasH", canvasHeight);
            json.put("scaleX", 1);
            json.put("scaleY", 1);
            json.put("flipX", false);
            json.put("flipY", false);
            json.put("text", text);
            json.put("fontSize", mTextSize);
            JSONObject centerPoint = new JSONObject();
            // The centre is derived from the measured text size rather than from the touch box.
            int addCenterX = left + textWidth / 2;
            int addCenterY = top + textHeight / 2;
            centerPoint.put("centerX", addCenterX);
            centerPoint.put("centerY", addCenterY + drawCompleteListener.getScrollOffset());
            json.put("addCenterX", addCenterX);
            json.put("addCenterY", addCenterY + drawCompleteListener.getScrollOffset());
            json.put("centerPoint", centerPoint);
            Tools.loge(TAG, "handleDrawEnd width :" + (right - left) + ", height:" + (bottom - top));
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (drawCompleteListener != null) {
                        drawCompleteListener.onDrawComplete(json);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 计算文字大小
     **/
    public static int[] measureTextLines(String text, Paint paint, int maxWidth, int lineHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, paint, new Integer(maxWidth), new Integer(lineHeight)}, null, changeQuickRedirect, true, 1233, new Class[]{String.class, Paint.class, Integer.TYPE, Integer.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int lineCount = 0;
        int[] result = new int[2];
        String[] listStr = text.replaceAll("\r", "").split("\n");
        StringBuilder stringBuilder = new StringBuilder();
        int maxLineLength = 0;
        int startIndex = 0;
        for (String aListStr : listStr) {
            // 识别长度
            int elemLength = (int) paint.measureText(aListStr);
            if (elemLength <= maxWidth) {
                // 当前长度小于最大宽度
                if (elemLength > maxLineLength) {
                    maxLineLength = elemLength;
                }
                stringBuilder.append(aListStr);
            } else {
                float currentLength = 0;
                for (int i = startIndex, length = aListStr.length(); i < length; i++) {
                    char textChar = aListStr.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(textChar));
                    currentLength += charWidth;
                    if (currentLength <= maxWidth) {
                        stringBuilder.append(textChar);
                    } else {
                        lineCount += 1;
                        stringBuilder.append("\n");
                        stringBuilder.append(textChar);
                        currentLength = charWidth;
                    }
                }
                maxLineLength = maxWidth;
            }
            lineCount += 1;
            stringBuilder.append("\n");
            startIndex = 0;
        }
        if (!text.endsWith("\n")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        listStr = stringBuilder.toString().split("\n");

        Tools.loge(TAG, "lineCount：" + lineCount);
        result[0] = maxLineLength;
        result[1] = lineCount * lineHeight;
        return result;
    }

    /**
     * Returns the height of the glyph bounds of text, not the font's line spacing.
     */
    private static int getTextHeight(Paint paint, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text}, null, changeQuickRedirect, true, 1234, new Class[]{Paint.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Tools.loge(TAG, "行高：" + bounds.height());
        return bounds.height();
    }


    /**
     * Carries one touch sample from the UI thread to the worker: the action and the first
     * pointer's coordinates.
     */
    private class DocMotionEvent implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int action;
        private float x;
        private float y;

        DocMotionEvent(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Drops queued touch messages and stops the worker looper.
     */
    public void recycle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }

    }
}
