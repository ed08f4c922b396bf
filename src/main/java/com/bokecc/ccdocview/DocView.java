/*
 * Shows a document page or whiteboard as an image and lets the user draw pen strokes, highlighter
 * marks, straight lines, erasures and text over it, sending each one through CCAtlasClient.
 * Touches are copied into DocMotionEvent messages and handled on a background HandlerThread by
 * TouchHandler. TouchHandler grows a shared Path under pathLock, collects points as fractions of
 * the fitted draw area, and posts invalidations so onDraw paints the live stroke on the UI thread.
 * Stored graphics live in DrawInfo, and redrawBitmap renders them into a bitmap of drawWidth by
 * drawHeight that becomes this view's image. Page data from setWebViewData or setHistoryData is
 * fitted to the view, its picture size is fetched with Glide, and the sized page message is handed
 * to DocWebView.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.common.utils.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinates sent for strokes are fractions of the fitted draw area, which sits centered inside
 * the view; drawWidth and drawHeight give that area, and docSize gives the outer area it is fitted
 * into.
 */
public class DocView extends ImageView {
	/**
	 * Wall-clock millis of the latest touch, stamped before any filtering in onTouchEvent, so even
	 * ignored touches update it.
	 */
	private long lastClickTime;

	public long getLastClickTime() {
		return lastClickTime;
	}

	/**
	 * When true, startStroke starts the periodic partial-line flush; when false, pen strokes go
	 * out only when the stroke finishes.
	 */
	private boolean timelyPaint = true;

	public boolean isTimelyPaint() {
		return timelyPaint;
	}

	public void setTimelyPaint(boolean timelyPaint) {
		this.timelyPaint = timelyPaint;
	}

	/**
	 * Stroke color sent with every stroke and text bean, as the decimal string of the RGB value
	 * rather than hex.
	 */
	private String colorValue;
	private float strokeWidthValue = 1.5f;
	private Paint mPaint;
	private Context context;
	private DocWebView docWebView;
	private int drawWidth;
	private int drawHeight;
	private int docMode;
	private String lastDocId;
	/**
	 * Size of the bitmap currently bound to canvas; redrawBitmap reuses that bitmap while these
	 * values and bitmapMode stay the same.
	 */
	private int lastBitmapWidth, lastBitmapHeight;
	private PageInfo pageInfo;
	private JSONObject webViewData;
	private String pendingDrawId;
	private String currentDrawId;   // 开始前生成，画线 / 橡皮 / 文字时，直到添加到集合中时都不变
	private Canvas canvas;
	private Bitmap bitmap;

	private String picUrl;
	private DrawInfo drawInfo;
	private int originalWidth;
	private int originalHeight;
	/**
	 * 0 until the first redraw, then 1 for a whiteboard bitmap and 2 for a picture bitmap.
	 */
	private int bitmapMode;
	/**
	 * Previous touch point in view pixels: the quadTo control point while drawing, and the press
	 * point for the text tap test.
	 */
	private float lastX;
	private float lastY;
	/**
	 * Straight-line anchors in view pixels; finishStroke sets lineStartX to -1 so onDraw stops
	 * rebuilding the line.
	 */
	private float lineStartX;
	private float lineStartY;
	private float lineEndX;
	private float lineEndY;
	/**
	 * Failed Glide attempts for the current picture; reset by handleWebViewImage.
	 */
	private int retryCount;
	private static final int MAX_RETRY_COUNT = 2;
	public static final int TOOL_FLUORESCENT_PEN = 4;   // 荧光笔
	private static final int FLUORESCENT_ALPHA = 125;

	public static final int TOOL_STRAIGHT_LINE = 7;  //白板直线
	/**
	 * Returns the graphics DrawInfo holds for the current docId, keyed by Integer as DrawInfo
	 * groups them.
	 */
	public Map<Integer, List<DrawInfo.DrawGraphic>> getCurrentData() {
		return drawInfo.getCurrentData(docId);
	}

	/**
	 * Stores a graphic map for fileID in DrawInfo without redrawing anything.
	 */
	public void drawContent(String fileID, Map map) {
		drawInfo.addDrawInfo(fileID,map);

	}
	// 画笔当前选中的工具：Tool_PEN画笔，Tool_FLUORESCENT_PEN荧光笔，Tool_TEXT文字
	private int paintTool = Tool_PEN;

	/**
	 * Reapplies width and alpha, because the highlighter triples the width and lowers alpha, so
	 * switching tools must apply or undo that.
	 */
	public void setCurrentPaintTool(int paintTool) {
		this.paintTool = paintTool;
		updatePaintStyle();
	}

	/**
	 * 画笔子线程处理onTouchEvent事件，实现白板实时画线效果。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//设置最后点击时间
		Tools.log("DocView", "onTouchEvent:isNoInterceptor:" + isNoInterceptor);
		// Every event is consumed in drawing mode except during a zoom gesture or with Tool_MOVE;
		// tools not listed below, such as Tool_DELETE, are consumed with no effect.
		lastClickTime = System.currentTimeMillis();
		if (isNoInterceptor) {
			if (gestureAction) {
				return false;  //禁止缩放后画笔点击事件
			}
			if (paintTool == Tool_MOVE) {
				return super.onTouchEvent(event);
			}
			if (paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN
					|| paintTool == TOOL_STRAIGHT_LINE
					|| paintTool == Tool_TEXT) {
				dispatchMotionEvent(event);
			}
			return true;
		} else {
			// Outside drawing mode a leftover preview path is cleared so it is not painted, unless
			// a zoom gesture is in progress.
			if (!gestureAction) {
				synchronized (pathLock) {
					if (path != null) {
						path.reset();
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 处理onTouchEvent事件发送时间到子线程。实现实时画线效果。
	 * @param event
	 */
	private void dispatchMotionEvent(MotionEvent event){
		// The handler thread is created lazily on the first drawing touch, and recycle quits it.
		if (handlerThread == null) {
			handlerThread = new HandlerThread("handlerThread");
			handlerThread.start();
			touchHandler = new TouchHandler();
			handler = new Handler(handlerThread.getLooper(), new TouchHandler());
		}
		Message msg = Message.obtain();
		msg.what = 0;
		// The MotionEvent is copied because the framework recycles it once dispatch returns, while
		// the handler reads it later on another thread.
		DocMotionEvent docEvent = new DocMotionEvent(event.getAction(), event.getX(), event.getY());
		msg.obj = docEvent;
		// Any message whose what is not 2 is read by TouchHandler as a touch event.
		handler.sendMessage(msg);
	}

