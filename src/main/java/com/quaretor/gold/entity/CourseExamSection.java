package com.quaretor.gold.entity;

public class CourseExamSection extends com.chad.library.adapter.base.entity.SectionEntity<CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean> {
    public CourseExamSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CourseExamSection(CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean t) {
        super(t);
    }
}
