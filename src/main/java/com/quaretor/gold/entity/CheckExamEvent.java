/*
 * Bundles two ids, a question-id string and four boolean flags into one value set at construction.
 * Setters can change any field later, and nothing checks how the values fit together.
 */
package com.quaretor.gold.entity;

/**
 * EventBus event posted by CourseDetailActivity, CourseDetailDirectoryV2Adapter, CourseDetailV2Activity.
 */
public class CheckExamEvent {
    private boolean audio;
    private int catalogId;
    private int materialId;
    private String questionIds;
    private boolean catalog;
    private boolean same;
    private boolean auto;

    /**
     * The four booleans come last, in the order catalog, same, audio, auto, which differs from the
     * field order, so a swap still compiles; new CheckExamEvent(3, 7, q, true, false, true, false)
     * gives catalog 3, material 7, isCatalog true, isSame false, isAudio true and isAuto false.
     */
    public CheckExamEvent(int catalogId, int materialId, String questionIds, boolean catalog, boolean same, boolean audio, boolean auto) {
        this.catalogId = catalogId;
        this.materialId = materialId;
        this.questionIds = questionIds;
        this.catalog = catalog;
        this.same = same;
        this.audio = audio;
        this.auto = auto;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public boolean isCatalog() {
        return catalog;
    }

    public void setCatalog(boolean catalog) {
        this.catalog = catalog;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
