/*
 * Describes one child row of an expandable downloaded-items list: its catalog name, owning parent
 * index, own position, media URL, image URL, download id, and UI flags for delete, click, video
 * and catalog state. It implements MultiItemEntity, so the list adapter picks the row layout from
 * getItemType. That value is fixed at 1, which separates children from DownloadedParentEntity
 * rows, whose type is 0.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadedChildEntity implements MultiItemEntity {
    private String catalogName;
    /**
     * Index of the parent row this child belongs to. Nothing here checks that it matches an
     * existing parent.
     */
    private int parentIndex;
    private String url;
    /**
     * del and showDel are independent flags; setting one never changes the other.
     */
    private boolean del;
    private boolean click;
    private boolean video;
    private boolean showDel;
    private boolean catalog;
    /**
     * Position of this child within its parent, kept separately from parentIndex and never checked
     * against it.
     */
    private int childIndex;
    private String downloadId;
    private String imageUrl;

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public boolean isCatalog() {
        return catalog;
    }

    public void setCatalog(boolean catalog) {
        this.catalog = catalog;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Constant for every child. It must match the type the adapter maps to the child layout, or
     * children would be bound with the wrong view.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
