/*
 * Formats a price through a static helper: zero or negative gives 免费, 99.0 gives ￥99, and 19.9
 * gives ￥19.90.
 */
package com.quaretor.gold.adapter;

import java.util.Locale;

/**
 * The price text of the course and live lists: "免费" for zero, otherwise "￥" with at most two decimals.
 */
final class PriceText {

    private PriceText() {
    }

    static String of(double value) {
        if (value <= 0) {
            return "免费";
        }
        if (value == Math.floor(value)) {
            return "￥" + (long) value;
        }
        return "￥" + String.format(Locale.CHINA, "%.2f", value);
    }
}
