/*
 * Pairs a view typed on BaseBean<Double> with a presenter that totals a user's withdrawable income
 * and fetches settlement info for a period chosen by an int code.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.SettlementIncomeEntity;

public interface SettlementAccountContract {
    interface View extends BaseViewI<BaseBean<Double>> {
        //推广收益中心-查询某个时间段内结算信息
        void showSettlementDataSuccess(SettlementIncomeEntity data);
    }

    interface Presenter {
        //推广收益中心-查询推广人可提现金额合计
        void countAvailableIncome(String userId);

        //推广收益中心-查询某个时间段内结算信息
        void settlementIncomeInfo(int code);
    }
}
