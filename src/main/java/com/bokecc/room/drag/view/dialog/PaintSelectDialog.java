/*
 * Shows a small dialog near the bottom-start corner of the window with three grids: stroke widths,
 * text sizes and colors. In onCreate each grid gets a list of entries, the first entry starts
 * selected, and an index field records the current choice. A tap goes through the grid's touch
 * listener to that grid's select method. The select method moves the selected flag from the old
 * entry to the new one, refreshes both rows, stores the new index and reports the chosen value to
 * the listener, and a changed choice then closes the dialog. switchPanel toggles which size grid
 * is shown, and reset returns all three choices to index 0.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.OnRecyclerItemClickCallback;
import com.bokecc.room.drag.listener.OnRecyclerItemTouchListener;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.multimedia.doc.PaintColorAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintWidthAdapter;
import com.bokecc.room.drag.view.multimedia.doc.TextSizeAdapter;

import java.util.ArrayList;

/**
 * 画笔颜色、宽度和文字大小选择弹窗
 */
public class PaintSelectDialog extends OutsideTouchDialog {
    /**
     * Shared by the PatchProxy guards at the top of this class's methods; when a guard reports the
     * call as supported, the method returns at once, with the proxied result where it has one, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 6 and 14 equal the smallest and largest entries of the stroke-width list built in
     * initPaintWidthView.
     */
    public static final int SIZE_SMALL = 6;
    public static final int SIZE_LARGE = 14;
    /**
     * Panel codes accepted by switchPanel; any other value leaves both size grids as they are.
     */
    public static final int TYPE_PAINT_WIDTH = 2;
    public static final int TYPE_TEXT_SIZE = 1;
    private ArrayList<PaintWidthEntity> textSizeEntities;
    private RecyclerView textSizeList;
    /**
     * Same string as the first entry of the color list, which is the color selected after
     * initColorView and after reset.
     */
    public static final String DEFAULT_COLOR = "#FF000F";
    /**
     * Equals the first entry of the text-size list, which is selected at start and after reset.
     */
    public static final int DEFAULT_TEXT_SIZE = 10;

    private View rootView;
    private RecyclerView colorRecyclerView;
    private PaintColorAdapter colorAdapter;
    private ArrayList<PaintColor> colorList;
    /**
     * Position in colorList of the one entry whose selected flag is true; selectColor changes the
     * flags and this index together, so they must stay in step.
     */
    private int selectedColorIndex;
    private PaintSelectListener listener;
    private RecyclerView paintWidthList;
    private PaintWidthAdapter paintWidthAdapter;
    /**
     * Position of the one selected entry in paintWidthEntities, kept in step with the flags by
     * selectPaintWidth.
     */
    private int selectedPaintWidthIndex;
    private ArrayList<PaintWidthEntity> paintWidthEntities;
    /**
     * Position of the one selected entry in textSizeEntities, kept in step with the flags by
     * selectTextSize.
     */
    private int selectedTextSizeIndex;
    private TextSizeAdapter textSizeAdapter;

    /**
     * The listener may be null, and every select method checks for that before reporting. The
     * views and lists are built in onCreate, not here, so switchPanel and reset need the dialog to
     * have been created first.
     */
    public PaintSelectDialog(Context context, PaintSelectListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1114, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_paint_select_layout);
        rootView = findViewById(R.id.paint_root);
        // Each init method looks up its own RecyclerView in the layout, so these calls must come
        // after setContentView.
        initPaintWidthView();// 画笔宽度部分
        initColorView();// 颜色部分
        initTextSizeView();// 文本大小的部分

