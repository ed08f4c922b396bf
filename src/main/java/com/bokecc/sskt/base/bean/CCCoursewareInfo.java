/*
 * Carries one whiteboard drawing operation on a courseware page: its operation type, shape
 * geometry and style, text, image source, the ids it targets, and its page and scroll position.
 * Incoming data is parsed by the (type, JSONObject) constructor. An object can be duplicated with
 * the copy constructor and changed through setters. It is written out by one of three serializers:
 * getJsonObject for the full shape, getDeleteJsonObject for the targeted ids, and
 * getWheelJsonObject for scroll data alone. None of them writes the type string, and each first
 * asks PatchProxy whether a replacement result is supplied.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统课件图形数据包装类
 */

public class CCCoursewareInfo {
    /**
     * Passed to PatchProxy.proxy at the start of each serializer; when the returned result reports
     * isSupported, its result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 图形数据操作类型
    public static final String addType = "add";
    public static final String deleteType = "delete";
    public static final String moveType = "move";
    public static final String wheelType = "wheel";
    public static final String clearType = "clear";
    public static final String scaleType = "scale";
    public static final String rotateType = "rotate";
    public static final String textEditedType = "textEdited";
    public static final String detailType = "detail";

    private String type;
    private int mode;
    private String pathId;
    private float addCanvasW;
    private float addCanvasH;
    private float width;
    private float height;
    private float canvasW;
    private float canvasH;
    private float top;
    private float left;
    private float centerX;
    private float centerY;
    /**
     * The -1 defaults survive only with the no-arg constructor; the JSON constructor stores 0 when
     * addCenterX or addCenterY is absent, because optInt falls back to 0.
     */
    private float addCenterX = -1;
    private float addCenterY = -1;
    private int angle = 0;
    /**
     * Scale defaults to 1, and the JSON constructor keeps that value when scaleX or scaleY is
     * missing or JSON null.
     */
    private double scaleX = 1;
    private double scaleY = 1;
    private String fill;
    private String stroke;
    private float strokeWidth;
    private String strokeLineJoin;
    private String strokeLineCap;
    private JSONArray path;
    private int radius;
    private int textSize;
    private String textContent;
    private String src;
    private JSONArray pathIds;

    /**
     * page starts at 1 here, but the JSON constructor sets it to 0 when the message has no page
     * key.
     */
    private int page = 1;
    private int wheelTop = 0;
    private double windowPage = 0;

    public CCCoursewareInfo() {

    }

    /**
     * Field-by-field copy through the getters, so info must not be null; path and pathIds end up
     * as the same JSONArray objects as in info, so changing an array through one object changes
     * the other.
     */
    public CCCoursewareInfo(CCCoursewareInfo info) {
        type = info.getType();
        mode = info.getMode();
        pathId = info.getPathId();
        addCanvasW = info.getAddCanvasW();
        addCanvasH = info.getAddCanvasH();
        width = info.getWidth();
        height = info.getHeight();
        canvasW = info.getCanvasW();
        canvasH = info.getCanvasH();
        left = info.getLeft();
        top = info.getTop();
        centerX = info.getCenterX();
        centerY = info.getCenterY();
        addCenterX = info.getAddCenterX();
        addCenterY = info.getAddCenterY();
        angle = info.getAngle();
        scaleX = info.getScaleX();
        scaleY = info.getScaleY();
        fill = info.getFill();
        stroke = info.getStroke();
        strokeWidth = info.getStrokeWidth();
        strokeLineJoin = info.getStrokeLineJoin();
        strokeLineCap = info.getStrokeLineCap();
        path = info.getPath();
        radius = info.getRadius();
        textSize = info.getTextSize();
        textContent = info.getTextContent();
        src = info.getSrc();
        pathIds = info.getPathIds();
        page = info.getPage();
        windowPage = info.getWindowPage();
        wheelTop = info.getWheelTop();
    }

