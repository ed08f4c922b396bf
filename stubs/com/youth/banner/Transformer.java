// Stand-in for Banner 1.4 (com.youth.banner.Transformer): the page animations Banner.setBannerAnimation
// takes; Default is the ViewPager's own sliding.
package com.youth.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class Transformer {
    /**
     * Only Default exists in this stub; Banner's other page animations are absent.
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    private Transformer() {
    }

    /** Leaves the pages as the ViewPager slides them. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
        }
    }
}
