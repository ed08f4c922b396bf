/*
 * Both constructors pass straight to SectionEntity, which stores the header flag and title or the
 * wrapped item. This class adds no state of its own.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a section list: either a header with a title or an item carrying DownloadingNewEntity.
 */
public class DownloadingSection extends SectionEntity<DownloadingNewEntity> {
    public DownloadingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DownloadingSection(DownloadingNewEntity t) {
        super(t);
    }
}
