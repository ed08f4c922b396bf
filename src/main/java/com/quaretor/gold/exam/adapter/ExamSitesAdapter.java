/*
 * Shows knowledge points as a two-level list, with each MultiItemEntity's type choosing the
 * layout: top-level points use item_exam_sites_one and their child points use item_exam_sites_two.
 * Each row shows the point name and question count, and hides its arrow when the count is 0. A tap
 * either sends a comma-joined id path and the count to the registered OnLoreIdClickListener or
 * shows a toast. The listener must be set before any row is tapped, because the handlers call it
 * directly.
 */
package com.quaretor.gold.exam.adapter;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamSitesEntity;

public class ExamSitesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_EXAMCHAPTER = 0;
    public static final int TYPE_EXAMPROGRAM = 1;
    private OnLoreIdClickListener onLoreIdClickListener;

    public ExamSitesAdapter() {
        // With null, the base adapter starts with its own empty list, and items are supplied
        // later.
        super(null);
        addItemType(TYPE_EXAMCHAPTER, R.layout.item_exam_sites_one);
        addItemType(TYPE_EXAMPROGRAM, R.layout.item_exam_sites_two);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_EXAMCHAPTER:
                ExamSitesEntity.EntityBean bean = (ExamSitesEntity.EntityBean) item;
                // The label is the name followed by the count in full-width parentheses, e.g.
                // "name（12道）".
                helper.setText(R.id.sites_one_name, bean.getPointName() + "（" + bean.getQuestionCount() + "道）");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A top-level tap sends "loresetId,id", e.g. "3,17", with the question
                        // count.
                        if(bean.getQuestionCount() > 0) {
                            onLoreIdClickListener.onLoreIdClick(bean.getLoresetId() + "," + bean.getId(),bean.getQuestionCount());
                        }else{
                            Toast.makeText(mContext,"该考点下没有试题",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                if (bean.getQuestionCount()==0) {
                    helper.setVisible(R.id.sites_goto_exam, false);
                }else{
                    helper.setVisible(R.id.sites_goto_exam, true);
                }
                break;
            case TYPE_EXAMPROGRAM:
                ExamSitesEntity.EntityBean.SonLoresetPointBean childBean = (ExamSitesEntity.EntityBean.SonLoresetPointBean) item;
                // The parent is looked up in the current data at bind time and captured by the
                // click handler below.
                ExamSitesEntity.EntityBean parentBean = (ExamSitesEntity.EntityBean) getData().get(getParentPosition(item));
                helper.setText(R.id.sites_two_name, childBean.getPointName() + "（" + childBean.getQuestionCount() + "道）");

                if (childBean.getQuestionCount()==0) {
                    helper.setVisible(R.id.sites_goto_exam_child, false);
                }else{
                    helper.setVisible(R.id.sites_goto_exam_child, true);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(childBean.getQuestionCount() > 0) {
                            // A child tap sends a three-part path, "loresetId,parentId,childId".
                            onLoreIdClickListener.onLoreIdClick(childBean.getLoresetId() + "," + parentBean.getId() + "," + childBean.getId(),childBean.getQuestionCount());
                        }else{
                            Toast.makeText(mContext,"该考点下没有试题",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Receives the id path and the number of questions under the tapped point.
     */
    public interface OnLoreIdClickListener {
        void onLoreIdClick(String loreIds,int size);
    }

    public void setOnLoreIdClickListener(OnLoreIdClickListener onLoreIdClickListener) {
        this.onLoreIdClickListener = onLoreIdClickListener;
    }
}
