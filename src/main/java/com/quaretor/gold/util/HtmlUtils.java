/*
 * Turns HTML into plain text with three regular expressions applied in a fixed order.
 */
package com.quaretor.gold.util;

import java.util.regex.Pattern;

/**
 * Plain text out of the server's HTML snippets.
 */
public class HtmlUtils {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** The text without scripts, styles and tags; "&nbsp;" becomes a space; null gives "". */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Scripts and styles go first, together with their content, since removing only the tags
        // would leave their code in the text; the lazy match ends each block at its own closing
        // tag.
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.replace("&nbsp;", " ").trim();
    }
}
