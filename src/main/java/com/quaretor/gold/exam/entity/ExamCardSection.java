package com.quaretor.gold.exam.entity;

public class ExamCardSection extends com.chad.library.adapter.base.entity.SectionEntity<ExamCardEntity> {
    public ExamCardSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCardSection(ExamCardEntity t) {
        super(t);
    }
}
