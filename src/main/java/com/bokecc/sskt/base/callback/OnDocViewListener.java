package com.bokecc.sskt.base.callback;

/**
 * <p>
 *     白板消息接收监听器
 */
public interface OnDocViewListener {

    /**
     * 接收画笔消息
     */
    void onDrawData(String drawData);
    /**
     * 显示网页
     */
    void onWebView(String url);
    /**
     * 显示图片
     */
    void onImageView(String extJson);
}
