/*
 * Converts a raw parsed JSON value into a java.sql.Date or, for the timestamp instance, a
 * java.sql.Timestamp. A java.util.Date or a number is taken as epoch milliseconds. A string is
 * tried as an ISO date, then with the parser context's DateFormat, then as a plain long. Null and
 * empty strings yield null, and any other type throws CCJSONException.
 */
package com.bokecc.sdk.mobile.live.util.json.parser.k;

import com.bokecc.sdk.mobile.live.util.json.CCJSONException;
import com.bokecc.sdk.mobile.live.util.json.JsonConstants;
import com.bokecc.sdk.mobile.live.util.json.parser.JsonScanner;
import com.bokecc.sdk.mobile.live.util.json.parser.ParserContext;
import com.bokecc.sdk.mobile.live.util.json.util.NumberUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;

public class ServerConfig extends AbstractDeserializer implements
        ObjectDeserializer {

    /**
     * Shared instance that yields java.sql.Date values.
     */
    public static final ServerConfig INSTANCE = new ServerConfig();

    /**
     * Shared instance whose deserialze hands every value to deserializeTimestamp.
     */
    public static final ServerConfig TIMESTAMP_INSTANCE = new ServerConfig(true);
    private boolean useTimestamp = false;

    public ServerConfig() {

    }

    public ServerConfig(boolean useTimestamp) {
        this.useTimestamp = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T deserialze(ParserContext parser, Type clazz, Object fieldName, Object val) {
        // Checked before the null test, so the timestamp path does its own null handling.
        if (this.useTimestamp) {
            return deserializeTimestamp(parser, clazz, fieldName, val);
        }

        if (val == null) {
            return null;
        }

        if (val instanceof java.util.Date) {
            return (T) new Date(((java.util.Date) val).getTime());
        }

        // BigDecimal is tested ahead of the general Number case so that NumberUtils does the
        // conversion instead of Number.longValue.
        if (val instanceof BigDecimal) {
            return (T) new Date(NumberUtils.longValue((BigDecimal) val));
        }

        if (val instanceof Number) {
            return (T) new Date(((Number) val).longValue());
        }

        if (val instanceof String) {

            String strVal = (String) val;

            if (strVal.length() == 0) {
                return null;
            }

            // The scanner is closed in the finally block on every exit, including when
            // Long.parseLong throws NumberFormatException for non-numeric text.
            JsonScanner dateParser = new JsonScanner(strVal);
            try {
                long longVal;
                // Fallback order: ISO match first, then the context's DateFormat, and if that
                // raises ParseException the string is read as epoch millis, so "1500" becomes a
                // date 1500 ms after the epoch.
                if (dateParser.matchIsoDate()) {
                    longVal = dateParser.getCalendar().getTimeInMillis();
                } else {
                    DateFormat dateFormat = parser.getDateFormat();
                    try {
                        java.util.Date date = dateFormat.parse(strVal);
                        return (T) new Date(date.getTime());
                    } catch (ParseException e) {
                        longVal = Long.parseLong(strVal);
                    }
                }
                return (T) new Date(longVal);
            } finally {
                dateParser.close();
            }
        }

        // Reached for any other value type, such as a Boolean or a collection.
        throw new CCJSONException("parse error : " + val);
    }

    protected <T> T deserializeTimestamp(ParserContext parser, Type clazz, Object fieldName, Object val) {
        long longVal;
        if (val == null) {
            return null;
        }

        if (val instanceof java.util.Date) {
            return (T) new java.sql.Timestamp(((java.util.Date) val).getTime());
        }

        if (val instanceof BigDecimal) {
            return (T) new java.sql.Timestamp(NumberUtils.longValue((BigDecimal) val));
        }

        if (val instanceof Number) {
            return (T) new java.sql.Timestamp(((Number) val).longValue());
        }

        // Unlike the date path, the type check comes first here, so the string handling below can
        // run without nesting.
        if (!(val instanceof String)) {
            throw new CCJSONException("parse error");
        }

        String strVal = (String) val;

        if (strVal.length() == 0) {
            return null;
        }

        JsonScanner dateParser = new JsonScanner(strVal);

        try {
            // Matches the shape digits-dash-digits-dash-digits space hh:mm:ss followed by a dot at
            // index 19, and a length over 19 guarantees at least one fraction digit after the dot.
            if (strVal.length() > 19
                    && strVal.charAt(4) == '-'
                    && strVal.charAt(7) == '-'
                    && strVal.charAt(10) == ' '
                    && strVal.charAt(13) == ':'
                    && strVal.charAt(16) == ':'
                    && strVal.charAt(19) == '.') {
                String format = parser.getDateFormatPattern();
                // Timestamp.valueOf is used only when the context pattern is the default constant
                // object and its length differs from the string; otherwise the string goes through
                // scanning and the DateFormat, which lets a custom pattern handle it.
                if (format.length() != strVal.length()
                        && format == JsonConstants.DEFAULT_DATE_FORMAT) {
                    return (T) java.sql.Timestamp.valueOf(strVal);
                }
            }

            if (dateParser.scanIsoDate(false)) {
                longVal = dateParser.getCalendar().getTimeInMillis();
            } else {
                DateFormat dateFormat = parser.getDateFormat();
                try {
                    java.util.Date date = dateFormat.parse(strVal);
                    return (T) new java.sql.Timestamp(date.getTime());
                } catch (ParseException e) {
                    longVal = Long.parseLong(strVal);
                }
            }
            return (T) new java.sql.Timestamp(longVal);
        } finally {
            dateParser.close();
        }
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
