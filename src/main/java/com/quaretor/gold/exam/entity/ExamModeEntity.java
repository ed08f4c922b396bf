/*
 * Describes one selectable exam mode by title, subtitle and checked flag; checked starts false, so
 * a new instance is unselected until setChecked(true).
 */
package com.quaretor.gold.exam.entity;

public class ExamModeEntity {
    private boolean checked;
    private String modeTitle;
    private String modeSubTitle;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getModeTitle() {
        return modeTitle;
    }

    public void setModeTitle(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    public String getModeSubTitle() {
        return modeSubTitle;
    }

    public void setModeSubTitle(String modeSubTitle) {
        this.modeSubTitle = modeSubTitle;
    }
}
