/*
 * Each result gets a fixed integer through getCode, independent of declaration order, so the
 * numbers stay stable if the constants are reordered.
 */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * Result codes of the live and replay SDK.
 */
public enum ErrorCode {
    SUCCESS(0),
    INVALID_REQUEST(1),
    NOT_LOGIN(2),
    LOGIN_FAILED(3),
    NETWORK_ERROR(4),
    GET_META_DATA_FAILED(5),
    SERVICE_UNAVAILABLE(6);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
