/*
 * Declares a main exam screen whose presenter takes no arguments and delivers its data only
 * through the base view.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.ExamMainEntity;

public interface ExamMainContract {
    interface View extends BaseViewI<ExamMainEntity> {
    }

    interface Presenter {
        void getExamData();
    }
}
