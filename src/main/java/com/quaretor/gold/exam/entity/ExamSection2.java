/*
 * Adapts SubTrunkListBean to the section list of BaseRecyclerViewAdapterHelper. Each constructor
 * forwards its arguments to SectionEntity unchanged.
 */
package com.quaretor.gold.exam.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a section list: either a header with a title or an item carrying SubTrunkListBean.
 */
public class ExamSection2 extends SectionEntity<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean> {
    /**
     * Header row; no SubTrunkListBean is attached to it.
     */
    public ExamSection2(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamSection2(ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.SubTrunkListBean t) {
        super(t);
    }
}
