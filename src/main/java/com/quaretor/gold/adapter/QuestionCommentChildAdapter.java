/*
 * Renders a child reply as one line: the author's and the target user's nicknames in blue around
 * "回复", then the reply text, all parsed as HTML.
 */
package com.quaretor.gold.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ReplyListEntity;

public class QuestionCommentChildAdapter extends BaseQuickAdapter<ReplyListEntity.EntityBean.ListBean, BaseViewHolder> {
    public QuestionCommentChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListEntity.EntityBean.ListBean item) {
        // Items missing either user map are skipped, leaving the row's text as last bound.
        if (item == null || item.getToUserMap() == null || item.getUserMap() == null) return;
        TextView replayTv = helper.getView(R.id.tv_comment_child);
        replayTv.setText(Html.fromHtml("<font color=\"#2D9FFE\">" + item.getUserMap().getNickname() + "</font>" + " 回复 " + "<font color=\"#2D9FFE\">" + item.getToUserMap().getNickname() + "</font>" + " : " + item.getReplyContext()));
    }

    @Override
    public long getItemId(int position) {
        // Reply ids serve as stable ids, which the parent adapter turns on with setHasStableIds.
        return getData().get(position).getId();
    }
}
