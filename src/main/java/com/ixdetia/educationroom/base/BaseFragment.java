/*
 * Gives each classroom fragment one creation path: onCreateView inflates the layout resource a
 * subclass returns from getLayoutId, then passes the new view to initViews before returning it to
 * the framework.
 */
package com.ixdetia.educationroom.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base of the classroom: inflates getLayoutId() and hands the view to initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the attaching to the fragment manager, while the
        // container still supplies the layout parameters.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }
}
