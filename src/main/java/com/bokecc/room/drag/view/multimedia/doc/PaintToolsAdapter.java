/*
 * Adds nothing to ColorStatusAdapter; the constructor only passes the context on, so every row is
 * built by the parent class.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;

/**
 * The drawing tools of the paint tools dialog: each row shows its tool icon (the ColorStatus
 * resource) in its selected or normal state (the rows of ColorStatusAdapter).
 */
public class PaintToolsAdapter extends ColorStatusAdapter {

    public PaintToolsAdapter(Context ctx) {
        super(ctx);
    }
}
