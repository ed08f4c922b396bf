/*
 * Pairs an ErrorCode with a message; DWLive passes it to the login and room listeners instead of
 * throwing it.
 */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * A failure of the live or replay SDK with its error code.
 */
public class DWLiveException extends Exception {

    private final ErrorCode errorCode;

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
