/*
 * Shows an overlay that starts hidden, with a scrollable column of text choices on its right.
 * setMenuData copies the list and rebuilds the rows. Tapping a row marks only that entry selected,
 * redraws the rows, hides the overlay and calls the listener; a tap beside the column only hides
 * it.
 */
package com.peldetec.videomodule.player;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu of the player (speed, quality): a column of choices over the right part of the
 * player; the selected one is highlighted, and choosing one hides the menu and tells the listener.
 *
 * @param <T> the value each choice carries
 */
public class PlayerMenuView<T> extends FrameLayout {

    public interface OnMenuSelectedListener<T> {
        void onMenuSelected(String text, T data);
    }

    /**
     * One choice; the selected flag is its only changeable part, and it decides the row's colour
     * at the next render.
     */
    public static class Menu<T> {
        private boolean selected;
        private final String text;
        private final T data;

        public Menu(boolean selected, String text, T data) {
            this.selected = selected;
            this.text = text;
            this.data = data;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getText() {
            return text;
        }

        public T getData() {
            return data;
        }
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FF7E00");

    private final LinearLayout column;
    /**
     * The list is copied, but it holds the caller's own Menu objects, so select changes flags the
     * caller can see.
     */
    private final List<Menu<T>> menuData = new ArrayList<>();
    private OnMenuSelectedListener<T> listener;

    public PlayerMenuView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // a tap beside the column closes the menu
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.parseColor("#CC000000"));
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        scrollView.addView(column, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The column is 160dp wide and pinned to the end edge; the rest of the full-size overlay
        // catches the taps that close the menu.
        addView(scrollView, new LayoutParams(dp(160), LayoutParams.MATCH_PARENT, Gravity.END));
        setVisibility(GONE);
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen density and truncates toward zero, e.g.
        // 12dp at density 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A null list leaves the menu empty instead of failing; the old rows are always dropped first.
     */
    public void setMenuData(List<Menu<T>> menus) {
        menuData.clear();
        if (menus != null) {
            menuData.addAll(menus);
        }
        render();
    }

    public List<Menu<T>> getMenuData() {
        return menuData;
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void render() {
        column.removeAllViews();
        // Every row is recreated on each render, so each click listener always holds the current
        // Menu object.
        for (final Menu<T> menu : menuData) {
            TextView item = new TextView(getContext());
            item.setText(menu.getText());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(menu.isSelected() ? SELECTED_COLOR : Color.WHITE);
            item.setPadding(0, dp(12), 0, dp(12));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(menu);
                }
            });
            column.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void select(Menu<T> chosen) {
        for (Menu<T> menu : menuData) {
            // Compares by reference, so exactly one entry ends up selected even when two entries
            // have the same text.
            menu.setSelected(menu == chosen);
        }
        render();
        hide();
        // The listener runs after the menu is already redrawn and hidden, so it sees the new
        // selection; with no listener, a choice only moves the highlight.
        if (listener != null) {
            listener.onMenuSelected(chosen.getText(), chosen.getData());
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
