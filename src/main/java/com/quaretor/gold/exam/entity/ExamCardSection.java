package com.quaretor.gold.exam.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ExamCardSection extends SectionEntity<ExamCardEntity> {
    public ExamCardSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCardSection(ExamCardEntity t) {
        super(t);
    }
}