        // With START|BOTTOM gravity, x and y are offsets from the bottom-start corner. The dialog
        // therefore sits 44dp in from the start edge and 15dp up from the bottom, sized to its
        // content.
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = Tools.dipToPixel(44);
        p.y = Tools.dipToPixel(15);
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setGravity(Gravity.START | Gravity.BOTTOM);
    }

    private void initTextSizeView() {
        // 初始化ui
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textSizeList = (RecyclerView) findViewById(R.id.id_draw_text_size);
        // Three columns, so the five sizes wrap into two rows of 3 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        textSizeList.setLayoutManager(layoutManager);
        textSizeAdapter = new TextSizeAdapter(getContext());

        textSizeEntities = new ArrayList<PaintWidthEntity>();
        // These values are what onTextSizeSelected receives; index 0 (10) starts selected,
        // matching selectedTextSizeIndex = 0 below.
        int[] sizes = new int[]{10, 14, 18, 22, 26};
        int length = sizes.length;
        for (int i = 0; i < length; i++) {
            PaintWidthEntity colorStatus = new PaintWidthEntity(i == 0, sizes[i]);
            textSizeEntities.add(colorStatus);
        }
        selectedTextSizeIndex = 0;
        textSizeAdapter.setDataList(textSizeEntities);
        textSizeList.setAdapter(textSizeAdapter);
        // A tap on the size that is already selected leaves the dialog open; a tap on any other
        // size applies it and dismisses the dialog.
        textSizeList.addOnItemTouchListener(new OnRecyclerItemTouchListener(textSizeList, new OnRecyclerItemClickCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 1123, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                int position = textSizeList.getChildAdapterPosition(vh.itemView);
                boolean noAction = selectTextSize(position);
                if (noAction)
                    return;
                dismiss();
            }
        }));
    }

    /**
     * 选择TextSize
     *
     * @return 是否跳过后续的处理.
     */
    public boolean selectTextSize(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1116, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Returning true tells the click handler not to dismiss. For example, with 10 (index 0)
        // selected, tapping 10 again changes nothing and fires no callback.
        if (selectedTextSizeIndex == position) {// 若和上次选中的相同,则不做处理
            return true;
        }
        // The old entry is cleared before the new one is marked, so exactly one entry stays
        // selected; each updateItem refreshes only its own row.
        PaintWidthEntity lastEntity = textSizeEntities.get(selectedTextSizeIndex);
        lastEntity.setSelected(false);// 将上次选中的取消选中
        textSizeAdapter.updateItem(selectedTextSizeIndex, lastEntity);// 刷新
        PaintWidthEntity colorStatus = textSizeEntities.get(position);
        colorStatus.setSelected(true);// 将选中项置为选中态
        textSizeAdapter.updateItem(position, colorStatus);// 刷新
        selectedTextSizeIndex = position;// 记录选中
        // Reports the size value, not the index: tapping index 2 sends 18.
        if (listener != null)// 抛出选择事件
            listener.onTextSizeSelected(colorStatus.getWidth());
        return false;
    }

    private void initPaintWidthView() {// 初始化UI
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paintWidthList = (RecyclerView) findViewById(R.id.id_draw_paint_width);
        // Three widths in three columns fill a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        paintWidthList.setLayoutManager(layoutManager);
        paintWidthAdapter = new PaintWidthAdapter(getContext());

        paintWidthEntities = new ArrayList<PaintWidthEntity>();
        // Widths passed to onPaintWidthSelected; index 0 (6) starts selected.
        int[] sizes = new int[]{6, 10, 14};
        int length = sizes.length;
        for (int i = 0; i < length; i++) {
            PaintWidthEntity colorStatus = new PaintWidthEntity(i == 0, sizes[i]);
            paintWidthEntities.add(colorStatus);
        }
        selectedPaintWidthIndex = 0;
        paintWidthAdapter.setDataList(paintWidthEntities);
        paintWidthList.setAdapter(paintWidthAdapter);
        paintWidthList.addOnItemTouchListener(new OnRecyclerItemTouchListener(paintWidthList, new OnRecyclerItemClickCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 1124, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                int position = paintWidthList.getChildAdapterPosition(vh.itemView);
                boolean noAction = selectPaintWidth(position);
                if (noAction)
                    return;
                dismiss();
            }
        }));
    }

    /**
     * 选择宽度
     *
     * @return 是否跳过后续的处理.
     */
    private boolean selectPaintWidth(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1118, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Returns true so a repeat tap on the current width neither dismisses the dialog nor fires
        // the callback.
        if (selectedPaintWidthIndex == position) {// 若和上次选中的相同,则不做处理
            return true;
        }
        PaintWidthEntity lastEntity = paintWidthEntities.get(selectedPaintWidthIndex);
        lastEntity.setSelected(false);// 将上次选中的取消选中
        paintWidthAdapter.updateItem(selectedPaintWidthIndex, lastEntity);// 刷新
        PaintWidthEntity colorStatus = paintWidthEntities.get(position);
        colorStatus.setSelected(true);// 将选中项置为选中态
        paintWidthAdapter.updateItem(position, colorStatus);// 刷新
        selectedPaintWidthIndex = position;// 记录选中
        if (listener != null) {// 抛出选择事件
            // Sends the width value, not the position: index 1 sends 10.
            listener.onPaintWidthSelected(colorStatus.getWidth());
        }
        return false;
    }


    private void initColorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //初始化UI
        colorRecyclerView = (RecyclerView) findViewById(R.id.id_draw_bubble_colors);
        // Four columns lay out the sixteen colors as a 4 × 4 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorAdapter = new PaintColorAdapter(getContext());

        colorList = new ArrayList<PaintColor>();
        // Index 0 is DEFAULT_COLOR and starts selected; onColorSelected receives these strings
        // unchanged.
        String[] colors = new String[]{"#FF000F", "#E91E63", "#BA39FC", "#3D5AFE", "#09ADEF", "#00BCD4", "#08DC27", "#8BC34A", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#000000", "#9E9E9E", "#FFFFFF"};
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            PaintColor colorStatus = new PaintColor();
            colorStatus.setColor(colors[i]);
            colorStatus.setSelected(i == 0);
            colorList.add(colorStatus);
        }
        selectedColorIndex = 0;
        colorAdapter.setDataList(colorList);
        colorRecyclerView.setAdapter(colorAdapter);
        colorRecyclerView.addOnItemTouchListener(new OnRecyclerItemTouchListener(colorRecyclerView, new OnRecyclerItemClickCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 1125, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                int position = colorRecyclerView.getChildAdapterPosition(vh.itemView);
                boolean noAction = selectColor(position);
                if (noAction)
                    return;
                dismiss();
            }
        }));
    }

    /**
     * 选择颜色
     *
     * @return 是否跳过后续的处理.
     */
    private boolean selectColor(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1120, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Same repeat-tap rule as the size grids: returning true keeps the dialog open and sends
        // no callback.
        if (selectedColorIndex == position) {// 若和上次选中的相同,则不做处理
            return true;
        }
        PaintColor lastEntity = colorList.get(selectedColorIndex);
        lastEntity.setSelected(false);// 将上次选中的取消选中
        colorAdapter.updateItem(selectedColorIndex, lastEntity);// 刷新
        PaintColor colorStatus = colorList.get(position);
        colorStatus.setSelected(true);// 将选中的颜色置为选中态
        colorAdapter.updateItem(position, colorStatus);// 刷新
        selectedColorIndex = position;// 记录选中
        if (listener != null)// 抛出选择事件
            listener.onColorSelected(colorStatus.getColor());
        return false;
    }

    /**
     * 切换到指定面板
     *
     * @param panel 要切换到的面板类型
     */
    public void switchPanel(int panel) {
        if (PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 1121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two size grids are toggled here, and the color grid's visibility is never
        // changed. For example, switchPanel(TYPE_PAINT_WIDTH) shows the width grid and hides the
        // text-size grid.
        if (panel == TYPE_TEXT_SIZE) {// 文字大小面板
            rootView.setVisibility(View.VISIBLE);
            textSizeList.setVisibility(View.VISIBLE);
            paintWidthList.setVisibility(View.GONE);
        } else if (panel == TYPE_PAINT_WIDTH) {// 画笔宽度面板
            rootView.setVisibility(View.VISIBLE);
            textSizeList.setVisibility(View.GONE);
            paintWidthList.setVisibility(View.VISIBLE);
        }
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 复位到"默认"状态
        selectColor(0);
        selectTextSize(0);
        selectPaintWidth(0);
    }

    public interface PaintSelectListener {
        /**
         * The two size callbacks receive the chosen entry's value, such as 18 or 14, and
         * onColorSelected receives a color string from the color list.
         */
        void onTextSizeSelected(int widthIndex);

        void onPaintWidthSelected(int widthIndex);

        void onColorSelected(String colorIndex);
    }
}
