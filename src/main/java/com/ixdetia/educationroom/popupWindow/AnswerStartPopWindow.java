/*
 * Shows a full-screen popup where a student picks answer options from a four-column grid, watches
 * a running answer timer and submits the picks. showAnswerLayout builds a new adapter each time,
 * stores the list that its getSelectContent returns in solution and starts the timer. The submit
 * listener and getAnswerSolution both read solution, and answerPopWindowDismiss cancels the timer
 * and resets the button and overlay. Call showAnswerLayout before the submit button can be
 * pressed, because the listener reads solution without a null check.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.adapter.ProfessionRecyclerViewAdapter;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.RxTimerUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.SendUtils;

import java.util.Collections;
import java.util.List;

/**
 * Popup window for answering a question.
 *
 */

public class AnswerStartPopWindow extends PopupWindow {
    private Context mContext;
    private Activity mActivity;
    private RecyclerView rvAnswerList;
    private RelativeLayout rl_answer_layout;
    private ProfessionRecyclerViewAdapter answerAdapter;
    private FrameLayout flStudentView;
    private TextView tvAnswerTime, btStartAnswer;
    private LinearLayout llTime;

    /**
     * Stays null until the first showAnswerLayout call, and is then replaced on every later call.
     */
    private List<String> solution;
    private AnswerOnClickListener answerOnClickListener = new AnswerOnClickListener();

    public AnswerStartPopWindow(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        initLayout();
    }

    private void initLayout() {
        View contentView;

        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_answer_detail_list_land, null);

        rvAnswerList = (RecyclerView) contentView.findViewById(R.id.rv_answer_list);
        rl_answer_layout = (RelativeLayout) contentView.findViewById(R.id.rl_answer_layout);
        btStartAnswer = (TextView) contentView.findViewById(R.id.bt_start_answer);
        flStudentView = (FrameLayout) contentView.findViewById(R.id.fl_student_view);
        llTime = (LinearLayout) contentView.findViewById(R.id.ll_answer_time);
        tvAnswerTime = (TextView) contentView.findViewById(R.id.tv_answer_time);
        // The student overlay starts hidden; the submit listener shows it after a successful send,
        // and a dismiss hides it again.
        flStudentView.setVisibility(View.GONE);
        llTime.setVisibility(View.VISIBLE);
        btStartAnswer.setOnClickListener(answerOnClickListener);

        int screenHeight = BaseTools.getWindowsHeight(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = screenHeight / 4;
        // Caps the answer row height before the view is attached.
        setButtonToolHeight(mActivity, rl_answer_layout);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(null);
        // Registering a listener, even an empty one, makes the overlay clickable, so touches on it
        // are used up instead of reaching the option grid underneath.
        flStudentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Sets the view's height to one sixth of the screen height, capped at 200: a 1920 tall screen
     * gives 320, so 200 is used, and a 1080 tall screen gives 180. The view's layout params must
     * be LinearLayout.LayoutParams, or the cast throws.
     */
    public static void setButtonToolHeight(Activity cx, View view) {
        int bottomDistance = ScreenUtils.getScreenHeight(cx) / 6;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (bottomDistance > 200) {
            params.height = 200;
        } else {
            // Set to 1/6 of the screen height.
            params.height = ScreenUtils.getScreenHeight(cx) / 6;
        }
        view.setLayoutParams(params);
    }

    public void showAnswerLayout(int showLayoutType, View parentView) {
        // Empties the previous adapter's selection list before it is swapped out, so no earlier
        // picks carry over.
        if (solution != null) {
            solution.clear();
        }
        if (tvAnswerTime != null && mContext != null) {
            tvAnswerTime.setText(mContext.getResources().getString(R.string.room_answer_time));
        }
        // Four options per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvAnswerList.setLayoutManager(layoutManager);

        answerAdapter = new ProfessionRecyclerViewAdapter(mContext, showLayoutType);
        rvAnswerList.setAdapter(answerAdapter);

        solution = answerAdapter.getSelectContent();

        setAnimationStyle(R.style.AnimBottomIn);
        // Shown at the bottom of parentView with a slide-in animation; the timer only starts after
        // this call.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        setStartTime();
    }

    public void answerPopWindowDismiss() {
        if (isShowing()) {
            this.dismiss();
        }
        // Restores the label that the submit listener changed after sending.
        btStartAnswer.setText("提交");
        flStudentView.setVisibility(View.GONE);

        // Stop the answer timer.
        RxTimerUtil.cancel();
    }

    /**
     * Sorts solution in place and joins the picks with no separator, so picks C and A give "AC". A
     * null or empty list gives the fixed placeholder text instead.
     */
    public StringBuilder getAnswerSolution() {
        StringBuilder answerSolution = new StringBuilder();
        if (solution != null) {
            if (solution.size() > 0) {
                Collections.sort(solution);
                for (int i = 0; i < solution.size(); i++) {
                    answerSolution.append(solution.get(i));
                }
            } else {
                answerSolution.append("未答题");
            }
        } else {
            answerSolution.append("未答题");
        }
        return answerSolution;
    }

    class AnswerOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            StringBuilder answer = new StringBuilder();
            // With no picks, nothing is sent and the button and overlay stay as they are.
            if (solution.size() > 0) {
                // Sorting makes the sent answer independent of the order the options were tapped,
                // so a pick of B then A is sent as "AB".
                Collections.sort(solution);
                for (int i = 0; i < solution.size(); i++) {
                    answer.append(solution.get(i));
                }
                // Sends the room id and user id from GlobalParams with the joined answer, then
                // marks the button as submitted and raises the overlay to block further picks.
                SendUtils.sendCommitAnswerMessage(GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), answer.toString());
                btStartAnswer.setText("已提交");
                flStudentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tick passes its count to DateUtils.setDateTime and shows the formatted result. The
     * shared RxTimerUtil is only stopped by answerPopWindowDismiss.
     */
    private void setStartTime() {
        RxTimerUtil.interval(new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                String formatTime = DateUtils.setDateTime(number);
                tvAnswerTime.setText(formatTime);
            }
        });
    }
}
