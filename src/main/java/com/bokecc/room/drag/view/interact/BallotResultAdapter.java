/*
 * Binds each option's vote count into a row that holds a lettered label, a progress bar and a
 * count text. Counts come from the bound BallotResult.choices items, and option names come from
 * RoomConstants.messageNames at the same index. Percentages are taken against
 * RoomConstants.counter, which BallotResultDialog sets to the total vote number before binding.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.BallotResult;

/**
 * 描述：statistics
 */
public class BallotResultAdapter extends BaseRecyclerAdapter {

    public BallotResultAdapter(Context context) {
        super(context);
    }
    
    /**
     * 全角转换
     */
    private static String toFullWidth(String s) {
        // A space becomes U+3000, and other characters below 127 are shifted by 65248 into the
        // full-width block; for example 'A' (65) becomes 65313 'Ａ'. The space is replaced first,
        // so its new value is above 127 and is not shifted again.
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            }
            if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
    
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_dialog_ballot_result_item;
    }
    
    @Override
    public BaseViewHolder2 newViewHolder(View view, int viewType) {
        return newResultHolder(view, viewType);
    }

    public ResultViewHolder newResultHolder(View view, int viewType) {
        return new ResultViewHolder(view);
    }
    
    public void bindResult(final ResultViewHolder vh, int position) {
        // Nothing is bound when there are no items or no names, and the row keeps its current
        // content.
        if (data.size()==0 || RoomConstants.messageNames.size()==0){
                return;
        }
        
        BallotResult.choices statistic = (BallotResult.choices) data.get(position);
        int countBook;
        String content;
        if (RoomConstants.flag) {
            content = RoomConstants.messageNames.get(position);
            // getContent must hold a decimal integer string here, or valueOf throws
            // NumberFormatException.
            countBook = Integer.valueOf(statistic.getContent());
            // Example: 3 votes with counter 8 gives 37.5, which is truncated to progress 37. With
            // counter 0 and 0 votes, the float division yields NaN, which casts to 0.
            float percent = (float) countBook / (float) RoomConstants.counter * 100;
            vh.progressBar.setProgress((int) percent);
        } else {
            content = RoomConstants.messageNames.get(position);
            countBook = Integer.valueOf(statistic.getContent());
            float percent = (float) countBook / (float) RoomConstants.counter * 100;
            vh.progressBar.setProgress((int) percent);
        }
        vh.countLabel.setText(countBook + Tools.getString(R.string.cc_saas_ballot));
        // Only the first five rows get a letter prefix; for later rows the label is left
        // unchanged.
        switch (position) {
            case 0:
                vh.optionLabel.setText(" A: " + content);
                break;
            case 1:
                vh.optionLabel.setText(" B: " + content);
                break;
            case 2:
                vh.optionLabel.setText(" C: " + content);
                break;
            case 3:
                vh.optionLabel.setText(" D: " + content);
                break;
            case 4:
                vh.optionLabel.setText(" E: " + content);
                break;
        }
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        // The cast holds because newViewHolder creates only ResultViewHolder instances.
        bindResult((ResultViewHolder) holder, position);
    }


    final class ResultViewHolder extends BaseViewHolder2 {
        TextView optionLabel;
        ProgressBar progressBar;
        TextView countLabel;

        ResultViewHolder(View itemView) {
            super(itemView);
            optionLabel = (TextView) itemView.findViewById(R.id.id_ballot_result_item_num);
            progressBar = (ProgressBar) itemView.findViewById(R.id.id_ballot_result_item_pb);
            countLabel = (TextView) itemView.findViewById(R.id.id_ballot_result);
        }
    }
}
