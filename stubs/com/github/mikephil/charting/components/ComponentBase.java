// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves (JitPack only).
// Base of chart parts that can be switched off and have text size and colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float textSizeSp = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Text size in sp, kept between 6 and 24 like the library. */
    public void setTextSize(float size) {
        // The library converts the clamped size to pixels; this stub keeps sp.
        textSizeSp = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSizeSp;
    }

    public int getTextColor() {
        return textColor;
    }
}
