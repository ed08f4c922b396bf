/*
 * Delivers parsed courseware items, a double wheel value, and a load request naming a PPT server,
 * a callback string and a no-PPT flag.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public interface CCOnCoursewareListener {
    /**
     * 解析课件排序相关listener
     */
    void receiveCoursewareItem(CCCoursewareInfo coursewareInfo);


    void receiveWheel(double wheel);
    /**
     * 加载图片等相关listener
     */
    void loadCourseware(String pptserver, String callback, boolean noPPTCourseware);
}