	/**
	 * 获取推流类型，荧光笔，直线，画笔和文本四种。
	 * @return
	 */
	private int getPusherType(){
		// Pen and every other tool map to 2, the highlighter to 13, the straight line to 11 and
		// text to 5; the same mapping tags finished lines and text beans.
		int pusherType = 2;
		if(paintTool == TOOL_FLUORESCENT_PEN){
			pusherType = 13;
		}else if(paintTool == TOOL_STRAIGHT_LINE){
			pusherType = 11;
		}else if(paintTool == Tool_TEXT){
			pusherType = 5;
		}
		return pusherType;
	}

	/**
	 * 分发MotionEvent事件。
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 设置关联的DocWebView。
	 * @param docWebView
	 */
	public void setDocWebViewSetVisibility(DocWebView docWebView) {
		this.docWebView = docWebView;
	}

	/**
	 * 绘制当前线条
	 * @param canvas
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// super.onDraw paints the bitmap of stored graphics; only the live stroke is drawn on top
		// of it here.
		super.onDraw(canvas);
		log("======onDraw=======");
		try{
			// Eraser strokes are sent but never previewed.
			if (!eraser) {
				// The lock is needed because TouchHandler changes path on its own thread while
				// this runs on the UI thread.
				synchronized (pathLock) {
					if (path != null) {
						// 当前模式为直线时，画直线
						if (paintTool == TOOL_STRAIGHT_LINE && lineStartX >= 0) {
							path.reset();
							path.moveTo(lineStartX, lineStartY);
							path.lineTo(lineEndX, lineEndY);
						}
						//白板绘画上屏实现。 path，画笔。
						canvas.drawPath(path, mPaint);
					}
				}
			}
		}catch(Exception e){
			Tools.handleException(TAG, e);
		}
	}

	public void showInTimeText(String text) {
		this.showText = text;
		this.invalidate();
	}

	// 发送文本
	public void sendDrawText(String text) {
		// Uses the tap position saved by the last text-tool release, as fractions of the draw
		// area, and sends the current draw size as the page size; the text box width and height go
		// out as 0.
		DrawTextBean bean = new DrawTextBean();
		bean.setLabel(text);
		bean.setX(tapRatioX);
		bean.setY(tapRatioY);
		bean.setWidth(0);
		bean.setHeight(0);
		bean.setPpt_width(drawWidth);
		bean.setPpt_Height(drawHeight);
		bean.setTextSize(mTextSize);
		fillDrawBean(bean, fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidthValue, currentDrawId);
		CCAtlasClient.getInstance().sendDrawData(bean);
	}

	private void fillDrawBean(DrawBaseBean bean, String currentFileName, int currentPage,
							  String currentDocId, int drawWidth, int drawHeight, String currentColor,
							  float currentSize, String currentDrawId) {
		// The pusher type comes from the tool selected now, not from the tool used when the stroke
		// began.
		bean.setPusherType(getPusherType());
		bean.setCurrentFileName(currentFileName);
		bean.setCurrentPage(currentPage);
		bean.setCurrentDocId(currentDocId);
		bean.setDrawWidth(drawWidth);
		bean.setDrawHeight(drawHeight);
		bean.setCurrentColor(currentColor);
		bean.setCurrentSize(currentSize);
		bean.setCurrentDrawId(currentDrawId);
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	public void reset() {
		drawing = false;
	}

	public void setNoInterceptor(boolean isNoInterceptor) {
		this.isNoInterceptor = isNoInterceptor;
		log("setNoInterceptor  one parameter :"+isNoInterceptor);
	}
	/**
	 * Role 0 gets a fixed red, while roles 1, 2 and any other value get defaultColor; colorValue
	 * is that hex text parsed to a decimal integer string, and the paint gets the same color with
	 * a leading '#'.
	 */
	public void setRolePaint(int role) {
		this.role = role;
		if (this.role ==0){//老师 红色
			colorValue = String.valueOf(Integer.parseInt("e33423", 16));
			mPaint.setColor(Color.parseColor("#e33423"));
		}else if(this.role == 1){//学生蓝色
			colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
			mPaint.setColor(Color.parseColor("#"+defaultColor));
		}else {//助教蓝色
			colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
			mPaint.setColor(Color.parseColor("#"+defaultColor));
		}
		// updatePaintStyle must follow setColor, because Paint.setColor also replaces alpha and
		// would drop the highlighter transparency.
		updatePaintStyle();
	}
	/**
	 * DocView对画笔事件的拦截和处理
	 * @param isNoInterceptor
	 * @param role=0 老师,1学生，role=2 助教
	 */
	public void setTouchInterceptor(boolean isNoInterceptor,int role) {
		// Applies the same role color rule as setRolePaint, together with the interceptor flag, in
		// one call.
		log("setTouchInterceptor isNoInterceptor:" + isNoInterceptor+"  , role="+role);
		this.isNoInterceptor = isNoInterceptor;
		this.role =role;
		if (this.role ==0){//老师 红色
			colorValue = String.valueOf(Integer.parseInt("e33423", 16));
			mPaint.setColor(Color.parseColor("#e33423"));
		}else if(this.role == 1){//学生蓝色
			colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
			mPaint.setColor(Color.parseColor("#"+defaultColor));
		}else {//助教蓝色
			colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
			mPaint.setColor(Color.parseColor("#"+defaultColor));
		}
		updatePaintStyle();
	}

	public void setEraser(boolean isEraser) {
		log("setEraser isEraser:" + isEraser);
		this.eraser = isEraser;
		if (isEraser) {
			// Integer division happens before the float store: a docSize width of 1000 gives 5,
			// and any width under 200 gives 0; the width is read only when the eraser is switched
			// on.
			eraserWidth = docSize.width / 200;
		}
	}

	public boolean isWhiteboard() {
		// Compares fileName, which defaults to "WhiteBorad" and is replaced by setDocBackground;
		// redrawBitmap looks at the separate whiteboard field instead.
		boolean whiteboard = fileName.equals("WhiteBorad");
		log("---isWhiteboard:" + whiteboard);
		return whiteboard;
	}

