/*
 * Declares a presenter loading courses bound to a class by token, and a view receiving the entry
 * list.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.LiveInteractiveEntity;

import java.util.List;

public interface LiveInteractiveContract {
    interface Presenter {

        void getClassBindingCourse(String token);
    }

    interface View extends BaseViewI<LiveInteractiveEntity> {
        void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> data);
    }
}
