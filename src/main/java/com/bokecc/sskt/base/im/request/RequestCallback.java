/*
 * Result callback for the IM requests: a typed value on success, or a code and message on failure.
 */
package com.bokecc.sskt.base.im.request;

public interface RequestCallback<T> {
    void onSuccess(T t);
    void onFailure(int code, String msg);
}
