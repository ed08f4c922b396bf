/*
 * Hosts one of two drawing surfaces in this FrameLayout, chosen by setMode: a CCCoursewareView
 * when isCoursewareMode is true, or otherwise a CCDocPaintView framed to the original document
 * size. Nearly every public method branches on isCoursewareMode and forwards to the matching
 * child. setMode therefore has to run first, since several branches call the child with no null
 * check. Pen color, width and text size set through this view are also kept in fields, and
 * setPaintEnabled pushes them back onto the child when drawing is switched on. Clicks reported by
 * either child's text click listener reach the one BoardDrawingListener as onCoursewareClick.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.drawboard.CCCoursewareView;
import com.bokecc.room.drag.view.drawboard.listener.ClickCallback;

import org.json.JSONArray;

/**
 * 根据模式承载互动白板 CCCoursewareView 或非互动白板 CCDocPaintView
 */
public class CCBoardDrawingView extends FrameLayout {

    private static final String TAG = "CCBoardDrawingView";
    private Context context;

    /**
     * Starts true, so until setMode runs the courseware branches are taken while coursewareView is
     * still null; the forwarding methods that lack a null check need setMode called first.
     */
    private boolean isCoursewareMode = true; //是否是 互动白板

    // 实时绘图管理
    private CCCoursewareView coursewareView; //互动白板
    private CCDocPaintView docPaintView; //非互动课件白板

    private BoardDrawingListener boardDrawingListener;

    public CCBoardDrawingView(Context context) {
        super(context);
        initContext(context);
    }

    public CCBoardDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CCBoardDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Cached pen settings, written by the setters below and by resetPaintConfig. They are
     * reapplied to the active child by setPaintEnabled, so a value set while drawing is off still
     * takes effect when drawing is turned on.
     */
    private String strokeColor = "#FF000F";
    private float strokeWidth = 1.0F;
    private int textSize = 10;

    /**
     * Puts an image (its address and size) on the interactive whiteboard; nothing while the
     * board is not in courseware mode.
     */
    public void addImage(String url, int width, int height) {
        if (coursewareView != null) {
            coursewareView.addImageCourseware(url, width, height);
        }
    }

    /**
     * Each call builds a new child that fills this layout and adds it. The field for the other
     * mode keeps whatever it held before, and the doc dimensions are used only by the
     * non-interactive branch.
     */
    public void setMode(boolean isCoursewareMode, int docOriginalWidth, int docOriginalHeight) {
        this.isCoursewareMode = isCoursewareMode;

        if (isCoursewareMode) {
            coursewareView = new CCCoursewareView(context);
            FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            coursewareView.setLayoutParams(lp);
            addView(coursewareView);
            coursewareView.setVisibility(VISIBLE);
            // Same value as the strokeColor default, so the cache and the interactive board agree
            // before any setColor call.
            coursewareView.setColor("#FF000F");
            coursewareView.setTextClickListener(new CoursewareTextClickListener());
        } else {
            //非互动，文档绘制
            docPaintView = new CCDocPaintView(context);
            docPaintView.setWhiteBoard(true);
            FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            docPaintView.setLayoutParams(lp);
            addView(docPaintView);
            Tools.logw(TAG, "非互动课件 mode :");
            docPaintView.setDocFrame(
                    docOriginalWidth, docOriginalHeight ,
                    2);
            // The board does not change pages on its own; page changes arrive through
            // receivePageChange. An alpha of 0 keeps the background fully transparent, so whatever
            // lies behind this view shows through.
            docPaintView.setNeedPageChange(false);
            docPaintView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            // This differs from the cached strokeColor default, so the non-interactive board draws
            // in this color until setColor or setPaintEnabled(true) replaces it.
            docPaintView.setColor("#ff0000");//非互动白板默认色
            docPaintView.setTextClickListener(new PaintTextClickListener());

        }
    }

    /**
     * Both listener classes forward to the same onCoursewareClick. The receiver cannot tell which
     * mode fired, and clicks that arrive before setBoardDrawingListener are dropped.
     */
    private class CoursewareTextClickListener implements ClickCallback {
        @Override
        public void onClick() {
            if (boardDrawingListener != null) {
                boardDrawingListener.onCoursewareClick();
            }
        }
    }

    private class PaintTextClickListener implements CCDocPaintView.TextClickListener {
        @Override
        public void onClick() {
            if (boardDrawingListener != null) {
                boardDrawingListener.onCoursewareClick();
            }
        }
    }

    /**
     * Acts only in courseware mode, and there it calls coursewareView without a null check.
     */
    public void pause() {
        if (isCoursewareMode) {
            coursewareView.reloadCourseware();
        }
    }

    /**
     * Releases only the interactive child; in non-interactive mode this does nothing to
     * docPaintView.
     */
    public void release() {
        if (isCoursewareMode) {
            if (coursewareView != null) {
                coursewareView.release();
            }
        }
    }

