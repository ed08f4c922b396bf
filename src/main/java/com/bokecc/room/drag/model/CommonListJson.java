/*
 * A generic page wrapper that holds the items of type T together with two paging counters.
 */
package com.bokecc.room.drag.model;

import java.util.ArrayList;

/**
 * One page of a document library list (documents or media): the items and the paging state.
 */
public class CommonListJson<T> {

    /**
     * Both counters are stored as given; nothing checks that current stays within pages.
     */
    private int current;
    private int pages;
    /**
     * Stays null until set, so an empty page and an unset one can be told apart.
     */
    private ArrayList<T> docs;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public ArrayList<T> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<T> docs) {
        this.docs = docs;
    }
}
