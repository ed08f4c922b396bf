/*
 * Declares a presenter that queries child subjects by a parent id string and saves the user's
 * subject and major, with a view for the child subjects.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AllChildSubjectEntity;
import com.quaretor.gold.entity.PublicEntity;

public interface GuideChooseLessonContract {
    interface Presenter {
        void querySubjectByParentIds(String parentIds);
        void setUserSubjectData(String subject, String major);
    }

    interface View extends BaseViewI<PublicEntity> {

        void showAllChildData(AllChildSubjectEntity entity);

    }
}
