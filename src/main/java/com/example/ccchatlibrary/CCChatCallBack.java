/*
 * A two-outcome callback for chat operations: a typed result, or a failure message.
 */
package com.example.ccchatlibrary;

/**
 * Result of a chat operation (mute all, allow chat ...).
 */
public interface CCChatCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
