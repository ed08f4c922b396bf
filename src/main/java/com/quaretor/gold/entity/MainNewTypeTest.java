/*
 * Holds one title string behind a getter and setter.
 */
package com.quaretor.gold.entity;

public class MainNewTypeTest {

    private String allTitle;

    public String getAllTitle() {
        return allTitle;
    }

    public void setAllTitle(String allTitle) {
        this.allTitle = allTitle;
    }

    /**
     * A null title prints as the text null inside the quotes, for example
     * MainNewTypeTest{allTitle='null'}.
     */
    @Override
    public String toString() {
        return "MainNewTypeTest{" +
                "allTitle='" + allTitle + '\'' +
                '}';
    }
}
