package com.bokecc.room.drag.view.drawboard.widget;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 课件改变事件监听
 */
public interface CoursewareListener
{
    /**
     * 某个课件被选中了
     * 
     * @param courseware
     */
    void onCoursewareSelected(CCCoursewareInfo courseware);
    
    /**
     * 当前模式是否是编辑模式
     * 
     * @return
     */
    boolean isEditable();
    
    /**
     * 操作了某个课件
     * 
     * @param courseware
     */
    void onCoursewareDragEnd(CCCoursewareInfo courseware);
    
    /**
     * 课件发生了改变
     * 
     * @param courseware
     */
    void onCoursewareChanged(CCCoursewareInfo courseware);
}
