// Stand-in for flexbox-layout 1.0 (com.google.android.flexbox.JustifyContent): how the items of a row
// share its free space.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int SPACE_BETWEEN = 3;
    public static final int SPACE_AROUND = 4;

    private JustifyContent() {
    }
}
