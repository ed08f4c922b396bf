/*
 * Base for an overlay panel whose shown state is its visibility. Every constructor stores the
 * context and then calls the subclass's initView. show, dismiss and isShowing only set or read
 * VISIBLE and GONE.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 3rd定义的DialogView
 */
public abstract class CCDialogView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;

    public CCDialogView(Context context) {
        super(context);
        // initView runs inside this constructor, before any subclass field initializers have run,
        // so a subclass's initView must not rely on those fields.
        init(context);
    }

    public CCDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        // When the patch redirect handles the call, the context is not stored and initView is not
        // called.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2303, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        initView();
    }

    public abstract void initView();

    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2304, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2305, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space; isShowing reports
        // false for either.
        setVisibility(GONE);
    }

    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2306, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return getVisibility() == VISIBLE;
    }
}
