/*
 * Describes a top-level row of the expandable downloaded list, carrying the same catalog, URL,
 * download id and UI flags as its children. Extending AbstractExpandableItem of
 * DownloadedChildEntity gives it a child list and an expanded state, which the list adapter uses
 * to show or hide the children beneath it. getItemType returns 0 and getLevel returns 0, which
 * mark this row as the outermost parent layout, while children use type 1.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadedParentEntity extends AbstractExpandableItem<DownloadedChildEntity> implements MultiItemEntity {
    private String url;
    /**
     * Nothing here ties this value to the row's actual position in the adapter; it holds only what
     * the caller set.
     */
    private int parentIndex;
    private String catalogName;
    private String downloadId;
    /**
     * del and showDel are separate flags, as in the child class, and neither setter touches the
     * other.
     */
    private boolean del;
    private boolean video;
    private boolean click;
    private boolean catalog;
    private String imageUrl;
    private boolean showDel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isCatalog() {
        return catalog;
    }

    public void setCatalog(boolean catalog) {
        this.catalog = catalog;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    /**
     * Constant 0, distinct from the child's 1, so the adapter can bind parent and child rows to
     * different layouts.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * getLevel reports the nesting depth of an expandable item. 0 marks this row as the top tier,
     * above its DownloadedChildEntity sub-items.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
