/*
 * Binds each reply as a name, a content line prefixed with "：", and a time. Taps on the sender's
 * name go back to the screen through the nickname listener, carrying the name and an id, so the
 * screen can start a reply to that user. The receiver part of the row depends on toName. toName is
 * always empty here, so that part stays hidden.
 */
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
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnNickNameClickListener onNickNameClickListener;

    public AllReplayAdapter(int layoutResId, @Nullable List<AllReplyEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnNickNameClickListener(OnNickNameClickListener onNickNameClickListener) {
        this.onNickNameClickListener = onNickNameClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllReplyEntity.EntityBean.ListBean item) {
        AllReplyEntity.EntityBean.ListBean.UserBean user = item.getUser();
        // Falls back to "" when there is no user or no nickname, so the name view never gets null.
        String name = user == null || user.getNickname() == null ? "" : user.getNickname();
        // The replies carry the receiver's id only, not the name.
        String toName = "";
        // 0 stands in for the sender id when the reply has no user.
        int userId = user == null ? 0 : user.getId();
        int toUserId = item.getToUserId();
        helper.setText(R.id.all_reply_item_name, name);
        // toName is always "", so hasTo is false and setGone hides both the "回复" marker and the
        // receiver name.
        boolean hasTo = !TextUtils.isEmpty(toName);
        helper.setGone(R.id.all_reply_item_reply, hasTo);
        helper.setGone(R.id.all_reply_item_to_name, hasTo);
        helper.setText(R.id.all_reply_item_to_name, toName);
        helper.setText(R.id.all_reply_item_content, "：" + (item.getReplyContext() == null ? "" : item.getReplyContext()));
        helper.setText(R.id.all_reply_item_time, item.getCreateTime());
        // setOnClickListener replaces the listener of the previous bind, so a recycled row always
        // reports its current reply's name and id.
        helper.getView(R.id.all_reply_item_name).setOnClickListener(v -> {
            if (onNickNameClickListener != null) {
                onNickNameClickListener.onNickNameClick(name, userId);
            }
        });
        View to = helper.getView(R.id.all_reply_item_to_name);
        // The listener is attached even while the view is hidden; it passes the empty toName and
        // the receiver's id.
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
