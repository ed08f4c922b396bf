package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.List;

/**
 * Callbacks that replay loaders use to hand parsed pages, draws and animations to a consumer.
 */
@Deprecated
public interface ReplayStaticPageListener {
    /**
     * 所有的页面信息
     *
     * @param pages 所有的页面信息
     */
    void handlePages(List<ReplayStaticPageInfo> pages);

    /**
     * 绘制信息
     *
     * @param drawInfo 绘制信息
     */
    void handleDraws(List<ReplayDrawData> drawInfo);

    /**
     * 绘制页面信息
     *
     * @param page 页面信息
     */
    void handlePage(ReplayStaticPageInfo page);

    /**
     * 重播动画
     *
     * @param anim 动画
     */
    void handleAnimation(ReplayStaticPageAnimation anim);
}
