/*
 * Scans text with a regex supplied by the caller and lays an ImageSpan over each match whose name
 * resolves to a drawable of the app's package. The characters underneath stay in the string, and
 * unmatched names are left as plain text.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoticon codes in chat text into pictures: every match of the pattern whose first group
 * names a drawable of the app (e.g. "[smile]" for R.drawable.smile) is drawn as that picture,
 * size px high; other text stays as it is.
 */
public final class ExpressionUtil {

    private ExpressionUtil() {
    }

    public static SpannableString getExpressionString(Context context, String text, String pattern, int size) {
        // Null text yields an empty spannable rather than an exception.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = Pattern.compile(pattern).matcher(spannable);
        while (matcher.find()) {
            // When the pattern has no group, the whole match is taken as the resource name.
            String name = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no such drawable exists, so that match keeps its plain
            // text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
            // Keeps the aspect ratio at a height of size px. A 64×48 drawable with size 32 gets
            // bounds 42×32, since 64*32/48 uses integer division.
            drawable.setBounds(0, 0, w * size / h, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
