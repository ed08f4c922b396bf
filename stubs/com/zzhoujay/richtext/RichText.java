// Stand-in for RichText 3.0 (com.zzhoujay.richtext.RichText): renders an HTML string into a TextView with
// android.text.Html. Images (<img src>) are loaded with Glide and put in place when they arrive, sized
// through the ImageFixCallback (and scaled down to the TextView width with auto-fix); a failed image shows
// the errorImage drawable. When clickable, taps on images go to the OnImageClickListener and taps on links
// to the OnUrlClickListener (links it does not handle open in a browser).
package com.zzhoujay.richtext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * generateAndSet binds this instance to its TextView in a weak map, clearing the one bound there
 * before, and adds it to the LIVE list walked by clear(tag) and recycle(). The ImageGetter gives
 * each img an ImageHolder and an ImageDrawable with no image yet, numbered in text order; Glide
 * loads start after setText, and ready and fail leave the drawable alone once the TextView is gone
 * or bound to another instance. ready sizes from the holder's preset size or the bitmap, and
 * auto-fix scales anything wider than the TextView (screen width before layout) down, keeping the
 * aspect: 1200x800 in 600 px becomes 600x400.
 */
public class RichText {

    private static File cacheDir;
    private static final List<RichText> LIVE = new ArrayList<>();
    private static final Map<TextView, RichText> BOUND = new WeakHashMap<>();

