/*
 * Holds the URL returned for one uploaded image; the setter lets a caller fill or replace it after
 * parsing.
 */
package com.ixdetia.educationroom.bean;

/**
 * An uploaded image: its URL.
 */
public class UploadImageBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
