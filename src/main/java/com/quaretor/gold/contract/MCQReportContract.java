/*
 * Declares a presenter loading an exam report by exam and patient id into a typed view.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MCQReportDataEntity;

/**
 * MCQ - 考试 - 考试报告契约接口
 */
public interface MCQReportContract {

    /**
     * 考试报告View
     */
    interface View extends BaseViewI<MCQReportDataEntity> {

    }

    /**
     * 考试报告P
     */
    interface Presenter {
        void findMyMcqExamReport(String examId, String patientId);
    }

}
