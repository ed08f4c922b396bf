// Stand-in for MultiTypeView (com.shizhefei.view.multitype.ItemBinderFactory), which no registry here
// serves. Written from the callers in this tree: knows how to show each kind of item; FragmentData items
// are shown as their fragment, added through the given FragmentManager into the item's container.
package com.shizhefei.view.multitype;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shizhefei.view.multitype.provider.FragmentData;

public class ItemBinderFactory {

    private final FragmentManager fragmentManager;

    public ItemBinderFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    View createView(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    void bind(View view, Object item) {
        FrameLayout container = (FrameLayout) view;
        if (item instanceof FragmentData) {
            container.removeAllViews();
            container.setId(((FragmentData) item).getContainerId());
        } else {
            container.setId(View.NO_ID);
            container.removeAllViews();
            TextView text = new TextView(container.getContext());
            text.setText(String.valueOf(item));
            container.addView(text);
        }
    }

    /** Adds (or re-shows) the item's fragment once its container is in the window. */
    void attach(View view, Object item) {
        if (!(item instanceof FragmentData) || fragmentManager.isDestroyed()) {
            return;
        }
        FragmentData data = (FragmentData) item;
        Fragment fragment = fragmentManager.findFragmentByTag(data.getTag());
        if (fragment != null && fragment.getView() != null && fragment.getView().getParent() == view) {
            return;
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        try {
            fragment = data.getFragmentClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + data.getFragmentClass(), e);
        }
        fragment.setArguments(new android.os.Bundle(data.getArguments()));
        fragmentManager.beginTransaction().add(data.getContainerId(), fragment, data.getTag()).commitNowAllowingStateLoss();
    }
}
