/*
 * Pairs a view typed on BaseBean<AgentUserListBean> with a presenter that lists a user's child
 * agent users and their commission, filtered by a numType string.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;

public interface SubordinatePromoterContract {

    interface View extends BaseViewI<BaseBean<AgentUserListBean>> {

    }

    interface Presenter {
        //查询下级代理用户列表-以及该用户贡献佣金
        void queryChildAgentUserList(String userId,String numType);
    }
}
