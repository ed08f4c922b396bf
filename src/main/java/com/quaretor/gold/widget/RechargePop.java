/*
 * Recharge picker with six amount options: 1, 19, 199, 399, 599 and 999. Tapping an option stores
 * its amount in rechargePrice and highlights it, and the OK button passes that price to the
 * registered OnRechargeItemClickLister and closes the popup. The window spans the full width and
 * wraps its content height. The constructor reads rootView to find and wire every button, so
 * onCreatePopupView must already have run by then.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class RechargePop extends BasePopupWindow implements View.OnClickListener {

    private TextView recharge19;
    private TextView recharge199;
    private TextView recharge399;
    private TextView recharge599;
    private TextView recharge999;
    /**
     * Zero means no amount has been chosen yet. Each option tap overwrites it, so only the last
     * tap counts.
     */
    private double  rechargePrice;
    private OnRechargeItemClickLister  listener;
    private FrameLayout recharge1;
    private View  rootView;

    public RechargePop(Context context) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setAutoLocatePopup(true);

        // All eight views, including cancel and OK, share this class's onClick, which tells them
        // apart by view id.
        TextView cancel     = (TextView) rootView.findViewById(R.id.recharge_cancel);
        recharge1   = (FrameLayout) rootView.findViewById(R.id.recharge_1);
        recharge19   = (TextView) rootView.findViewById(R.id.recharge_19);
        recharge199 = (TextView) rootView.findViewById(R.id.recharge_199);
        recharge399 = (TextView) rootView.findViewById(R.id.recharge_399);
        recharge599 = (TextView) rootView.findViewById(R.id.recharge_599);
        recharge999 = (TextView) rootView.findViewById(R.id.recharge_999);
        Button     ok      = (Button) rootView.findViewById(R.id.recharge_ok_btn);

        cancel.setOnClickListener(this);
        recharge1.setOnClickListener(this);
        recharge19.setOnClickListener(this);
        recharge199.setOnClickListener(this);
        recharge399.setOnClickListener(this);
        recharge599.setOnClickListener(this);
        recharge999.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_19:
                rechargePrice = 19;
                changeUI(v);
                break;
            // The 1 option is a FrameLayout rather than a TextView but is handled the same way.
            // For example, tapping it sets the price to 1.0 and highlights that frame.
            case R.id.recharge_1:
                rechargePrice = 1;
                changeUI(v);
                break;
            case R.id.recharge_199:
                rechargePrice = 199;
                changeUI(v);
                break;
            case R.id.recharge_399:
                rechargePrice = 399;
                changeUI(v);
                break;
            case R.id.recharge_599:
                rechargePrice = 599;
                changeUI(v);
                break;
            case R.id.recharge_999:
                rechargePrice = 999;
                changeUI(v);
                break;
            // With a listener set and, say, 199 chosen, this calls onRechargeItemClick(199.0) and
            // dismisses. With no amount chosen it shows a toast asking for one and stays open.
            // With no listener registered, the tap does nothing.
            case R.id.recharge_ok_btn:
                if (listener != null) {
                    if (rechargePrice != 0) {
                        listener.onRechargeItemClick(rechargePrice);
                        dismiss();
                    } else {
                        ToastUtil.showLong("请选择要充值的金额");
                    }
                }
                break;
            case R.id.recharge_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Returning null gives the popup no dedicated tap-to-dismiss view; the cancel option closes it
     * instead.
     */
    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        // The library's translate helper gets 500 and 0 as start and end offsets and 300 as the
        // duration; the animation is applied to popup_anima.
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_recharge, null);
        return rootView;
    }

    @Override
    public View initAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    public void  setOnRechargeItemClickLister(OnRechargeItemClickLister  listener) {
        this.listener = listener;
    }

    public interface OnRechargeItemClickLister {
        void onRechargeItemClick(double price);
    }

    /**
     * Every option is reset to the gray background before the tapped view gets the orange one, so
     * after any option tap exactly one option looks selected.
     */
    private void changeUI(View v) {
        recharge1.setBackgroundResource(R.drawable.btn_shape_gray_small);
        recharge19.setBackgroundResource(R.drawable.btn_shape_gray_small);
        recharge199.setBackgroundResource(R.drawable.btn_shape_gray_small);
        recharge399.setBackgroundResource(R.drawable.btn_shape_gray_small);
        recharge599.setBackgroundResource(R.drawable.btn_shape_gray_small);
        recharge999.setBackgroundResource(R.drawable.btn_shape_gray_small);
        v.setBackgroundResource(R.drawable.btn_shape_orange_null);
    }
}
