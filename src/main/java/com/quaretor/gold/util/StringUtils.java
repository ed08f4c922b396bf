/*
 * Counts text length in half-width units for input limits and passes HTML tag removal on to
 * HtmlUtils.
 */
package com.quaretor.gold.util;

/**
 * Text length for the input limits and HTML tag removal.
 */
public class StringUtils {

    /**
     * Length of a text in "characters" as the input limits count them: a Chinese (or other
     * full-width) character counts 1, a half-width character (letter, digit, ASCII sign) counts 1/2;
     * the total is rounded up. "ab" and "中" are both 1; null is 0.
     */
    public static int signTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char of 0x80 or above counts two halves. "a" gives 1, and "中a" gives 3 halves,
            // so (3 + 1) / 2 = 2: an odd half rounds up.
            halves += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }

    /** The text without HTML tags, entities spaces and surrounding white space. */
    public static String delHTMLTag(String html) {
        return HtmlUtils.delHTMLTag(html);
    }
}
