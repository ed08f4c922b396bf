/*
 * Declares a presenter loading academic data and saving a chosen major, with a view reporting the
 * save result.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.LearningEntity;
import com.quaretor.gold.entity.PublicEntity;

public interface LearningContract {
    interface Presenter {

        void myAcademic();

        void userAddSubject(String major);//医师进修领域学科保存
    }

    interface View extends BaseViewI<LearningEntity> {
        void showSaveAddSuccessData(PublicEntity data);
    }
}
