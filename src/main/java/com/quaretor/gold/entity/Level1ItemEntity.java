/*
 * Leaf row holding one public program name, with item type 1 to match the children of
 * Level0ItemEntity.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1ItemEntity implements MultiItemEntity {
    public String programName;

    public Level1ItemEntity(String programName){
        this.programName = programName;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
