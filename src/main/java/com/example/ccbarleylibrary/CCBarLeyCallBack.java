/*
 * A two-outcome callback for speak operations: a typed result, or a failure message.
 */
package com.example.ccbarleylibrary;

/**
 * Result of a speak (raise hand / go on stage) operation.
 */
public interface CCBarLeyCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
