/*
 * Validates a mobile number after trimming surrounding whitespace; null, separators such as
 * dashes, or a country prefix make it fail.
 */
package com.quaretor.gold.util;

import java.util.regex.Pattern;

/**
 * Mobile number check.
 */
public class PhoneUtil {

    /** Mainland China mobile number: 11 digits starting with 1 and 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
