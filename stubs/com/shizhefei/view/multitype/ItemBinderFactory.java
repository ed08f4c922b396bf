// Stand-in for MultiTypeView (com.shizhefei.view.multitype.ItemBinderFactory), which no registry here
// serves. Written from the callers in this tree: knows how to show each kind of item; a FragmentData item's
// fragment is created through the given FragmentManager as soon as the items are set, and its view is shown
// in the item's row once the row is bound (or once the view is made, if that comes later).
package com.shizhefei.view.multitype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shizhefei.view.multitype.provider.FragmentData;

import java.util.HashMap;
import java.util.Map;

public class ItemBinderFactory {

    private final FragmentManager fragmentManager;
    /** The row that shows each fragment, by the fragment's tag. */
    private final Map<String, FrameLayout> rows = new HashMap<>();

    public ItemBinderFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                FrameLayout row = rows.get(f.getTag());
                if (row != null) {
                    show(row, v);
                }
            }
        }, false);
    }

    View createView(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** Adds the item's fragment (once per tag); it makes its view with the host, not in a row. */
    void create(Object item) {
        if (!(item instanceof FragmentData) || fragmentManager.isDestroyed()) {
            return;
        }
        FragmentData data = (FragmentData) item;
        if (fragmentManager.findFragmentByTag(data.getTag()) != null) {
            return;
        }
        Fragment fragment;
        try {
            fragment = data.getFragmentClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + data.getFragmentClass(), e);
        }
        fragment.setArguments(new Bundle(data.getArguments()));
        fragmentManager.beginTransaction().add(fragment, data.getTag()).commitNowAllowingStateLoss();
    }

    void bind(View view, Object item) {
        FrameLayout container = (FrameLayout) view;
        container.removeAllViews();
        if (item instanceof FragmentData) {
            String tag = ((FragmentData) item).getTag();
            rows.put(tag, container);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null && fragment.getView() != null) {
                show(container, fragment.getView());
            }
        } else {
            TextView text = new TextView(container.getContext());
            text.setText(String.valueOf(item));
            container.addView(text);
        }
    }

    private static void show(FrameLayout row, View fragmentView) {
        if (fragmentView.getParent() == row) {
            return;
        }
        if (fragmentView.getParent() != null) {
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        }
        row.removeAllViews();
        row.addView(fragmentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
