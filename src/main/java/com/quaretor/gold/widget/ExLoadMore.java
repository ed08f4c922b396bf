/*
 * Supplies the load-more footer for a list adapter: the ex_load_more layout and the ids of the
 * views it holds for the loading, load-failed and load-end states.
 */
package com.quaretor.gold.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quaretor.gold.R;

public class ExLoadMore extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.ex_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.short_video_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.short_video_load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.short_video_load_more_load_end_view;
    }
}
