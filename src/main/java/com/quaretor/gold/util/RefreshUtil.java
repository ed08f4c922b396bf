/*
 * Builds a new Meituan-style refresh header for each caller from the application context. The
 * first loading frame is the pull-down image, and one loading animation serves both the
 * release-to-refresh and the refreshing state.
 */
package com.quaretor.gold.util;

import com.quaretor.gold.R;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

/**
 * The pull-to-refresh header of the app's BGARefreshLayout lists (Meituan style, with the
 * refresh layout library's loading animation).
 */
public class RefreshUtil {

    /**
     * @param isLoadingMoreEnabled true shows the "load more" footer at the end of the list
     */
    public static BGAMeiTuanRefreshViewHolder getRefreshHolder(boolean isLoadingMoreEnabled) {
        BGAMeiTuanRefreshViewHolder holder = new BGAMeiTuanRefreshViewHolder(AppContextUtil.get(), isLoadingMoreEnabled);
        holder.setPullDownImageResource(R.mipmap.bga_refresh_loading01);
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_loding);
        holder.setRefreshingAnimResId(R.drawable.bga_refresh_loding);
        return holder;
    }
}
