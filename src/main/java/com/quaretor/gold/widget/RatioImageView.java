/*
 * Image view that can derive its height from its width using a width-to-height ratio, and that
 * darkens its drawable while pressed. The ratio comes from the styled attribute in the
 * two-argument constructor or from setRatio, and zero means the view measures normally.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quaretor.gold.R;

public class RatioImageView extends ImageView {

    private float mRatio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads attribute index 0 of the styleable with a default of 0, meaning no ratio is
        // applied. The other two constructors leave the ratio at 0.
        mRatio = a.getFloat(0, 0F);
        a.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not request a relayout, so the new height shows up at the next measure pass.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec;

        // The height becomes width divided by the ratio, truncated and made exact: a width of 300
        // with a ratio of 1.5 gives a height of 200.
        if (mRatio != 0) {
            heightSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        } else {
            heightSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawableDown = getDrawable();
                if (drawableDown != null) {
                    // mutate keeps the gray multiply tint from spreading to other views that share
                    // this drawable's state. UP and CANCEL both clear it, so an aborted press does
                    // not leave the image dark.
                    drawableDown.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Drawable drawableUp = getDrawable();
                if (drawableUp != null) {
                    drawableUp.mutate().clearColorFilter();
                }
                break;
            default:
                break;
        }
        // Returns the default handling, so click behaviour is unchanged by the tint.
        return super.onTouchEvent(event);
    }

}
