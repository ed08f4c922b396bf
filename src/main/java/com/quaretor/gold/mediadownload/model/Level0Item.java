/*
 * Group row of the download selection list, holding one catalog entry's ids, name and material
 * type key. As an expandable item it owns a list of Level1Item children that the adapter can show
 * beneath it.
 */
package com.quaretor.gold.mediadownload.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<Level1Item>  implements MultiItemEntity {

    private int courseId;
    private int catalogId;
    private int materialId;
    private String catalogName;
    private String materialTypeKey;


    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getMaterialTypeKey() {
        return materialTypeKey;
    }

    public void setMaterialTypeKey(String materialTypeKey) {
        this.materialTypeKey = materialTypeKey;
    }

    @Override
    public int getLevel() {
        // Level 0 marks the top of the expandable tree; Level1Item is not expandable, so the
        // nesting ends at its children.
        return 0;
    }

    @Override
    public int getItemType() {
        // This must stay equal to DownloadSelectionListAdapter.TYPE_LEVEL_0, which picks the group
        // layout and the cast to this class.
        return 0;
    }
}
