/*
 * Lists subjects as a two-level list, reusing the knowledge-point row layouts: type 0 for parent
 * subjects and type 1 for child subjects. Each row shows only the subject name. On tap it hands
 * that subject's parentId and id to the registered OnLoreIdClickListener, which must be set before
 * any tap because the handlers call it directly.
 */
package com.quaretor.gold.exam.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamSelectSubject;

import java.util.List;

public class ExamSubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_EXAMCHAPTER = 0;
    public static final int TYPE_EXAMPROGRAM = 1;
    private OnLoreIdClickListener onLoreIdClickListener;

    public ExamSubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_EXAMCHAPTER,R.layout.item_exam_sites_one);
        addItemType(TYPE_EXAMPROGRAM,R.layout.item_exam_sites_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Writes each bound position to the log under the ceshilala tag, and a parent row is
        // logged a second time inside its branch.
        Log.i("ceshilala",helper.getAdapterPosition()+"-----------1");
        switch (helper.getItemViewType()) {
            case TYPE_EXAMCHAPTER:
                Log.i("ceshilala",helper.getAdapterPosition()+"-----------2");
                ExamSelectSubject.EntityBean parentSubject = (ExamSelectSubject.EntityBean) item;
                helper.setText(R.id.sites_one_name,parentSubject.getSubjectName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A parent row reports its own parentId together with its own id.
                        onLoreIdClickListener.onLoreIdClick(parentSubject.getParentId(),parentSubject.getId());
                    }
                });
                break;
            case TYPE_EXAMPROGRAM:
                ExamSelectSubject.EntityBean.ChildSubjectListBean childSubject = (ExamSelectSubject.EntityBean.ChildSubjectListBean) item;
                helper.setText(R.id.sites_two_name, childSubject.getSubjectName());
                // Child rows always show the arrow, while parent rows leave that view as inflated.
                helper.setVisible(R.id.sites_goto_exam_child, true);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoreIdClickListener.onLoreIdClick(childSubject.getParentId(), childSubject.getId());
                    }
                });
                break;
        }
    }

    public void setOnLoreIdClickListener(OnLoreIdClickListener onLoreIdClickListener) {
        this.onLoreIdClickListener = onLoreIdClickListener;
    }

    public interface OnLoreIdClickListener {
        /**
         * Both ids come from the tapped subject itself, not from a row above it in the list.
         */
        void onLoreIdClick(int parentId, int childId);
    }
}
