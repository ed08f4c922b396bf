/*
 * Splits coupon loading into two presenter calls, one by user id and one paged by id and int page,
 * each answered by its own view method; the shop-data callback adds an int type alongside the
 * list.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CouponEntity;
import com.quaretor.gold.entity.CouponShopDataEntity;

import java.util.List;

public interface CouponContract {

    interface Presenter {
        void getCouponList(String userId);

        void getCouponShopData(String id,int pages);

    }

    interface View extends BaseViewI<CouponEntity> {

        void showCouponData(CouponEntity data);

        void setCouponShopData(List<CouponShopDataEntity.EntityBean> data,int type);
    }


}
