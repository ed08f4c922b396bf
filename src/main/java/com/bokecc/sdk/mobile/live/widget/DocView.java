/*
 * Adds no behaviour: both constructors pass straight to the doc package's DocView, so
 * widget-package code can refer to the same view type by this class.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The document view under the name the widget package and the replay data manager use; see
 * {@link com.bokecc.sdk.mobile.live.doc.DocView} (its ScaleType and DocViewEventListener are
 * reached through this name too).
 */
public class DocView extends com.bokecc.sdk.mobile.live.doc.DocView {

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
