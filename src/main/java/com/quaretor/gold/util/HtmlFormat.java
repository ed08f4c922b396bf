/*
 * Prepares server HTML for a WebView in two ways: getNewContent wraps a fragment in a full page
 * whose viewport and stylesheet fit it to the screen, while getNewExamContent keeps the text as it
 * is and adds an inline style to each image tag.
 */
package com.quaretor.gold.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps the server's HTML course / exam texts for a WebView: mobile viewport, and images scaled
 * to the screen width.
 */
public class HtmlFormat {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\s", Pattern.CASE_INSENSITIVE);

    /** A full HTML page around a course description, images no wider than the screen. */
    public static String getNewContent(String htmlText) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + (htmlText == null ? "" : htmlText) + "</body></html>";
    }

    /** An exam question text with every image given the full width and its own height. */
    public static String getNewExamContent(String htmlText) {
        if (htmlText == null) {
            return "";
        }
        Matcher matcher = IMG_TAG.matcher(htmlText);
        // Each "<img" followed by any whitespace becomes the styled tag ending in a single space,
        // so "<IMG" followed by a line break matches too; a null text gives "" instead of a page.
        return matcher.replaceAll(Matcher.quoteReplacement("<img style=\"max-width:100%;height:auto;\" "));
    }
}
