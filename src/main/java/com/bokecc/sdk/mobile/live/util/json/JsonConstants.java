/*
 * Holds the date pattern that ParserContext falls back to when given none or null.
 */
package com.bokecc.sdk.mobile.live.util.json;

/**
 * Defaults of the SDK's JSON reader.
 */
public final class JsonConstants {

    /** The date pattern used when none is given. */
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private JsonConstants() {
    }
}
