/*
 * Both constructors only forward to SectionEntity, which stores either the header flag and title
 * or the wrapped subject; header rows carry no subject, and item rows carry no title.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a section list: either a header with a title or an item carrying EntityBean.
 */
public class ClassRoomKindSection extends SectionEntity<ClassRoomKindEntity.EntityBean> {
    public ClassRoomKindSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClassRoomKindSection(ClassRoomKindEntity.EntityBean t) {
        super(t);
    }
}
