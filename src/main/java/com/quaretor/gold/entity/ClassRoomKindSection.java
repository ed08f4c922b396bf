package com.quaretor.gold.entity;

public class ClassRoomKindSection extends com.chad.library.adapter.base.entity.SectionEntity<ClassRoomKindEntity.EntityBean> {
    public ClassRoomKindSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClassRoomKindSection(ClassRoomKindEntity.EntityBean t) {
        super(t);
    }
}
