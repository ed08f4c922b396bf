/*
 * Pairs a view typed on BaseBean<Integer> with a presenter that has two argument-free requests:
 * one to open promotion and one to become an agent user.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BaseBean;

public interface PrePromotionCenterContract {
    interface View extends BaseViewI<BaseBean<Integer>>{

    }
    interface Presenter{
        //开启推广
        void openExtension();
        //成为代理用户
        void openAgentUser();
    }
}
