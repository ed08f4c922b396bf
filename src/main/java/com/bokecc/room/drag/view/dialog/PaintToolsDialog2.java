/*
 * Shows a bottom-anchored dialog with a grid of drawing tools; the caller chooses which tools
 * appear, and the type of the tapped tool goes to a listener. The constructor builds a master list
 * of nine entries, each pairing a drawable with a tool type. updateTools copies a subset of those
 * same entry objects into the list the adapter displays, and refresh sets each shown entry's
 * selected flag from selectedTool and redraws. A tap dismisses the dialog, moves the selection to
 * the tapped tool unless it is the resources or image entry, and reports the tool's type.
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

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.OnRecyclerItemClickCallback;
import com.bokecc.room.drag.listener.OnRecyclerItemTouchListener;
import com.bokecc.room.drag.model.ColorStatus;
import com.bokecc.room.drag.view.multimedia.doc.PaintToolsAdapter;

import java.util.ArrayList;

/**
 * 画笔工具弹窗2
 */
public class PaintToolsDialog2 extends OutsideTouchDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filter codes passed only to filterTools. They are a separate set of values from the tool
     * types below, so TYPE_ALL sharing the value 4 with TOOL_FLUORESCENT_PEN has no effect.
     */
    private static final int TYPE_ALL = 4;
    private static final int FILTER_MOVE_TRIGGER = 1;
    private static final int FILTER_TEXT = 2;
    private static final int FILTER_DELETE = 3;
    /**
     * Tool type values stored in each entry and sent to onToolSelected; TOOL_RESOURCES is 1 << 12
     * = 4096.
     */
    public static final int Tool_TRIGGER = 0;// 触发器
    public static final int Tool_PEN = 1;// 画笔
    public static final int Tool_TEXT = 2;// 文本
    public static final int Tool_DELETE = 3;// 删除
    public static final int TOOL_FLUORESCENT_PEN = 4;// 荧光笔
    public static final int Tool_ALBUM = 5;// 相册
    public static final int Tool_UNDO = 6;// 撤销
    public static final int TOOL_STRAIGHT_LINE = 7;// 直线
    public static final int Tool_MOVE = 8;// 移动
    public static final int TOOL_RESOURCES = 1 << 12; //资料
    public static final int TOOL_IMAGE = 9; //图片
    private RecyclerView toolsRecycler;
    private PaintToolsAdapter toolsAdapter;
    private PaintToolsDialog2.ToolSelectListener listener;
    /**
     * toolStatuses is what the adapter shows and is refilled by updateTools; allToolStatuses is
     * the master list built once in initData. Both hold the same entry objects, so a selected flag
     * set through one list is seen in the other.
     */
    private ArrayList<ColorStatus> toolStatuses = new ArrayList<>();
    private ArrayList<ColorStatus> allToolStatuses = new ArrayList<>();
    /**
     * Tool type of the current selection, not its position in the grid; starts as Tool_TRIGGER.
     */
    private int selectedTool;
    /**
     * Membership sets for FILTER_TEXT and FILTER_DELETE; the delete set is the text set plus
     * Tool_TRIGGER. Filtered output follows the master list's order, not the order of these
     * arrays.
     */
    private int[] textToolTypes = {Tool_PEN, Tool_TEXT, Tool_DELETE, TOOL_FLUORESCENT_PEN, TOOL_STRAIGHT_LINE, Tool_MOVE};
    private int[] deleteToolTypes = {Tool_PEN, Tool_TEXT, Tool_DELETE, TOOL_FLUORESCENT_PEN, TOOL_STRAIGHT_LINE, Tool_TRIGGER, Tool_MOVE};
    private int[] allToolTypes = {Tool_PEN, Tool_TEXT, Tool_DELETE, TOOL_FLUORESCENT_PEN, TOOL_STRAIGHT_LINE, Tool_TRIGGER, Tool_MOVE, TOOL_RESOURCES, TOOL_IMAGE};

    public PaintToolsDialog2(Context context, PaintToolsDialog2.ToolSelectListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
        // Filling the master list here lets updateTools filter it before onCreate has run.
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] resources = new int[]{R.drawable.doc_tools_pen_selector, R.drawable.doc_tools_text_selector, R.drawable.doc_tools_delete_selector, R.drawable.doc_tools_luorescent_pen, R.drawable.doc_tools_straight_line_selector, R.drawable.doc_tools_trigger_selector, R.drawable.doc_tools_move_selector, R.drawable.doc_tools_resources_selector, R.drawable.doc_tools_image_selector};
        // Set before the loop so the trigger entry is the only entry created with its selected
        // flag on.
        selectedTool = Tool_TRIGGER;
        int size = resources.length;
        for (int i = 0; i < size; i++) {
            int resource = resources[i];
            ColorStatus colorStatus = new ColorStatus();
            int toolType = 0;
            // Maps each drawable to its tool type; a drawable matching no branch keeps type 0, the
            // same value as Tool_TRIGGER.
            if (resource == R.drawable.doc_tools_pen_selector) {
                toolType = Tool_PEN;
            } else if (resource == R.drawable.doc_tools_text_selector) {
                toolType = Tool_TEXT;
            } else if (resource == R.drawable.doc_tools_delete_selector) {
                toolType = Tool_DELETE;
            } else if (resource == R.drawable.doc_tools_luorescent_pen) {
                toolType = TOOL_FLUORESCENT_PEN;
            } else if (resource == R.drawable.doc_tools_album_selector) {
                toolType = Tool_ALBUM;
            } else if (resource == R.drawable.doc_tools_undo_selector) {
                toolType = Tool_UNDO;
            } else if (resource == R.drawable.doc_tools_straight_line_selector) {
                toolType = TOOL_STRAIGHT_LINE;
            } else if (resource == R.drawable.doc_tools_trigger_selector) {
                toolType = Tool_TRIGGER;
            } else if (resource == R.drawable.doc_tools_move_selector) {
                toolType = Tool_MOVE;
            } else if (resource == R.drawable.doc_tools_resources_selector) {
                toolType = TOOL_RESOURCES;
            } else if (resource == R.drawable.doc_tools_image_selector) {
                toolType = TOOL_IMAGE;
            }
            colorStatus.setType(toolType);
            colorStatus.setSelected(selectedTool == toolType);
            colorStatus.setResId(resource);
            // The order added here (pen, text, delete, fluorescent pen, straight line, trigger,
            // move, resources, image) is the display order for every filter.
            allToolStatuses.add(colorStatus);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1127, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_paint_tools_layout);
        initToolsView();

        // Same placement as the paint dialog: 44dp in from the start edge and 15dp up from the
        // bottom, sized to content.
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = Tools.dipToPixel(44);
        p.y = Tools.dipToPixel(15);
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setGravity(Gravity.START | Gravity.BOTTOM);
    }

    private void initToolsView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (allToolStatuses == null) {
            allToolStatuses = new ArrayList<>();
        }
        toolsRecycler = (RecyclerView) findViewById(R.id.paint_tools);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        toolsRecycler.setLayoutManager(layoutManager);
        toolsAdapter = new PaintToolsAdapter(getContext());
        // The adapter is given the toolStatuses list itself, which stays empty until updateTools
        // fills it. updateTools does not notify the adapter, so refresh is what redraws the grid
        // afterwards.
        toolsAdapter.setDataList(toolStatuses);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.addOnItemTouchListener(new OnRecyclerItemTouchListener(toolsRecycler, new OnRecyclerItemClickCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 1132, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                int position = toolsRecycler.getChildAdapterPosition(vh.itemView);
                ColorStatus colorStatus = toolStatuses.get(position);
                // Dismissing comes before the same-tool check, so even a tap that changes nothing
                // closes the dialog.
                dismiss();
                int toolType = colorStatus.getType();
                // In delete mode a second tap on delete is not ignored: it re-marks delete as
                // selected and reports Tool_DELETE again. In any other mode, tapping the current
                // tool returns without a callback.
                if (selectedTool != Tool_DELETE) {// 不为删除模式，判断是否选中同类型，若选中，不处理
                    if (selectedTool == toolType)
                        return;
                }
                // Resources and image are reported below but leave selectedTool and the highlight
                // unchanged. For example, with pen selected, tapping resources sends 4096 and pen
                // stays selected.
                if (toolType != TOOL_RESOURCES && toolType != TOOL_IMAGE) {
                    // 复位前一次的工具选中
                    for (ColorStatus status : toolStatuses) {
                        // Types are unique in the master list, so the first entry with the old
                        // type is the only highlighted one.
                        if (status.getType() == selectedTool) {
                            status.setSelected(false);
                            break;
                        }
                    }

                    colorStatus.setSelected(true);
                    toolsAdapter.notifyDataSetChanged();
                    selectedTool = toolType;
                }

                // Example: with selectedTool at Tool_TRIGGER, a tap on pen clears trigger, marks
                // pen, sets selectedTool to 1 and sends 1 to the listener.
                if (listener != null)
                    listener.onToolSelected(toolType);
            }
        }));
    }

    private ArrayList<ColorStatus> filterTools(int filterResources) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filterResources}, this, changeQuickRedirect, false, 1129, new Class[]{Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<ColorStatus>) proxyResult.result;
        }

        // Builds a new list of references into allToolStatuses, in master order.
        // FILTER_MOVE_TRIGGER keeps trigger then move, FILTER_TEXT keeps 6 entries, FILTER_DELETE
        // 7 and TYPE_ALL all 9; any other code yields an empty list.
        ArrayList<ColorStatus> filteredList = new ArrayList<>();
        for (ColorStatus publicCollection : allToolStatuses) {
            int resource = publicCollection.getType();
            if (filterResources == FILTER_MOVE_TRIGGER) {
                if (resource == Tool_MOVE) {
                    filteredList.add(publicCollection);
                }
                if (resource == Tool_TRIGGER) {
                    filteredList.add(publicCollection);
                }
            } else if (filterResources == FILTER_TEXT) {
                if (contains(textToolTypes, resource)) {
                    filteredList.add(publicCollection);
                }
            } else if (filterResources == FILTER_DELETE) {
                if (contains(deleteToolTypes, resource)) {
                    filteredList.add(publicCollection);
                }
            } else if (filterResources == TYPE_ALL) {
                filteredList.add(publicCollection);
            }
        }
        return filteredList;
    }

    private boolean contains(int[] array, int type) {
        // Linear scan; a null or empty array contains nothing.
        if (array == null || array.length == 0)
            return false;
        int size = array.length;
        for (int i = 0; i < size; i++) {
            if (array[i] == type)
                return true;
        }
        return false;
    }

    /**
     * 按当前选中的工具刷新选中状态
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Derives each flag from selectedTool instead of keeping the old flags, which brings the
        // list back in line after setSelectedTool or updateTools.
        for (ColorStatus status : toolStatuses) {
            status.setSelected(status.getType() == selectedTool);
        }
        // toolsAdapter is created only in onCreate, so before that this updates the flags without
        // redrawing.
        if (toolsAdapter != null) {
            toolsAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectedTool(int selectedTool) {
        // Only stores the type; the highlight changes on the next refresh.
        this.selectedTool = selectedTool;
    }

    public void updateTools(boolean hasText, boolean hasAll, boolean isMove) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasText ? (byte) 1 : (byte) 0), new Byte(hasAll ? (byte) 1 : (byte) 0), new Byte(isMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1131, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Precedence: hasAll wins, then hasText with isMove (the delete set), then hasText alone
        // (the text set), then isMove alone (move and trigger). With all three false the list
        // stays empty.
        toolStatuses.clear();

        if (hasAll) {
            toolStatuses.addAll(filterTools(TYPE_ALL));
        }else if (hasText && isMove) {
            toolStatuses.addAll(filterTools(FILTER_DELETE));
        } else if (hasText) {
            toolStatuses.addAll(filterTools(FILTER_TEXT));
        } else if (isMove) {
            toolStatuses.addAll(filterTools(FILTER_MOVE_TRIGGER));
        }
    }

    public interface ToolSelectListener {
        void onToolSelected(int type);
    }
}
