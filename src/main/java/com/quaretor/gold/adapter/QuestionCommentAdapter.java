/*
 * Shows question replies with avatar, display name, time and text, plus a nested list of child
 * replies that can collapse to three entries. Each item's hasMore flag holds its expand state. The
 * "more" row flips that flag and requests a rebind, and convert rebuilds the child list from it.
 * The reply icon passes the comment id, position, display name and author id to the listener given
 * to the constructor.
 */
package com.quaretor.gold.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ReplyListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class QuestionCommentAdapter extends BaseQuickAdapter<ReplyListEntity.EntityBean.ListBean, BaseViewHolder> {
    /**
     * This may be null, in which case reply-icon taps do nothing.
     */
    OnCommentClickListener clickListener;

    public QuestionCommentAdapter(int layoutResId, OnCommentClickListener mListener) {
        super(layoutResId);
        clickListener = mListener;

    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListEntity.EntityBean.ListBean item) {
        SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.iv_head);
        if (item.getUserMap() != null && !TextUtils.isEmpty(item.getUserMap().getAvatar())) {
            icon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, "" + item.getUserMap().getAvatar()));
        } else {
            icon.setImageDrawable(mContext.getDrawable(R.drawable.question_head));
        }
        // The name falls back from nickname to mobile number, then to the fixed "学员".
        String userName = "学员";
        // The user map is checked for null here, as the avatar check above allows null.
        if (item.getUserMap() != null && !TextUtils.isEmpty(item.getUserMap().getNickname())) {
            userName = item.getUserMap().getNickname();
        } else if (item.getUserMap() != null && !TextUtils.isEmpty(item.getUserMap().getMobile())) {
            userName = item.getUserMap().getMobile();
        } else {
            userName = "学员";
        }

        helper.setText(R.id.tv_phone, userName)
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_context, item.getReplyContext());


        RecyclerView childRecyclerView = ((RecyclerView) helper.getView(R.id.comment_child_recyclerview));
        LinearLayout ll_comment_child = ((LinearLayout) helper.getView(R.id.ll_comment_child));
        if (item.getChildList() == null||item.getChildList().size()==0) {
            ll_comment_child.setVisibility(View.GONE);
        } else {
            ll_comment_child.setVisibility(View.VISIBLE);

            // A new layout manager and child adapter are created on every bind, so the nested list
            // always reflects this item's current children and expand state.
            childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            QuestionCommentChildAdapter childAdapter = new QuestionCommentChildAdapter(R.layout.item_comment_child);
            childAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            childAdapter.isFirstOnly(false);
            // Child stable ids come from each reply's id through the child adapter's getItemId.
            childAdapter.setHasStableIds(true);
            childRecyclerView.setAdapter(childAdapter);
            List<ReplyListEntity.EntityBean.ListBean> list = item.getChildList();
            TextView tvMore = helper.getView(R.id.tv_more);
            // hasMore set with more than three children means collapsed. With 5 children and
            // hasMore true, the first 3 show with "展开"; a tap clears the flag and the rebind shows
            // all 5 with "收起".
            if (!item.isHasMore() || list.size() <= 3) {
                tvMore.setText("收起");
                Drawable tmpDrawable = mContext.getResources().getDrawable(R.drawable.more_up);
                tvMore.setCompoundDrawablesWithIntrinsicBounds(tmpDrawable, null, null, null);
                childAdapter.setNewData(list);
            } else {
                tvMore.setText("展开");
                Drawable tmpDrawable = mContext.getResources().getDrawable(R.drawable.more_down);
                tvMore.setCompoundDrawablesWithIntrinsicBounds(tmpDrawable, null, null, null);
                childAdapter.setNewData(list.subList(0, 3));
            }
            // The expand row shows only when there are more than three children, whatever hasMore
            // holds.
            helper.setGone(R.id.rl_more, list.size() > 3 ? true : false);

            //展开收起
            helper.getView(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag alone changes nothing on screen; notifyItemChanged reruns
                    // convert for this row, which reads the new flag.
                    item.setHasMore(!item.isHasMore());
                    notifyItemChanged(helper.getLayoutPosition());

                }
            });
        }

        // A final copy lets the anonymous listener capture the name chosen above.
        String finalUserName = userName;
        helper.getView(R.id.iv_comment_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The author id is read from the user map at tap time, so that map must be
                    // non-null by then.
                    clickListener.onCommentClick(item.getId(), helper.getLayoutPosition(), finalUserName, item.getUserMap().getId());
                }
            }
        });
    }

    //以评论id作为稳定的item id
    @Override
    public long getItemId(int position) {
        // Each comment's int id, widened to long, is the stable id, so ids must be unique within
        // the list.
        return getData().get(position).getId();
    }

    public interface OnCommentClickListener {
        void onCommentClick(int commentId, int position, String userNanme, String followedUserId);
    }
}