    private final RichTextConfig config;
    private final WeakReference<TextView> textViewRef;
    private final Context appContext;
    private final List<ImageHolder> holders = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<>();
    private final List<SimpleTarget<Bitmap>> targets = new ArrayList<>();
    private boolean cleared;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textViewRef = new WeakReference<>(textView);
        this.appContext = textView.getContext().getApplicationContext();
    }

    /** Starts a rich text from HTML. */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return fromHtml(source);
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Sets the folder for the image cache (Glide keeps its own disk cache). */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheDir = dir;
        }
    }

    public static void initCacheDir(File dir) {
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            cacheDir = dir;
        }
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    /** Stops the image loads of the rich texts bound to this tag. */
    public static void clear(Object tag) {
        synchronized (LIVE) {
            for (Iterator<RichText> it = LIVE.iterator(); it.hasNext(); ) {
                RichText richText = it.next();
                if (richText.config.tag == tag) {
                    richText.cancel();
                    it.remove();
                }
            }
        }
    }

    /** Stops the image loads of all rich texts. */
    public static void recycle() {
        synchronized (LIVE) {
            for (RichText richText : LIVE) {
                richText.cancel();
            }
            LIVE.clear();
        }
    }

    /** Stops this rich text's image loads. */
    public void clear() {
        cancel();
        synchronized (LIVE) {
            LIVE.remove(this);
        }
    }

    private void cancel() {
        cleared = true;
        for (SimpleTarget<Bitmap> target : targets) {
            try {
                Glide.with(appContext).clear(target);
            } catch (RuntimeException ignored) {
                // the request may already be gone
            }
        }
        targets.clear();
    }

    // ---------------------------------------------------------------- rendering

    void generateAndSet() {
        TextView textView = textViewRef.get();
        if (textView == null) {
            return;
        }
        RichText previous = BOUND.put(textView, this);
        if (previous != null && previous != this) {
            previous.clear();
        }
        synchronized (LIVE) {
            LIVE.add(this);
        }
        String source = config.source == null ? "" : config.source;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                ImageHolder holder = new ImageHolder(src, holders.size(), config);
                holders.add(holder);
                imageUrls.add(src);
                if (config.imageFixCallback != null) {
                    config.imageFixCallback.onInit(holder);
                }
                ImageDrawable drawable = new ImageDrawable(holder);
                holder.drawable = drawable;
                return drawable;
            }
        };
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(source, imageGetter, null);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        boolean clickable = config.isClickable();
        if (clickable) {
            addClickSpans(text);
        }
        textView.setText(text);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        for (ImageHolder holder : holders) {
            load(holder);
        }
    }

    private void addClickSpans(SpannableStringBuilder text) {
        ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan span : imageSpans) {
            final int index = indexOf(span.getDrawable());
            if (index < 0) {
                continue;
            }
            text.setSpan(new PlainClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (config.onImageClickListener != null) {
                        config.onImageClickListener.imageClicked(Collections.unmodifiableList(imageUrls), index);
                    }
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (config.onUrlClickListener != null && config.onUrlClickListener.urlClicked(url)) {
                        return;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        widget.getContext().startActivity(intent);
                    } catch (RuntimeException ignored) {
                        // no app for this link
                    }
                }
            }, start, end, flags);
        }
    }

    private int indexOf(Drawable drawable) {
        for (ImageHolder holder : holders) {
            if (holder.drawable == drawable) {
                return holder.getPosition();
            }
        }
        return -1;
    }

    /** A clickable span that keeps the look of the text (images are not underlined or recoloured). */
    private abstract static class PlainClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }

    private void load(final ImageHolder holder) {
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onLoading(holder);
        }
        if (holder.getSource() == null || holder.getSource().trim().isEmpty()) {
            fail(holder, new IllegalArgumentException("image without source"));
            return;
        }
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!cleared) {
                    ready(holder, resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (!cleared) {
                    fail(holder, new Exception("image failed to load: " + holder.getSource()));
                }
            }
        };
        targets.add(target);
        try {
            Glide.with(appContext).asBitmap().load(holder.getSource()).into(target);
        } catch (RuntimeException e) {
            fail(holder, e);
        }
    }

    private int maxWidth(TextView textView) {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels
                    - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        return Math.max(width, 1);
    }

    private void ready(ImageHolder holder, Bitmap bitmap) {
        TextView textView = textViewRef.get();
        if (textView == null || BOUND.get(textView) != this) {
            return;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        ImageHolder.SizeHolder sizeHolder = holder.getWidth() > 0 && holder.getHeight() > 0
                ? new ImageHolder.SizeHolder(holder.getWidth(), holder.getHeight())
                : new ImageHolder.SizeHolder(imageWidth, imageHeight);
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onSizeReady(holder, imageWidth, imageHeight, sizeHolder);
        }
        int width = sizeHolder.getWidth() > 0 ? sizeHolder.getWidth() : imageWidth;
        int height = sizeHolder.getHeight() > 0 ? sizeHolder.getHeight() : imageHeight;
        int max = maxWidth(textView);
        if (holder.isAutoFix() && width > max) {
            height = (int) ((long) height * max / width);
            width = max;
        }
        holder.setSize(width, height);
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onImageReady(holder, width, height);
        }
        if (holder.getWidth() > 0 && holder.getHeight() > 0) {
            width = holder.getWidth();
            height = holder.getHeight();
        }
        holder.drawable.setImage(new BitmapDrawable(textView.getResources(), bitmap), width, height);
        refresh(textView);
    }

    private void fail(ImageHolder holder, Exception e) {
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onFailure(holder, e);
        }
        TextView textView = textViewRef.get();
        if (textView == null || BOUND.get(textView) != this || config.errorImage == null) {
            return;
        }
        Drawable error = config.errorImage.getDrawable(holder, config, textView);
        if (error == null) {
            return;
        }
        int width = error.getIntrinsicWidth() > 0 ? error.getIntrinsicWidth() : maxWidth(textView) / 4;
        int height = error.getIntrinsicHeight() > 0 ? error.getIntrinsicHeight() : width;
        holder.drawable.setImage(error, width, height);
        refresh(textView);
    }

    /** Lays the text out again so the new image sizes take effect. */
    private static void refresh(TextView textView) {
        textView.setText(textView.getText());
    }

    /** The drawable of an image span: empty until the image arrives, then draws it by the scale type. */
    static final class ImageDrawable extends Drawable {
        private final ImageHolder holder;
        private Drawable image;

        ImageDrawable(ImageHolder holder) {
            this.holder = holder;
            int width = Math.max(holder.getWidth(), 0);
            int height = Math.max(holder.getHeight(), 0);
            setBounds(0, 0, width, height);
        }

        void setImage(Drawable image, int width, int height) {
            this.image = image;
            setBounds(0, 0, width, height);
            layoutImage();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            layoutImage();
        }

        private void layoutImage() {
            if (image == null) {
                return;
            }
            Rect bounds = getBounds();
            int iw = image.getIntrinsicWidth();
            int ih = image.getIntrinsicHeight();
            ImageHolder.ScaleType scaleType = holder.getScaleType();
            if (iw <= 0 || ih <= 0 || scaleType == null || scaleType == ImageHolder.ScaleType.fit_xy
                    || scaleType == ImageHolder.ScaleType.none || scaleType == ImageHolder.ScaleType.center_crop) {
                image.setBounds(bounds);
                return;
            }
            float scale = Math.min((float) bounds.width() / iw, (float) bounds.height() / ih);
            if (scaleType == ImageHolder.ScaleType.center) {
                scale = 1f;
            } else if (scaleType == ImageHolder.ScaleType.center_inside) {
                scale = Math.min(scale, 1f);
            }
            int w = Math.round(iw * scale);
            int h = Math.round(ih * scale);
            int left;
            int top = bounds.top + (bounds.height() - h) / 2;
            if (scaleType == ImageHolder.ScaleType.fit_start) {
                left = bounds.left;
                top = bounds.top;
            } else if (scaleType == ImageHolder.ScaleType.fit_end) {
                left = bounds.right - w;
                top = bounds.bottom - h;
            } else {
                left = bounds.left + (bounds.width() - w) / 2;
            }
            image.setBounds(left, top, left + w, top + h);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image == null) {
                return;
            }
            if (holder.getScaleType() == ImageHolder.ScaleType.center_crop
                    || holder.getScaleType() == ImageHolder.ScaleType.center) {
                canvas.save();
                canvas.clipRect(getBounds());
                image.draw(canvas);
                canvas.restore();
            } else {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) {
                image.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (image != null) {
                image.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
