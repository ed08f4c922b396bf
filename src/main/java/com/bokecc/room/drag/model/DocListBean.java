/*
 * A mutable list-row model. The select flag is plain state that the owning list sets and clears,
 * since nothing here keeps the selection to a single row.
 */
package com.bokecc.room.drag.model;

/**
 * A document shown in the room document list: id, name, type and whether it is the selected one.
 */
public class DocListBean {

    private String id;
    private String name;
    /**
     * type is a raw int that nothing in this class interprets.
     */
    private int type;
    private boolean select;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
