/*
 * Unchecked, so conversion failures propagate without throws clauses; the cause is optionally
 * kept.
 */
package com.bokecc.sdk.mobile.live.util.json;

/**
 * A value the SDK's JSON reader cannot convert.
 */
public class CCJSONException extends RuntimeException {

    public CCJSONException(String message) {
        super(message);
    }

    public CCJSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
