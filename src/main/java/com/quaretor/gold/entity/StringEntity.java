/*
 * Pairs an optional title, which starts as null, with a list of sub-course strings that is set
 * only through the constructor.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

public class StringEntity implements Serializable {
    private String title;
  private  List<String> subCourseList ;

    public StringEntity(List<String> subCourseList) {
        this.subCourseList = subCourseList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
