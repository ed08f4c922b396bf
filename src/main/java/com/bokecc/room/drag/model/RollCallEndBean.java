/*
 * Records the outcome of a roll call: a total count, a real count and a not-rolled-call count, a
 * rate kept as a string, and user names held in nested NotRollCallBean entries. Both classes are
 * Serializable, and nothing here derives the counts or the rate from each other or from the list.
 */
package com.bokecc.room.drag.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 点名结束
 */

public class RollCallEndBean implements Serializable {

    private int rollcallCount;
    private int realRollcallCount;
    private int notRollCallCount;
    /**
     * Stored exactly as passed to setRollcallRate; no format or range is checked.
     */
    private String rollcallRate;
    /**
     * Null until set.
     */
    private ArrayList<NotRollCallBean> NotRollCallList;

    public int getRollcallCount() {
        return rollcallCount;
    }

    public void setRollcallCount(int rollcallCount) {
        this.rollcallCount = rollcallCount;
    }

    public int getRealRollcallCount() {
        return realRollcallCount;
    }

    public void setRealRollcallCount(int realRollcallCount) {
        this.realRollcallCount = realRollcallCount;
    }

    public int getNotRollCallCount() {
        return notRollCallCount;
    }

    public void setNotRollCallCount(int notRollCallCount) {
        this.notRollCallCount = notRollCallCount;
    }

    public String getRollcallRate() {
        return rollcallRate;
    }

    public void setRollcallRate(String rollcallRate1) {
        this.rollcallRate = rollcallRate1;
    }

    public ArrayList<NotRollCallBean> getNotRollCallList() {
        return NotRollCallList;
    }

    public void setNotRollCallList(ArrayList<NotRollCallBean> notRollCallList) {
        NotRollCallList = notRollCallList;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, which prints each entry via
        // NotRollCallBean.toString, or null when the list was never set.
        return "RollCallEndBean{" +
                "rollcallCount=" + rollcallCount +
                ", realRollcallCount=" + realRollcallCount +
                ", notRollCallCount=" + notRollCallCount +
                ", rollcallRate=" + rollcallRate +
                ", NotRollCallList=" + NotRollCallList +
                '}';
    }

    /**
     * Must stay Serializable so the outer bean, which holds a list of these, can be serialized.
     */
    public static class NotRollCallBean implements Serializable {

        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            return "NotRollCallBean{" +
                    "userName='" + userName + '\'' +
                    '}';
        }
    }
}
