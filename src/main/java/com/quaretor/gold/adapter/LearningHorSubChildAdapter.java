/*
 * Registers the same type numbers and layouts as LearningHorSubTestAdapter and binds each row by
 * casting its item. Every type 0 item must therefore be an AttachSubjectListBean and every type 1
 * item its ChildSubjectListBean, or the cast throws.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.LearningEntity;

import java.util.List;

/**
 * 学习规程: the attached (additional) majors (type 0) with their subjects (type 1) nested under
 * them; display only.
 */
public class LearningHorSubChildAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LearningHorSubChildAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        addItemType(LearningHorSubTestAdapter.TYPE_SUBJECT, R.layout.item_learning_subject_group);
        addItemType(LearningHorSubTestAdapter.TYPE_CHILD, R.layout.item_learning_subject_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == LearningHorSubTestAdapter.TYPE_SUBJECT) {
            helper.setText(R.id.learning_subject_group_name, ((LearningEntity.EntityBean.AttachSubjectListBean) item).getSubjectName());
            // Passing false hides the add button that the shared group layout carries.
            helper.setGone(R.id.learning_subject_group_add, false);
        } else {
            helper.setText(R.id.learning_subject_child_name,
                    ((LearningEntity.EntityBean.AttachSubjectListBean.ChildSubjectListBean) item).getSubjectName());
        }
    }
}
