/*
 * Three settable values with no checks. type and resId default to 0 and itemName to null, so a
 * reader must handle an entry that was built without all three being set.
 */
package com.bokecc.room.drag.model;

/**
 * A drawing tool entry: its type, icon resource and name.
 */
public class ToolItem {

    private int type;
    private int resId;
    private String itemName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
