/*
 * Pairs a view typed on CheckAgentAccountEntity with a presenter whose single argument-free
 * request queries the agent user's withdrawal account.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CheckAgentAccountEntity;

public interface PreSettlementAccountContract {
    interface View extends BaseViewI<CheckAgentAccountEntity> {
    }

    interface Presenter {
        //提现设置界面-查询代理用户提现账号信息
        void queryAgentUserAccount();
    }
}
