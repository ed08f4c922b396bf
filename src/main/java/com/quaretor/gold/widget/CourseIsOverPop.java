/*
 * Dialog that the user cannot cancel, showing one message and a confirm button. Callers set the
 * message and the listener before showing it. onCreate then inflates the layout, finds the views,
 * copies the message in and wires the button to onYesClick.
 */
package com.quaretor.gold.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;

public class CourseIsOverPop extends Dialog{

    private TextView messageTv;

    private LinearLayout yes;

    private String yesStr;

    private onYesOnclickListener yesOnclickListener;

    private String messageStr;

    public CourseIsOverPop(Context context) {
        super(context);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_line);
        // Only the confirm button can close the flow; outside touches and back presses are ignored.
        this.setCanceledOnTouchOutside(false);
        // Back presses are ignored as well, so only the confirm button's listener can move the
        // flow on.
        this.setCancelable(false);

        // The order matters, because initData and initEvent both use the views that initView
        // finds.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, and since the dialog cannot be
                // cancelled it stays on screen.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }

    private void initData() {
        // A null message leaves the layout's own text in place.
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
    }

    private void initView() {
        messageTv = (TextView) findViewById(R.id.course_over_info);
        yes = (LinearLayout) findViewById(R.id.course_over_ok);
    }

    /**
     * messageStr is read only once, in onCreate, so calling this after the dialog is first created
     * does not update the shown text.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }
}