    /**
     * Each setter stores the value before forwarding it, so a later setPaintEnabled(true) restores
     * the same value.
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        if (isCoursewareMode) {
            coursewareView.setStrokeWidth(width);
        } else {
            docPaintView.setStrokeWidth(width);
        }
    }

    public void setColor(String color) {
        this.strokeColor = color;
        if (isCoursewareMode) {
            coursewareView.setColor(color);
        } else {
            docPaintView.setColor(color);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (isCoursewareMode) {
            coursewareView.setTextSize(textSize);
        } else {
            docPaintView.setTextSize(textSize);
        }
    }

    /**
     * Checks only that docPaintView exists, not the current mode, so it still forwards if a
     * non-interactive child was ever created.
     */
    public void receivePageChange(String eventData) {
        if (docPaintView != null) {
            docPaintView.receivePageChangeEvent(eventData);
        }
    }

    /**
     * Incoming draw events are applied only to the non-interactive board; in courseware mode they
     * are ignored.
     */
    public void receiveDraw(String eventData) {
        if (!isCoursewareMode) {
            if (docPaintView != null) {
                docPaintView.receiveDrawEvent(eventData);
            }
        }
    }

    public void addText(String text, int x, int y) {
        if (isCoursewareMode) {
            if (coursewareView != null) {
                coursewareView.addImageCourseware(text, x, y);
            }
        }
    }

    /**
     * Changes only the cached fields and does not touch either child. The new values take effect
     * on the next setPaintEnabled(true), or on a setter that overwrites them.
     */
    public void resetPaintConfig() {
        currentPaintTool = 1;
        strokeColor = "#FF000F";
        strokeWidth = 1;
        textSize = 10;
    }

    /**
     * In courseware mode, enabled goes to both interactive flags and the cached settings are
     * reapplied either way. In non-interactive mode they are reapplied, along with
     * currentPaintTool, only on enable; disabling just passes false to setNoInterceptor.
     */
    public void setPaintEnabled(boolean enabled) {
        // 拦截触屏事件,禁止操作
        if (isCoursewareMode) {
            coursewareView.setInteractive(enabled, enabled);
            coursewareView.setColor(strokeColor);
            coursewareView.setStrokeWidth(strokeWidth);
            coursewareView.setTextSize(textSize);
        } else {
            if (docPaintView != null) {
                if (enabled) {
                    docPaintView.setColor(strokeColor);
                    docPaintView.setStrokeWidth(strokeWidth);
                    docPaintView.setTextSize(textSize);
                    docPaintView.setNoInterceptor(true);
                    docPaintView.setCurrentPaintTool(currentPaintTool);
                } else {
                    docPaintView.setNoInterceptor(false);
                }
            }
        }
    }

    /**
     * History is loaded into the non-interactive child only; nothing happens if it was never
     * created.
     */
    public void loadHistoryDrawData(JSONArray array) {
        if (docPaintView != null) {
            docPaintView.loadHistoryDrawData(array);
        }
    }

    /**
     * Returns the active child when clickTime is not later than that child's last recorded click
     * time, and null otherwise. For example, with a last click time of 1000, clickTime 1000
     * returns the child and 1001 returns null.
     */
    public Object getViewByClickTime(long clickTime) {
        Object object = null;
        if (isCoursewareMode) {
            if (clickTime <= coursewareView.getLastClickTime()) {
                object = coursewareView;
            }
        } else {
            if (clickTime <= docPaintView.getLastClickTime()) {
                object = docPaintView;
            }
        }
        return object;
    }

    public void setAuthTeacher(boolean isAuthTeacher) {
    }

    /**
     * In courseware mode only TIGGER is acted on, mapping to paint tool 0, and other permission
     * values are ignored. The non-interactive child receives the value unchanged.
     */
    public void setAllDocPPTTriggerTool(CCDocPaintView.StudentPermissonType tool) {
        if (isCoursewareMode) {
            if (tool == CCDocPaintView.StudentPermissonType.TIGGER) {
                coursewareView.setCurrentPaintTool(0);
            }
        } else {
            docPaintView.setStudentPermisson(tool);
        }
    }

    public void clearData() {
        if (isCoursewareMode) {
            coursewareView.clearViews(false);
        } else {
            docPaintView.clearPaintData();
        }
    }

    /**
     * The non-interactive branch passes the same third argument as setMode does when it first
     * frames the board.
     */
    public void setDocFrame(int docW, int docH) {
        if (isCoursewareMode) {
            if (coursewareView != null) {
                coursewareView.resizeViews(docW, docH);
            }
        } else {
            if (docPaintView != null) {
                docPaintView.setDocFrame(docW, docH, 2);

            }
        }
    }

    /**
     * Defaults to 0 until resetPaintConfig sets it to 1. It is read only by setPaintEnabled on the
     * non-interactive path; setAllDocPaintTool does not update it.
     */
    private int currentPaintTool;//当前的绘图工具

    public void setAllDocPaintTool(int tool) {
        if (isCoursewareMode) {
            coursewareView.setCurrentPaintTool(tool);
        } else {
            docPaintView.setCurrentPaintTool(tool);
        }
    }

    /**
     * Always uses coursewareView, so in non-interactive mode coursewareView is null and this
     * does nothing.
     */
    public void undo() {
        // Deletes only an existing selection; with nothing selected the call does nothing.
        if (coursewareView != null && coursewareView.hasSelection()) {
            coursewareView.deleteSelected();
        }
    }

    public void setBoardDrawingListener(BoardDrawingListener boardDrawingListener) {
        this.boardDrawingListener = boardDrawingListener;
    }

    /**
     * Single callback shared by both modes for clicks on board text.
     */
    public interface BoardDrawingListener {
        void onCoursewareClick();
    }
}
