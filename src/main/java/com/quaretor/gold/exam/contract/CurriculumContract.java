/*
 * Pairs a view fed with course-category data, which also gets a callback when setting a subject
 * succeeds, with a presenter whose one request loads exam subjects.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseCategoryBean;

public interface CurriculumContract {

    interface View extends BaseViewI<CourseCategoryBean> {
        void showSetSubjectSuccess(CourseCategoryBean entity);
    }

    interface Presenter {
        void getExamSubject();
    }
}
