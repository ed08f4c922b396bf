/*
 * Pairs a view typed on MyPlayHistoryEntity with a presenter whose one request, getDataList, takes
 * its loading flag as a String rather than a boolean.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyPlayHistoryEntity;

public interface MyPlayHistoryContract  {
    interface View extends BaseViewI<MyPlayHistoryEntity> {

    }

    interface Presenter {

        /**
         * 获取列表
         *
         * @param isDassLoading （true 加载中,false,不加载）
         */
        void getDataList(String isDassLoading);
    }
}
