/*
 * Lists income records from answered questions: the asker's nickname, the question text followed
 * by a colored "问题" suffix, the time, and the amount with a plus sign.
 */
package com.quaretor.gold.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.QaGainsEntity;

/**
 * 我的收益记录列表
 */
public class QaGainsListAdapter extends BaseQuickAdapter<QaGainsEntity.EntityBean.ListBean, BaseViewHolder> {

    /**
     * The layout is fixed and no initial data is passed, so rows appear only after data is
     * supplied to the adapter.
     */
    public QaGainsListAdapter() {
        super(R.layout.layout_item_gains_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QaGainsEntity.EntityBean.ListBean item) {
        helper.setText(R.id.item_gains_list_user, item.getUser().getNickname());
        StringBuilder sb = new StringBuilder(item.getQaQuestion().getContext() + " ");
        // A space separates the question text from "问题", and the color span covers the last two
        // characters; "abc" becomes "abc 问题", length 6, with the span at [4, 6).
        SpannableStringBuilder builder = new SpannableStringBuilder(sb.toString() + "问题");    // 插入字符串
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_222222));
        builder.setSpan(colorSpan, builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.item_gains_list_content, builder);
        helper.setText(R.id.item_gains_list_time, item.getCreateTime());
        // The amount is shown with a leading plus, so 5 reads "+5".
        helper.setText(R.id.item_gains_list_money, "+" + item.getAmount());
    }
}
