/*
 * A floating badge that shows the cycle period with one button, and the user can drag it within
 * the screen. setPeiod sets the text and recenters the badge. onTouchEvent turns finger movement
 * into translation offsets, and moveTo clamps every position so the badge stays fully on screen.
 * The button forwards clicks to the listener given to setListener.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

/**
 * 轮播直播浮层
 */
public class CycleLivePopView extends FrameLayout {

    private TextView periodTextView;
    /**
     * Touch point in view-local coordinates at ACTION_DOWN, kept fixed under the finger while
     * dragging.
     */
    private float touchDownX;
    private float touchDownY;
    private OnPopClickListener listener;

    public interface OnPopClickListener {
        void onPopButtonClick();
    }

    public CycleLivePopView(Context context) {
        super(context);
        initView(context);
    }

    public CycleLivePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CycleLivePopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_cycle_live_pop_layout, this, true);
        periodTextView = findViewById(R.id.cc_cycle_live_pop_tv);
        Button button = findViewById(R.id.cc_cycle_live_pop_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPopButtonClick();
            }
        });
    }

    public void setListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public void setPeiod(String peiod) {
        periodTextView.setText(peiod);
        // 设置默认位置为居中
        moveTo((Tools.getScreenWidth() - Tools.dipToPixel(85.0F))/2, (Tools.getScreenHeight() - Tools.dipToPixel(85.0F))/2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Event coordinates are local to the view, so the offset from the down point is how far
        // the finger moved since the last event. For example, down at x=40 and a move at x=55
        // shift the badge 15px right.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(getX() + (event.getX() - touchDownX), getY() + (event.getY() - touchDownY));
                break;
        }
        // Consumes every event, including DOWN, so the MOVE events of the same gesture keep
        // arriving here.
        return true;
    }

    /**
     * Clamps to [0, screen size minus view size] on each axis. For example, a screen width of 1080
     * and a view width of 200 limit x to 0..880.
     */
    private void moveTo(float x, float y) {
        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        if (x > Tools.getScreenWidth() - getWidth()) {
            x = Tools.getScreenWidth() - getWidth();
        }

        if (y > Tools.getScreenHeight() - getHeight()) {
            y = Tools.getScreenHeight() - getHeight();
        }

        setTranslationX(x);
        setTranslationY(y);
    }
}
