/*
 * Lists questions with the asker's avatar and name, time, text, like count and reply count, plus a
 * like icon that reflects the item's thumb state. Taps on the like count send the row position and
 * question id to the OnCollectClick given to the constructor. The adapter changes no state itself,
 * so the caller must update the item and refresh the row.
 */
package com.quaretor.gold.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<MyQuestionEntity.EntityBean.ListBean, BaseViewHolder> {
    OnCollectClick onCollectClick;

    public QuestionListAdapter(int layoutResId, List<MyQuestionEntity.EntityBean.ListBean> data, OnCollectClick collectClick) {
        super(layoutResId, data);
        onCollectClick = collectClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuestionEntity.EntityBean.ListBean item) {
        SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.iv_head);
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getAvatar())) {
            icon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, "" + item.getUser().getAvatar()));
        } else {
            icon.setImageDrawable(mContext.getDrawable(R.drawable.question_head));
        }
        // The name falls back from nickname to mobile number, then to the fixed "学员" when there is
        // no user or neither field is set.
        String userName = "学员";
        // The user may be null here, as the avatar check allows.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getNickname())) {
            userName = item.getUser().getNickname();
        } else if (item.getUser() != null && TextUtils.isEmpty(item.getUser().getNickname()) && !TextUtils.isEmpty(item.getUser().getMobile())) {
            userName = item.getUser().getMobile();
        } else {
            userName = "学员";
        }

        helper.setText(R.id.tv_user, userName)
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_content, item.getContext())
                .setText(R.id.tv_collect, "" + item.getThumbNum())
                .setText(R.id.tv_comment, "" + item.getReplyNum());
        TextView tvCollect = helper.getView(R.id.tv_collect);
        // getThumber() true selects the question_collected drawable, and false selects
        // question_collect.
        Drawable tmpDrawable = mContext.getResources().getDrawable(item.getThumber() ? R.drawable.question_collected : R.drawable.question_collect);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(tmpDrawable, null, null, null);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectClick != null) {
                    // getAdapterPosition is read at tap time, so it follows any moves made after
                    // this row was bound.
                    onCollectClick.click(helper.getAdapterPosition(), item.getId());
                }
            }
        });
    }

    //以问题id作为稳定的item id
    @Override
    public long getItemId(int position) {
        // Question ids become stable ids and must be unique in the list for those ids to hold.
        return getData().get(position).getId();
    }

    public interface OnCollectClick {
        void click(int position, int id);
    }
}