	private boolean isNoInterceptor = false;    // 是否不拦截手势触摸
	private boolean eraser = false; // 是否橡皮擦
	private int mTextSize = 10; // 默认字号为10

	/**
	 * 设置当前触摸事件是否为缩放事件
	 */
	public void setGestureAction(boolean isGesture) {
		log("setGestureAction isGesture=" + isGesture);
		this.gestureAction = isGesture;
	}

	public void setStrokeWidth(float strokeWidth) {
		log("setStrokeWidth:" + strokeWidth);
		// strokeWidthValue is the width sent with strokes; only the local paint is tripled for the
		// highlighter.
		this.strokeWidthValue = strokeWidth;
		if (paintTool == TOOL_FLUORESCENT_PEN) {
			mPaint.setStrokeWidth(strokeWidth * 3);
		} else {
			mPaint.setStrokeWidth(strokeWidth);
		}
	}
	public void setColor(int colorInt, int colorStr) {
		log("setColor :color" + colorInt + ",  colorStr:" + colorStr);
		// colorStr becomes the sent color value as given, independent of colorInt, which only sets
		// the local paint.
		this.colorValue = Integer.toString(colorStr);
		this.mPaint.setColor(colorInt);
		updatePaintStyle();
	}

	public void setColor(String color) {
		log("setColor color:" + color);
		// substring(1) drops the leading '#' before hex parsing, so "#ff0000" stores "16711680".
		this.colorValue =String.valueOf(Integer.parseInt(color.substring(1), 16));
		this.mPaint.setColor(Color.parseColor(color));
		updatePaintStyle();
	}

	private void updatePaintStyle() {
		// The highlighter draws at three times the chosen width and alpha 125 of 255; other tools
		// use the width as set and full opacity.
		if (paintTool == TOOL_FLUORESCENT_PEN) {
			mPaint.setStrokeWidth(strokeWidthValue * 3);
			mPaint.setAlpha(FLUORESCENT_ALPHA);
		} else {
			mPaint.setStrokeWidth(strokeWidthValue);
			mPaint.setAlpha(255);
		}
	}

	public void undo() {
		try{
			log("----undo--");
			// Undo is keyed by the local pusher user id plus file name, page and doc id.
			String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
			drawInfo.studentUndo(userIdInPusher,fileName,pageIndex,docId);
		}catch(Exception e){
			Tools.handleException(TAG, e);
		}
	}


	public void teacherUndo() {
		log("======teacherUndo=======");
		// Same keys as undo but without a user id.
		drawInfo.teacherUndo(fileName,pageIndex,docId);
	}

