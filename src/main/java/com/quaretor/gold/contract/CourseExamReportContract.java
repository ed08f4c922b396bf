/*
 * Declares a presenter loading an exam report by id and a view typed on SelfEvaluationEntity whose
 * setExamReport takes no argument.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;

public interface CourseExamReportContract {
    interface Presenter {
        void getExamReport(String examId);
    }

    interface View extends BaseViewI<SelfEvaluationEntity> {
        void setExamReport();
    }
}
