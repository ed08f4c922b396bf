/*
 * Immutable event carrying an isQa flag plus teacher and catalog ids, all fixed in the constructor
 * and read through getters. The ids are not validated.
 */
package com.quaretor.gold.entity;

public class UpdateQusEvent {
    private boolean isQa;
    private int teacherId,catalogId;

    public UpdateQusEvent(boolean isQa, int teacherId, int catalogId) {
        this.isQa = isQa;
        this.teacherId = teacherId;
        this.catalogId = catalogId;
    }

    public boolean isQa() {
        return isQa;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getCatalogId() {
        return catalogId;
    }

}
