/*
 * Pages the live classrooms by subject and orderType and loads the subject filter.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ClassRoomKindEntity;
import com.quaretor.gold.entity.LiveCourseListEntity;

import java.util.List;
import java.util.Map;

/**
 * Pages of the interactive live classrooms by subject and order, and the subject filter.
 */
public interface ClassRoomListContract {
    interface Presenter {
        void getLiveList(String subjectId, int orderType, int currentPage);

        void getKindList();
    }

    interface View extends BaseViewI<LiveCourseListEntity> {
        /** Subjects grouped by the name of their parent subject. */
        void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> map);

        /**
         * A failed live-list request gets its own callback, separate from BaseViewI's, so the list
         * can show an error state.
         */
        void setLiveListError();
    }
}
