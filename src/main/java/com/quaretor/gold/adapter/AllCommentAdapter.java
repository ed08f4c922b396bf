/*
 * Binds one comment row per entry. A row with no user shows an empty name, and the reply button is
 * registered as a child click, so the screen's item-child listener decides what answering a
 * comment does.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.AllCommentEntity;

import java.util.List;

/**
 * All comments of a class topic: author, time and text, with "回复" to answer a comment.
 */
public class AllCommentAdapter extends BaseQuickAdapter<AllCommentEntity.EntityBean.ListBean, BaseViewHolder> {

    public AllCommentAdapter() {
        // Every row uses the item_all_comment layout; the data is supplied later through the
        // adapter's data methods.
        super(R.layout.item_all_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCommentEntity.EntityBean.ListBean item) {
        // A missing user gives an empty name and not a null-pointer crash.
        helper.setText(R.id.all_comment_name, item.getUser() == null ? "" : item.getUser().getNickname());
        helper.setText(R.id.all_comment_time, item.getCreateTime());
        helper.setText(R.id.all_comment_content, item.getContent());
        // A tap on "回复" reaches the adapter's OnItemChildClickListener together with the row
        // position.
        helper.addOnClickListener(R.id.all_comment_reply);
    }
}
