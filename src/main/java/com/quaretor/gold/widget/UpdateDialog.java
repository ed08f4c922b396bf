/*
 * Version-update dialog whose text and mandatory flag come from the fragment arguments "info" and
 * "isMust". Both onKeyBack and setCanceledOnTouchOutside return true only when isMust equals
 * "off", so "on" or a missing value gives false for both. Confirm notifies an OnUpdateListener and
 * closes the dialog. For a mandatory update, cancel turns into an exit button on the first tap and
 * quits the app on the second; otherwise it just closes the dialog.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.AppManager;
import com.quaretor.gold.base.BaseDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 版本更新
 */

public class UpdateDialog extends BaseDialogFragment {
    /**
     * These are the expected values of the isMust argument.
     */
    public static final String MUST_ON = "on";
    public static final String MUST_OFF = "off";

    @BindView(R.id.update_info)
    TextView updateInfo;

    @BindView(R.id.update_cancel)
    TextView updateCancel;


    @BindView(R.id.update_tip)
    TextView updateTip;


    /**
     * Stays "" when the dialog has no arguments.
     */
    private String info = "";
    private String isMust;

    @Override
    protected void initComponent(View view,Bundle savedInstanceState) {
        if (getArguments() != null) {
            info = getArguments().getString("info");
            isMust = getArguments().getString("isMust");
        }

        updateInfo.setText(info);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_update_layout;
    }

    @Override
    protected int setStyle() {
        return R.style.UpdateDialogTheme;
    }

    @Override
    protected boolean onKeyBack() {
        return TextUtils.equals(isMust,MUST_OFF);
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return TextUtils.equals(isMust,MUST_OFF);
    }

    @OnClick({R.id.update_cancel, R.id.update_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The button label tracks the state, with "暂不更新" meaning it has not been tapped yet.
            // For a mandatory update the first tap shows the tip and relabels the button "退出". Any
            // other label means that second stage, which cancels the dialog and exits the app. For
            // an optional update the first tap simply cancels.
            case R.id.update_cancel:
                if (updateCancel.getText().equals("暂不更新")){
                    if (TextUtils.equals(isMust,MUST_ON)){
                        updateTip.setVisibility(View.VISIBLE);
                        updateCancel.setText("退出");
                    }else{
                        cancel();
                    }

                }else {
                    cancel();
                    AppManager.getAppManager().AppExit(DemoApplication.getAppContext(),false);
                }
                break;
            case R.id.update_confirm:
                // The dialog closes on confirm even when no listener is set.
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate();
                }
                cancel();
                break;
        }
    }

    private OnUpdateListener onUpdateListener;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public interface OnUpdateListener {
        void onUpdate();
    }
}
