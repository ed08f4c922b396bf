// Stand-in for Banner 1.4 (com.youth.banner.BannerConfig): where the page indicator sits
// (Banner.setIndicatorGravity).
package com.youth.banner;

public final class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
