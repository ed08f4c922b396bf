/*
 * Builds its whole view in code: a row of two tabs sits above a frame that stacks the refreshable
 * list, a dimming mask and a 320 dp menu list, with later children drawn on top. A tab tap goes
 * through toggle, which records the open menu in openMenu and fills the one shared ListView with
 * either the subject sections or SORTS. A row tap goes to onMenuItem, which renames the tab,
 * closes the menu and then calls the listener. setFilterData may arrive before or after a menu is
 * open.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaretor.gold.entity.ClassRoomKindSection;

import java.util.ArrayList;
import java.util.List;

/**
 * The live classroom list with its two drop-down filters: "分类" (subjects, given as sections by
 * {@link #setFilterData}) and "排序" (order). The list itself is a RecyclerView inside a
 * SwipeRefreshLayout, handed out by {@link #getListView} / {@link #getRefreshView}. Picking a
 * filter closes the menu and reports it to the {@link OnFilterListener}.
 */
public class LiveListFilterDropMenu extends LinearLayout {
    /** Sort choices; the index is the orderType sent to the server. */
    private static final String[] SORTS = {"综合排序", "最新", "最热"};

    private final TextView kindTab;
    private final TextView sortTab;
    private final SwipeRefreshLayout refreshView;
    private final RecyclerView listView;
    private final ListView menuList;
    private final View mask;
    /**
     * Subject sections from setFilterData, cleared and refilled in place. A new KindAdapter is
     * built from this list each time the kind menu opens, so a position in the menu is read back
     * as an index into it.
     */
    private final List<ClassRoomKindSection> kinds = new ArrayList<>();
    private OnFilterListener onFilterListener;
    /** 0 closed, 1 kind menu, 2 sort menu. */
    private int openMenu;

    public LiveListFilterDropMenu(Context context) {
        this(context, null);
    }

    public LiveListFilterDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(Color.WHITE);
        kindTab = tab(context, "分类");
        sortTab = tab(context, SORTS[0]);
        // Zero width with weight 1 splits the row evenly between the two tabs; 44 is in dp,
        // converted by dp().
        tabs.addView(kindTab, new LayoutParams(0, dp(44), 1));
        tabs.addView(sortTab, new LayoutParams(0, dp(44), 1));
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        refreshView = new SwipeRefreshLayout(context);
        listView = new RecyclerView(context);
        refreshView.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(refreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask = new View(context);
        // Half-transparent black (alpha 0x80) dims the list while a menu is open; tapping it
        // closes the menu the same way as tapping the open tab.
        mask.setBackgroundColor(0x80000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> closeMenu());
        content.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuList = new ListView(context);
        menuList.setBackgroundColor(Color.WHITE);
        menuList.setVisibility(GONE);
        // Added last, so it draws over the mask and the list; its height stays at 320 dp whatever
        // the number of rows.
        content.addView(menuList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(320)));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        kindTab.setOnClickListener(v -> toggle(1));
        sortTab.setOnClickListener(v -> toggle(2));
        menuList.setOnItemClickListener((parent, view, position, id) -> onMenuItem(position));
    }

    private TextView tab(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, 44 dp gives 115.5 + 0.5 = 116 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void toggle(int menu) {
        // Tapping the tab of the open menu closes it. Tapping the other tab switches straight
        // over: with openMenu 1, toggle(2) fills in the sort list without closing first.
        if (openMenu == menu) {
            closeMenu();
            return;
        }
        openMenu = menu;
        if (menu == 1) {
            menuList.setAdapter(new KindAdapter(getContext(), kinds));
        } else {
            menuList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, SORTS));
        }
        kindTab.setTextColor(menu == 1 ? 0xFF3E83E5 : 0xFF333333);
        sortTab.setTextColor(menu == 2 ? 0xFF3E83E5 : 0xFF333333);
        menuList.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    private void onMenuItem(int position) {
        if (openMenu == 1) {
            // position comes from the shared menu list, and openMenu says which adapter it is
            // showing, so the index is read against kinds here and against SORTS below.
            ClassRoomKindSection section = kinds.get(position);
            // Header rows and entries with no subject are ignored here as well, and the menu stays
            // open.
            if (section.isHeader || section.t == null) {
                return;
            }
            kindTab.setText(section.t.getSubjectName());
            closeMenu();
            // The menu is already closed when the listener runs, so a listener that reloads the
            // list sees the menu hidden.
            if (onFilterListener != null) {
                onFilterListener.onKindFilter(section.t.getId());
            }
        } else if (openMenu == 2) {
            // The row index is the sort type itself: a tap on "最新" reports 1.
            sortTab.setText(SORTS[position]);
            closeMenu();
            if (onFilterListener != null) {
                onFilterListener.onSortFilter(position);
            }
        }
    }

    /** True while a filter menu is open. */
    public boolean isVisibility() {
        return openMenu != 0;
    }

    public void closeMenu() {
        openMenu = 0;
        menuList.setVisibility(GONE);
        mask.setVisibility(GONE);
        kindTab.setTextColor(0xFF333333);
        sortTab.setTextColor(0xFF333333);
    }

    public RecyclerView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getRefreshView() {
        return refreshView;
    }

    public void setFilterData(List<ClassRoomKindSection> data) {
        // A null list empties the subjects. An open kind menu gets a fresh adapter and shows the
        // new data at once; a closed one picks it up on the next toggle(1).
        kinds.clear();
        if (data != null) {
            kinds.addAll(data);
        }
        if (openMenu == 1) {
            menuList.setAdapter(new KindAdapter(getContext(), kinds));
        }
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public interface OnFilterListener {
        void onKindFilter(String id);

        void onSortFilter(int type);
    }

    /** Section headers in bold and not clickable, subjects indented. */
    private static class KindAdapter extends ArrayAdapter<ClassRoomKindSection> {
        KindAdapter(Context context, List<ClassRoomKindSection> data) {
            super(context, android.R.layout.simple_list_item_1, data);
        }

        @Override
        public boolean isEnabled(int position) {
            ClassRoomKindSection item = getItem(position);
            return item != null && !item.isHeader;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The simple_list_item_1 row is a TextView. Typeface and colour are set in both
            // branches because a recycled row may have been styled as the other kind.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            ClassRoomKindSection item = getItem(position);
            if (item != null && item.isHeader) {
                tv.setText(item.header);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextColor(0xFF121212);
            } else {
                tv.setText(item == null || item.t == null ? "" : "    " + item.t.getSubjectName());
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(0xFF666666);
            }
            return tv;
        }
    }
}
