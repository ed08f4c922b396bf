/*
 * Pages through all classes, or only the recommended ones, and joins a class of a given
 * classesType.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;

/**
 * Pages of all classes (optionally only the recommended ones) and joining one.
 */
public interface ClassAllListContract {
    interface Presenter {
        void getClassAllList(String recommend, int currentPage);

        /**
         * Joining a class returns an AddClassEntity through onAddClassSuccess, separately from the
         * list pages.
         */
        void addClass(String classId, int classesType);
    }

    interface View extends BaseViewI<ClassAllEntity> {
        void onAddClassSuccess(AddClassEntity entity);
    }
}
