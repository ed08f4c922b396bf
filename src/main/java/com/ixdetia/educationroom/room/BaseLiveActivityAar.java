/*
 * Adds an in-memory class-on flag to the activity base, and three helpers that forward device and
 * attendance reports to a RoomPresenter, each skipping a null presenter.
 */
package com.ixdetia.educationroom.room;

import com.ixdetia.educationroom.base.BaseActivityAar;
import com.ixdetia.educationroom.room.global.GlobalParams;

/**
 * Base of the live classroom screens: whether the class is on, and the presenter reports
 * (devices, attendance time).
 */
public abstract class BaseLiveActivityAar extends BaseActivityAar {

    private boolean classOn;

    public boolean isClassOn() {
        return classOn;
    }

    public void setClassOn(boolean classOn) {
        this.classOn = classOn;
    }

    protected void sendUploadDevicesConfig(RoomPresenter presenter) {
        if (presenter != null) {
            presenter.uploadDevicesConfig();
        }
    }

    protected void sendUploadUserLongTime(String reason, RoomPresenter presenter) {
        if (presenter != null) {
            presenter.uploadUserLongTime(reason);
        }
    }

    protected void startUploadUserLongTime(RoomPresenter presenter) {
        if (presenter != null) {
            // The heartbeat interval comes from GlobalParams.
            // RoomPresenter.startUploadUserLongTime falls back to 30 s when that value is zero or
            // negative.
            presenter.startUploadUserLongTime(GlobalParams.getInstance().getStartUploadLongTime());
        }
    }
}
