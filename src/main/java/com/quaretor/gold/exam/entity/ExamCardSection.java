/*
 * Adapts ExamCardEntity to a sectioned list: one constructor makes a header row with a title, and
 * the other makes an item row that wraps a cell.
 */
package com.quaretor.gold.exam.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a section list: either a header with a title or an item carrying ExamCardEntity.
 */
public class ExamCardSection extends SectionEntity<ExamCardEntity> {
    public ExamCardSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCardSection(ExamCardEntity t) {
        super(t);
    }
}