	public void setWhiteboard(int width, int height, boolean isWhiteBoard) {
		log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getWidth:" + getHeight() + ", isWhiteBoard:" + isWhiteBoard);
		// Refits only when a previous size exists, it differs from the new one and an original
		// aspect is known; for example, an 800x600 original in 1000x500 has ratio 1.33, below 2.0,
		// so the height is 500 and the width 666.
		if (docSize.width != 0 && (docSize.width != width || docSize.height != height) && originalHeight > 0) {
			float docRatio = (float) (originalWidth * 1.0 / originalHeight);
			float windowRatio = (float) (width * 1.0 / height);
			if (windowRatio >= docRatio) {
				drawHeight = height;
				drawWidth = (int) (drawHeight * docRatio);
			} else {
				drawWidth = width;
				drawHeight = (int) (drawWidth / docRatio);
			}
		}else{
			// On the first call or with an unchanged size, the given size becomes both the
			// original and the draw size.
			originalWidth = width;
			originalHeight = height;
			drawWidth = drawHeight = width;
			drawHeight = height;
		}
		docSize.width = width;
		docSize.height = height;
		// A fresh PageInfo is made when none exists, or on a whiteboard call while the current
		// page still has the default whiteboard doc id.
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		} else if (isWhiteBoard && pageInfo.getDocId().equals("WhiteBorad")) {
			pageInfo = new PageInfo();
		}
		disableDrawOnce();
		redrawBitmap();
	}

	/**
	 * Mode 1 fits the page into the given size, and mode 2 fills the width and lets the web view
	 * scroll; any other mode only records docMode and turns scrolling off.
	 */
	public void setDocFrame(int width, int height, int mode) {
		Tools.loge(TAG,"width:"+width+", height:"+height+", mode:"+mode);
		// 开始绘制前，禁止画历史笔记
		disableDrawOnce(); //防止因为缩放导致的缓存过的图片绘制结束
		docMode = mode;
		scrollable = mode == 2;
		if (docWebView != null) {
			docWebView.setCanScroll(mode == 2);
		}
		if (mode == 1) {  // fitwindow
			fitWindow(width, height);
		} else if (mode == 2) {
			if (pageInfo == null) {
				pageInfo = new PageInfo();
			}
			if (!isWhiteboard()) {
				docSize.width = width;
				docSize.height = height;
				// Keeps the current draw aspect and fills the width: 800x600 with a width of 1200
				// becomes 1200x900.
				float docRatio = (float) (drawWidth * 1.0 / drawHeight);
				drawWidth = width;
				drawHeight = (int) (drawWidth / docRatio);
				setDocLayoutSize(width, drawHeight);
				log("mode==2 isWhiteboard:false,drawWidth:" + drawWidth+",drawHeight:"+drawHeight);
			} else {
				docSize.width = width;
				docSize.height = height;
				drawWidth = width;
				drawHeight = height;
				setDocLayoutSize(width, height);
				log("mode==2  isWhiteboard:true,drawWidth:" + drawWidth+",drawHeight:"+drawHeight);
			}
			log("setDocFrame");
			redrawBitmap();
		}
	}

	/**
	 * Fits the original size into width by height by the same aspect rule as setWhiteboard; with
	 * no known original it seeds the sizes only while docSize has no width yet, and it resizes and
	 * redraws when the fit ran or the width just stored in docSize is 0.
	 */
	private void fitWindow(int width, int height) {
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		}
		log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getHeight:" + getHeight() + ", isWhiteBoard:" + whiteboard);
		boolean changed = false;
		if (originalHeight > 0) {
			float docRatio = (float) (originalWidth * 1.0 / originalHeight);
			log("handleFitWindow-- ["+width+","+height+"]"+" original ["+originalWidth+", "+originalHeight+"]");
			float windowRatio = (float) (width * 1.0 / height);
			if (windowRatio >= docRatio) {
				drawHeight = height;
				drawWidth = (int) (drawHeight * docRatio);
			} else {
				drawWidth = width;
				drawHeight = (int) (drawWidth / docRatio);
			}
			changed = true;
		} else {
			if (docSize.width == 0) {
				originalWidth = width;
				originalHeight = height;
				drawWidth = drawHeight = width;
				drawHeight = height;
			}
		}
		docSize.width = width;
		docSize.height = height;
		if (changed || docSize.width == 0) {
			disableDrawOnce();
			log("handleFitWindow--setDocRealSize ["+drawWidth+","+drawHeight+"]");
			setDocLayoutSize(drawWidth, drawHeight);
			redrawBitmap();
		}
	}

	private void updateLayoutParams(int layoutWidth, int layoutHeight){
		try{
			docWebView.getLayoutParams().width = layoutWidth;
			docWebView.getLayoutParams().height = docSize.height;
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = layoutWidth;
			lp.height = layoutHeight;
		}catch (Exception e){
			Tools.handleException(TAG, e);
			Tools.log(TAG, "mDocWebView cannot be null");
		}
	}

	/**
	 * Sizes the web view and this view to the fitted page so they overlap exactly, then reports
	 * the fitted size with the outer docSize; an exception, such as from a view without layout
	 * params, is logged and ends the resize early.
	 */
	private void setDocLayoutSize(int width, int height) {
		try {
			if(docWebView != null){
				docWebView.getLayoutParams().width = width;
				docWebView.getLayoutParams().height = height;
				docWebView.setLayoutParams(docWebView.getLayoutParams());
			}
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = width;
			lp.height = height;
			setLayoutParams(lp);
			if (sizeChangeListener != null) {
				sizeChangeListener.onSizeChange(width, height, docSize.width, docSize.height);
			}
		} catch (Exception e) {
			Tools.handleException(TAG, e);
			Tools.log(TAG, "mDocWebView cannot be null");
		}
	}

	public void setDocBackground(PageInfo currentPageInfo) {
		disableDrawOnce();//切换文档或页面，暂停绘制历史笔记
		log("--setDocBackground——");
		drawing = false;
		pageInfo = currentPageInfo;
		pageIndex = currentPageInfo.getPageIndex();
		docId = currentPageInfo.getDocId();
		fileName = currentPageInfo.getFileName();
		// docChanged tells PicLoadListener to refit the layout only when the document changes, not
		// on a page turn; TextUtils.equals treats two nulls as equal.
		docChanged = !TextUtils.equals(lastDocId, docId);
		lastDocId = docId;
		// Doc modes 1 and 2 are documents; otherwise a page url of "#" means whiteboard, and
		// anything else a plain picture.
		if (currentPageInfo.getDocMode() == 1 || currentPageInfo.getDocMode() == 2) {
			whiteboard = false;
			log("docMode"+currentPageInfo.getDocMode());
		} else {
			if ("#".equals(currentPageInfo.getPageUrl())) {
				whiteboard = true;
				log("whiteboard mode");
			} else {
				log("pic mode");
				whiteboard = false;
			}
		}
	}

	public void setDocBackground(String url, int pageIndex, String docId, String fileName) {
		// Only updates the page identity used when sending; the url is unused and nothing is
		// redrawn.
		this.fileName = fileName;
		this.docId = docId;
		this.pageIndex = pageIndex;
	}

	/**
	 * Last text-tool release position as fractions of the draw area, written on the handler thread
	 * and read by sendDrawText.
	 */
	private float tapRatioX;
	private float tapRatioY;

	/**
	 * Receives the fitted width and height, then the outer docSize width and height.
	 */
	public interface SizeChangeListener {
		void onSizeChange(int width, int height, int originalWidth, int originalHeight);
	}

	private SizeChangeListener sizeChangeListener;

	public void setSizeChangeListener(SizeChangeListener listener) {
		sizeChangeListener = listener;
	}

	protected interface TextClickListener {
		void onClick();
	}

	private TextClickListener textClickListener;

	public void setTextClickListener(TextClickListener listener) {
		textClickListener = listener;
	}

	/**
	 * drawOnce lets the next redrawBitmap keep its pixels and hand drawOnceGraphic to DrawInfo;
	 * hasDrawGraphic records whether the last drawContent(JSONObject) matched the current page.
	 */
	private boolean drawOnce;
	private DrawInfo.DrawGraphic drawOnceGraphic;
	private boolean hasDrawGraphic;

	// 随屏左右旋转
	public void rotate(boolean isRotateLeft) {
		// Left rotation fits the draw aspect into a landscape screen, using the screen height as
		// width: on a screen 1080 wide and 1920 high, a 4:3 page has windowRatio 1.78, above 1.33,
		// so it becomes 1440x1080, and a whiteboard fills 1920x1080; rotating back refits the
		// original size into docSize.
		disableDrawOnce();
		log("---begin rotate---");
		if (isRotateLeft) {
			// 修改drawwidth 和 drawheigth
			float windowRatio = (float) (Tools.getScreenHeight() * 1.0 / Tools.getScreenWidth());
			float docRatio = (float) (drawWidth * 1.0 / drawHeight);
			if (windowRatio >= docRatio) {
				drawHeight = Tools.getScreenWidth();
				drawWidth = (int) (drawHeight * docRatio);
			} else {
				drawWidth = Tools.getScreenHeight();
				drawHeight = (int) (drawWidth / docRatio);
			}
			if (whiteboard) { // 横屏支持
				drawWidth = Tools.getScreenHeight();
				drawHeight = Tools.getScreenWidth();
			}
		} else {
			// 恢复原有的size
			float windowRatio = (float) (docSize.width * 1.0 / docSize.height);
			float docRatio = (float) (originalWidth * 1.0 / originalHeight);
			if (windowRatio >= docRatio) {
				drawHeight = docSize.height;
				drawWidth = (int) (drawHeight * docRatio);
			} else {
				drawWidth = docSize.width;
				drawHeight = (int) (drawWidth / docRatio);
			}
			if (whiteboard) {
				drawHeight = docSize.height;
				drawWidth = docSize.width;
			}
		}
		redrawBitmap();
	}

	/**
	 * 临时绘制该操作前的历史笔记
	 * 新增绘制历史笔记切换了当前绘制页后则禁止绘制历史笔记
	 */
	public void drawContent(JSONObject itemData) {
		log("---drawContent---");
		// The graphic is always stored; it is kept for a one-off draw only when its doc id and
		// page match the view's, and otherwise any pending one is dropped.
		int pageIndex = itemData.optInt("page");
		String docId = itemData.optString("docid");
		DrawInfo.DrawGraphic graphic = drawInfo.addDrawInfo(itemData);
		//当前绘制的笔记不是当前绘制的页面，则暂停绘制历史笔记
		if (!TextUtils.equals(this.docId, docId) || pageIndex != this.pageIndex) {
			drawOnceGraphic = null;
			hasDrawGraphic = false;
		} else {
			drawOnceGraphic = graphic;
			hasDrawGraphic = graphic == null ? false : true;
		}
	}

	/**
	 * 开始临时绘制
	 */
	public void enableDrawOnce() {
		// Arms the one-off draw only if the last drawContent(JSONObject) matched the current page;
		// it stays armed until disableDrawOnce.
		drawOnce = hasDrawGraphic;
		if (!drawOnce) {
			drawOnceGraphic = null;
		}
	}

	//禁止绘制历史笔记
	public void disableDrawOnce() {
		// Called before size and page changes so the next redraw clears the canvas, rather than
		// layering one graphic over a bitmap made for another size or page.
		drawOnce = false;
		drawOnceGraphic = null;
	}

	public void drawContent(JSONArray data) {
		log("call method drawContent(JSONArray)");
		for (int i = 0 ; i < data.length() ; i++) {
			try {
				JSONObject itemData = data.getJSONObject(i);
				// Each entry wraps its graphic as a JSON string under "data"; type 12 entries are
				// skipped, and a malformed entry is printed and skipped without stopping the loop.
				JSONObject jsonObject = new JSONObject(itemData.getString("data"));
				if(jsonObject.getInt("type") == 12){
					continue;
				}
				drawInfo.addDrawInfo(jsonObject);
				// Every item is stored. A mismatch between the current pageInfo and the view's
				// page and doc is only logged.
				if (pageInfo != null && (pageInfo.getPageIndex() == pageIndex&&pageInfo.getDocId().equals(docId))) {
				} else {
					log("===pageInfo=="+pageInfo);
					if(pageInfo!=null){
						log("===currentPage=="+pageIndex+"=====currentDocId==="+docId);
						log("===pageInfo.getPageIndex()=="+pageInfo.getPageIndex()+"====pageInfo.getDocId()==="+pageInfo.getDocId());
					}
					continue;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// load history draw data
	public void startDrawPaint() {
		// Redraws only when the stored PageInfo matches the view's page index and doc id, so
		// history for another page is not painted here.
		if (pageInfo != null && (pageInfo.getPageIndex() == pageIndex&&pageInfo.getDocId().equals(docId))) {
			redrawBitmap();
		}else{
			log("===pageInfo=="+pageInfo);
			if(pageInfo!=null){
				log("===currentPage=="+pageIndex+"=====currentDocId==="+docId);
				log("===pageInfo.getPageIndex()=="+pageInfo.getPageIndex()+"====pageInfo.getDocId()==="+pageInfo.getDocId());
			}
		}
	}

	// clear all paint
	@Deprecated
	public void stopLiveClearDraw() {
		// The bitmap is reassigned later on the UI thread for pages not using the SDK, while the
		// page's graphics are dropped and a clear is signalled right away.
		post(new Runnable() {
			@Override
			public void run() {
				if(!pageInfo.isUseSDK()){
					setImageBitmap(bitmap);
				}
			}
		});
		if (drawInfo != null) {
			drawInfo.clear(pageIndex);
			CCAtlasClient.getInstance().clear(fileName, pageIndex, docId,pendingDrawId);
		}
	}

	// 通过信令清除
	public void clear() {
		try{
			// Only signals the clear; local graphics are left untouched here.
			CCAtlasClient.getInstance().clear(fileName, pageIndex, docId,pendingDrawId);
		}catch(Exception e){
			Tools.handleException(TAG, e);
		}
	}

	/**
	 * 清除本地全部笔记
	 */
	public void clearLocalDraw(){
		Tools.log(TAG, "clearLocalDraw");
		// Drops local graphics through DrawInfo.clearAll and redraws; nothing is sent.
		if(drawInfo != null){
			drawInfo.clearAll();
		}
		redrawBitmap();
	}

	@Deprecated
	public void clearCallBack() {
		post(new Runnable() {
			@Override
			public void run() {
				if(!pageInfo.isUseSDK()){
					setImageBitmap(bitmap);
				}
			}
		});
		if (drawInfo != null) {
			drawInfo.clearAll();
		}
	}

	public void setWebViewData(JSONObject data) {
		log("--setWebViewData==");
		try{
			// A live page change: historyMode false sends later image results to setPPTBackground.
			historyMode = false;
			String picUrl = data.optString("url");
			int width = data.optInt("width");
			int height = data.optInt("height");
			// Fits the reported page size into the view first; for pictures, onResourceReady later
			// replaces it with the picture's own size.
			calculateDrawSize(width, height);
			int dataMode = data.optInt("mode");
			if (dataMode == 0) {  // 白板和普通图片
				if (picUrl.equals("#")) {
					log("---webview data whiteboard---");
					// 白板方式
					if (docMode == 0) {
						drawWidth = getWidth();
						drawHeight = getHeight();
						data.put("width", drawWidth);
						data.put("height", drawHeight);
					} else {
						resetToOriginalSize();
						data.put("width", docSize.width);
						data.put("height", docSize.height);
					}
					JSONObject webViewData = new JSONObject();
					// The page_change envelope carries the resized data and a timestamp.
					webViewData.put("action", "page_change");
					webViewData.put("value", data);
					webViewData.put("time", System.currentTimeMillis());
					docWebView.setPPTBackground(webViewData, pptFlag);
				} else {
					log("--webview data is pic---");
					// 加载普通图片
					handleWebViewImage(data, false);
				}
			} else {
				log("---webview data---"+(dataMode == 2 ? "Speed  document" : "Non-speed document")+String.valueOf(dataMode));
				handleWebViewImage(data, false);
			}

			// Runs on the UI thread because visibility and scale changes must happen there.
			post(new Runnable() {
				@Override
				public void run() {
					docWebView.setVisibility(View.VISIBLE);
					setScaleType(ScaleType.FIT_CENTER);
				}
			});
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	public void setHistoryData(JSONObject data) {
		try
		{
			log("==setHistoryData==");
			// Same flow as setWebViewData but for replayed pages; url and mode are required here,
			// and any error is logged rather than thrown.
			historyMode = true;
			String picUrl = data.getString("url");
			int width = data.optInt("width");
			int height = data.optInt("height");
			int dataMode = data.getInt("mode");
			calculateDrawSize(width, height);
			if (dataMode == 0) {  // 白板和普通图片
				if (picUrl.equals("#")) {
					// 白板方式
					if (docMode == 0) {
						drawWidth = getWidth();
						drawHeight = getHeight();
						data.put("width", drawWidth);
						data.put("height", drawHeight);
					} else {
						resetToOriginalSize();
						data.put("width", docSize.width);
						data.put("height", docSize.height);
					}
					JSONObject webViewData = new JSONObject();
					webViewData.put("action", "page_change");
					webViewData.put("value", data);
					webViewData.put("time", System.currentTimeMillis());
					// History pages get the bare data through setDocHistory, not the page_change
					// envelope.
					docWebView.setDocHistory(data);
				} else {
					// 加载普通图片
					handleWebViewImage(data, true);
				}
			} else {  // 文档
				handleWebViewImage(data, true);
			}
		}
		catch (Exception e)
		{
			Tools.handleException(EXCEPTION_TAG, e);
		}
	}

	// 重置为原始大小
	private void resetToOriginalSize() {
		// Treats the outer docSize as both the original and the draw size, then resizes both views
		// to it.
		originalWidth = docSize.width;
		originalHeight = docSize.height;
		drawWidth = docSize.width;
		drawHeight = docSize.height;
		setDocLayoutSize(drawWidth, drawHeight);
	}

	public void clearAll() {
		if (drawInfo != null) {
			drawInfo.clearAll();
			// Clears locally and signals the clear with no draw id.
			CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, null);
		}
	}

	@Deprecated
	public void clearAllCallBack() {
		clearCallBack();
	}

	public void handleWebViewImage(JSONObject data, boolean isHistory) {
		try {
			log("-----handleWebViewImage---");
			// The web view is marked incomplete until the sized page arrives from PicLoadListener.
			docWebView.setPageChangeComplete(false);
			String picUrl = data.optString("url");
			if (picUrl.startsWith("http:")) {
				picUrl = picUrl.replace("http:", "https:");
			} else if (!picUrl.startsWith("https:")) {
				picUrl = "https:" + picUrl;
			}
			// Each new picture starts with the full retry budget.
			retryCount = 0;  // 重置重试次数
			this.picUrl = picUrl;
			this.webViewData = data;
			getPicSize();
		} catch (Exception e) {
			Tools.handleException(TAG, e);
		}
	}

	private void getPicSize() {
		// Preloads through Glide only to learn the picture size; the listener gets the drawable
		// and never shows it. Retries reuse the current picUrl, webViewData and historyMode
		// fields.
		Glide.with(context)
				.load(picUrl)
				.listener(new PicLoadListener(webViewData, historyMode))
				.preload();
	}

	private void calculateDrawSize(int width, int height) {
		// Same aspect fit as elsewhere, using the view's laid-out size as the window.
		originalWidth = width;
		originalHeight = height;
		float windowRatio = (float) (getWidth() * 1.0 / getHeight());
		float docRatio = (float) (width * 1.0 / height);
		if (windowRatio >= docRatio) {
			drawHeight = getHeight();
			drawWidth = (int) (drawHeight * docRatio);
		} else {
			drawWidth = getWidth();
			drawHeight = (int) (drawWidth / docRatio);
		}
		log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
	}

	/**
	 * Keeps the data and mode of the request that created it, so each callback fills the JSON it
	 * was built for.
	 */
	private class PicLoadListener implements RequestListener<Drawable> {
		private final JSONObject webViewData;
		private final boolean historyMode;

		PicLoadListener(JSONObject webViewData, boolean history) {
			this.webViewData = webViewData;
			this.historyMode = history;
		}

		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
			log("--onLoadFailed--pic download error");
			// retryCount starts at 0 and grows before each retry, so failures at counts 0, 1 and 2
			// retry and the fourth failure calls loadDataError: at most four attempts.
			if (retryCount <= MAX_RETRY_COUNT) {
				retryCount++;
				log("--onLoadFailed--retry" + retryCount + "time");
				getPicSize();
			} else {
				docWebView.loadDataError();
			}
			// Returning false leaves Glide's own failure handling in place.
			return false;
		}

		@Override
		public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
			try {
				log("=webview ==onResourceReady===");
				int width = resource.getIntrinsicWidth();
				int height = resource.getIntrinsicHeight();
				originalWidth = width;
				originalHeight = height;
				int windowWidth = getWidth();
				int windowHeight = getHeight();
				// A view that is not laid out yet reports 0, so the last docSize is used instead.
				if (windowWidth == 0 || windowHeight == 0) {
					windowWidth = docSize.width;
					windowHeight = docSize.height;
				}

				float windowRatio = (float) (windowWidth * 1.0 / windowHeight);
				float docRatio = (float) (width * 1.0 / height);
				if (windowRatio >= docRatio) {
					drawHeight = windowHeight;
					drawWidth = (int) (drawHeight * docRatio);
				} else {
					drawWidth = windowWidth;
					drawHeight = (int) (drawWidth / docRatio);
				}
				log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
				//恢复fitwindow的状态下切换文档时，根据docWebView的原始宽高设置适配大小
				if (docMode == 1 && docChanged) {
					if ((float) (docSize.width * 1.0 / docSize.height) >= docRatio) {
						drawHeight = docSize.height;
						drawWidth = (int) (drawHeight * docRatio);
					} else {
						drawWidth = docSize.width;
						drawHeight = (int) (drawWidth / docRatio);
					}
					setDocLayoutSize(drawWidth, drawHeight);
				} else if (scrollable && docChanged) {  //网页可以滚动时，切换文档的宽度要满屏宽
					float webRatio = (float) (drawWidth * 1.0 / drawHeight);
					drawWidth = windowWidth;
					drawHeight = (int) (drawWidth / webRatio);
					setDocLayoutSize(drawWidth, drawHeight);
				}

				// With thumbnails the web view gets the fitted size, otherwise the picture's own
				// pixel size.
				if (useThumbnail) {
					webViewData.put("width", drawWidth);
					webViewData.put("height", drawHeight);
				} else {
					webViewData.put("width", width);
					webViewData.put("height", height);
				}
				JSONObject pptData = new JSONObject();
				pptData.put("action", "page_change");
				pptData.put("value", webViewData);
				pptData.put("time", System.currentTimeMillis());
				if (historyMode) {
					docWebView.setDocHistory(webViewData);
				} else {
					docWebView.setPPTBackground(pptData, pptFlag);
				}
			} catch (Exception e) {
				Tools.handleException(TAG, e);
			}
			return false;
		}
	}

	/**
	 * Renders the stored graphics for pageInfo into a bitmap of the draw size and shows it as this
	 * view's image, beneath the live stroke drawn by onDraw.
	 */
	private void redrawBitmap() {
		log("宽高 drawWidth="+drawWidth+",drawHeight="+drawHeight);
		// Skipped until a size is known, which leaves the old bitmap on screen.
		if (drawWidth <= 0 || drawHeight <= 0) {
			Tools.log(TAG, "setWhiteboard width or height error!!");
			log("startDrawing setWhiteboard width or height error!!");
			return;
		}
		try {
			if (whiteboard) {
				// A new ARGB_4444 bitmap is made only when the mode or size changed; otherwise the
				// same bitmap is reused.
				if (bitmapMode != 1 || lastBitmapWidth != drawWidth || lastBitmapHeight != drawHeight) {
					log("===whiteboard==Bitmap.createBitmap====");
					bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
					canvas.setBitmap(bitmap);
					// A transparent background lets whatever is behind the view show through the
					// whiteboard.
					this.setBackgroundColor(Color.argb(0, 255, 255, 255));
				}
				bitmapMode = 1;
				lastBitmapWidth = drawWidth;
				lastBitmapHeight = drawHeight;
			} else {
				if (bitmapMode != 2 || lastBitmapWidth != drawWidth || lastBitmapHeight != drawHeight) {
					lastBitmapWidth = drawWidth;
					lastBitmapHeight = drawHeight;
					log("==pic===Bitmap.createBitmap===drawWidth="+drawWidth+", drawHeight="+drawHeight);
					bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
					canvas.setBitmap(bitmap);
				}
				bitmapMode = 2;
			}
			// With drawOnce the existing pixels stay and only drawOnceGraphic is passed; otherwise
			// the canvas is cleared and null is passed.
			if (!drawOnce) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			if (drawInfo != null && pageInfo != null) {
				if (!drawOnce) {
					drawOnceGraphic = null;
				}
				drawInfo.startDrawing(pageInfo, canvas, drawWidth, drawHeight, drawOnceGraphic);
			}
			this.setImageBitmap(bitmap);
		} catch (Exception e) {
			Tools.handleException(EXCEPTION_TAG, e);
		}
	}

	public int getDocWidth() {
		return originalWidth;
	}

	public int getDocHeight() {
		return originalHeight;
	}

	private void log(String mesg) {
		Tools.log(TAG, mesg);
	}

	public void recycle(){
		// Stops the flush, quits the thread and releases DrawInfo; drawInfo is null afterwards, so
		// the methods that check it then do nothing.
		try {
			if(handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			if(handlerThread != null) {
				handlerThread.quit();
			}
			if(drawInfo != null) {
				drawInfo.release();
				drawInfo = null;
			}
			if(touchHandler != null) {
				touchHandler.clear();
			}
		}catch (Exception e){
			Tools.handleException(EXCEPTION_TAG, e);
		}
	}

	/**
	 * Runs on handlerThread and owns the stroke state (points, drawing, line anchors); path is
	 * changed under pathLock because onDraw reads it on the UI thread.
	 */
	private class TouchHandler implements Handler.Callback{
		private ArrayList<LinePoint> points;
		private long lastDownTime;  // 记录文本工具down的时间

		public boolean handleMessage(Message msg) {
			// 实时画线，每秒10次
			if(msg.what == 2){
				try {
					// Only the plain pen flushes mid-stroke; after sending, the last point is put
					// back so the next batch joins the previous one.
					if (drawing && !eraser && paintTool == Tool_PEN) {
						if (points != null && points.size() > 0) {
							LinePoint lastPoint = points.get(points.size() - 1);
							CCAtlasClient.getInstance().sendLine(fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidthValue, points, currentDrawId);
							points.clear();
							if(lastPoint != null) {
								points.add(lastPoint);
							}
						}
					}
				}catch (Exception e){
					Tools.handleException(EXCEPTION_TAG, e);
				}
				// The flush reschedules itself every 100 ms, for any tool, until finishStroke
				// removes the pending what-2 messages.
				handler.sendEmptyMessageDelayed(2, 100);
				return true;
			}

			DocMotionEvent docMotionEvent = (DocMotionEvent) msg.obj;
			float x = docMotionEvent.getX();
			float y = docMotionEvent.getY();
			// The draw area is centered: a 1000-wide view with drawWidth 666 gives left 167, and x
			// 500 maps to (500 - 167) / 666, about 0.5.
			int top = (getHeight() - drawHeight) / 2;
			int bottom = top + drawHeight;
			int left = (getWidth() - drawWidth) / 2;
			int right = left + drawWidth;
			// 点击超出绘图区域，结束
			if (x < left || x > right || y < top || y > bottom) {
				// Leaving the area ends the stroke as if released; a text tap outside is ignored.
				if (paintTool != Tool_TEXT) {
					finishStroke(x, y, left, top);
				}
				return true;
			}
			final int action = docMotionEvent.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					startStroke(docMotionEvent, top, bottom, left, right, x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					finishStroke(x, y, left, top);
					break;
				case MotionEvent.ACTION_MOVE:
					if (paintTool == Tool_TEXT) {  // 画文本直接返回
						return true;
					}
					if (drawing) {  // 画笔绘画
						if (paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN) {
							synchronized (pathLock) {
								// Quadratic smoothing uses the previous point as control and the
								// midpoint as end, so moving from (10,10) to (20,30) curves the
								// path to (15,20).
								path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
							}
							LinePoint pt = new LinePoint(currentDrawId, (x - left) / drawWidth, (y - top) / drawHeight);
							points.add(pt);
							lastX = x;
							lastY = y;
						} else if (paintTool == TOOL_STRAIGHT_LINE) {
							// Only the end moves; onDraw draws the segment from the fixed start.
							lineEndX = x;
							lineEndY = y;
						}
					} else {  // 手势放大
						// A move with no active stroke is a zoom, so the preview is cleared.
						synchronized (pathLock) {
							if (path != null) {
								path.reset();
							}
						}
					}
					// invalidate must run on the UI thread, hence the post.
					post(new InvalidateRunnable());
					break;
			}
			return true;
		}

		private void finishStroke(float x, float y, int left, int top) {
			// The preview is cleared first so nothing lingers, even when no stroke was active.
			synchronized (pathLock) {
				if (path != null) {
					path.reset();
				}
			}
			if (!drawing) {
				return;
			}
			if (eraser) {
				// The eraser sends its collected points with eraserWidth in place of the stroke
				// width.
				CCAtlasClient.getInstance().sendEraser(fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, eraserWidth, points, currentDrawId);
				drawing = false;
			} else {
				if (paintTool == TOOL_STRAIGHT_LINE) {
					// A lineStartX of -1 stops onDraw's rebuild; the end point joins the start
					// added in startStroke, so a line is sent as two points.
					lineStartX = -1;
					LinePoint pt = new LinePoint(currentDrawId, (x - left) / drawWidth, (y - top) / drawHeight);
					points.add(pt);
				} else if (paintTool == Tool_TEXT) {
					tapRatioX = (x - left) / drawWidth;
					tapRatioY = (y - top) / drawHeight;
					// 只有短按点击才回调，点击缩放或移动时不调用回调
					int slop = ViewConfiguration.get(DocView.this.context).getScaledTouchSlop();
					// lastX and lastY still hold the press point because text moves return early,
					// so release is compared to press against the touch slop; a press under 300 ms
					// counts as a tap.
					boolean isClick = Math.abs(x - lastX) <= slop && Math.abs(y - lastY) <= slop;
					if (isClick) {
						long duration = SystemClock.uptimeMillis() - lastDownTime;
						if (duration < 300) {
							post(new Runnable() {
								public void run() {
									if (textClickListener != null) {
										textClickListener.onClick();
									}
								}
							});
						}
					}
					// Text returns while drawing is still true; the text itself goes out later
					// through sendDrawText.
					return;
				}
				// Sends the whole stroke tagged with the current tool's pusher type.
				CCAtlasClient.getInstance().sendLine(getPusherType(), fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidthValue, points, currentDrawId);
				drawing = false;
			}
			handler.removeMessages(2);
		}

		private void startStroke(DocMotionEvent docMotionEvent, int top, int bottom, int left, int right, float x, float y) {
			lineStartX = x;
			lineStartY = y;
			lastX = x;
			lastY = y;
			// The id is the pusher user id followed by the current millis, and it tags every point
			// of this stroke.
			currentDrawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();
			// 文本模式 画触摸点当作文字开始点
			if (paintTool == Tool_TEXT) {
				// Only the press time is kept; text needs no path or points.
				lastDownTime = SystemClock.uptimeMillis();
				drawing = true;
				return;
			}
			// 画线 / 橡皮
			synchronized (pathLock) {
				if (path == null) {
					path = new Path();
				}
				path.reset();
				path.moveTo(x, y);
			}
			// The first point is stored as a fraction of the draw area, like every later one.
			LinePoint pt = new LinePoint(currentDrawId, (x - left) / drawWidth, (y - top) / drawHeight);
			points = new ArrayList<>();
			points.add(pt);
			drawing = true;
			log("currentDrawId:"+currentDrawId+ "  onTouchEvent: [ " + left + "-" + top + "-" + right + "-" + bottom + " ]");
			// 发送画手势信息
			if (timelyPaint) {
				Message msg = Message.obtain();
				msg.obj = docMotionEvent;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

		public void clear() {
			if(points != null && !points.isEmpty()){
				points.clear();
			}
			points = null;
		}
	}

	private class DocMotionEvent implements Serializable {
		private int action;
		private float x;
		private float y;

		public DocMotionEvent(int action, float x, float y) {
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

	private class InvalidateRunnable implements Runnable{
		public void run(){
			DocView.this.invalidate();
		}
	}

	/**
	 * The outer area in pixels that pages are fitted into, as last given by setWhiteboard,
	 * setDocFrame or fitWindow.
	 */
	private final class DocSize{
		int width, height;
	}

	private static final String TAG = "DocView";
	private static final String EXCEPTION_TAG = "DocView-exception-";
	private String defaultColor = "78a7f5";
	private volatile boolean historyMode = false;
	private boolean scrollable;
	private int role;
	public static final int Tool_PEN = 1;
	public static final int Tool_TEXT = 2;
	public static final int Tool_DELETE = 3;
	public static final int Tool_ALBUM = 5;
	public static final int Tool_UNDO = 6;
	public static final int Tool_TRIGGER = 0;
	public static final int Tool_MOVE = 8;
	/**
	 * Both default to the whiteboard id checked by isWhiteboard and setWhiteboard.
	 */
	private String fileName = "WhiteBorad";
	private String docId = "WhiteBorad";
	/**
	 * -1 until a page is set by setDocBackground.
	 */
	private int pageIndex = -1;
	private String showText;
	private float eraserWidth;
	private boolean pptFlag = false;
	private boolean drawing = false;
	private boolean gestureAction = false;
	/**
	 * Chooses whether the web view gets the fitted size or the picture's own size.
	 */
	private boolean useThumbnail = true;
	private boolean docChanged;
	private DocSize docSize = new DocSize();
	private TouchHandler touchHandler;
	private Handler handler;
	private HandlerThread handlerThread;
	private boolean whiteboard = true;  // 画布是否为白板，默认为白板
	private Path path;  // 画笔画线的虚拟模板
	/**
	 * Guards path, the only state shared between TouchHandler and onDraw under a lock.
	 */
	private final Object pathLock = new Object();

	public boolean isUseThumbnail() {
		return useThumbnail;
	}

	public void setUseThumbnail(boolean useThumbnail) {
		this.useThumbnail = useThumbnail;
	}

	public DocView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// One Canvas is kept and rebound to each new bitmap by redrawBitmap.
		canvas = new Canvas();
		drawInfo = new DrawInfo(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		//防止边缘锯齿
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setFilterBitmap(true);
		// set the join to round you want
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(strokeWidthValue);
	}
}
