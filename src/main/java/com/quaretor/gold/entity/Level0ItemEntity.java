/*
 * Group row for an expandable list, carrying a chapter name and a list of Level1ItemEntity
 * children, with item type 0 and level 0.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Level0ItemEntity extends AbstractExpandableItem<Level1ItemEntity> implements MultiItemEntity {
    public List<Level1ItemEntity> programList;
    public String chapterName;

    public Level0ItemEntity(String chapterName,List<Level1ItemEntity> programList){
        this.chapterName = chapterName;
        // Only the public field is set; the list is not added to the base class's sub-items, so
        // expanding shows nothing unless a caller adds them.
        this.programList = programList;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
