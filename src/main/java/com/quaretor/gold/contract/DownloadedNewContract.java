/*
 * Declares a presenter that loads a course directory by course and class id.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseDetailEntity;

public interface DownloadedNewContract {

    /**
     * Interface members are implicitly public, so these modifiers change nothing.
     */
    public interface Presenter {

        void getCourseDirectory(String courseId, String classId);
    }


    public interface View extends BaseViewI<CourseDetailEntity.DirectoryEntity> {
    }
}
