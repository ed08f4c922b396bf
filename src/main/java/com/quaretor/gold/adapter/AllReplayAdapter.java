package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.AllReplyEntity;

import java.util.List;

/**
 * Replies under a comment ("全部回复"): "name 回复 toName：content" and the time. Tapping a name
 * answers that user through {@link OnNickNameClickListener}.
 */
public class AllReplayAdapter extends BaseQuickAdapter<AllReplyEntity.EntityBean.ListBean, BaseViewHolder> {
    private OnNickNameClickListener onNickNameClickListener;

    public AllReplayAdapter(int layoutResId, @Nullable List<AllReplyEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnNickNameClickListener(OnNickNameClickListener onNickNameClickListener) {
        this.onNickNameClickListener = onNickNameClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllReplyEntity.EntityBean.ListBean item) {
        String name = BeanReader.firstText(item, "user.nickname", "nickname");
        String toName = BeanReader.firstText(item, "toUser.nickname", "toNickname");
        int userId = (int) BeanReader.number(item, "user.id", BeanReader.number(item, "userId", 0));
        int toUserId = (int) BeanReader.number(item, "toUser.id", BeanReader.number(item, "toUserId", 0));
        helper.setText(R.id.all_reply_item_name, name);
        boolean hasTo = !TextUtils.isEmpty(toName);
        helper.setGone(R.id.all_reply_item_reply, hasTo);
        helper.setGone(R.id.all_reply_item_to_name, hasTo);
        helper.setText(R.id.all_reply_item_to_name, toName);
        helper.setText(R.id.all_reply_item_content, "：" + BeanReader.firstText(item, "content", "comment"));
        helper.setText(R.id.all_reply_item_time, BeanReader.text(item, "createTime"));
        helper.getView(R.id.all_reply_item_name).setOnClickListener(v -> {
            if (onNickNameClickListener != null) {
                onNickNameClickListener.onNickNameClick(name, userId);
            }
        });
        View to = helper.getView(R.id.all_reply_item_to_name);
        to.setOnClickListener(v -> {
            if (onNickNameClickListener != null) {
                onNickNameClickListener.onToNickNameClick(toName, toUserId);
            }
        });
    }

    public interface OnNickNameClickListener {
        void onNickNameClick(String replyName, int toUserId);

        void onToNickNameClick(String toName, int toUserId);
    }
}
