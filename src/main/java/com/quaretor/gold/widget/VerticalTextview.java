/*
 * Rolls through a list of strings one line at a time inside a TextSwitcher. setTextList shows the
 * first line at once. startAutoScroll posts the next Runnable on the main-thread handler, and each
 * run advances currentId, swaps the text with the slide-up animation pair built in setAnimTime,
 * and reposts itself after stillTime. The scrolling flag and the posted Runnable together keep the
 * loop going, so stopAutoScroll and detaching both cut it off. Taps are handled on the switcher
 * itself, and makeView and style give both of its TextViews the same look.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical news ticker: shows one line of a list at a time and rolls up to the next one every
 * {@link #setTextStillTime} ms. A tap reports the index of the line shown.
 */
public class VerticalTextview extends TextSwitcher implements TextSwitcher.ViewFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    private float textSize = 14;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private long animTime = 300;
    /**
     * Index of the line on screen: -1 while the list is empty, and 0 right after setTextList.
     */
    private int currentId = -1;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting once scrolling is cleared or the list is emptied, which
            // ends the loop.
            if (!scrolling || textList.isEmpty()) {
                return;
            }
            // The modulo wraps the index: with three lines, 2 becomes 0, and from -1 the first run
            // lands on 0.
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory makes the switcher's two children at once through makeView, so the style
        // fields must already hold their defaults; field initializers have run by this point.
        setFactory(this);
        // Builds the in and out animations with the default 300 ms.
        setAnimTime(animTime);
        setOnClickListener(v -> {
            // Reports nothing before a list is set. The tap reaches this listener because style
            // makes each TextView non-clickable.
            if (itemClickListener != null && !textList.isEmpty() && currentId >= 0) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });
    }

    /**
     * @param textSize  text size in sp
     * @param padding   padding in px
     * @param textColor text colour
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // Restyles the children that already exist, since makeView only styles a view when it is
        // created.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                style((TextView) child);
            }
        }
    }

    public void setAnimTime(long animDuration) {
        this.animTime = animDuration;
        // The new line slides up from one full height below its place (Y from 1 to 0 of its own
        // height) while the old one leaves upward from 0 to -1, which reads as an upward roll.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Takes effect from the next post; a delay that is already queued keeps its old value.
     */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        // Any index from the old list is dropped; setCurrentText shows the first line without
        // running the animation.
        currentId = -1;
        if (!textList.isEmpty()) {
            currentId = 0;
            setCurrentText(textList.get(0));
        }
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one pending run, so calling start twice does not double the
        // rolling speed.
        stopAutoScroll();
        scrolling = true;
        // A single line has nothing to roll to, so no run is posted even though the flag is set; a
        // longer list set later needs another startAutoScroll call to begin rolling.
        if (textList.size() > 1) {
            handler.postDelayed(next, stillTime);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending run so the handler no longer refers to this view. The scrolling flag
        // stays set, but nothing reposts until startAutoScroll is called again.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        style(t);
        return t;
    }

    private void style(TextView t) {
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setClickable(false);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
