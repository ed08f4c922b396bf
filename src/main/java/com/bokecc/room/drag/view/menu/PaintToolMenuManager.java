/*
 * Drives the paint toolbar: it binds the toolbar views from a parent layout and opens a width,
 * colour and text-size dialog and a tool-picker dialog. It keeps the current tool mode, colour,
 * swatch size and text size, and passes each choice on to a MenuListener. The permission and
 * trigger setters switch between pen mode and document mode, then call refreshMenuVisibility,
 * which shows or hides the toolbar and creates the tool dialog on first need. applyPaint is the
 * shared step that redraws either the colour swatch or the text-size labels, depending on
 * toolMode.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.PaintSelectDialog;
import com.bokecc.room.drag.view.dialog.PaintToolsDialog2;

/**
 * 画笔工具栏
 */
public class PaintToolMenuManager {

    private final static int DEFAULT_COLOR = Color.parseColor("#FF000F");
    private final static String DEFAULT_TEXT_SIZE = "10";
    private static final String TAG = "PaintMenuToolManager";
    /**
     * refreshMenuVisibility combines these two flags with trigger; if any of the three is true,
     * the toolbar is shown.
     */
    private boolean authTeacher;
    private boolean authDraw;

    private OnToolbarClickListener toolClickListener;// 主toolbar点击监听
    private Activity mActivity;

    private View paintLayoutRoot;
    private View paintRoot;
    private View widthColorView;
    private ImageView toolSelectView;
    private TextView textSizeView, textSizeOutView;

    /**
     * Only selectDocMode reads this, and passes it to settingOnTrigger; setTrigger stores it
     * without changing mode or visibility.
     */
    private boolean trigger;
    private MenuListener actionListener;

    //1为画笔模式
    private int toolMode = 1;
    private int currentColor = DEFAULT_COLOR;
    private String currentTextSize = DEFAULT_TEXT_SIZE;

    private PaintSelectDialog widthColorDialog;
    private PaintToolsDialog2 toolSelectDialog;//画笔工具选择
    /**
     * Pixel edge of the square colour swatch; applyPaint overwrites it, and calls that keep the
     * width pass it back unchanged.
     */
    private int strokeSize;
    /**
     * Drawing width sent to the listener, mapped from the dialog's width choice rather than taken
     * from the swatch size.
     */
    private float strokeWidth = 1.5f;//画笔宽度

    public interface OnToolbarClickListener {
        void onPaintMenuClick();
    }

