/*
 * Generic one-method callback that receives a completion value of type T.
 */
package com.bokecc.sskt.base.im.request;

public interface CompleteCallback<T> {
    void onComplete(T t);
}
