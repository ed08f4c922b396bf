/*
 * Declares an exam home presenter with three loaders and a view with a matching callback for each.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamMajorTvEntity;
import com.quaretor.gold.exam.entity.ExamCountEntity;
import com.quaretor.gold.exam.entity.MyExamCountEntity;

public interface ExamMainNewContract {
    public interface View extends BaseViewI<ExamMajorTvEntity> {
        void onExamDataSuccess(MyExamCountEntity data);

        void onMajorTvSuccess(ExamMajorTvEntity data);

        /**
         * Takes an emptiness flag and message next to the bean, so one callback covers empty and
         * filled results.
         */
        void setExamCount(boolean isEmpty, String message, ExamCountEntity.EntityBean data);
    }

    public interface Presenter {
        void getExamData();

        void getMajorTv();

        void getExamCount(long userId, int count);
    }
}
