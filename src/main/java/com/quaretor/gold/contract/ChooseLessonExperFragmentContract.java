/*
 * The presenter loads one page of the teachers list, with the page number given as a String, and
 * the view receives it as an ExperListEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExperListEntity;

/**
 * Pages of the teachers (experts) list.
 */
public interface ChooseLessonExperFragmentContract {
    interface Presenter {
        void getExperListData(String currentPage);
    }

    interface View extends BaseViewI<ExperListEntity> {
    }
}
