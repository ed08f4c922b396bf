/*
 * Shows a dialog with a cash amount and cancel and confirm buttons; a tap outside does not close
 * it. initComponent reads cash only once, so setCash and the listener setter must be called before
 * the view is built.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

public class QaGainsCashDialog extends BaseDialogFragment {

    private String  cash ;

    private OnConfirmClickListener listener ;

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {

        TextView cashTV = view.findViewById(R.id.cash_tv);
        TextView cancelTV = view.findViewById(R.id.cancel_tv);
        TextView confirmTV = view.findViewById(R.id.confirm_tv);

        cashTV.setText(cash);

        cancelTV.setOnClickListener(v -> cancel());
        // Confirm calls the listener if one is set and then closes the dialog through cancel, just
        // as the cancel button does.
        confirmTV.setOnClickListener(v ->{
            if(listener != null){
                listener.onConfirmClick();
            }

            cancel();
        });
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener){
        this.listener = listener ;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_gains_cash_dialog;
    }


    @Override
    protected int setStyle() {
        return 0;
    }

    public interface OnConfirmClickListener{
        void onConfirmClick();
    }
}
