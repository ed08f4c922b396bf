/*
 * Holds practice-session values stored exactly as setters give them: two int status fields, a
 * start time as a long and a teacher sub-user id. It implements Serializable, so when
 * CCInteractBean is serialized with a practice info attached, this object is written with it.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class CCPracticeInfo implements Serializable {

    private int status;

    private int roomPracticingStatus;

    private long startTime;

    private String teacherSubUserId;//陪练公用的相关参数

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRoomPracticingStatus() {
        return roomPracticingStatus;
    }

    public void setRoomPracticingStatus(int roomPracticingStatus) {
        this.roomPracticingStatus = roomPracticingStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTeacherSubUserId() {
        return teacherSubUserId;
    }

    public void setTeacherSubUserId(String teacherSubUserId) {
        this.teacherSubUserId = teacherSubUserId;
    }
}
