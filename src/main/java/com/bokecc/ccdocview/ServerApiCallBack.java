package com.bokecc.ccdocview;

/**
 * 网络请求回调
 */
public interface ServerApiCallBack<Result> {
    // 成功回调
    void onSuccessed(Result result);
    // 失败回调
    void onFailed(String msg);
}
