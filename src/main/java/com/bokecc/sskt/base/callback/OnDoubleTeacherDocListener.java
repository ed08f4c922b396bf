/*
 * One callback whose isDoc flag arrives as a String rather than a boolean.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 双师模式切换到白板相关监听器
 */
public interface OnDoubleTeacherDocListener {

    void doubleTeacherToDoc(String isDoc);
}
