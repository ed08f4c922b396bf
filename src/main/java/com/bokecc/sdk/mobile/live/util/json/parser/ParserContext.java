/*
 * Immutable pairing of a raw value with a date pattern. Each getDateFormat call builds a fresh
 * SimpleDateFormat in the US locale, so month and day names parse the same on any device.
 */
package com.bokecc.sdk.mobile.live.util.json.parser;

import com.bokecc.sdk.mobile.live.util.json.JsonConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The state a deserializer reads: the raw value being converted and the date pattern in use.
 */
public class ParserContext {

    private final Object value;
    private final String dateFormatPattern;

    public ParserContext(Object value) {
        this(value, JsonConstants.DEFAULT_DATE_FORMAT);
    }

    public ParserContext(Object value, String dateFormatPattern) {
        this.value = value;
        // A null pattern falls back to the default, so getDateFormatPattern never returns null.
        this.dateFormatPattern = dateFormatPattern == null ? JsonConstants.DEFAULT_DATE_FORMAT : dateFormatPattern;
    }

    public Object getValue() {
        return value;
    }

    public String getDateFormatPattern() {
        return dateFormatPattern;
    }

    /** A new format for the pattern (formats are not thread-safe, so none is shared). */
    public DateFormat getDateFormat() {
        return new SimpleDateFormat(dateFormatPattern, Locale.US);
    }
}
