/*
 * A popup toolbox of three room tools (roll call, mic recycling and grouping), laid out in a
 * single three-column grid row. The constructor fills toolItems, and onCreate builds the
 * RecyclerView and adapter over that same list. show(x, y) places the window next to a screen
 * point and then reloads the items, so the grouping icon follows the room's current group state.
 * Taps dismiss the popup and are forwarded to the PaintToolsListener passed in at construction.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ToolItem;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.ArrayList;

public class PaintToolsDialog extends OutsideTouchDialog {

    // 画笔工具箱中有三种类型的工具
    public final static int TYPE_ROLL_CALL = 1;// 一键点名
    public final static int TYPE_RECYCLE_MIC = 2;// 回收麦风
    public final static int TYPE_GROUP = 3;// 分组模式

    /**
     * This list instance is handed to the adapter and refilled in place by loadTools, so the
     * adapter and the dialog always see the same items.
     */
    private ArrayList<ToolItem> toolItems = new ArrayList<>();
    private ToolItemAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Height of the single tool row; it sizes the item root in onCreate and is used in show to
     * centre the popup on the anchor's y.
     */
    private final int itemHeight = Tools.dipToPixel(57.0F);
    private final int maxHeight = Tools.dipToPixel(180.0F);

    private PaintToolsListener parentDialog;

    public PaintToolsDialog(Context context, PaintToolsListener parentDialog) {
        super(context, R.style.paintDialogStyle);
        this.parentDialog = parentDialog;
        loadTools();
    }

    /**
     * Rebuilds the three items on each call. When it runs from the constructor the adapter is
     * still null, so only the list is filled; later calls also refresh the adapter.
     */
    private void loadTools() {
        toolItems.clear();
        int groupResource = R.drawable.cc_saas_tools_room_group_selector;
        // The group tool uses an "in progress" selector while the client reports room grouping as
        // open.
        if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
            groupResource = R.drawable.cc_saas_tools_room_group_ing_selector;
        }
        int[] resIds = new int[]{
                R.drawable.cc_saas_tools_roll_call_selector,
                R.drawable.cc_saas_tools_recycle_mic_selector,
                groupResource
        };
        String[] name = new String[] {
                Tools.getString(R.string.cc_saas_call),
                Tools.getString(R.string.cc_dialog_cycle_live_title),
                Tools.getString(R.string.cc_group_name2)
        };
        for (int i = 0; i < resIds.length; i++) {
            int resId = resIds[i];
            ToolItem item = new ToolItem();
            // The three resource ids are distinct, so the type follows the index: 0 gives
            // TYPE_ROLL_CALL, 1 gives TYPE_RECYCLE_MIC and 2 gives TYPE_GROUP. The names array is
            // read with the same index.
            item.setType(resId == resIds[0] ? TYPE_ROLL_CALL : resId == resIds[1]? TYPE_RECYCLE_MIC : resId == resIds[2] ? TYPE_GROUP : 0);
            item.setResId(resId);
            item.setItemName(name[i]);
            toolItems.add(item);
        }
        if (adapter != null) {
            adapter.setData(toolItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_paint_tools_layout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.item_root);
        // Fixes the root to the item height, with the width wrapping the three cells.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (toolItems == null) {
            toolItems = new ArrayList<>();
        }
        recyclerView = (RecyclerView) findViewById(R.id.paint_tools);
        // Three columns means all three tools sit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = 0;
        recyclerView.setLayoutParams(params);

        // Each adapter callback closes the popup before forwarding to the listener; a null
        // listener simply closes it.
        adapter = new ToolItemAdapter(getContext(), new ToolItemAdapter.OnToolClickListener() {
            @Override
            public void onToolOne() {
                dismiss();
                if (parentDialog != null) {
                    parentDialog.onRollCallClick();
                }
            }

            @Override
            public void onToolTwo() {
                dismiss();
                if (parentDialog != null) {
                    parentDialog.onRecycleMicClick();
                }
            }

            @Override
            public void onToolThree() {
                dismiss();
                if (parentDialog != null) {
                    parentDialog.onGroupClick();
                }
            }
        });
        adapter.setData(toolItems);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Positions the window from the top-left corner, 10dp to the right of x, and raised by half
     * the item height so the row is vertically centred on y. For example, with an item height of
     * 114px and y = 500, params.y = 443.
     */
    public void show(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x + Tools.dipToPixel(10.0F);
        params.y = y - (itemHeight >> 1);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.TOP | Gravity.START);
        show();
        // Runs after show so a group state that changed since construction is reflected in the
        // icon.
        loadTools();
    }

    public interface PaintToolsListener {
        void onRollCallClick();

        void onRecycleMicClick();

        void onGroupClick();
    }
}
