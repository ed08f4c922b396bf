// Stand-in for MultiTypeView (com.shizhefei.view.multitype.MultiTypeView), which no registry here serves.
// Written from the callers in this tree: a RecyclerView that lays its items out in a vertical list.
package com.shizhefei.view.multitype;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MultiTypeView extends RecyclerView {

    public MultiTypeView(Context context) {
        this(context, null);
    }

    public MultiTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
