/*
 * Lets sub-trunk beans from the exam reply share one SectionEntity-based list with plain title
 * header rows.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a section list: either a header with a title or an item carrying SubTrunksBean.
 */
public class CourseExamSection extends SectionEntity<CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean> {
    public CourseExamSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item form, so the row is not treated as a header.
     */
    public CourseExamSection(CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean t) {
        super(t);
    }
}
