/*
 * Binds expert question rows in a BaseQuickAdapter list. Each row shows the asker's avatar and
 * display name, the creation time, the question text and an onlooker count. The pay-to-look button
 * is registered as a child click, so taps reach the host's item-child click listener instead of
 * being handled here. A user id is read from preferences when the adapter is built, and setUserId
 * can replace it later.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ExpertQuestionListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class ExperQuestionListAdapter extends BaseQuickAdapter<ExpertQuestionListEntity.EntityBean.ListBean, BaseViewHolder> {


    /**
     * Filled once in the constructor from preferences under Constant.USERIDKEY; setUserId
     * overwrites it.
     */
    private int userId;


    public ExperQuestionListAdapter(int layoutResId, @Nullable List<ExpertQuestionListEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertQuestionListEntity.EntityBean.ListBean item) {

        SimpleDraweeView list_avatar = helper.getView(R.id.question_list_avatar_simg);
        // The online picture loads only when both the user and the avatar are present. Otherwise
        // the bundled default avatar is set, so a recycled row never keeps a previous user's
        // picture.
        if (item.getUser() != null && item.getUser().getAvatar() != null) {
            Uri imageUri = UriUtils.getUri(Constant.ONLINEPIC, item.getUser().getAvatar() + "");
            list_avatar.setImageURI(imageUri);
        } else {
            Uri imageUri = UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar);
            list_avatar.setImageURI(imageUri);
        }

        if (item.getUser() != null) {
            String nickName = item.getUser().getNickname();
            String email = item.getUser().getEmail();
            String mobile = item.getUser().getMobile();
            // The name falls back from nickname to mobile to email. When the user object itself is
            // null, the name view is not set in this call.
            if (!TextUtils.isEmpty(nickName)) {
                helper.setText(R.id.question_item_username, item.getUser().getNickname());
            } else {
                helper.setText(R.id.question_item_username, TextUtils.isEmpty(mobile) ? email : mobile);
            }
        }

        helper.setText(R.id.question_item_comment_time, item.getCreateTime());
        helper.setText(R.id.question_list_content, item.getContext());
        helper.setText(R.id.question_list_onlook_num, String.valueOf(item.getAttendNum()));
        helper.addOnClickListener(R.id.question_list_payone_look);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
