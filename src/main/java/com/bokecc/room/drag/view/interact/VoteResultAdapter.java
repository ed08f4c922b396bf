/*
 * Binds one row per vote-option statistic: a progress bar filled to the option's whole-number
 * percent, the percent text with two decimals, the voter count and a label for the option. The bar
 * color depends on whether anyone chose the option and whether it is among the correct options.
 * The list size decides the labelling: exactly two rows are treated as a tick/cross vote, and
 * otherwise options get letters.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.VoteResult;

public class VoteResultAdapter extends BaseRecyclerAdapter<VoteResultAdapter.VoteResultHolder, VoteResult.Statisic> {
    private Context mContext;

    public VoteResultAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void bindViewHolder(final VoteResultHolder mHolder, int position) {
        // The data list is the one most recently set on the adapter, indexed by row position.
        VoteResult.Statisic s = data.get(position);

        // The percent arrives as a string and its integer part fills the bar: "33.33" gives 33 and
        // "50" gives 50, while an empty value or the text "null" leaves 0.
        int probar = 0;
        if (!TextUtils.isEmpty(s.getPercent())
                && s.getPercent().contains(".")) {
            probar = Integer.parseInt((s.getPercent().split("\\.")[0]));

        } else if (!TextUtils.isEmpty(s.getPercent())
                && !"null".equals(s.getPercent())) {
            probar = Integer.valueOf(s.getPercent());
        }

        // Rows with no votes use the neutral background; otherwise a correct option gets the
        // right-answer color and any other option gets the main color.
        if (s.getCount() == 0) {
            mHolder.progressBar
                    .setProgressDrawable(getProgressDrawable(R.color.cc_tool_vote_pro_background));
        } else {
            if (s.getCorrectOptionMul().contains(s.getOption())) {
                mHolder.progressBar
                        .setProgressDrawable(getProgressDrawable(R.color.cc_tool_vote_pro_r_background));
            } else {
                mHolder.progressBar
                        .setProgressDrawable(getProgressDrawable(R.color.cc_saas_main_color));
            }
        }
        mHolder.progressBar.setProgress(probar);
        // For example, "33.3" shows 33.30% and "0" shows 0%; a value Float cannot parse throws, is
        // caught, and leaves the percent text unchanged.
        try {
            if (!TextUtils.isEmpty(s.getPercent()) && !s.getPercent().equals("0")) {
                String percent = String.format("%.2f", Float.valueOf(s.getPercent()));
                mHolder.percentText.setText(percent + "%");
            } else {
                mHolder.percentText.setText(s.getPercent() + "%");
            }
        } catch (Exception e) {

        }

        mHolder.countText.setText(s.getCount()
                + Tools.getString(R.string.cc_saas_person));

        // In a two-row vote, option indexes 0 and 1 become √ and X; otherwise they become A and B.
        // Indexes 2 to 5 map to C to F, and any other index leaves the label untouched.
        switch (s.getOption()) {
            case 0:
                if (data.size() == 2) {
                    mHolder.iconText.setText("√:");
                } else {
                    mHolder.iconText.setText("A:");
                }
                break;
            case 1:
                if (data.size() == 2) {
                    mHolder.iconText.setText("X:");
                } else {
                    mHolder.iconText.setText("B:");
                }
                break;
            case 2:
                mHolder.iconText.setText("C:");
                break;
            case 3:
                mHolder.iconText.setText("D:");
                break;
            case 4:
                mHolder.iconText.setText("E:");
                break;
            case 5:
                mHolder.iconText.setText("F:");
                break;

            default:
                break;
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_dialog_vote_result_item;
    }

    @Override
    public VoteResultHolder newViewHolder(View view, int viewType) {
        return new VoteResultHolder(view);
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not search for them
     * again.
     */
    final class VoteResultHolder extends BaseViewHolder2 {
        TextView iconText, countText, percentText;
        ProgressBar progressBar;

        VoteResultHolder(View view) {
            super(view);
            iconText = (TextView) view.findViewById(R.id.id_vote_result_item_icon);
            countText = (TextView) view.findViewById(R.id.id_vote_result_item_num);
            percentText = (TextView) view.findViewById(R.id.id_vote_result_item_percent);
            progressBar = (ProgressBar) view.findViewById(R.id.id_vote_result_item_pb);
        }
    }

    /**
     * Wraps the color resource in a drawable clipped horizontally from the left, so the bar's
     * progress level decides how much of the color shows.
     */
    public ClipDrawable getProgressDrawable(int color) {
        return new ClipDrawable(mContext.getResources().getDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }
}
