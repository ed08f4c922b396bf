/*
 * Holds a viewer's id, name and key as set by the constructor. There are no setters, so the
 * no-argument form leaves all three null. The handlers read the id and name to tag the events they
 * emit.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * The logged-in viewer: id, name and the session key the room's socket is joined with.
 */
public class Viewer {
    private String id;
    private String name;
    private String key;

    public Viewer() {
    }

    public Viewer(String id, String name, String key) {
        this.id = id;
        this.name = name;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
