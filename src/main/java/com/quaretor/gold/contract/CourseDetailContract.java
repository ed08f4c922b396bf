/*
 * Links a course detail presenter, which loads the course, its coupons and paged comments, claims
 * a coupon and creates a free order, to a view typed on CourseDetailEntity. Presenter calls return
 * nothing, and the view declares callbacks for detail, feedback, coupons, play info and purchase
 * result.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.PlayInfoEntity;

import java.util.List;

public interface CourseDetailContract {
    interface Presenter {
        void getCourseDetail(String id);

        void getCourseCouponList(String id);

        void takeCourseCoupon(String id);//领取优惠券

        void getCourseComment(String courseId, String page, String size);

        /**
         * isNeedCommit rides with the order number, user and class ids; the purchase outcome
         * arrives as showBuyFeeResult's boolean.
         */
        void createFreeOrder(String orderNo,String userId, String classId,boolean isNeedCommit);
    }

    interface View extends BaseViewI<CourseDetailEntity> {
        void showCourseDetailData(CourseDetailEntity.DetailEntity data);

        void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedback);

        /**
         * These two callbacks have empty default bodies, so a view that does not override them
         * silently ignores them.
         */
        default void showCourseFeedBackData2(CourseDetailEntity.FeedBackEntity feedback,int code) {
        }

        default void showCourseFeedBackData2Error(){}

        void setCourseCoupon(List<CourseCouponEntity.EntityBean> courseCoupon);

        void takeCouponSuccess();
        void onPlayCodeSuccess(PlayInfoEntity entity);

        void showBuyFeeResult(boolean isSuccess);
    }


}
