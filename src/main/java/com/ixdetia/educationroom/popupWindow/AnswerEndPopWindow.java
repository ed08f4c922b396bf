/*
 * Builds the answer-result popup in code: a vertical semi-transparent panel with three white text
 * lines, the result on top, then the user's own answer and the correct answer. setAnswerText fills
 * the lines and decides right or wrong. showResultePopWindow centres the panel over a parent and
 * skips the call while it is showing. A tap on the panel or outside it closes it.
 */
package com.ixdetia.educationroom.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The result card after an answer round: the own answer, the correct answer and whether they
 * match. Tapping it closes it.
 */
public class AnswerEndPopWindow extends PopupWindow {

    private final TextView mineView;
    private final TextView correctView;
    private final TextView resultView;

    public AnswerEndPopWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The leading CC is the alpha byte, 204 of 255, so the black panel is about 80% opaque.
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        // Converts 16 dp to pixels. At a density of 2.0 the padding is 32 px, and the cast
        // truncates any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // Creation order fixes the order on screen: the 20 sp result line sits above the two 16 sp
        // answer lines.
        resultView = line(context, root, 20);
        mineView = line(context, root, 16);
        correctView = line(context, root, 16);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultrPopWindowDismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private static TextView line(Context context, LinearLayout root, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        root.addView(tv);
        return tv;
    }

    /**
     * selected is the own answer ("AC" or the not-answered text), correct the right one.
     */
    public void setAnswerText(Context context, CharSequence selected, String correct) {
        String mine = selected == null ? "" : selected.toString();
        mineView.setText("我的答案：" + mine);
        correctView.setText("正确答案：" + (correct == null ? "" : correct));
        // The match ignores case, so "ac" equals "AC". An empty or null correct answer always
        // counts as wrong, even when the user's answer is also empty.
        boolean right = !TextUtils.isEmpty(correct) && correct.equalsIgnoreCase(mine);
        resultView.setText(right ? "回答正确" : "回答错误");
    }

    public void showResultePopWindow(RelativeLayout parent) {
        // The isShowing check keeps a second call from showing a window that is already on screen.
        if (parent != null && !isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void resultrPopWindowDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
