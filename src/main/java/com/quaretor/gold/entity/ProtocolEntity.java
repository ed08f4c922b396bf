package com.quaretor.gold.entity;

public class ProtocolEntity {
    private String entity;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
