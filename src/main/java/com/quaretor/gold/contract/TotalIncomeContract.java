/*
 * Declares the total-income contract. The presenter pages income records, loads agent income and
 * requests settlement income by an integer type. The view receives the income list, the settlement
 * data and agent-user pages, which come typed through its base interface.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.SettlementIncomeEntity;

/**
 * 总收益
 */
public interface TotalIncomeContract {


    //IXView定义对外界暴露的功能
    interface View extends BaseViewI<BaseBean<AgentUserListBean.AgentUserBean>> {

        void showIncomeList(BaseBean<InComeListBean> beanBean);

        void showSettlementDataSuccess(SettlementIncomeEntity settlementEntity);

    }

    interface Presenter  {
        void queryIncomeInfoList(int page,int size);
        void queryAgentIncome();
        void settlementIncomeInfo(int type);

    }
}
