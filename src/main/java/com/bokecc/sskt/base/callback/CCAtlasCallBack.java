/*
 * Generic result callback: onSuccess receives a typed response, and onFailure receives an int code
 * and a message.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * Atlas状态回调
 */
public interface CCAtlasCallBack<T> {
    void onSuccess(T response);

    void onFailure(int code, String msg);
}
