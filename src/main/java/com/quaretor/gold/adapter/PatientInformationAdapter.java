/*
 * Lists question strings, each under a title numbered from its position.
 */
package com.quaretor.gold.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;

import java.util.List;

public class PatientInformationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PatientInformationAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTittle = helper.getView(R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        // The adapter position is zero-based, so the first row reads "问题1:" and the fifth reads
        // "问题5:".
        tvTittle.setText("问题"+(helper.getAdapterPosition()+1)+":");
        tvContent.setText(item);
    }
}
