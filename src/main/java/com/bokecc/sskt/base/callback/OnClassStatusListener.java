package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 开课与关课回调接口
 */
public interface OnClassStatusListener {
    /**
     * 开始上课回调接口
     */
    void onStart();

    /**
     * 下课回调接口
     */
    void onStop();
}
