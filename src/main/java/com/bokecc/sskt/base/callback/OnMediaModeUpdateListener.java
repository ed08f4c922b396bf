/*
 * Reports the classroom media mode as an int type code.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 教室媒体模式监听
 */
public interface OnMediaModeUpdateListener {
    void onUpdate(int type);

}
