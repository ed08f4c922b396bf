/*
 * Converts a BigDecimal to a long exactly: null gives 0 and 12.0 gives 12, while 12.5 or a value
 * beyond the long range throws ArithmeticException.
 */
package com.bokecc.sdk.mobile.live.util.json.util;

import java.math.BigDecimal;

/**
 * Number conversions of the SDK's JSON reader.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The value as a long; throws ArithmeticException when it has a fraction or does not fit. */
    public static long longValue(BigDecimal decimal) {
        if (decimal == null) {
            return 0;
        }
        return decimal.longValueExact();
    }
}
