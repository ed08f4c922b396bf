package com.bokecc.sskt.base.callback;

/**
 * <p>
 * Atlas服务器的监听
 */
public interface OnAtlasServerListener {
    /***
     * Atlas服务器断开链接回调
     */
    void onAtlasServerDisconnected();
}
