/*
 * Child row of the download selection list, carrying the same ids, name and material type key as a
 * group row. It is not expandable, so it has no children and no level.
 */
package com.quaretor.gold.mediadownload.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item implements MultiItemEntity {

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
    public int getItemType() {
        // This must stay equal to DownloadSelectionListAdapter.TYPE_LEVEL_1, or the adapter would
        // cast this item to the wrong class.
        return 1;
    }
}
