/*
 * Receives a request's outcome: parsed data on success, or a code and message on failure.
 */
package com.bokecc.sskt.base.common.network;

public interface CCRequestCallback<T> {
    void onSuccess(T data);
    void onFailure(int code, String msg);
}
