package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 双师，单师模式相关监听器
 */
public interface OnDoubleTeacherListener {
    /**
     * @param isDoubleTeacher 是否是双师模式
     */
    void isDoubleTeacher(boolean isDoubleTeacher);
}
