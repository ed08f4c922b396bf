/*
 * Reports the outcome of joining an RTC channel: success gives the channel name and a numeric user
 * id, and failure gives a code and a message.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * RTC房间加入状态回调
 */
public interface CCJoinChannelCallBack<T> {
    void onSuccess(String channel, int userId);

    void onFailure(int code, String msg);
}
