/*
 * Callback through which a holder learns that a courseware object on the canvas has changed.
 */
package com.bokecc.room.drag.view.drawboard.listener;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public interface CoursewareListener {

    /**
     * 画布上的课件对象发生变化
     *
     * @param info 课件对象
     */
    void onCoursewareChanged(CCCoursewareInfo info);
}
