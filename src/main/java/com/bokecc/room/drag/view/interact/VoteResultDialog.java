/*
 * Shows the result of a finished vote: the number of answers, per-option statistics through
 * VoteResultAdapter, the correct answer when one is set, and the user's own selection colored by
 * whether it was right. The constructor stores the result and the selected option indexes, then
 * calls show(). onCreate binds the views, attaches the adapter and fills everything once through
 * updateViews. Back presses and outside touches are ignored, so the close button is the way out.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;
import com.bokecc.sskt.base.bean.VoteResult;

import java.util.ArrayList;
import java.util.Collections;

public class VoteResultDialog extends DefaultStyleDialog {

    private Context mContext;

    private LinearLayout selfLayout;
    private LinearLayout rightLayout;

    private TextView statisticsText;


    private TextView selfText, selfAnswerText, rightAnswerText;
    private VoteResultAdapter voteAdapter;

    /**
     * The result being shown; it is read in updateViews.
     */
    private VoteResult voteResult;

    /**
     * Indexed by option number, so option 0 is A.
     */
    private final String[] optionLabels = {"A", "B", "C", "D", "E", "F"};

    private final int[] wrongIcons = {R.mipmap.a_wrong_icon, R.mipmap.b_wrong_icon, R.mipmap.c_wrong_icon,
            R.mipmap.d_wrong_icon, R.mipmap.e_wrong_icon};

    private final int[] rightIcons = {R.mipmap.a_right_icon, R.mipmap.b_right_icon, R.mipmap.c_right_icon, R.mipmap.d_right_icon, R.mipmap.e_right_icon};

    /**
     * Labels for a two-option tick/cross vote, matching the adapter's √ and X for options 0 and 1.
     */
    private final String[] checkLabels = {"√", "X"};

    private final int[] tickCrossRightIcons = {R.mipmap.gou_right_icon, R.mipmap.cha_right_icon};

    private final int[] tickCrossWrongIcons = {R.mipmap.gou_wrong_icon, R.mipmap.cha_wrong_icon};

    /**
     * The option indexes the user picked; when null or empty, the own-answer section is hidden.
     */
    private ArrayList<Integer> selectedOptions;

    public VoteResultDialog(Context context, VoteResult result, ArrayList<Integer> selectList) {
        super(context);
        this.mContext = context;
        this.voteResult = result;
        this.selectedOptions = selectList;
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_vote_result_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        // Consume the back key so the dialog is only closed through its button
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        statisticsText = (TextView) findViewById(R.id.id_cc_vote_result_statistics);
        RecyclerView contentView = (RecyclerView) findViewById(R.id.id_cc_vote_result_content);
        selfText = (TextView) findViewById(R.id.id_cc_vote_result_self);
        selfAnswerText = (TextView) findViewById(R.id.id_cc_vote_result_self_answer);
        rightAnswerText = (TextView) findViewById(R.id.id_cc_vote_result_right_answer);
        selfLayout = (LinearLayout) findViewById(R.id.id_cc_vote_result_self_layout);
        rightLayout = (LinearLayout) findViewById(R.id.id_cc_vote_result_right_layout);
        contentView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter must exist before updateViews hands it the statistics.
        contentView.setAdapter(voteAdapter = new VoteResultAdapter(mContext));

        findViewById(R.id.id_cc_vote_reslut_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        updateViews();
    }

    private void updateViews() {
        statisticsText.setText("" + voteResult.getAnswerCount());

        // A single correct option of -1 means no correct answer was set, so that section is
        // hidden.
        if (voteResult.getCorrectOptionSingle() == -1) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);

            // Tick/cross votes (two statistics) show the correct answer with the tick/cross labels.
            if (voteResult.getStatisics().size() != 2) {

                // Several correct options are joined with trailing spaces, so [0, 2] gives "A C ";
                // an empty or null array falls back to the single correct option.
                int[] mulResult = voteResult.getCorrectOptionMul();
                if (mulResult != null && mulResult.length != 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mulResult.length; i++) {
                        sb.append(optionLabels[mulResult[i]] + " ");
                    }

                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(sb.toString());
                    rightAnswerText.setTextColor(Color.parseColor("#3DB875"));
                } else {
                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(optionLabels[voteResult.getCorrectOptionSingle()]);
                    rightAnswerText.setTextColor(Color.parseColor("#3DB875"));
                }
            } else {
                rightAnswerText.setVisibility(View.VISIBLE);
                // In a two-row vote, the single correct index picks √ or X.
                rightAnswerText.setText(checkLabels[voteResult.getCorrectOptionSingle()]);
                rightAnswerText.setTextColor(Color.parseColor("#3DB875"));
            }
        }
        if (selectedOptions != null && !selectedOptions.isEmpty()) {
            selfLayout.setVisibility(View.VISIBLE);
            boolean isTick = voteResult.getStatisics().size() == 2;

            boolean isRight = false;
            // Vote type 0 compares only the first selection with the single correct option; other
            // types need as many selections as there are correct options.
            if (voteResult.getVoteType() == 0) {

                if (selectedOptions.get(0) == voteResult.getCorrectOptionSingle()) {
                    isRight = true;
                }
            } else {
                if (voteResult.getCorrectOptionMul() != null && selectedOptions.size() == voteResult.getCorrectOptionMul().length) {
                    // Sorts the selection list passed in, in place, then compares it element by
                    // element with the correct array. A selection [2, 0] against [0, 2] becomes
                    // [0, 2] and matches, but a match needs the correct array in ascending order
                    // too.
                    Collections.sort(selectedOptions);
                    for (int i = 0; i < selectedOptions.size(); i++) {
                        if (selectedOptions.get(i) != voteResult.getCorrectOptionMul()[i]) {
                            isRight = false;
                            break;
                        }

                        // Set after each matching element, so it ends true only when every
                        // position matched; a mismatch sets false and breaks.
                        isRight = true;
                    }
                }
            }

            if (isRight) {
                selfText.setTextColor(Color.parseColor("#3DB875"));
            } else {
                selfText.setTextColor(Color.parseColor("#F81F1F"));
            }

            // The own answer is written with the letter labels, so a selection [0, 1] gives "A B
            // ".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selectedOptions.size(); i++) {
                sb.append(optionLabels[selectedOptions.get(i)] + " ");

                if (!isTick) {
                    if (isRight) {
                        selfAnswerText.setTextColor(Color.parseColor("#3DB875"));
                    } else {
                        selfAnswerText.setTextColor(Color.parseColor("#F81F1F"));
                    }
                } else {
                    if (isRight) {
                        selfAnswerText.setTextColor(Color.parseColor("#3DB875"));
                    } else {
                        selfAnswerText.setTextColor(Color.parseColor("#F81F1F"));
                    }
                }
            }

            selfAnswerText.setVisibility(View.VISIBLE);
            selfAnswerText.setText(sb.toString());
        } else {
            selfLayout.setVisibility(View.GONE);
        }

        // Hands the full statistics list to the adapter, whose row labels depend on the list size,
        // then redraws the list.
        voteAdapter.setDataList(voteResult.getStatisics());
        voteAdapter.notifyDataSetChanged();
    }

    /**
     * Anchors the window at the top center with zero x and y offsets.
     */
    public void setWindowPosition(int X, int Y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
    }
}
