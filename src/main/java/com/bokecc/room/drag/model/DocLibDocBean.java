/*
 * A mutable record of one library document, with a getter and setter for each field and no logic.
 */
package com.bokecc.room.drag.model;

/**
 * A document of the room document library, as the library list returns it.
 */
public class DocLibDocBean {

    private String id;
    private String name;
    /**
     * status, useSDK, mode and retainMedia are int codes that this class doesn't interpret.
     */
    private int status;
    /**
     * An int here, while DocPageInfo keeps useSDK as a boolean, so values cannot be copied between
     * the two directly.
     */
    private int useSDK;
    /**
     * pageSize and size are separate ints that nothing here relates to each other.
     */
    private int pageSize;
    private int mode;
    private String roomId;
    /**
     * Kept apart from any page URL, as in CCDotDocInfo.
     */
    private String picDomain;
    private int size;
    private int retainMedia;
    /**
     * The accessors keep the underscore name; the value stays a String and is never parsed into a
     * date.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseSDK() {
        return useSDK;
    }

    public void setUseSDK(int useSDK) {
        this.useSDK = useSDK;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRetainMedia() {
        return retainMedia;
    }

    public void setRetainMedia(int retainMedia) {
        this.retainMedia = retainMedia;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
