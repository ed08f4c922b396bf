/*
 * Shows an answer sheet of option buttons for a vote and reports the chosen options. show() reads
 * the vote type and option count, resets the committed state and rebuilds one image button per
 * option inside the select zone; a count of 2 uses the judge icons, and any other count uses the
 * letter icons. Each button has its own click listener that adds or removes its index in
 * selectedAnswers and swaps its icon, clearing other selections first in single-choice mode. The
 * commit button sends the sorted indexes to the listener and hides the view, and lockAnswer blocks
 * further taps.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.bean.Vote;

import java.util.ArrayList;
import java.util.Collections;

public class VoteView extends FrameLayout {
    private static final int SMALL_BUTTON_SIZE = 35;//单位dp

    private Context mContext;
    private VoteCommitListener voteListener;

    /**
     * These point to the icon set chosen by the last setAnswerCount; index i holds the icon for
     * option i.
     */
    private int[] unselectedIcons;
    private int[] selectedIcons;

    private ImageButton[] optionButtons;
    private LinearLayout selectZone;
    private TextView styleText;
    private Button commitButton;

    private boolean committed;//已经提交作答
    private boolean singleChoice = true;//单选
    /**
     * Holds the option indexes currently chosen, in tap order until commit sorts them.
     */
    private ArrayList<Integer> selectedAnswers = new ArrayList<>();
    /**
     * Read when each button is created, so a change only affects buttons built by a later show.
     */
    private int buttonSizeDp = 50;

    private final int[] letterUnselectedIcons = {
            R.mipmap.cc_a_unselected,
            R.mipmap.cc_b_unselected,
            R.mipmap.cc_c_unselected,
            R.mipmap.cc_d_unselected,
            R.mipmap.cc_e_unselected,
            R.mipmap.cc_f_unselected
    };

    private final int[] letterSelectedIcons = {
            R.mipmap.cc_a_selected,
            R.mipmap.cc_b_selected,
            R.mipmap.cc_c_selected,
            R.mipmap.cc_d_selected,
            R.mipmap.cc_e_selected,
            R.mipmap.cc_f_selected
    };

    private final int[] judgeUnselectedIcons = {
            R.mipmap.cc_r_unselected,
            R.mipmap.cc_w_unselected
    };

    private final int[] judgeSelectedIcons = {
            R.mipmap.cc_r_selected,
            R.mipmap.cc_w_selected
    };

    private Vote vote;

    public VoteView(Context context) {
        super(context);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void show(Context context, Vote vote, VoteCommitListener listener) {
        mContext = context;
        this.vote = vote;
        // Vote type 0 means single choice; any other type allows several answers.
        singleChoice = vote.getVoteType() == 0;
        styleText.setText(Tools.getString(singleChoice ? R.string.cc_saas_answer_sheet_single : R.string.cc_saas_answer_sheet_multiple));
        committed = false;
        // Re-enables commit after an earlier lockAnswer.
        commitButton.setClickable(true);
        voteListener = listener;

        setAnswerCount(this.vote.getVoteCount());
        setVisibility(VISIBLE);
    }

    private void init(Context context) {
        addView(inflate(context, R.layout.cc_dialog_vote_layout, null));

        selectZone = findViewById(R.id.id_vote_select_zone);

        findViewById(R.id.id_vote_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        commitButton = findViewById(R.id.id_vote_commit);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Commit does nothing while nothing is chosen. Otherwise the indexes are
                    // sorted ascending before the callback, so taps on option 2 and then 0 report
                    // [0, 2], and the sheet hides even when no listener is set.
                    if (selectedAnswers.size() != 0) {
                        if (null != voteListener) {
                            Collections.sort(selectedAnswers);
                            voteListener.onCommit(singleChoice, selectedAnswers);
                        }
                        setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception from the sort or the callback is shown as a toast instead of
                    // propagating.
                    RoomUtils.showToast(e.getMessage());
                }
            }
        });

        styleText = findViewById(R.id.tv_style);
        // init runs in the constructor, before show() sets singleChoice, so show() updates this
        // label once the vote type is known.
        if (singleChoice) {
            styleText.setText(Tools.getString(R.string.cc_saas_answer_sheet_single));
        } else {
            styleText.setText(Tools.getString(R.string.cc_saas_answer_sheet_multiple));
        }
    }

    public void lockAnswer() {
        // While committed, taps on options return early and commit clicks no longer reach its
        // listener.
        committed = true;
        commitButton.setClickable(false);
    }

    private void setAnswerCount(int count) {
        // A count that is not positive makes show throw IllegalArgumentException.
        if (count <= 0) {
            throw new IllegalArgumentException();
        }

        // Exactly two options are treated as a true/false question.
        boolean trueOrFalse = count == 2;

        selectZone.removeAllViews();
        // A fresh list keeps indexes from the previous vote out of this one.
        selectedAnswers = new ArrayList<>();
        optionButtons = new ImageButton[count];
        for (int i = 0; i < count; i++) {
            addOptionButton(i, trueOrFalse);
        }
    }

    private void addOptionButton(int id, boolean trueOrFalse) {
        // Each button sits in its own vertical wrapper with an 8 dp end margin, and its tag holds
        // the option index that the click listener and resetSelection depend on.
        LinearLayout containerLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 8.0F));
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(layoutParams);
        selectZone.addView(containerLayout);

        int iconId;
        if (trueOrFalse) {
            selectedIcons = judgeSelectedIcons;
            unselectedIcons = judgeUnselectedIcons;
            iconId = unselectedIcons[id];
        } else {
            selectedIcons = letterSelectedIcons;
            unselectedIcons = letterUnselectedIcons;
            iconId = unselectedIcons[id];
        }

        ImageButton button = new ImageButton(mContext);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(Tools.dipToPixel(buttonSizeDp), Tools.dipToPixel(buttonSizeDp));
        buttonParams.gravity = Gravity.CENTER;
        button.setLayoutParams(buttonParams);
        button.setBackgroundResource(iconId);
        button.setTag(id);
        button.setOnClickListener(new OptionClickListener());
        containerLayout.addView(button);

        optionButtons[id] = button;
    }

    private void resetSelection() {
        // Clears the chosen indexes and repaints every button with its unselected icon; used
        // before a new single-choice pick.
        selectedAnswers.clear();
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setBackgroundResource(unselectedIcons[i]);
        }
    }

    /**
     * 设置为小尺寸按钮，必须在show之前调用
     */
    public void useSmallButtons() {
        // Only buttons created afterwards get the smaller size, because addOptionButton reads
        // buttonSizeDp.
        buttonSizeDp = 35;
    }

    private class OptionClickListener implements OnClickListener {
        /**
         * Each button has its own flag, which flips on every counted tap of that button.
         */
        private boolean isSelected = false;

        @Override
        public void onClick(View v) {
            if (committed) {
                return;
            }
            // In single-choice mode, picking an option first clears all others, so the list then
            // holds only the new index.
            if (singleChoice && !isSelected) {
                resetSelection();
            }
            if (isSelected) {
                // The tag is turned into an Integer object so that remove deletes by value;
                // remove(int) would delete by position.
                selectedAnswers.remove(Integer.valueOf(String.valueOf(v.getTag())));
                v.setBackgroundResource(unselectedIcons[(int) v.getTag()]);
            } else {
                selectedAnswers.add((Integer) v.getTag());
                v.setBackgroundResource(selectedIcons[(int) v.getTag()]);
            }
            isSelected = !isSelected;
            // Commit is enabled only while at least one option is chosen.
            if (selectedAnswers.isEmpty()) {
                commitButton.setEnabled(false);
            } else {
                commitButton.setEnabled(true);
            }
        }
    }

    public void onLayoutChanged(int newConfig, int wMPx) {}

    public interface VoteCommitListener {
        void onCommit(boolean isSingleChoice, ArrayList<Integer> selectedAnswers);
    }
}
