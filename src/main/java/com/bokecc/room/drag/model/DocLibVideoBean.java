/*
 * A mutable record of one library media file: id, title and two int codes, with plain accessors.
 */
package com.bokecc.room.drag.model;

/**
 * A media (video or audio) file of the room document library.
 */
public class DocLibVideoBean {

    private String id;
    private String title;
    /**
     * mediaType and status are raw ints, and this class defines no constants for them.
     */
    private int mediaType;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
