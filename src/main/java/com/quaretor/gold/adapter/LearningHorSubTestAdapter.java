/*
 * Binds major rows and subject rows by item type, casting each to the matching SubjectListBean
 * class. Each major row shows its add button; a tap hands that major's id to the listener set
 * through setOnStudyListener. With no listener set, the tap does nothing.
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
 * 学习规程: the user's majors (type 0) with their chosen subjects (type 1) nested under them. A
 * major's "添加" reports its id through {@link OnStudyListener} to pick more subjects.
 */
public class LearningHorSubTestAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Also used by LearningHorSubChildAdapter, so both adapters map 0 and 1 to the same layouts.
     */
    public static final int TYPE_SUBJECT = 0;
    public static final int TYPE_CHILD = 1;
    private OnStudyListener onStudyListener;

    public LearningHorSubTestAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_SUBJECT, R.layout.item_learning_subject_group);
        addItemType(TYPE_CHILD, R.layout.item_learning_subject_child);
    }

    public void setOnStudyListener(OnStudyListener onStudyListener) {
        this.onStudyListener = onStudyListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == TYPE_SUBJECT) {
            LearningEntity.EntityBean.SubjectListBean subject = (LearningEntity.EntityBean.SubjectListBean) item;
            helper.setText(R.id.learning_subject_group_name, subject.getSubjectName());
            helper.setGone(R.id.learning_subject_group_add, true);
            // Read at bind time and captured by the click lambda, so a tap reports the id of the
            // major shown when the row was last bound.
            int id = subject.getId();
            // setOnClickListener replaces the listener from any earlier bind of this recycled
            // view, so each tap reports one id.
            helper.getView(R.id.learning_subject_group_add).setOnClickListener(v -> {
                if (onStudyListener != null) {
                    onStudyListener.onStudyListener(id);
                }
            });
        } else {
            helper.setText(R.id.learning_subject_child_name,
                    ((LearningEntity.EntityBean.SubjectListBean.ChildSubjectListBean) item).getSubjectName());
        }
    }

    public interface OnStudyListener {
        /** position carries the major's id. */
        void onStudyListener(int position);
    }
}