    /**
     * The parent must contain every view id looked up here; both buttons notify the toolbar
     * listener before opening their dialog.
     */
    public PaintToolMenuManager(Activity activity, View parent,
                                final OnToolbarClickListener onToolbarClickListener) {
        this.mActivity = activity;
        this.toolClickListener = onToolbarClickListener;

        paintLayoutRoot = parent.findViewById(R.id.paintLayoutRoot);
        paintRoot = parent.findViewById(R.id.paint_root);
        widthColorView = parent.findViewById(R.id.paint_width_color);
        toolSelectView = parent.findViewById(R.id.paint_tool_select);
        textSizeView = parent.findViewById(R.id.textSize);
        textSizeOutView = parent.findViewById(R.id.textSizeOut);

        // The initial swatch is 8dp square, and also becomes the starting strokeSize.
        strokeSize = Tools.dipToPixel(8);
        widthColorView.setBackground(Tools.getGradientDrawable(Color.RED, strokeSize));

        //打开画笔选择Dialog
        paintRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //钩子方法
                if (null != toolClickListener) {
                    toolClickListener.onPaintMenuClick();
                }
                showWidthColorDialog();
            }
        });

        //打开工具选择Dialog
        toolSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolClickListener) {
                    toolClickListener.onPaintMenuClick();
                }
                // The tool dialog stays null until refreshMenuVisibility runs with a flag set, so
                // until then this click only fires the callback.
                if (null != toolSelectDialog) {
                    toolSelectDialog.show();
                }
            }
        });
    }

    /**
     * Unlike updateTrigger, this neither changes the mode nor refreshes the toolbar.
     */
    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
    }

    /**
     * Creates the dialog once and reuses it; each callback first updates local state through
     * applyPaint and then notifies actionListener if one is set.
     */
    private void showWidthColorDialog() {

        if (null == widthColorDialog) {
            widthColorDialog = new PaintSelectDialog(mActivity, new PaintSelectDialog.PaintSelectListener() {
                @Override
                public void onPaintWidthSelected(int width) {
                    Tools.log(TAG, "width:" + width);
                    // For example, width 10 gives a swatch dipToPixel(10) pixels wide and a
                    // strokeWidth of 4.5; any value other than 6 or 10 maps to 7.5.
                    int pixelWidth = Tools.dipToPixel(width);
                    applyPaint(pixelWidth, currentColor, null);
                    if (width == 6) {
                        strokeWidth = 1.5f;
                    } else if (width == 10) {
                        strokeWidth = 4.5f;
                    } else {
                        strokeWidth = 7.5f;
                    }
                    if (actionListener != null) {
                        actionListener.setStrokeWidth(strokeWidth);
                    }
                }

                @Override
                public void onTextSizeSelected(int size) {
                    // The swatch size is kept; the new size only reaches the labels when toolMode
                    // is 2.
                    applyPaint(strokeSize, currentColor, String.valueOf(size));
                    Tools.log(TAG, "size:" + size);
                    if (actionListener != null) {
                        actionListener.onSizeChange(size);
                    }
                }

                @Override
                public void onColorSelected(String color) {
                    // Color.parseColor throws IllegalArgumentException for an unparseable string,
                    // before any state or view changes.
                    int parseColor = Color.parseColor(color);
                    applyPaint(strokeSize, parseColor, currentTextSize);
                    Tools.log(TAG, "color:" + color);
                    if (actionListener != null) {
                        actionListener.onColorChange(color);
                    }
                }
            });
        }
        widthColorDialog.show();
        //文字模式下显示字号面板
        widthColorDialog.switchPanel(toolMode == 2 ? 1 : 2);
    }

    //初始化工具选择Dialog
    private void initToolSelectDialog() {
        // Builds the dialog once; later calls keep the existing instance and listener.
        if (null == toolSelectDialog) {
            toolSelectDialog = new PaintToolsDialog2(mActivity, new PaintToolsDialog2.ToolSelectListener() {
                @Override
                public void onToolSelected(final int tool) {
                    // Clear and undo return before toolMode is assigned, so the active tool and
                    // the views stay as they were.
                    if (tool == 4096) {//清空
                        if (actionListener != null) {
                            actionListener.onClearAll();
                        }
                        return;
                    }

                    if (tool == 9) {//撤销
                        if (actionListener != null) {
                            actionListener.onUndo();
                        }
                        return;
                    }
                    //toolMode处理
                    toolMode = tool;
                    // selectDocMode and selectPenMode set toolMode to 0 and 1 again themselves;
                    // codes 3, 6 and 8 hide the swatch, and codes not listed still update toolMode
                    // and notify but change no view.
                    if (tool == 0) {
                        //操作动作造成的选择
                        selectDocMode();
                    } else if (tool == 1) {
                        //操作动作造成的选择
                        selectPenMode();
                    } else if (tool == 2) {//文字
                        applyPaint(strokeSize, currentColor, currentTextSize);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_text_select);
                    } else if (tool == 3) {//橡皮擦
                        paintRoot.setVisibility(View.GONE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_delete_select);
                    } else if (tool == 4) {//荧光笔
                        applyPaint(strokeSize, currentColor, null);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_fluorescent_pen_select);
                    } else if (tool == 6) {//撤销
                        paintRoot.setVisibility(View.GONE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_undo_select);
                    } else if (tool == 7) {//直线
                        applyPaint(strokeSize, currentColor, null);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_straight_line_select);
                    } else if (tool == 8) {//移动
                        paintRoot.setVisibility(View.GONE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_move_select);
                    }

                    // Every tool except document mode turns the trigger off on the listener;
                    // document mode has already passed trigger through selectDocMode.
                    if (tool != 0 && actionListener != null) {
                        actionListener.settingOnTrigger(false);
                    }
                    if (actionListener != null) {
                        actionListener.onToolModeChange(toolMode);
                    }
                }
            });
        }
    }


    /**
     * Always stores size and color; textSize is read only in text mode, which is why the other
     * callers pass null. Outside text mode the swatch is resized to size by size pixels and filled
     * with color.
     */
    private void applyPaint(int size, int color, String textSize) {
        strokeSize = size;
        currentColor = color;

        if (toolMode == 2) {
            textSizeView.setVisibility(View.VISIBLE);
            textSizeOutView.setVisibility(View.VISIBLE);
            widthColorView.setVisibility(View.GONE);
            currentTextSize = textSize;
            textSizeView.setText(textSize);
            textSizeOutView.setText(textSize);
            textSizeView.setTextColor(currentColor);
        } else {
            textSizeView.setVisibility(View.GONE);
            textSizeOutView.setVisibility(View.GONE);
            widthColorView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = widthColorView.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            widthColorView.setLayoutParams(layoutParams);
            Drawable colorView = Tools.getGradientDrawable(currentColor, size);
            widthColorView.setBackground(colorView);
        }
    }

    /**
     * 画笔菜单顶部逻辑处理
     */
    public void setMenuTopMargin(float margin) {
        // The cast needs paintRoot's parent to supply margin layout params, otherwise a
        // ClassCastException is thrown; margin is given in dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) paintRoot.getLayoutParams();
        layoutParams.topMargin = Tools.dipToPixel(margin);//使用dp参数
        paintRoot.setLayoutParams(layoutParams);
    }

    //画笔权限的变化
    public void setAuthDraw(boolean authDraw) {
        // This always switches to pen mode first. For example, with authDraw false and trigger
        // true it ends in document mode and calls settingOnTrigger(true).
        this.authDraw = authDraw;
        //切换成画笔模式
        selectPenMode();
        //非画笔权限，且trigger的情况下切换为文档模式
        if (!authDraw) {
            if (trigger) {
                selectDocMode();
            }
        }
        refreshMenuVisibility();
    }

    /**
     * When trigger is false and neither permission is held, the mode is left as it is and the
     * refresh then hides the toolbar.
     */
    public void updateTrigger(boolean trigger) {
        this.trigger = trigger;
        if (trigger) {
            selectDocMode();
        } else if (authDraw || authTeacher) {
            selectPenMode();
        }
        refreshMenuVisibility();
    }

    public void setAuthTeacher(boolean authTeacher) {
        this.authTeacher = authTeacher;
        refreshMenuVisibility();
    }

    //选择画笔
    private void selectPenMode() {
        toolMode = 1;
        paintRoot.setVisibility(View.VISIBLE);
        toolSelectView.setImageResource(R.mipmap.cc_paint_pen_select);
        applyPaint(strokeSize, currentColor, null);
        if (actionListener != null) {
            actionListener.settingOnTrigger(false);
        }
    }

    //选择文档拖拽
    private void selectDocMode() {
        toolMode = 0;
        paintRoot.setVisibility(View.GONE);
        toolSelectView.setImageResource(R.mipmap.menu_doc_ppt_click);
        if (actionListener != null) {
            actionListener.settingOnTrigger(trigger);
        }
    }

    /**
     * When the toolbar is visible, the tool dialog is synced with the permissions and the current
     * toolMode; otherwise both dialogs are dismissed but kept.
     */
    private void refreshMenuVisibility() {
        boolean flag = authTeacher || authDraw || trigger;
        paintLayoutRoot.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            initToolSelectDialog();
            toolSelectDialog.updateTools(authDraw, authTeacher, trigger);
            toolSelectDialog.setSelectedTool(toolMode);
            toolSelectDialog.refresh();
        } else {
            if (null != toolSelectDialog) {
                toolSelectDialog.dismiss();
            }
            if (null != widthColorDialog) {
                widthColorDialog.dismiss();
            }
        }
        // Text size is reset whenever neither permission is held, even if trigger alone keeps the
        // toolbar visible.
        if (!authDraw && !authTeacher) {
            resetTextSize();
        }
    }

    //重置字号为默认值
    public void resetTextSize() {
        if (null != widthColorDialog) {
            widthColorDialog.reset();
        }
        currentTextSize = DEFAULT_TEXT_SIZE;
    }

    //关闭正在显示的弹窗
    public void releaseViewData() {
        // Dialogs are only dismissed, not cleared, so the manager can show them again later.
        if (toolSelectDialog != null && toolSelectDialog.isShowing()) {
            toolSelectDialog.dismiss();
        }
        if (widthColorDialog != null && widthColorDialog.isShowing()) {
            widthColorDialog.dismiss();
        }
    }

    /**
     * Callbacks fired before this is set are skipped.
     */
    public void setActionListener(MenuListener actionListener) {
        this.actionListener = actionListener;
    }

}
