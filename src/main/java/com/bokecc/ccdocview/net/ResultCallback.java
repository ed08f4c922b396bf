package com.bokecc.ccdocview.net;

/**
 * 接口回调
 */
public interface ResultCallback {

    //请求成功
    void onSuccessed(String result);

    //请求失败
    void onFailed(int code, String message);
}
