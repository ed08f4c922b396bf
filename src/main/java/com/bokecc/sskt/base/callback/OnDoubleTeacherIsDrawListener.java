/*
 * Two boolean callbacks: whether drawing is allowed and whether a teacher is set up.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 能否画权限相关的监听器
 */
public interface OnDoubleTeacherIsDrawListener {

    void DoubleTeacherIsDraw(boolean isDraw);

    void DoubleTeacherIsSetUpTeacher(boolean isSetUpTeacher);
}
