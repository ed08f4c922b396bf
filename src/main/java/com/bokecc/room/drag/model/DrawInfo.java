/*
 * Keeps the annotation graphics received as JSON messages for shared documents and paints them
 * onto an Android Canvas. addDrawInfo(JSONObject) reads each message and either builds a
 * DrawGraphic subclass and files it in drawingData under document and page, or applies a clear,
 * undo, backward or laser-pen update to the stored lists. startDrawing then paints either the one
 * graphic just returned or every graphic stored for a page, in list order, with positions given as
 * fractions of the canvas width and height. The docId and drawid fields carry over from one
 * message to the next, so clear() and both undo methods act on the document of the most recent
 * message that named one.
 */
package com.bokecc.room.drag.model;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.common.utils.TextDrawUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the annotation state for one drawing surface; the graphic classes below are inner classes
 * so they can read context and the drawid and draw fields.
 */
public class DrawInfo implements Serializable {
    /**
     * Every PatchProxy.proxy call below consults this field; when a call reports isSupported, the
     * method returns at once, with proxy.result where it returns a value, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标注的各种类型
     */
    private static final int TYPE_CLEAR = 0;
    /**
     * Type codes are compared against the integer "type" of each message; a value with no case in
     * addDrawInfo changes nothing and yields null.
     */
    private static final int TYPE_BACKWARD = 1;
    /**
     * Overwritten only when a message carries "docid", so it keeps the previous message's value
     * otherwise; clear(), teacherUndo and studentUndo look up lists with this field.
     */
    private String docId;
    private static final int TYPE_CLEAR_ALL = 6;
    private static final int TYPE_CHANGE_PUBLISHER = 7;
    private static final int TYPE_UNDO = 9;
    /**
     * Last "drawid" seen. TYPE_UNDO matches against it, and LineDrawDetail and LaserPenDrawDetail
     * copy it into their LinePoint objects while being built.
     */
    private String drawid;
    /**
     * 上一个标注的类型，切换到其他工具时用于清除激光笔标注
     */
    private int lastPaintTool;
    /**
     * Document id to page index to graphics in arrival order. Only this outer map is concurrent;
     * addPageGraphics creates the inner HashMap and ArrayList. release() sets it to null.
     */
    private Map<String, Map<Integer, List<DrawGraphic>>> drawingData = new ConcurrentHashMap<>();
    private static final int TYPE_ERASER = 10;
    public static final int TYPE_LINE_PEN = 11;
    private static final int TYPE_LASER_PEN = 12;
    public static final int TYPE_NITE_WRITER_PEN = 13;
    private static final int TYPE_LINE = 2;
    public static final int TYPE_RECT = 3;
    public static final int TYPE_RECT_FILL = 23;
    public static final int TYPE_OVAL = 4;
    public static final int TYPE_OVAL_FILL = 24;
    public static final int TYPE_TRIANGLE = 15;
    public static final int TYPE_TRIANGLE_FILL = 25;
    public static final int TYPE_ELLIPSE = 19;
    public static final int TYPE_RECT_ROUND = 20;
    public static final int TYPE_SINGLE_ARROW_LINE = 21;
    public static final int TYPE_DOUBLE_ARROW_LINE = 22;
    public static final int TYPE_TEXT = 5;
    private final String TAG = "DrawInfo";
    /**
     * Raw "draw" string of the latest laser-pen message; both addDrawInfo and the
     * LaserPenDrawDetail constructor write it.
     */
    private String draw = "";

