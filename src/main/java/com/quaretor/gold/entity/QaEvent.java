/*
 * Bundles a catalog id, a teacher id and a liveQa flag, all set through the constructor. The class
 * also has setters, and EventBus hands the same posted instance to every subscriber, so a
 * subscriber that changes a field changes what later subscribers read.
 */
package com.quaretor.gold.entity;

/**
 * EventBus event posted by ClassroomLiveCatalogV2Adapter, LiveCourseDetailCatalogV2Adapter.
 */
public class QaEvent {
    private int liveCatalogId;
    private int liveTeacherId;
    private boolean liveQa;

    public QaEvent(int liveCatalogId, int liveTeacherId, boolean liveQa) {
        this.liveCatalogId = liveCatalogId;
        this.liveTeacherId = liveTeacherId;
        this.liveQa = liveQa;
    }

    public int getLiveCatalogId() {
        return liveCatalogId;
    }

    public void setLiveCatalogId(int liveCatalogId) {
        this.liveCatalogId = liveCatalogId;
    }

    public int getLiveTeacherId() {
        return liveTeacherId;
    }

    public void setLiveTeacherId(int liveTeacherId) {
        this.liveTeacherId = liveTeacherId;
    }

    public boolean isLiveQa() {
        return liveQa;
    }

    public void setLiveQa(boolean liveQa) {
        this.liveQa = liveQa;
    }
}
