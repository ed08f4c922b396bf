/*
 * Carries a numeric SDK error code next to the message; callers read it with getIntErrorCode and
 * compare it with the constants.
 */
package com.bokecc.sdk.mobile.exception;

/**
 * An error of the CC VOD SDK with its numeric code (102 no audio in this mode, 103 no audio copy,
 * 104 authorisation failed, 108 account mismatch, ...).
 */
public class HuodeException extends Exception {

    public static final int PLAY_INFO_UNAVAILABLE = 100;
    public static final int NO_AUDIO_IN_MODE = 102;
    public static final int NO_AUDIO = 103;
    public static final int AUTHORIZE_FAILED = 104;
    public static final int ACCOUNT_MISMATCH = 108;

    /**
     * Any int is stored as given; the constructor does not check it against the constants.
     */
    private final int errorCode;

    public HuodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getIntErrorCode() {
        return errorCode;
    }
}
