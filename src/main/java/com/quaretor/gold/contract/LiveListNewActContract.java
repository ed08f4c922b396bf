/*
 * Declares a presenter loading vocation data and a paged live course list, with a view for
 * vocation data.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;

public interface LiveListNewActContract {

    interface Presenter {
        void getVocationData();

        /**
         * beginIndex is an int offset passed with pageSize.
         */
        void getLiveCourseList(String vocationId, String subjectId, int beginIndex, int pageSize);
    }

    public interface View extends BaseViewI<LiveCourseListEntity> {
        void showVocationData(VocationNewEntity data);
    }
}
