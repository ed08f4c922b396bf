/*
 * Binds the scoring sub-items of an exam report. Each row is numbered from its adapter position
 * and shows the score, name and suggestion of the selected option.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamReportBean;

import java.util.List;

public class ItemScoringItemsAdapter extends BaseQuickAdapter<MyExamReportBean.EntityBean.ScoringItemsBean.ScoreSonListBean,BaseViewHolder>{

    public ItemScoringItemsAdapter(int layoutResId, @Nullable List<MyExamReportBean.EntityBean.ScoringItemsBean.ScoreSonListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamReportBean.EntityBean.ScoringItemsBean.ScoreSonListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_suggest = helper.getView(R.id.tv_suggest);
        TextView tv_selet_score = helper.getView(R.id.tv_selet_score);
        TextView tv_hege = helper.getView(R.id.tv_hege);
        int position = helper.getAdapterPosition();
        List<MyExamReportBean.EntityBean.ScoringItemsBean.ScoreSonListBean.SonSeletListBean> sonSeletList = item.getSonSeletList();
        // Every option with selectOn set writes into the same three views, so when several are
        // selected the last one in the list wins. If none is selected, these views are not set in
        // this call.
        for (int i = 0; i < sonSeletList.size(); i++) {
            MyExamReportBean.EntityBean.ScoringItemsBean.ScoreSonListBean.SonSeletListBean sonSeletListBean = sonSeletList.get(i);
            if (sonSeletListBean.isSelectOn()){
                String scoreSuggest = sonSeletListBean.getScoreSuggest();
                String seletScore = sonSeletListBean.getSeletScore();
                String seletName = sonSeletListBean.getSeletName();
                // The not-applicable option shows its name alone and clears the score. Any other
                // option shows its score with the points suffix, for example "8分", and its name
                // followed by a slash.
                if ("不适用".equals(seletName)){
                    tv_selet_score.setText("");
                    tv_hege.setText(seletName);
                }else {
                    tv_selet_score.setText(seletScore+"分");
                    tv_hege.setText(seletName+"/");
                }
                tv_suggest.setText(scoreSuggest);
            }
        }
        String sonName = item.getSonName();
        // Numbering is one-based: adapter position 0 puts "1." before the name.
        tv_title.setText((position + 1)+"."+sonName);
    }
}
