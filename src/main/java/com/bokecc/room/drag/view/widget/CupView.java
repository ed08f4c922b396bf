/*
 * Shows a cup image with a name under it in a vertical stack, hidden until showCup makes it
 * visible and hidden again by a posted runnable after SHOW_TIME milliseconds.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;

/**
 * The reward cup shown over the classroom when the teacher rewards a user: the cup and the name of
 * the rewarded user, hidden again after a few seconds.
 */
public class CupView extends LinearLayout {

    private static final long SHOW_TIME = 3000;

    private final TextView nameView;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted through the view's own postDelayed, so the hide runs on the UI thread.
            setVisibility(View.GONE);
        }
    };

    public CupView(Context context) {
        this(context, null);
    }

    public CupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView cup = new ImageView(context);
        cup.setImageResource(R.mipmap.user_icon_cup);
        addView(cup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden; only showCup makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * Shows the cup with the rewarded user's name (no name line when empty).
     */
    public void showCup(String userName) {
        // Drops any pending hide first, so a second call restarts the timer: calls at 0 s and 2 s
        // keep the cup up until 5 s.
        removeCallbacks(hideRunnable);
        nameView.setText(userName);
        nameView.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
        setVisibility(View.VISIBLE);
        postDelayed(hideRunnable, SHOW_TIME);
    }
}
