package com.bokecc.sskt.base.callback;

/**
 * <p> 课前预热广播接口监听
 */
public interface OnInterWramMediaListener {
    /**
     * 频道、视频，播放地址更新回调
     * <p>
     */
    void onInterWram(Object obj);

}
