/*
 * Base dialog for the SDK. Its constructors attach the dialog to the topmost parent Activity, and
 * each of its onCreate helpers calls Dialog.onCreate and then sets the window's animation, gravity
 * and size. Subclasses pick one helper from their own onCreate to choose full-screen,
 * bottom-anchored, full-height or content-sized placement. Every helper first calls
 * PatchProxy.proxy and skips its body when the result reports isSupported.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;

/**
 * 自定义dialog
 *
 */
public class CustomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one-argument form uses the dialog_default_style theme.
     */
    public CustomDialog(Context context) {
        super(getParent(context), R.style.dialog_default_style);
    }

    public CustomDialog(Context context, int theme) {
        super(getParent(context), theme);
    }


    /**
     * 获取最顶层的父Activity，不是Activity时返回传入的Context
     */
    private static Context getParent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 661,
                new Class[]{Context.class}, Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        //查看当前的Context上下文是不是一个Activity
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isChild()) {   //判断当前的Activity是否属于另一个Activity的子Activity
                // Recursion climbs until it reaches an Activity that is not a child: if A is a
                // child of B and B is a child of C, which is not a child, the call returns C.
                return getParent(activity.getParent());
            }
        }
        // A Context that is not an Activity, or an Activity that is not a child, is returned
        // unchanged.
        return context;

    }





    /**
     * Full-screen placement: centered, with width and height both MATCH_PARENT and the bottom-menu
     * animation.
     */
    public void onCreateMatchParent(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 662,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.cs_bottomMenuAnimStyle);

        //获取当前窗口的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        //设置宽度尽可能大
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The edited LayoutParams take effect on the window only when passed back through
        // setAttributes.
        dialogWindow.setAttributes(lp);
    }



    /**
     * Full width and content height with the PopuAnimationDown animation; unlike onCreateToBottom
     * it does not set gravity, so the window keeps the gravity it already has.
     */
    public void onCreateToBottomWrapParent(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 663,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.PopuAnimationDown);

        //获取当前窗口的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //设置宽度尽可能大
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Bottom-anchored placement: full width, content height and gravity BOTTOM; the menu and text
     * dialogs use it when isBottom is true.
     */
    public void onCreateToBottom(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 664,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.cs_bottomMenuAnimStyle);

        //获取当前窗口的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        //设置宽度尽可能大
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Full height and content width at the gravity the caller passes in; this helper sets no
     * window animation.
     */
    public void onCreateMatchHeightParent(Bundle savedInstanceState, int gravity) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, new Integer(gravity)}, this, changeQuickRedirect, false,
                665, new Class[]{Bundle.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        //获取当前窗口的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;

        //设置高度尽可能大
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Content-sized window with the PopuAnimationDown animation and no change to gravity.
     */
    public void onCreateWrapContent(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 666,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.PopuAnimationDown);

        //获取当前窗口的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //宽高随内容自适应
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    public void onCreateWrapContent(Bundle savedInstanceState, boolean notFocusable) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, new Byte(notFocusable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 667, new Class[]{Bundle.class, boolean.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.PopuAnimationDown);

        //获取当前窗口的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //宽高随内容自适应
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (notFocusable){
            // Assignment replaces every flag already in lp.flags with FLAG_NOT_FOCUSABLE alone;
            // when notFocusable is false the flags are left as they were.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        dialogWindow.setAttributes(lp);
    }


}