    /**
     * With a null jsonObject only type is set and every other field keeps its default; otherwise
     * missing keys become 0 through optInt or an empty string through optString, except where
     * noted below.
     */
    public CCCoursewareInfo(String type, JSONObject jsonObject) {
        try {
            this.type = type;
            if (jsonObject == null) {
                return;
            }
            mode = jsonObject.optInt("mode");

            pathId = jsonObject.optString("pathId");
            // 取得画布宽高与创建该图形所在画布宽高
            addCanvasW = jsonObject.optInt("addCanvasW");
            addCanvasH = jsonObject.optInt("addCanvasH");
            // Sizes and positions are read with optInt, so fractions are cut off before the value
            // is stored in a float field: a left of 12.7 is stored as 12.0.
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            canvasW = jsonObject.optInt("canvasW");
            canvasH = jsonObject.optInt("canvasH");
            left = jsonObject.optInt("left");
            top = jsonObject.optInt("top");
            // 图形中心点的横纵坐标
            JSONObject centerJson = jsonObject.optJSONObject("centerPoint");
            // Without a centerPoint object the center stays at 0,0.
            if (centerJson != null) {
                centerX = centerJson.optInt("centerX");
                centerY = centerJson.optInt("centerY");
            }
            // 图形在创建时的中心点横纵坐标
            addCenterX = jsonObject.optInt("addCenterX");
            addCenterY = jsonObject.optInt("addCenterY");


            angle = jsonObject.optInt("angle");
            // isNull is true both for an absent key and for JSON null, so scaleX only changes when
            // a value is actually sent.
            if (!jsonObject.isNull("scaleX")) {
                scaleX = jsonObject.optDouble("scaleX");
            }
            if (!jsonObject.isNull("scaleY")) {
                scaleY = jsonObject.optDouble("scaleY");
            }

            fill = jsonObject.optString("fill");
            stroke = jsonObject.optString("stroke");
            // optDouble returns NaN for a missing key; the check keeps strokeWidth at 0 rather
            // than storing NaN.
            double strokeWidthTemp = jsonObject.optDouble("strokeWidth");
            if (!Double.isNaN(strokeWidthTemp)) {
                strokeWidth = (float) strokeWidthTemp;
            }
            strokeLineJoin = jsonObject.optString("strokeLineJoin");
            strokeLineCap = jsonObject.optString("strokeLineCap");

            path = jsonObject.optJSONArray("path");

            radius = jsonObject.optInt("radius");

            // The message keys are fontSize and text, not the field names, and getJsonObject
            // writes the same keys.
            textSize = jsonObject.optInt("fontSize");
            textContent = jsonObject.optString("text");

            src = jsonObject.optString("src");

            pathIds = jsonObject.optJSONArray("pathIds");

            // Scroll state is nested under wheel; without that object wheelTop and windowPage keep
            // 0.
            JSONObject wheelJsonObj = jsonObject.optJSONObject("wheel");
            if (wheelJsonObj != null) {
                wheelTop = wheelJsonObj.optInt("top");
                windowPage = wheelJsonObj.optDouble("window_page", 0);
            }
            // A missing page gives 0 here and replaces the default of 1.
            page = jsonObject.optInt("page");
        } catch (Exception e) {
            // The exception is printed and swallowed, so fields assigned before it keep their
            // parsed values and the rest keep their defaults.
            e.printStackTrace();
        }
    }

    /**
     * Builds the full shape message with the keys the JSON constructor reads, including the nested
     * centerPoint and wheel, but without type and pathIds. A round trip loses fractions: a width
     * of 10.5 is written as 10.5, but optInt reads it back as 10.
     */
    public JSONObject getJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 624, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", mode);

            jsonObject.put("pathId", pathId);
            // 取得画布宽高与创建该图形所在画布宽高
            jsonObject.put("addCanvasW", addCanvasW);
            jsonObject.put("addCanvasH", addCanvasH);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            // 图形在创建时的中心点横纵坐标
            jsonObject.put("addCenterX", addCenterX);
            jsonObject.put("addCenterY", addCenterY);
            jsonObject.put("canvasW", canvasW);
            jsonObject.put("canvasH", canvasH);
            jsonObject.put("left", left);
            jsonObject.put("top", top);
            // 图形中心点的横纵坐标
            JSONObject centerJson = new JSONObject();
            centerJson.put("centerX", centerX);
            centerJson.put("centerY", centerY);
            jsonObject.put("centerPoint", centerJson);

