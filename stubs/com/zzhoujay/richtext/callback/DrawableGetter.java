// Stand-in for RichText 3.0 (com.zzhoujay.richtext.callback.DrawableGetter): supplies a drawable for an
// image of the rich text (used for the placeholder and the error image).
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface DrawableGetter {
    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);
}
