/*
 * Reuses the call-confirmation dialog layout as a one-button notice of a finished check-in.
 * setInfo stores the texts; initComponent writes them into the message view, hides the cancel
 * button and makes the confirm button close the dialog. setInfo must come before the view is
 * built, because the message is written only once.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

/**
 * Shown after a successful daily check-in: the points earned and the run of days.
 */
public class CheckInDialog extends BaseDialogFragment {
    private String score = "";
    private String day = "";

    /** score and day are shown as given (the sign-in reply's values). */
    public void setInfo(Object score, Object day) {
        // null becomes an empty string rather than the text "null". Other values use their string
        // form, so an Integer 5 shows as 5 and a Double 5.0 as 5.0.
        this.score = score == null ? "" : String.valueOf(score);
        this.day = day == null ? "" : String.valueOf(day);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_make_a_call;
    }

    @Override
    protected void initComponent(View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.make_call_phone)).setText("签到成功，获得" + score + "积分\n已连续签到" + day + "天");
        view.findViewById(R.id.make_call_cancel).setVisibility(View.GONE);
        TextView ok = view.findViewById(R.id.make_call_confirm);
        ok.setText("知道了");
        ok.setOnClickListener(v -> cancel());
    }
}
