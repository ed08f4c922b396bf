/*
 * Shows the user's questions with avatar, display name, time, text, and like and reply counts.
 * Tapping the detail link of a question opens QuestionDetailActivity for it. getItemId reports
 * each question's own id, so a row's id follows its data rather than its position.
 */
package com.quaretor.gold.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.QuestionDetailActivity;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<MyQuestionEntity.EntityBean.ListBean, BaseViewHolder> {


    public MyQuestionAdapter(int layoutResId, List<MyQuestionEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);

    }


    protected void convert(BaseViewHolder helper, final MyQuestionEntity.EntityBean.ListBean item) {

        SimpleDraweeView view = helper.getView(R.id.iv_head);
        String avatar;
        // Without a user or an avatar, the bundled default head image is set, which also replaces
        // any avatar a recycled row had loaded.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getAvatar())) {
            avatar = item.getUser().getAvatar();
            view.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,avatar+""));
        } else {
            Drawable headDefault = mContext.getDrawable(R.drawable.my_question_head);
            view.setImageDrawable(headDefault);
        }

        String nickName;
        // The name falls back in order: nickname, then mobile number, then the fixed "学员"
        // (student) label when there is no user or both are empty.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getNickname())){
            nickName = item.getUser().getNickname();
        }else if (item.getUser() != null && TextUtils.isEmpty(item.getUser().getNickname())&&!TextUtils.isEmpty(item.getUser().getMobile())){
            nickName = item.getUser().getMobile();
        }else {
            nickName = "学员";
        }
        helper.setText(R.id.tv_phone, nickName)
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_context, item.getContext())
                .setText(R.id.tv_collect, item.getThumbNum()+"人已点赞")
                .setText(R.id.tv_comment, item.getReplyNum()+"人已评论");

        View viewById = helper.getView(R.id.tv_detail);
        // Each bind sets a new listener that captures this row's item, replacing the one for the
        // row's earlier item; the id is passed in a Bundle under QUESTIONID_KEY.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = item.getId();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.QUESTIONID_KEY, id);
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // position has to be a valid index into the current data list.
        MyQuestionEntity.EntityBean.ListBean item = getData().get(position);
        return item.getId();
    }
}