    /**
     * Empties the page's list in place, so anyone still holding that list sees it empty. Does
     * nothing when there is no document or page entry, or after release().
     */
    public void clear(int pageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (drawingData != null && this.docId != null && drawingData.get(this.docId) != null) {
            List<DrawGraphic> list = drawingData.get(this.docId).get(pageIndex);
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * Drops every document and page at once; later messages rebuild entries through
     * addPageGraphics.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawingData.clear();
    }

    /**
     * 撤销标注
     */
    public void teacherUndo(String docId, int pageIndex, String userId) {
        // Walks the page list of this.docId from the newest entry back, removes the first graphic
        // whose drawId is non-empty and sends that drawId to CCAtlasClient.undo with the arguments
        // given. Graphics with an empty drawId are stepped over, and at most one graphic is
        // removed per call.
        if (PatchProxy.proxy(new Object[]{docId, new Integer(pageIndex), userId}, this, changeQuickRedirect, false, 162, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawingData.containsKey(this.docId) && drawingData.get(this.docId).containsKey(pageIndex)) {
            List<DrawGraphic> list = drawingData.get(this.docId).get(pageIndex);
            for (int i = list.size() - 1; i >= 0; i--) {
                DrawGraphic graph = list.get(i);
                if (!TextUtils.isEmpty(graph.drawId)) {
                    list.remove(i);
                    CCAtlasClient.getInstance().undo(docId, pageIndex, userId, graph.drawId);
                    return;
                }
            }
        }
    }

    // 学生
    public void studentUndo(String bizId, String docId, int pageIndex, String userId) {
        // Same newest-first search as teacherUndo, but the graphic must also have viewerId equal
        // to bizId. Example: list [A by u1, B by u2, C by u1] with bizId u1 removes C; a second
        // call removes A; a third removes nothing.
        if (PatchProxy.proxy(new Object[]{bizId, docId, new Integer(pageIndex), userId}, this, changeQuickRedirect, false, 163, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawingData.containsKey(this.docId) && drawingData.get(this.docId).containsKey(pageIndex)) {
            List<DrawGraphic> list = drawingData.get(this.docId).get(pageIndex);
            for (int index = list.size() - 1; index >= 0; index--) {
                DrawGraphic graph = list.get(index);
                if (!TextUtils.isEmpty(graph.drawId) && TextUtils.equals(bizId, graph.viewerId)) {
                    list.remove(index);
                    CCAtlasClient.getInstance().undo(docId, pageIndex, userId, graph.drawId);
                    return;
                }
            }
        }
    }

    public String getDrawid() {
        return this.drawid;
    }

    public DrawInfo(Context context) {
        // The context is kept for LaserPenDrawDetail, which hands it to DrawViewDemo.
        this.context = context;
    }

    public DrawGraphic addDrawInfo(JSONObject dataobj) {
        // Returns the graphic built for a line, shape, text or eraser message so the caller can
        // paint just that one. Returns null for every other type, including laser messages, which
        // never assign paint, and whenever parsing throws, because the exception is caught at the
        // end.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataobj}, this, changeQuickRedirect, false, 164, new Class[]{JSONObject.class}, DrawGraphic.class);
        if (proxy.isSupported) {
            return (DrawGraphic) proxy.result;
        }
        DrawGraphic paint = null;
        try {
            // A message without "type" keeps 0, which is TYPE_CLEAR.
            int type = 0;
            if (!dataobj.isNull("type")) {
                type = dataobj.getInt("type");
            }
            // docId and drawid are set before the switch, so the graphics built below, and the
            // whiteboard page check, already see this message's values.
            if (!dataobj.isNull("docid")) {
                docId = dataobj.getString("docid");
            }
            int page = 0;
            if (!dataobj.isNull("page")) {
                page = dataobj.getInt("page");
                // 白板文档的第 0 页记为 -1
                if (page == 0 && TextUtils.equals("WhiteBorad", docId)) {
                    page = -1;
                }
            }
            if (!dataobj.isNull("drawid")) {
                drawid = dataobj.getString("drawid");
            }
            switch (type) {
                // Both 2 and TYPE_NITE_WRITER_PEN become a LineDrawDetail polyline; the
                // night-writer's wider stroke is applied in the DrawGraphic constructor.
                case 2:
                case TYPE_NITE_WRITER_PEN:
                    paint = new LineDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_RECT:
                // Plain and rounded rectangles share RectDrawDetail; rounding depends on the
                // "arcR" value in the draw object, not on the type.
                case TYPE_RECT_ROUND:
                    paint = new RectDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_OVAL:
                    paint = new OvalDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_ELLIPSE:
                    paint = new EllipseDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_TRIANGLE:
                    paint = new TriangleDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                // The filled variants reuse the outline classes and only set isFill, which
                // DrawGraphic.draw turns into Paint.Style.FILL.
                case TYPE_RECT_FILL:
                    paint = new RectDrawDetail(dataobj);
                    paint.setFill(true);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_OVAL_FILL:
                    paint = new OvalDrawDetail(dataobj);
                    paint.setFill(true);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_TRIANGLE_FILL:
                    paint = new TriangleDrawDetail(dataobj);
                    paint.setFill(true);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_TEXT:
                    paint = new TextDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_LINE_PEN:
                // Straight lines and both arrow lines share LinePenDrawDetail, which checks the
                // type again when painting to decide on arrowheads.
                case TYPE_SINGLE_ARROW_LINE:
                case TYPE_DOUBLE_ARROW_LINE:
                    paint = new LinePenDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_ERASER:
                    // The eraser is stored like any other stroke; when the page is repainted in
                    // order it wipes pixels of the graphics painted before it.
                    paint = new EraserDrawDetail(dataobj);
                    addPageGraphics(docId, page, paint);
                    break;
                case TYPE_CHANGE_PUBLISHER:
                    // A publisher change discards the graphics of every document, not only the
                    // current one.
                    drawingData.clear();
                    break;
                case TYPE_CLEAR:
                    // Empties one page list in place; a missing document or page is a no-op.
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        List<DrawGraphic> data = drawingData.get(docId).get(page);
                        data.clear();
                    }
                    break;
                case TYPE_CLEAR_ALL:
                    // Clears the document's page map, leaving an empty map under docId rather than
                    // removing the key.
                    if (drawingData.containsKey(docId)) {
                        drawingData.get(docId).clear();
                    }
                    break;
                case TYPE_UNDO:
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        List<DrawGraphic> list = drawingData.get(docId).get(page);
                        // Iterates from the end so a removal does not shift indexes still to be
                        // visited; every graphic with the matching drawId is removed, not just
                        // one. Example: ids [a, b, a] with drawid a leaves [b].
                        for (int index = list.size() - 1; index >= 0; index--) {
                            DrawGraphic graph = list.get(index);
                            if (!TextUtils.isEmpty(graph.drawId) && graph.drawId.equals(drawid)) {
                                list.remove(index);
                            }
                        }
                    }
                    break;
                case TYPE_BACKWARD:
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        List<DrawGraphic> data = drawingData.get(docId).get(page);
                        // Drops the newest graphic whatever its drawId or viewer; an empty list is
                        // left alone.
                        if (data.size() > 0) {
                            data.remove(data.size() - 1);
                        }
                    }
                    break;
                case TYPE_LASER_PEN:
                    // getString throws when "draw" is missing; the catch below handles it, and
                    // lastPaintTool is then not updated.
                    draw = dataobj.getString("draw");
                    // A non-empty draw array adds a new laser dot for this page; an empty one
                    // means the laser has stopped and goes to the else branch.
                    if (!TextUtils.isEmpty(draw) && dataobj.optJSONArray("draw").length() != 0) {
                        addPageGraphics(docId, page, new LaserPenDrawDetail(dataobj));

                        // Keeps at most one laser dot per page: if two or more are found after the
                        // add, the first in the list, the oldest, is removed. Example: [line,
                        // dot1] plus dot2 becomes [line, dot2]. lastPaintTool is set here because
                        // the early return skips the assignment at the end.
                        if (null != drawingData && drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                            List<DrawGraphic> list = drawingData.get(docId).get(page);
                            List<DrawGraphic> drawings = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).type == TYPE_LASER_PEN) {
                                    drawings.add(list.get(i));
                                }
                            }

                            if (drawings.size() > 1) {
                                for (int index = 0; index < list.size(); index++) {
                                    DrawGraphic graph = list.get(index);
                                    if (graph.type == TYPE_LASER_PEN) {
                                        list.remove(index);
                                        lastPaintTool = type;
                                        return null;
                                    }
                                }
                            }
                        }
                    } else {
                        // Removes every laser dot on this page through the iterator, which allows
                        // removal during iteration.
                        if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                            List<DrawGraphic> list = drawingData.get(docId).get(page);
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                DrawGraphic graph = (DrawGraphic) iterator.next();
                                if (graph.type == TYPE_LASER_PEN) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    break;
            }
            // The first non-laser message after a laser one removes that page's laser dots and
            // forces a null result, so the caller passes null to startDrawing and the page is
            // repainted from the list, which already holds the new graphic. Only this message's
            // document and page are cleaned.
            if (lastPaintTool == TYPE_LASER_PEN && type != TYPE_LASER_PEN) {
                // 切换到其他工具时移除激光笔标注
                if (null != drawingData && drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                    List<DrawGraphic> list = drawingData.get(docId).get(page);
                    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        DrawGraphic graph = (DrawGraphic) iterator.next();
                        if (graph.type == TYPE_LASER_PEN) {
                            iterator.remove();
                        }
                    }
                }
                paint = null;
            }
            // Updated for every message that gets here, including clear and undo types, so any of
            // them ends a laser session.
            lastPaintTool = type;
        } catch (Exception e) {
            // A missing required key, an unparsable color or a lookup on a null docId ends here;
            // the method then returns whatever paint held, which is null when a constructor threw.
            e.printStackTrace();
            Tools.handleException("DocDrawInfo", e);
        }
        return paint;
    }

    private void addPageGraphics(String docId, int page, DrawGraphic paint) {
        // Appends to the page list, creating the page map and list on first use. Example: the
        // first stroke for document D page 2 creates {D: {2: [stroke]}}; the next one is appended
        // to that list.
        if (PatchProxy.proxy(new Object[]{docId, new Integer(page), paint}, this, changeQuickRedirect, false, 165, new Class[]{String.class, Integer.TYPE, DrawGraphic.class}, Void.TYPE).isSupported) {
            return;
        }
        // ConcurrentHashMap rejects null keys, so a message processed before any "docid" is known
        // throws here and addDrawInfo catches it.
        if (drawingData.containsKey(docId)) {
            if (drawingData.get(docId).containsKey(page)) {
                List<DrawGraphic> data = drawingData.get(docId).get(page);
                data.add(paint);
            } else {
                List<DrawGraphic> data = new ArrayList<>();
                data.add(paint);
                drawingData.get(docId).put(page, data);
            }
        } else {
            List<DrawGraphic> data = new ArrayList<>();
            data.add(paint);
            Map<Integer, List<DrawGraphic>> map = new HashMap<>();
            map.put(page, data);
            drawingData.put(docId, map);
        }
    }

    public void startDrawing(PageInfo pageInfo, Canvas canvas, int ppt_width, int ppt_height, DrawGraphic paint) {
        // Paints onto the caller's canvas without clearing it. With a non-null paint only that
        // graphic is painted, adding one new stroke over what is shown; with null every stored
        // graphic of the page is painted in list order, so later graphics and erasers act on
        // earlier ones. ppt_width and ppt_height are passed through for stroke scaling.
        if (PatchProxy.proxy(new Object[]{pageInfo, canvas, new Integer(ppt_width), new Integer(ppt_height), paint}, this, changeQuickRedirect, false, 166, new Class[]{PageInfo.class, Canvas.class, Integer.TYPE, Integer.TYPE, DrawGraphic.class}, Void.TYPE).isSupported) {
            return;
        }
        int pageIndex = pageInfo.getPageIndex();
        String docId = pageInfo.getDocId();
        // Returns before painting anything, even a non-null paint, when the document or page has
        // no stored list.
        if (drawingData.get(docId) == null) {
            Log.i(TAG, "startDrawing: no docid");
            return;
        }
        List<DrawGraphic> list = drawingData.get(docId).get(pageIndex);
        if (list == null) {
            Log.i(TAG, "startDrawing: no page");
            return;
        }
        if (paint != null) {
            Tools.log("DrawInfo", "==Single stroke drawing, only one shape is drawn====");

            //单笔绘制,此时只有一个形状被绘制
            paint.draw(canvas, ppt_width, ppt_height);
        } else {
            Tools.log("DrawInfo", "==Draw multiple shapes=====");
            for (int i = 0; i < list.size(); i++) {
                DrawGraphic graph = list.get(i);
                graph.draw(canvas, ppt_width, ppt_height);
            }
        }
    }

    public Map<Integer, List<DrawGraphic>> getCurrentData(String docId) {
        // Returns the stored page map itself, or null when the document has none; changing it
        // changes what startDrawing paints.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 167, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return drawingData.get(docId);
    }

    public void addDrawInfo(String docId, Map map) {
        // Installs a whole page map for a document, replacing any existing one. The raw Map is
        // stored unchecked, so it must map Integer pages to DrawGraphic lists; a null docId or map
        // makes the ConcurrentHashMap throw NullPointerException.
        if (PatchProxy.proxy(new Object[]{docId, map}, this, changeQuickRedirect, false, 168, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        drawingData.put(docId, map);
    }

    public static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels with the display density and truncates toward zero; e.g. 3 dp at
        // density 2.75 is 8.25, returned as 8.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 169, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public void release() {
        // Only clear() checks drawingData for null; every other method dereferences it, so
        // release() has to be the last call on this object.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawingData.clear();
        drawingData = null;
    }

    private Context context;

    /**
     * A View used as a one-shot painter: each construction paints a laser dot on the canvas passed
     * in; the code here never attaches or keeps the view.
     */
    public class DrawViewDemo extends View {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float currentX = 0;
        private float currentY = 0;
        private Paint paint;

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint p) {
            super(context);
            // Each constructor hands its arguments to initLerse once the View has been set up.
            initLerse(canvas, x, y, p);
        }

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint p, AttributeSet attrs) {
            super(context, attrs);
            initLerse(canvas, x, y, p);
        }

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint p, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initLerse(canvas, x, y, p);
        }

        void initLerse(Canvas canvas, float x, float y, Paint p) {
            // Stores the position and paint, then paints at once, so the dot is drawn during
            // construction rather than in onDraw.
            if (PatchProxy.proxy(new Object[]{canvas, new Float(x), new Float(y), p}, this, changeQuickRedirect, false, 172, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
                return;
            }
            currentX = x;
            currentY = y;
            paint = p;

            onDrawC(canvas);

        }


        void onDrawC(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 173, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            // Changes the paint passed in for good: color, style and mask filter stay set after
            // this call, and setColor also replaces the alpha, so the laser graphic loses its
            // message color and transparency.
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            paint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.SOLID));
            // A circle of radius 4 px offset 8 px right and down from the point; e.g. (500, 300)
            // gives a center of (508, 308). The SOLID blur of radius 10 adds a glow outside the
            // solid circle.
            canvas.drawCircle(currentX + 8, currentY + 8, 4, paint);
        }


        class PointEvalustor implements TypeEvaluator {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                // Linear interpolation between two Point values for property animation; start and
                // end must be Point instances, or the casts throw ClassCastException.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 174, new Class[]{Float.TYPE, Object.class, Object.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                Point startPoint = (Point) startValue;
                Point endPoint = (Point) endValue;
                float x, y;
                // Example: fraction 0.25 from (0, 0) to (100, 40) gives (25, 10).
                x = startPoint.getX() + fraction * (endPoint.getX() - startPoint.getX());
                y = startPoint.getY() + fraction * (endPoint.getY() - startPoint.getY());
                Point point = new Point(x, y);
                return point;
            }
        }

        /**
         * Immutable float pair; as an inner class it can only be created through an enclosing
         * DrawViewDemo instance.
         */
        public class Point {
            public static ChangeQuickRedirect changeQuickRedirect;
            private float x;
            private float y;

            public Point(float x, float y) {
                this.x = x;
                this.y = y;
            }

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }
        }

    }

    /**
     * Base of every stored graphic. The constructor reads the style values every message shares
     * and prepares both paints; subclasses read their own geometry from "draw" and call super.draw
     * first, so stroke width and fill are set before they paint.
     */
    public abstract class DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The message type; draw uses it to choose between eraserpaint and paint, and addDrawInfo
         * uses it to find laser dots.
         */
        int type;
        Paint paint = new Paint();
        /**
         * Used only by erasers; its setup is in the constructor.
         */
        Paint eraserpaint = new Paint();
        float thickness;
        private boolean isFill;
        /**
         * Read with optString, so empty when absent; both undo methods skip graphics whose drawId
         * is empty.
         */
        String drawId;
        String viewerId;
        float eraserthickness;
        /**
         * Reference width from the message, 0 when absent; draw divides the thickness by it.
         */
        int width;

        /**
         * Takes effect at the next draw(); nothing sets the style back to STROKE once FILL is on
         * the paint.
         */
        public void setFill(boolean isFill) {
            this.isFill = isFill;
        }

        DrawGraphic(JSONObject dataobj) throws JSONException {
            // alpha is a 0 to 1 fraction scaled to 0 to 255 and truncated; e.g. 0.5 gives 127. A
            // missing "alpha" throws, and no graphic is built.
            int alpha = (int) (dataobj.getDouble("alpha") * 255);
            String color = dataobj.optString("color");
            if (TextUtils.isEmpty(color)) {
                color = "#000000";
            }
            drawId = dataobj.optString("drawid");
            viewerId = dataobj.optString("viewerid");
            type = dataobj.getInt("type");
            try {
                // A color not starting with '#' is first read as a decimal integer and rewritten
                // as six hex digits: "255" becomes "ff", then "#0000ff". Text that is not a
                // decimal number, such as "ff0000", throws NumberFormatException and only gets the
                // '#' prefix.
                if (!color.startsWith("#")) {
                    color = Integer.toHexString(Integer.valueOf(color));
                    int length = 6 - color.length();
                    for (int i = 0; i < length; i++) {
                        color = "0" + color;
                    }
                    color = "#" + color;
                }
            } catch (NumberFormatException e) {
                color = "#" + color;
            }

            // Alpha 0 with DST_IN keeps destination pixels only where the source is opaque, so
            // wherever this paint draws, the pixels already there become transparent; that is how
            // eraser graphics wipe earlier strokes.
            eraserpaint.setAlpha(0);
            eraserpaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_IN));
            eraserpaint.setAntiAlias(true);
            eraserpaint.setStyle(Paint.Style.STROKE);
            eraserpaint.setStrokeJoin(Paint.Join.ROUND);
            eraserpaint.setStrokeCap(Paint.Cap.ROUND);

            paint.setAntiAlias(true);
            // parseColor throws IllegalArgumentException for a string it cannot read, which leaves
            // the constructor and is caught in addDrawInfo. setAlpha must follow setColor, since
            // setColor also sets the alpha.
            paint.setColor(Color.parseColor(color));
            paint.setAlpha(alpha);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
            paint.setStrokeJoin(Paint.Join.ROUND); // 设置外边缘
            paint.setStrokeCap(Paint.Cap.ROUND); // 形状
            thickness = (float) dataobj.getDouble("thickness");
            // The night-writer pen is three times as thick as sent; e.g. 2 becomes 6.
            if (type == TYPE_NITE_WRITER_PEN) {
                this.thickness = thickness * 3;
            }
            // Compared after the tripling and by exact float equality: 1 maps to 1, 3 to 2,
            // anything else to 3. A night-writer thickness of 1 becomes 3 and so maps to 2.
            if (this.thickness == 1.0f) {
                this.eraserthickness = 1.0f;
            } else if (this.thickness == 3.0f) {
                this.eraserthickness = 2.0f;
            } else {
                this.eraserthickness = 3.0f;
            }
            width = dataobj.optInt("width");
        }

        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            // Only sets stroke width and fill for the current output size; the painting itself is
            // done by subclasses.
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 171, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (type == TYPE_ERASER) {
                // Eraser width grows with ppt_width: eraserthickness 2 and ppt_width 800 give 2 *
                // 2 * 800 / 200 = 16.
                eraserpaint.setStrokeWidth(eraserthickness * 2 * ppt_width / 200);
            } else {
                // Thickness is scaled by ppt_width / width and floored at 1: thickness 3,
                // ppt_width 600, width 1200 gives 1.5, and at ppt_width 200 it gives 0.5, raised
                // to 1. The division is in float, so a width of 0 does not throw.
                float paintThickness = thickness * ppt_width / width;
                if (paintThickness < 1.0f) {
                    paintThickness = 1.0f;
                }
                paint.setStrokeWidth(paintThickness);
            }
            if (isFill) {
                paint.setStyle(Paint.Style.FILL);
            }

        }
    }

    /**
     * Draws a circle centered at (x, y) with one radius scaled by canvas height, so it stays round
     * on any canvas shape. Example on 1000 x 600: x 0.5, y 0.5, heightRadius 0.1 gives center
     * (500, 300) and radius 60.
     */
    private class OvalDrawDetail extends DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float heightRadius;

        OvalDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            // getJSONObject and getDouble throw when the draw object or a key is missing, so no
            // graphic is built.
            JSONObject draw = dataobj.getJSONObject("draw");
            x = (float) draw.getDouble("x");
            y = (float) draw.getDouble("y");
            heightRadius = (float) draw.getDouble("heightRadius");
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 182, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            try {
                int width = canvas.getWidth();
                int height = canvas.getHeight();

                float heightR = heightRadius * height;

                float xCenter = x * width;
                float yCenter = y * height;

                canvas.drawCircle(xCenter, yCenter, heightR, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws an ellipse centered at (x, y) with half-axes width and height as fractions of canvas
     * width and height. Example on 1000 x 600: x 0.5, y 0.5, width 0.1, height 0.2 gives bounds
     * 450 to 550 by 180 to 420.
     */
    private class EllipseDrawDetail extends DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float widthR;
        private float heightR;

        EllipseDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            // A missing draw object leaves every field 0; a missing key inside it gives NaN, since
            // optDouble returns NaN by default.
            JSONObject draw = dataobj.optJSONObject("draw");
            if (draw != null) {
                x = (float) draw.optDouble("x");
                y = (float) draw.optDouble("y");
                widthR = (float) draw.optDouble("width");
                heightR = (float) draw.optDouble("height");
            }
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 175, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            try {
                int width = canvas.getWidth();
                int height = canvas.getHeight();

                float widthR = this.widthR * width;
                float heightR = this.heightR * height;

                float x = this.x * width;
                float y = this.y * height;

                canvas.drawOval(new RectF(x - widthR, y - heightR, x + widthR, y + heightR), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Triangle with its apex at (x, y) and a horizontal base height below it, reaching width to
     * each side. Example on 1000 x 600: x 0.5, y 0.2, width 0.1, height 0.3 gives apex (500, 120)
     * and base corners (400, 300) and (600, 300).
     */
    private class TriangleDrawDetail extends DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float widthR;
        private float heightR;

        TriangleDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            // The draw object is not null-checked here; without one the NullPointerException is
            // caught in addDrawInfo and no triangle is stored.
            JSONObject draw = dataobj.optJSONObject("draw");
            x = (float) draw.optDouble("x");
            y = (float) draw.optDouble("y");
            widthR = (float) draw.optDouble("width");
            heightR = (float) draw.optDouble("height");
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 185, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);

            int width = canvas.getWidth();
            int height = canvas.getHeight();
            float x = this.x * width;
            float y = this.y * height;
            float w = this.widthR * width;
            float h = this.heightR * height + y;
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x - w, h);
            path.lineTo(x + w, h);
            path.close();
            canvas.drawPath(path, paint);
        }

    }

    /**
     * Draws a text label whose font size is scaled from the page width given in the message to the
     * canvas width.
     */
    private class TextDrawDetail extends DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private String text;
        private Paint tp;
        /**
         * These fields come from the draw object; they differ from the ppt_width and ppt_height
         * parameters of draw(), which only reach the base class.
         */
        private float ppt_width;
        private float ppt_Height;
        private int textSize;

        TextDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            JSONObject draw = dataobj.getJSONObject("draw");
            x = (float) draw.getDouble("x");
            y = (float) draw.getDouble("y");
            text = draw.getString("label");
            ppt_width = draw.getInt("ppt_width");
            ppt_Height = draw.getInt("ppt_height");
            textSize = draw.getInt("size");
            // A copy of paint taken after the base constructor set color and alpha, switched to
            // FILL so glyphs are solid; the stroke width that draw() sets is applied to paint, not
            // to this copy.
            tp = new Paint(paint);
            tp.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 184, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // this.textSize * width is integer multiplication, then divided by the float page
            // width: size 20, canvas 1000, page width 800 gives 20000 / 800 = 25, times 1.33 =
            // 33.25.
            float textSize = this.textSize * width / this.ppt_width * 1.33f;
            tp.setTextSize(textSize);
            //ascent是基础线至字符内容的最顶端的距离
            //descent是基础线至字符内容的最底端的距离
            //top是字母需要绘制顶端可保证绘制到的最远的坐标值
            // bottom是字母需要绘制底端可保证绘制到的最远的坐标值
            //top、bottom是屏幕可以保证字符自身可绘制到的最远屏幕坐标

            int tempY = (int) -(tp.getFontMetrics().top + tp.getFontMetrics().descent);

            // tempY, minus the sum of top and descent, moves the first baseline down by the height
            // of top less the descent, so the stored y marks roughly the top of the text; line
            // breaking is left to TextDrawUtils.
            TextDrawUtils.drawMultilineText(canvas, this.x * width, this.y * height + tempY, text, tp);
        }
    }

    /**
     * Rectangle with its top-left corner at (x, y) and a width and height as fractions of the
     * canvas, optionally with rounded corners.
     */
    private class RectDrawDetail extends DrawGraphic {

        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float rectWidth;
        private float rectHeight;
        private float arcR;

        RectDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            JSONObject draw = dataobj.optJSONObject("draw");
            // Without a draw object every field stays 0 and the graphic is still stored.
            if (draw == null) {
                Tools.log(TAG, "JSONObject draw is null ");
                return;
            }
            x = (float) draw.optDouble("x");
            y = (float) draw.optDouble("y");
            rectWidth = (float) draw.optDouble("width");
            rectHeight = (float) draw.optDouble("height");
            arcR = (float) draw.optDouble("arcR");
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 183, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            // Edges are truncated to whole pixels; e.g. x 0.1 and width 0.25 on a 1000 px wide
            // canvas give left 100 and right 350.
            int left = (int) (x * width);

            int right = (int) ((x + rectWidth) * width);

            int top = (int) (y * height);

            int bottom = (int) ((y + rectHeight) * height);
            // A non-zero arcR rounds the corners with radius arcR * canvas width, cut to a quarter
            // of a side shorter than twice the radius. The quarter uses integer division: arcR
            // 0.02 on 1000 px gives 20, and a 30 px wide rectangle makes it 30 / 4 = 7. The height
            // check runs second and can replace the width result.
            if (arcR != 0) {
                float radius = arcR * width;
                if ((right - left) < radius * 2) {
                    radius = (right - left) / 4;
                }
                if ((bottom - top) < radius * 2) {
                    radius = (bottom - top) / 4;
                }
                canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
            } else {
                canvas.drawRect(new Rect(left, top, right, bottom), paint);
            }
        }

    }

    /**
     * Stores the eraser path as x and y fractions and paints it with eraserpaint, which clears the
     * pixels it covers.
     */
    private class EraserDrawDetail extends DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Map<String, Double>> list = new ArrayList<Map<String, Double>>();

        EraserDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            JSONArray array = dataobj.getJSONArray("draw");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                Map<String, Double> pointRatioMap = new HashMap<>();
                pointRatioMap.put("x", obj.getDouble("x"));
                pointRatioMap.put("y", obj.getDouble("y"));
                list.add(pointRatioMap);
            }
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 176, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            // An empty draw array stores an eraser that paints nothing.
            if (list.isEmpty()) {
                return;
            }
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            float x = (float) (list.get(0).get("x") * width);
            float y = (float) (list.get(0).get("y") * height);
            // The point at the first location clears a round dot even for a single-point erase,
            // where the path holds only a moveTo.
            canvas.drawPoint(x, y, eraserpaint);
            path.moveTo(x, y);
            for (Map<String, Double> pointRatioMap : list.subList(1, list.size())) {
                //路径集合通过Path的两个方法moveTo和lineTo来构建
                float px = (float) (pointRatioMap.get("x") * width);
                float py = (float) (pointRatioMap.get("y") * height);
                path.lineTo(px, py);
            }
            canvas.drawPath(path, eraserpaint);
        }
    }

    /**
     * Holds a single laser dot: only the last point of the message's draw array is kept.
     */
    private class LaserPenDrawDetail extends DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LinePoint> list = new ArrayList<>();

        LaserPenDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            // Writes the outer draw field, then reads the same key again as an array; getJSONArray
            // throws if it is not one.
            draw = dataobj.getString("draw");

            if (!TextUtils.isEmpty(draw)) {
                JSONArray array = dataobj.getJSONArray("draw");
                if (array != null && array.length() > 0) {
                    JSONObject obj = (JSONObject) array.get(array.length() - 1);
                    list.add(new LinePoint(drawid, obj.getDouble("x"), obj.getDouble("y")));
                }
            }
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 177, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            if (!list.isEmpty()) {
                float x = (float) (list.get(0).x * width);
                float y = (float) (list.get(0).y * height);
                // The DrawViewDemo is created only for what its constructor paints, the dot at the
                // scaled point, using this graphic's paint.
                new DrawViewDemo(context, canvas, x, y, paint);
            }
        }

    }

    /**
     * Straight line from the first to the last point of the draw array; points between them are
     * kept but not drawn.
     */
    private class LinePenDrawDetail extends DrawGraphic {

        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Map<String, Double>> list = new ArrayList<Map<String, Double>>();

        LinePenDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            JSONArray array = dataobj.getJSONArray("draw");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                Map<String, Double> pointRatioMap = new HashMap<>();
                pointRatioMap.put("x", obj.getDouble("x"));
                pointRatioMap.put("y", obj.getDouble("y"));
                list.add(pointRatioMap);
            }
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 179, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            // Needs at least one point: list.get(0) is read without a size check, and an exception
            // here is not caught in this method.
            float currentX = (float) (list.get(0).get("x") * width);
            float currentY = (float) (list.get(0).get("y") * height);

            float lastX = (float) (list.get(list.size() - 1).get("x") * width);
            float lastY = (float) (list.get(list.size() - 1).get("y") * height);
            canvas.drawPoint(currentX, currentY, paint);
            path.moveTo(currentX, currentY);
            path.lineTo(lastX, lastY);
            // 带箭头的线
            if (type == TYPE_DOUBLE_ARROW_LINE || type == TYPE_SINGLE_ARROW_LINE) {
                // Arrowhead length is the unscaled thickness truncated to int plus 3 dp in pixels;
                // e.g. thickness 4 with 3 dp at 8 px gives 12.
                int lenght = (int) thickness + Tools.dipToPixel(3);
                drawArrow(path, currentX, currentY, lastX, lastY, lenght);
                if (type == TYPE_DOUBLE_ARROW_LINE) {
                    // Swapping the ends puts the second head at the first point.
                    drawArrow(path, lastX, lastY, currentX, currentY, lenght);
                }
            }
            canvas.drawPath(path, paint);
        }

        /**
         * Adds two barbs meeting at the end point: the direction vector is turned by +theta and
         * -theta, resized to lenght and subtracted from the end point, then the path runs barb,
         * end point, other barb. Example: a line from (0, 0) to (100, 0) with lenght 12 gives
         * barbs at x = 100 - 12cos(theta), y = -12sin(theta) and +12sin(theta).
         */
        private void drawArrow(Path path, float startPointX, float startPoiontY, float endPointX, float endPointY, int lenght) {
            if (PatchProxy.proxy(new Object[]{path, new Float(startPointX), new Float(startPoiontY), new Float(endPointX), new Float(endPointY), new Integer(lenght)}, this, changeQuickRedirect, false, 180, new Class[]{Path.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The same angle is used on both sides, so the head is symmetric about the line.
            double theta = Math.atan(0.7853981633974483);
            // 线段的方向向量
            float fmx = endPointX - startPointX;
            float fmy = endPointY - startPoiontY;

            double used = lenght;
            //根据角度 ，算出对应的坐标值，以便绘制形状
            double[] xy1 = rotateVec(fmx, fmy, theta, used);
            double[] xy2 = rotateVec(fmx, fmy, -theta, used);
            // 箭头一侧的端点
            float x3 = (float) (endPointX - xy1[0]);
            float y3 = (float) (endPointY - xy1[1]);
            // 箭头另一侧的端点
            float x4 = (float) (endPointX - xy2[0]);
            float y4 = (float) (endPointY - xy2[1]);
            //线箭头一侧
            path.moveTo(x3, y3);
            //线的终点
            path.lineTo(endPointX, endPointY);
            //线箭头另一侧
            path.lineTo(x4, y4);
        }

        /**
         * Rotates (px, py) by ang with the usual 2D rotation, normalizes the result to unit length
         * and multiplies by used, so the returned vector has length used. Example: (10, 0) with
         * ang 0 becomes (1, 0), then (used, 0).
         */
        private double[] rotateVec(float px, float py, double ang, double used) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(px), new Float(py), new Double(ang), new Double(used)}, this, changeQuickRedirect, false, 181, new Class[]{Float.TYPE, Float.TYPE, Double.TYPE, Double.TYPE}, double[].class);
            if (proxy.isSupported) {
                return (double[]) proxy.result;
            }
            double[] mResult = new double[2];
            double vx = px * Math.cos(ang) - py * Math.sin(ang);
            double vy = px * Math.sin(ang) + py * Math.cos(ang);
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d;
            vy = vy / d;
            mResult[0] = vx * used;
            mResult[1] = vy * used;
            return mResult;
        }

    }

    /**
     * Freehand polyline through every point in message order.
     */
    private class LineDrawDetail extends DrawGraphic {

        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LinePoint> list = new ArrayList<LinePoint>();

        LineDrawDetail(JSONObject dataobj) throws JSONException {
            super(dataobj);
            JSONArray array = dataobj.getJSONArray("draw");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                // Each point carries the outer drawid, which addDrawInfo has already set from this
                // message.
                LinePoint point = new LinePoint(drawid, obj.getDouble("x"),
                        obj.getDouble("y"));
                list.add(point);
            }
        }

        @Override
        public void draw(Canvas canvas, int ppt_width, int ppt_height) {
            if (PatchProxy.proxy(new Object[]{canvas, new Integer(ppt_width), new Integer(ppt_height)}, this, changeQuickRedirect, false, 178, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.draw(canvas, ppt_width, ppt_height);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            // An empty draw array paints nothing; a single point gives a path with only a moveTo.
            if (list.size() > 0) {
                float mTouchNextX = (float) (list.get(0).x * width);
                float mTouchNextY = (float) (list.get(0).y * height);
                //路径集合通过Path的两个方法moveTo和lineTo来构建
                path.moveTo(mTouchNextX, mTouchNextY);
                for (LinePoint pointRatio : list.subList(1, list.size())) {
                    // Points are fractions of the canvas; e.g. (0.25, 0.5) on 1000 x 600 becomes
                    // (250, 300).
                    mTouchNextX = (float) (pointRatio.x * width);
                    mTouchNextY = (float) (pointRatio.y * height);
                    path.lineTo(mTouchNextX, mTouchNextY);
                }
                canvas.drawPath(path, paint);
            }
        }
    }

}
