/*
 * Popup that asks for a password before unbinding and passes it to an OnUnBindClickListener.
 * onCreatePopupView inflates the layout, keeps it in contentView and hooks both buttons to
 * onClick. getClickToDismissView and initAnimaView read from that same contentView, so they depend
 * on the view having been inflated first. Pressing confirm with blank input shows a toast and
 * keeps the popup open.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 解绑确认弹窗
 */

public class UnBindingPop extends BasePopupWindow implements View.OnClickListener {
    private View contentView;
    private OnUnBindClickListener onUnBindClickListener;

    public UnBindingPop(Context context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();

    }

    @Override
    public View getClickToDismissView() {
        return contentView.findViewById(R.id.click_to_dismiss);

    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_unbinding, null, false);
        TextView enterCancel = contentView.findViewById(R.id.enter_cancel);
        TextView enter = contentView.findViewById(R.id.enter);
        // The input field is looked up here, so pwdEd is set only once the popup view has been
        // created.
        pwdEd = contentView.findViewById(R.id.input_code);
        enterCancel.setOnClickListener(this);
        enter.setOnClickListener(this);
        return contentView;
    }

    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.report_pop_card_view);
    }

    private EditText pwdEd;

    public void setOnUnBindClickListener(OnUnBindClickListener onUnBindClickListener) {
        this.onUnBindClickListener = onUnBindClickListener;
    }

    @Override
    public void onClick(View v) {

        // The input is read and trimmed for either button, but only the confirm branch uses it.
        String pwd = pwdEd.getText().toString().trim();

        switch (v.getId()) {
            case R.id.enter_cancel:
                dismiss();
                break;
            case R.id.enter:

                // Input made only of whitespace counts as empty after the trim.
                if(TextUtils.isEmpty(pwd)){
                    ToastUtil.showShort("请输入密码");
                    return;
                }

                // The popup closes only when a listener is set; without one, confirm leaves it
                // open.
                if (onUnBindClickListener != null){
                    onUnBindClickListener.onUnBind(pwd);
                    dismiss();
                }
                break;
        }
    }


    public interface OnUnBindClickListener{
        void onUnBind(String code);
    }
}
