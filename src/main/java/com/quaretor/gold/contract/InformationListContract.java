/*
 * Declares a presenter loading information categories and a paged list per category, with a view
 * that has a success callback for each.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.InformationDataListEntity;
import com.quaretor.gold.entity.InformationTypeListEntity;

public interface InformationListContract {

    interface Presenter {
        void getTypeList();

        /**
         * pageNum is a String while pageSize is an int.
         */
        void getDataList(String categoryId, String pageNum, int pageSize);
    }


    interface View extends BaseViewI<InformationTypeListEntity> {

        void showTypeListSuccess(InformationTypeListEntity data);

        void showDataListSuccess(InformationDataListEntity data);

    }
}
