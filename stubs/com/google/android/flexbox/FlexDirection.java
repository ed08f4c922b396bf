// Stand-in for flexbox-layout 1.0 (com.google.android.flexbox.FlexDirection): the main axis of a flex
// layout. FlexboxLayoutManager here lays items in rows (ROW).
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;

    private FlexDirection() {
    }
}
