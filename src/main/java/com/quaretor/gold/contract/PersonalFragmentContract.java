/*
 * Pairs the personal page's view with a presenter that fetches coupons, agent status, unread
 * messages, points naming, account navigation and user info, and claims a course coupon. The view
 * extends both BaseViewI<PublicEntity> and MeFragmentContract.View, so any implementer must also
 * supply every method of the latter.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AccountNavBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;

import java.util.List;

public interface PersonalFragmentContract {
    /** Also the older me page's view, so MeFragmentPresenter answers it directly. */
    interface View extends BaseViewI<PublicEntity>, MeFragmentContract.View {
        void showCouponData(List<CouponActivityEntity.EntityBean> data);

        /**
         * Agent check results arrive wrapped as BaseBean<Integer>.
         */
        void showCheckAgentSuccess(BaseBean<Integer> data);

        void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity);

        void showIntegralName(String integralSwitch, boolean isMemb, String integralCname, String vipIntegralCode);

        void takeCouponSuccess(boolean success);

        void showAccountNav(AccountNavBean bean);
    }

    interface Presenter {
        void getCouponList(String id);

        void checkAgentUser();

        void getUserUnReadMsg();

        void getIntegralName();

        void takeCourseCoupon(String userId, String couponId, boolean isMember);

        void getAccountNav();

        void getUserInfo();

    }
}
