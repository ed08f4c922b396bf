/*
 * Binds topic comments. Each row shows the commenter's avatar, name, date and HTML content. When
 * the comment has replies, the row also shows a nested list of up to five of them followed by a
 * synthetic view-all row. Reply taps and nested-row taps go to one OnReplyClickListener set by the
 * caller, with the parent comment's id and the row's current adapter position. Each bind builds a
 * fresh nested adapter and layout manager for the inner RecyclerView.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsListAdapter extends BaseQuickAdapter<TopicDetailsEntity.EntityBean.ListBean, BaseViewHolder> {

    private final List<CommentListTextView.CommentInfo> mCommentInfos;

    public TopicDetailsListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // Stores the given context in the base class's mContext field, which convert uses to build
        // the nested layout manager.
        this.mContext = context;
        mCommentInfos = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailsEntity.EntityBean.ListBean item) {
        if (mCommentInfos != null) {
            mCommentInfos.clear();
        }
        List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> leafList = item.getLeafList();
        //头像
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.topic_comment_userAvatar);

        // UriUtils builds the avatar URI from Constant.ONLINEPIC and the user's avatar value.
        simpleDraweeView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getUser().getAvatar()));

        helper.setText(R.id.topic_comment_userName, item.getUser().getNickname());
        helper.setText(R.id.topic_comment_date, item.getCreateTime());
        // The content is parsed as HTML, so its tags are rendered rather than shown as text.
        helper.setText(R.id.topic_comment_content, Html.fromHtml(item.getContent()));
        helper.getView(R.id.reply_comment).setOnClickListener(v -> {
            if (onReplyClickListener != null) {
                // The same comment id is passed as both id and parent id. The position is read
                // when the user taps, not when the row is bound.
                onReplyClickListener.onReplyClick(item.getId() + "", item.getId() + "", helper.getAdapterPosition());
            }
        });

        if (leafList != null && leafList.size() > 0) {
            helper.setVisible(R.id.item_topic_comment_list_view, true);
            RecyclerView recyclerView = helper.getView(R.id.item_topic_comment_list_view);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CommentAdapter adapter;
            // More than five replies are cut to the first five plus the view-all row, so 8 replies
            // give 6 nested rows. Five or fewer are all kept, so 3 replies give 4 rows.
            if (leafList.size() > 5) {
                List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> leafListBeans = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    leafListBeans.add(leafList.get(i));
                }
                // The synthetic row holds only a user whose nickname carries the view-all text
                // with leafCount; its content stays unset.
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean listBean = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean();
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean userBean = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean();
                userBean.setNickname("查看全部" + item.getLeafCount() + "条评论>");
                listBean.setUser(userBean);
                leafListBeans.add(listBean);
                adapter = new CommentAdapter(leafListBeans);
            } else {
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean listBean = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean();
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean userBean = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean();
                userBean.setNickname("查看全部" + item.getLeafCount() + "条评论>");
                listBean.setUser(userBean);
                // copy so rebinding does not keep appending the "view all" row to the item's data
                List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> leafListBeans = new ArrayList<>(leafList);
                leafListBeans.add(listBean);
                adapter = new CommentAdapter(leafListBeans);
            }
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (onReplyClickListener != null) {
                    // The last position is always the synthetic row, so isEnd is true only for it.
                    // Both branches pass the parent id twice.
                    if (adapter1.getItemCount() == position + 1) {
                        //点击了查看全部
                        onReplyClickListener.onCommentClick(item.getId(), item.getId(), helper.getAdapterPosition(), true);

                    } else {
                        onReplyClickListener.onCommentClick(item.getId(), item.getId(), helper.getAdapterPosition(), false);
                    }
                }
            });
            recyclerView.setAdapter(adapter);

        } else {
            helper.setVisible(R.id.item_topic_comment_list_view, false);
        }


    }


    /**
     * Renders the nested replies and treats its last row as the view-all entry. Being static, it
     * holds no reference to the outer adapter.
     */
    static class CommentAdapter extends BaseQuickAdapter<TopicDetailsEntity.EntityBean.ListBean.LeafListBean, BaseViewHolder> {



        public CommentAdapter(List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> leafList) {
            super(R.layout.item_comment_layout, leafList);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicDetailsEntity.EntityBean.ListBean.LeafListBean item) {
            // The last row shows the nickname alone because it is the view-all label; other rows
            // add a colon before the reply text.
            if ((helper.getAdapterPosition() + 1) == getItemCount()) {
                helper.setText(R.id.item_user_name, item.getUser().getNickname());
            } else {
                helper.setText(R.id.item_user_name, item.getUser().getNickname() + "：");
            }
            helper.setText(R.id.item_user_comment,item.getContent());
        }
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.onReplyClickListener = listener;
    }

    /**
     * Stays null until setOnReplyClickListener is called. Every use checks for null, so taps are
     * ignored until a listener is set.
     */
    private OnReplyClickListener onReplyClickListener;

    /**
     * onReplyClick takes the ids as strings. onCommentClick takes them as longs and reports
     * through isEnd whether the view-all row was tapped.
     */
    public interface OnReplyClickListener {
        void onReplyClick(String id, String pid, int position);

        void onCommentClick(long replyId, long parentId, int position, boolean isEnd);
    }
}
