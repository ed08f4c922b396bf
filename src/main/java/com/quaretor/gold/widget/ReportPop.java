/*
 * Report dialog with three reason choices, a free-text reason field, and report and cancel
 * actions. onCreatePopupView inflates popup_report and sends every clickable view to onClick.
 * onClick records the chosen type code, and on report it passes the code and the trimmed text to
 * the OnReportClickListener. The popup scales in and closes on click_to_dismiss or cancel.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class ReportPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Type code sent with the report. It starts at 2, the same code the first choice sets.
     */
    private int type = 2;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private TextView cancel, report;
    private EditText editText;
    private OnReportClickListener onReportClickListener;
    private View view;

    public ReportPop(Context context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return view.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.popup_report, null, false);
        imageView1 = (ImageView) view.findViewById(R.id.type1);
        imageView2 = (ImageView) view.findViewById(R.id.type2);
        imageView3 = (ImageView) view.findViewById(R.id.type3);
        editText = (EditText) view.findViewById(R.id.input_report);
        cancel = (TextView) view.findViewById(R.id.report_cancel);
        report = (TextView) view.findViewById(R.id.report);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        cancel.setOnClickListener(this);
        report.setOnClickListener(this);
        return view;
    }

    /**
     * Resets all three choice icons to unselected, so the caller can then mark only the tapped
     * one.
     */
    private void clearSelect(){
        imageView1.setImageResource(R.drawable.register_sel_null);
        imageView2.setImageResource(R.drawable.register_sel_null);
        imageView3.setImageResource(R.drawable.register_sel_null);
    }

    @Override
    public View initAnimaView() {
        return view.findViewById(R.id.report_pop_card_view);
    }

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    @Override
    public void onClick(View v) {
        // The text is read and trimmed on every click, though only the report branch uses it.
        String reason = editText.getText().toString().trim();
        switch (v.getId()){
            // Codes do not follow the order of the choices: type1 maps to 2, type2 to 3 and type3
            // to 1. For example, tapping the third choice and then reporting sends "1".
            case R.id.type1:
                type = 2;
                clearSelect();
                imageView1.setImageResource(R.drawable.register_sel);

                break;
            case R.id.type2:
                type = 3;
                clearSelect();
                imageView2.setImageResource(R.drawable.register_sel);

                break;
            case R.id.type3:
                type = 1;
                clearSelect();
                imageView3.setImageResource(R.drawable.register_sel);

                break;
            case R.id.report:
                // Blank or whitespace-only text only shows a toast. Otherwise the type is sent as
                // a decimal string, so 3 becomes "3". The popup is not dismissed here.
                if(TextUtils.isEmpty(reason)){
                    ToastUtil.showShort("请输入举报原因");
                    break;
                }
                onReportClickListener.onReport(type+"", reason);

                break;
            case R.id.report_cancel:
                dismiss();
                break;
        }
    }

    public interface OnReportClickListener {
        void onReport(String type, String reason);
    }
}
