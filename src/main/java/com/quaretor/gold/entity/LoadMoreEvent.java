/*
 * Mutable holder for the state of a paged load: whether it was a load-more, the page number, a
 * success flag, whether data should be added, and the loaded feedback list items.
 */
package com.quaretor.gold.entity;

import java.util.List;

public class LoadMoreEvent {

    private boolean isLoadMore;
    private int currentPage;
    private boolean isSuccess;
    private boolean isAddData;
    private List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data;

    /**
     * Only isAddData is set here. isLoadMore and isSuccess start false, currentPage starts at 0
     * and data stays null until their setters run.
     */
    public LoadMoreEvent(boolean isAddData) {
        this.isAddData = isAddData;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isAddData() {
        return isAddData;
    }

    public void setAddData(boolean addData) {
        isAddData = addData;
    }

    public List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> getData() {
        return data;
    }

    public void setData(List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data) {
        this.data = data;
    }
}
