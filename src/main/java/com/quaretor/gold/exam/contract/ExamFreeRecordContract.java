/*
 * Declares a screen that shows grouped exam records, loads the user's custom subject selection and
 * starts a free custom exam by id. Records arrive through the base view, while the subject and the
 * new exam each have their own callback.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.exam.entity.GroupExamRecordEntity;

public interface ExamFreeRecordContract {

    interface View extends BaseViewI<GroupExamRecordEntity> {
        void showExam(CreateCustomExamEntity entity);
        void showUserCustomSubject(ExamSelectSubject entity);
    }

    interface Presenter {
        void getGroupExamRecord();

        void startExamFreeCustom(String id);

        void getExamFreeCustomSubject();
    }
}
