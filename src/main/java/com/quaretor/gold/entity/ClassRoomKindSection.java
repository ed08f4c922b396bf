package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ClassRoomKindSection extends SectionEntity<ClassRoomKindEntity.EntityBean> {
    public ClassRoomKindSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClassRoomKindSection(ClassRoomKindEntity.EntityBean t) {
        super(t);
    }
}
