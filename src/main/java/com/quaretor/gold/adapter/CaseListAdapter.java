/*
 * Lists script cases by position only: each row's title is 案例 followed by its adapter position
 * plus one, and the item's own fields are never read.
 */
package com.quaretor.gold.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ScriptInfoListBean;

import java.util.List;

/**
 * 内容：案例列表适配器
 */
public class CaseListAdapter extends BaseQuickAdapter<ScriptInfoListBean.EntityBean, BaseViewHolder> {

    public CaseListAdapter(int layoutResId, List<ScriptInfoListBean.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScriptInfoListBean.EntityBean item) {
        int position = helper.getAdapterPosition();
        TextView tv_title = helper.getView(R.id.tv_title);
        // With no header, the third row (position 2) reads 案例3.
        tv_title.setText("案例" + (position + 1));
    }


}
