/*
 * A FrameLayout with a TextView and an ImageView pinned to its top-left corner. setText and
 * setImage choose which child is visible and which one start() animates. start() waits for layout
 * and then turns each MarqueeAction into an AnimationSet of translation and fade, scaled from
 * fractions to pixels by the view's size. Each set carries a MarqueeAnimationListener bound to
 * this view.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The watermark ("marquee") over the VOD picture: a text (type 1) or an image (type 2) that moves
 * through a list of actions, each a move from one relative position to another with a fade, and
 * repeats the list maxRepeatCount times (-1 forever).
 */
public class MarqueeView extends FrameLayout {

    public interface MarqueeListener {
        void onLoadMarqueeImgFail();
    }

    /** One step: from (startX, startY) to (endX, endY) in fractions of the view, over duration ms. */
    public static class MarqueeAction {
        public float startX, startY, endX, endY;
        public float startAlpha = 1f, endAlpha = 1f;
        public long duration = 3000;

        public MarqueeAction(float startX, float startY, float endX, float endY, long duration) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.duration = duration;
        }
    }

    TextView textView;
    ImageView imageView;
    /**
     * 1 selects the text child and 2 the image child; setText and setImage set it, and start()
     * reads it to pick the animated view.
     */
    int type = 1;
    /**
     * Reset to 0 each time start() runs.
     */
    int animationIndex;
    int repeatCount;
    int maxRepeatCount = -1;
    /**
     * Filled by package code before start(); when it is empty, start() builds nothing and animates
     * nothing.
     */
    final List<MarqueeAction> actionList = new ArrayList<>();
    /**
     * Rebuilt on every start(), so its indexes match actionList at that moment.
     */
    final List<Animation> animationList = new ArrayList<>();
    MarqueeListener marqueeListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        imageView = new ImageView(context);
        // Both children sit at the top-left, so translation offsets are measured from the view's
        // corner; for example startX 0.5 on an 800 px wide view places the child's left edge at
        // 400 px.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        imageView.setVisibility(View.GONE);
    }

    public void setText(CharSequence text, int color, float textSizeSp) {
        type = 1;
        textView.setText(text);
        textView.setTextColor(color);
        // The single-argument setTextSize takes scaled pixels (sp).
        textView.setTextSize(textSizeSp);
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /** Loads the image off the UI thread; the activity must stay alive for it to be set. */
    public void setImage(String imageUrl, Activity activity, int width, int height) {
        type = 2;
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Each call starts its own loader thread with this view, the URL, the activity and the
        // requested size.
        new Thread(new MarqueeImageLoader(this, imageUrl, activity, width, height), "MarqueeImage").start();
    }

    /** Builds one animation per action (after layout, as positions are relative) and starts the first. */
    public void start() {
        // Posting defers the build until after a pending layout; built earlier, getWidth and
        // getHeight would be 0 and every translation would be 0.
        post(new Runnable() {
            @Override
            public void run() {
                buildAnimations();
                animationIndex = 0;
                repeatCount = 0;
                if (animationList.isEmpty()) {
                    return;
                }
                // The target is chosen once here, so a later setText or setImage does not move an
                // animation that is already running to the other child.
                View target = type == 2 ? imageView : textView;
                target.startAnimation(animationList.get(0));
            }
        });
    }

    public void stop() {
        textView.clearAnimation();
        imageView.clearAnimation();
    }

    private void buildAnimations() {
        animationList.clear();
        int width = getWidth();
        int height = getHeight();
        for (MarqueeAction action : actionList) {
            // true makes the child animations share the set's interpolator.
            AnimationSet set = new AnimationSet(true);
            // Fractions become pixels at build time; for example with width 1000, startX 0.1 and
            // endX 0.9 move the child from 100 px to 900 px.
            set.addAnimation(new TranslateAnimation(action.startX * width, action.endX * width,
                    action.startY * height, action.endY * height));
            set.addAnimation(new AlphaAnimation(action.startAlpha, action.endAlpha));
            // The set's duration applies to both child animations.
            set.setDuration(action.duration);
            // Keeps the child at its end position and alpha after the set finishes instead of
            // jumping back to its layout position.
            set.setFillAfter(true);
            set.setAnimationListener(new MarqueeAnimationListener(this));
            animationList.add(set);
        }
    }

    /** Downloads the image at url; null on any failure. Must not run on the UI thread. */
    Bitmap getBitmap(String url) {
        // Connect and read each time out after 5000 ms; any exception returns null, and an
        // undecodable body also yields null from decodeStream.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
