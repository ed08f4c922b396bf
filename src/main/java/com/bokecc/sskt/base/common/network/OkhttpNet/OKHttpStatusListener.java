/*
 * Receives the outcome of a call: response text on success, or an integer code and message on
 * failure.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface OKHttpStatusListener {
    void onSuccessed(String response);

    void onFailed(int code, String errorMessage);

}
