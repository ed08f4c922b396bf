/*
 * Carries one page-change report from the courseware web page as three read-only integers; nothing
 * here checks that currentPage lies within totalPage.
 */
package com.ixdetia.educationroom.bean;

/**
 * The courseware page the web page reports: current page, page count and slide id (0 = no
 * slides).
 */
public class DocWebChangeBean {
    private int currentPage;
    private int totalPage;
    private int slideId;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getSlideId() {
        return slideId;
    }
}
