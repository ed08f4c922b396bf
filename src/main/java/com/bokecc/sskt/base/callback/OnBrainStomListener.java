package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.BrainStom;

/**
 * <p>
 * 脑暴
 */
public interface OnBrainStomListener {
    /**
     * <p>
     * 脑暴开始回调
     */
    void onStart(BrainStom brainStom);

    /**
     * <p>
     * 脑暴结束回调
     */
    void onStop(String trigger);
}
