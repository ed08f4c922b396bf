/*
 * Generic one-method callback that hands back one value of type T.
 */
package com.bokecc.sskt.base.im.request;

public interface ValueCallback2<T> {
    void onResult(T t);
}
