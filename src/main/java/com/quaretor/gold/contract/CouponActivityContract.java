/*
 * Couples a presenter that loads a user's coupon list and claims a coupon for a course with a view
 * that receives the coupon entries and a claim callback carrying the same isLogin flag the claim
 * call takes.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CouponActivityEntity;

import java.util.List;

public interface CouponActivityContract {

    interface Presenter {
        void getCouponList(String userId);

        /**
         * 领取优惠券
         */
        void takeCourseCoupon(String id, String courseId, boolean isLogin);
    }

    interface View extends BaseViewI<CouponActivityEntity> {
        void showCouponData(List<CouponActivityEntity.EntityBean> data);

        void takeCouponSuccess(boolean isLogin);
    }
}
