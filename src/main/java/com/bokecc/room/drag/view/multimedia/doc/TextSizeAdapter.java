/*
 * Adds nothing to PaintWidthAdapter; its constructor only hands the context to the parent, which
 * builds all the rows.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;

/**
 * The text size choices of the paint dialog: each row shows the size number, the selected one on
 * a light background (the rows of PaintWidthAdapter).
 */
public class TextSizeAdapter extends PaintWidthAdapter {

    public TextSizeAdapter(Context ctx) {
        super(ctx);
    }
}
