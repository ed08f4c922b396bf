/*
 * Pairs a view typed on UserMemberListEntity with a presenter that loads membership status, the
 * member list and a buy-record check. Status and buy-record results each have their own view
 * callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.UserMemberBuyRecord;
import com.quaretor.gold.entity.UserMemberEntity;
import com.quaretor.gold.entity.UserMemberListEntity;

public interface MyMemberContract {
    interface View extends BaseViewI<UserMemberListEntity> {
        void showIsMember(UserMemberEntity entity);

        void userMemberBuyRecordResult(UserMemberBuyRecord result);
    }

    interface Presenter {
        /**
         * 获取会员身份信息
         */
        void queryMyMember();

        /**
         * 获取会员列表
         */
        void queryUserMemberList();
        //点击免费购买查看是否存在
        void userMemberBuyRecord(String memberId);
    }
}
