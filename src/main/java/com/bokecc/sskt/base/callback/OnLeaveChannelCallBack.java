package com.bokecc.sskt.base.callback;

/**
 * <p>
 * RTC 离开频道回调
 */
public interface OnLeaveChannelCallBack {
    void onSuccess();
    /**
     * A failure gives only an error code.
     */
    void onFailure(int code);
}
