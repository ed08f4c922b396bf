/*
 * Callback pair for a log report: a typed result, or an error code with a message.
 */
package com.bokecc.common.log;

/**
 * Result of a log report of {@link CCClassLogManager}.
 */
public interface CCLogRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String message);
}