            jsonObject.put("angle", angle);
            // A NaN or infinite double makes put throw, and so does a float field such as width or
            // strokeWidth, which widens to double; the catch then makes the method return null, so
            // callers must handle a null result.
            jsonObject.put("scaleX", scaleX);
            jsonObject.put("scaleY", scaleY);

            // A null String or JSONArray field leaves its key out, because put with a null value
            // removes the mapping.
            jsonObject.put("fill", fill);
            jsonObject.put("stroke", stroke);
            jsonObject.put("strokeWidth", strokeWidth);

            jsonObject.put("strokeLineCap", strokeLineCap);
            jsonObject.put("strokeLineJoin", strokeLineJoin);

            jsonObject.put("path", path);

            jsonObject.put("radius", radius);

            jsonObject.put("fontSize", textSize);
            jsonObject.put("text", textContent);

            jsonObject.put("src", src);

            JSONObject wheelJsonObj = new JSONObject();
            wheelJsonObj.put("top", wheelTop);
            wheelJsonObj.put("window_page", windowPage);
            jsonObject.put("wheel", wheelJsonObj);
            jsonObject.put("page", page);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delete message: only the targeted pathIds, the wheel position and the page. The null and
     * exception handling is the same as in getJsonObject.
     */
    public JSONObject getDeleteJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 625, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pathIds", pathIds);

            JSONObject wheelJsonObj = new JSONObject();
            wheelJsonObj.put("top", wheelTop);
            wheelJsonObj.put("window_page", windowPage);
            jsonObject.put("wheel", wheelJsonObj);
            jsonObject.put("page", page);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the scroll state, nested under wheel, with neither page nor any shape data.
     */
    public JSONObject getWheelJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 626, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject wheelJsonObj = new JSONObject();
            wheelJsonObj.put("top", wheelTop);
            wheelJsonObj.put("window_page", windowPage);
            jsonObject.put("wheel", wheelJsonObj);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public String getStrokeLineJoin() {
        return strokeLineJoin;
    }

    public void setStrokeLineJoin(String strokeLineJoin) {
        this.strokeLineJoin = strokeLineJoin;
    }

    public String getStrokeLineCap() {
        return strokeLineCap;
    }

    public void setStrokeLineCap(String strokeLineCap) {
        this.strokeLineCap = strokeLineCap;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in later
     * serialization.
     */
    public JSONArray getPath() {
        return path;
    }

    public void setPath(JSONArray path) {
        this.path = path;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public JSONArray getPathIds() {
        return pathIds;
    }

    /**
     * Stored by reference and written only by getDeleteJsonObject; getJsonObject never includes
     * it.
     */
    public void setPathIds(JSONArray pathIds) {
        this.pathIds = pathIds;
    }

    public float getAddCanvasW() {
        return addCanvasW;
    }

    public void setAddCanvasW(float addCanvasW) {
        this.addCanvasW = addCanvasW;
    }

    public float getAddCanvasH() {
        return addCanvasH;
    }

    public void setAddCanvasH(float addCanvasH) {
        this.addCanvasH = addCanvasH;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getCanvasW() {
        return canvasW;
    }

    public void setCanvasW(float canvasW) {
        this.canvasW = canvasW;
    }

    public float getCanvasH() {
        return canvasH;
    }

    public void setCanvasH(float canvasH) {
        this.canvasH = canvasH;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getAddCenterX() {
        return addCenterX;
    }

    public void setAddCenterX(float addCenterX) {
        this.addCenterX = addCenterX;
    }

    public float getAddCenterY() {
        return addCenterY;
    }

    public void setAddCenterY(float addCenterY) {
        this.addCenterY = addCenterY;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getWheelTop() {
        return wheelTop;
    }

    /**
     * Written as wheel.top by all three serializers.
     */
    public void setWheelTop(int wheelTop) {
        this.wheelTop = wheelTop;
    }

    public double getWindowPage() {
        return windowPage;
    }

    public void setWindowPage(double windowPage) {
        this.windowPage = windowPage;
    }
}
