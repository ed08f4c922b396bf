/*
 * A confirmation popup for clearing the cache. The constructor sets the texts and wires the two
 * buttons once the base class has inflated popupView. What confirm does depends on whether a
 * listener has been set by the time of the tap. The listener interface also carries two permission
 * callbacks, which nothing in this class calls.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks before clearing the cache: "确定" calls {@link OnClearCacheListener#onClearClick} (the
 * listener dismisses the popup when done), "取消" closes it. The listener also receives the
 * storage permission results of its screen.
 */
public class ClearCachePop extends BasePopupWindow {
    private View popupView;
    private OnClearCacheListener onClearCacheListener;

    public ClearCachePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        if (popupView != null) {
            ((TextView) popupView.findViewById(R.id.popup_clear_cache_message)).setText("确定清除缓存吗？");
            TextView confirm = popupView.findViewById(R.id.popup_clear_cache_confirm);
            confirm.setText("确定");
            confirm.setOnClickListener(v -> {
                // With a listener, the popup stays open until the listener dismisses it; without
                // one, confirm only closes it.
                if (onClearCacheListener != null) {
                    onClearCacheListener.onClearClick();
                } else {
                    dismiss();
                }
            });
            // Cancel always just closes, with no callback.
            popupView.findViewById(R.id.popup_clear_cache_cancel).setOnClickListener(v -> dismiss());
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // None: outside taps close the popup through setDismissWhenTouchOuside, and the buttons
        // close it through their own handlers.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_clear_cache, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // The card view is the view the scale animation plays on.
        return popupView.findViewById(R.id.popup_clear_cache_card_view);
    }

    public void setOnClearCacheListener(OnClearCacheListener onClearCacheListener) {
        this.onClearCacheListener = onClearCacheListener;
    }

    public interface OnClearCacheListener {
        void onClearClick();

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
