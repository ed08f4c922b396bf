/*
 * Pairs a view typed on PublicEntity with a presenter that lists settlements for an id and time
 * flag and finds one settlement by id. The list arrives as BaseBean<InComeListBean>.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.PublicEntity;

public interface SettlementIntervalContract {
    interface View extends BaseViewI<PublicEntity> {
        void showSettlementListData(BaseBean<InComeListBean> data);
    }

    interface Presenter {
        //推广收益中心-查询某个时间段内结算信息列表
        void settlementInfoList(String id, String timeFlag);

        //推广收益中心-根据主键ID查询结算记录信息
        void findSettlementById(String id);
    }
}
