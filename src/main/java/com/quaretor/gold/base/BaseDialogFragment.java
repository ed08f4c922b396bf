/*
 * Abstract dialog fragment base: subclasses supply a layout resource and an initComponent hook.
 * The callbacks run in this order. onCreate picks a title-less theme, and onCreateDialog builds a
 * Dialog whose back key goes through onKeyBack. onCreateView makes the window background
 * transparent, applies an optional top or bottom slide with matching gravity, then inflates and
 * binds views with ButterKnife. onViewCreated runs initComponent and then the outside-touch
 * setting, and onDestroyView releases the binding.
 */
package com.quaretor.gold.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaretor.gold.R;

/**
 * 基础弹窗类
 */

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 默认进出动画
     */
    protected static final int ANIMATION_DEFAULT = 0;

    /**
     * 从Window顶部滑入、滑出
     */
    protected static final int ANIMATION_TOP = 1;

    /**
     * 从Window底部滑入、滑出
     */
    protected static final int ANIMATION_BOTTOM = 2;

    /**
     * 默认样式
     */
    protected static final int STYLE_DEFAULT = 0;

    /**
     * 布局填充
     */
    protected abstract int setContentView();

    /**
     * 初始化数据
     */
    protected abstract void initComponent(View view, @Nullable Bundle savedInstanceState);

    /**
     * 默认的Dialog样式
     */
    protected int setStyle() {
        return STYLE_DEFAULT;
    }

    /**
     * 默认进出动画
     */
    protected int setAnimation() {
        return ANIMATION_DEFAULT;
    }

    /**
     * 取消Dialog是否可以点击外部消失
     */
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning STYLE_DEFAULT (0) gets BaseDialogTheme; any other value is used
        // directly as a style resource id.
        setStyle(DialogFragment.STYLE_NO_TITLE, setStyle() == STYLE_DEFAULT ? R.style.BaseDialogTheme : setStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置window背景，默认的背景会有Padding值，不能全屏，
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int ani = setAnimation();
            // ANIMATION_DEFAULT and any value other than 1 or 2 match no branch that changes the
            // window, leaving its animations and gravity unchanged.
            switch (ani) {
                case ANIMATION_DEFAULT:

                    break;
                case ANIMATION_TOP:
                    window.setWindowAnimations(R.style.TopAnimationsDialogTheme);
                    window.getAttributes().gravity = Gravity.TOP;
                    break;
                case ANIMATION_BOTTOM:
                    window.setWindowAnimations(R.style.BottomAnimationsDialogTheme);
                    window.getAttributes().gravity = Gravity.BOTTOM;
                    break;
            }
        }
        // Inflated with attachToRoot false, so the returned view is not added to the container
        // here.
        View view = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view, savedInstanceState);
        // Applied after initComponent, so it replaces any outside-touch setting a subclass made
        // there.
        getDialog().setCanceledOnTouchOutside(setCanceledOnTouchOutside());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity the superclass dialog is returned, and that dialog does not consult
        // onKeyBack.
        if (getActivity() != null)
            return new Dialog(getActivity(), getTheme()) {
                @Override
                public void onBackPressed() {
                    if (onKeyBack()) {
                        // Dismissing while allowing state loss avoids the failure that a normal
                        // dismiss hits after the activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                }
            };
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 返回键点击时，是否关闭弹窗
     */
    protected boolean onKeyBack() {
        return true;
    }

    /**
     * 关闭对话框
     */
    public void cancel() {
        // Does nothing unless the fragment is attached, its activity is not finishing and the
        // dialog is visible.
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set in onCreateView, so this relies on that method having run.
        unbinder.unbind();
    }
}
