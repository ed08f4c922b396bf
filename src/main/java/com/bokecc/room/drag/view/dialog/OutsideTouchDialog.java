/*
 * Dialog that closes itself when the user touches outside its window. onCreate sets window flags
 * so that outside touches reach the windows behind and are also reported to this dialog as
 * ACTION_OUTSIDE, which onTouchEvent turns into dismiss. Both overridden methods first call
 * PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.bokecc.room.drag.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 点击外部dialog消失的dialog
 */
public class OutsideTouchDialog extends Dialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	public OutsideTouchDialog(Context context) {
		super(context);
	}

	public OutsideTouchDialog(Context context, int theme) {
		super(context, theme);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1154, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// 不拦截窗口外的触摸，并接收外部触摸事件
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		// Without this flag the window gets no ACTION_OUTSIDE events, so onTouchEvent could never
		// dismiss the dialog.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}

	public OutsideTouchDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1155, new Class[]{MotionEvent.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// After dismissing, the event still goes to the base handler, so its default handling runs
		// as well.
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismiss();
			return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

}
