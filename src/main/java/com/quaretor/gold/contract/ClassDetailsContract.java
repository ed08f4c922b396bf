/*
 * Serves the class details screen. The class itself arrives through BaseViewI, while topic pages,
 * joining and the bound course each use their own callbacks.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassDetailEntity;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.entity.CourseDetailEntity;

/**
 * One class: its details, pages of its topics, joining it and its bound course.
 */
public interface ClassDetailsContract {
    interface Presenter {
        void getClassDetails(String classId);

        void getClassTopicList(String classId, int currentPage);

        void addClass(String classId, int classesType);

        void getCourseInfo(String courseId);
    }

    interface View extends BaseViewI<ClassDetailEntity> {
        void onTopicListResult(ClassTopicListEntity classTopicListEntity);

        void onAddClassSuccess(AddClassEntity addClassEntity);

        /**
         * A failure to join has its own callback with no arguments, so the view can restore its
         * join button state.
         */
        void onAddClassFailed();

        /** The first page of topics is empty. */
        void onEmpty();

        /**
         * The callback receives only the DetailEntity part of the course response.
         */
        void onCourseInfoSuccess(CourseDetailEntity.DetailEntity data);
    }
}
