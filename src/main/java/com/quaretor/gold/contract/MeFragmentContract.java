/*
 * Declares a profile presenter that loads points name, user info, agent status, coupons and unread
 * messages and claims a coupon, with a PublicEntity view holding a callback for most of these;
 * getUserInfo has no dedicated callback in View.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;

import java.util.List;

public interface MeFragmentContract {
    interface Presenter {

        void getIntegralName();

        void getUserInfo();

        void checkAgentUser();

        void getCouponList(String userId);

        /**
         * 领取优惠券
         */
        void takeCourseCoupon(String id, String courseId, boolean isLogin);

        void getUserUnReadMsg();
    }

    interface View extends BaseViewI<PublicEntity> {
        /**
         * Receives display values as separate strings plus a flag telling whether the data request
         * succeeded.
         */
        void showIntegralName(String signGain, boolean isDataSuccess, String balanceAmount, String pointsName);

        void showCheckAgentSuccess(BaseBean<Integer> message);

        void showCouponData(List<CouponActivityEntity.EntityBean> data);

        void takeCouponSuccess(boolean isLogin);

        void showUserUnReadMsg(UserUnreadMsgEntity bean);

    }
}
