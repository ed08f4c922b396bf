package com.bokecc.sskt.base.callback;

/**
 * <p>加入教室回调接口
 */
public interface OnCCJoinCallBack<T> {
    /**
     * 加入直播间检测成功回调接口
     */
    void onSuccess();
    /**
     * 加入直播间检测失败回调
     *
     * @param msg
     */
    void onFailure(int code,String msg);
}
