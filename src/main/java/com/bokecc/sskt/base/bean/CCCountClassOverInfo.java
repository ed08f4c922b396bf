/*
 * Plain holder for class end settings: whether delayed ending is on, the delay amount, a tip text
 * and the end time. Fields are stored and returned unchanged, and nothing links the flag to the
 * delay value.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

public class CCCountClassOverInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 延迟下课时间是否开启
     */
    private boolean classover_time_open = false;

    public boolean isClassover_time_open() {
        return classover_time_open;
    }

    public void setClassover_time_open(boolean classover_time_open) {
        this.classover_time_open = classover_time_open;
    }

    /**
     * 延迟下课时间
     */
    private int classover_time;

    public int getClassover_time() {
        return classover_time;
    }

    public void setClassover_time(int classover_time) {
        this.classover_time = classover_time;
    }

    /**
     * 到达下课时间 提示tips
     */
    private String classover_tips;

    public String getClassover_tips() {
        return classover_tips;
    }

    public void setClassover_tips(String classover_tips) {
        this.classover_tips = classover_tips;
    }

    /**
     * 下课时间
     */
    private long end_time;

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
