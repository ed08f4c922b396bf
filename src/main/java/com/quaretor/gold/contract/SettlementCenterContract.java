/*
 * Pairs a view typed on SettlementListEntity with a presenter that lists settlement records,
 * taking a loading string and a time flag.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.SettlementListEntity;

public interface SettlementCenterContract {
    interface View extends BaseViewI<SettlementListEntity> {

    }

    interface Presenter {
        //推广收益中心-查询结算记录列表
        void querySettlementList(String loading, String timeFlag);
    }
}
