/*
 * Holds plain strings but binds nothing: convert is empty, and startConvert only makes that
 * protected hook callable from outside, so calling it leaves the row unchanged.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 内容：考核报告适配器
 */
public class AssessmentReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AssessmentReportAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    public void startConvert(BaseViewHolder helper, String item){
          convert(helper, item);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }



}
