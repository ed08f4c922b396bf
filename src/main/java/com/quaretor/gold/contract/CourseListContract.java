/*
 * Declares a course list presenter that loads filtered courses, vocation data and a class list,
 * and adds a class by code, with a view that has a separate callback for class list, vocation data
 * and class-add result.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;

public interface CourseListContract {
    interface Presenter {
        /**
         * Every filter and paging value is a String, so callers format numbers before passing
         * them.
         */
        void getCourseListData(String vocationId, String paperSubjectId, String type, String charge, String pageNum, String pageSize);

        void getVocationData();

        void getClassAllList(String token,int index);

        void addClass(String classCode);
    }

    interface View extends BaseViewI<CourseListEntity> {
        void showClassListData(ClassAllEntity data);

        void showVocationData(VocationNewEntity data);

        void onAddClassSuccess(AddClassEntity data);
    }
}
