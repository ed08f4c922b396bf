/*
 * Pairs a view typed on MyExamListPageBean with a presenter that loads one page of exam records
 * from a loading string and a page number.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyExamListPageBean;

public interface TobeAssessedContract {
    interface View extends BaseViewI<MyExamListPageBean> {

    }

    interface Presenter {
        //获取答题记录列表
        void findMobileMyExamListPage(String loading, int pageNum);
    }
}
