/*
 * Declares a presenter loading an exam list by token and type into a view typed on
 * MyQuestionEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyQuestionEntity;

public interface ExamListContract {
    interface Presenter {
        void getExamListData(String token, String type);
    }

    interface View extends BaseViewI<MyQuestionEntity> {

    }

}
