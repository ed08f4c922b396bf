/*
 * Pairs a presenter that lists and activates the courses of a combined purchase, both keyed by
 * courseIds and recordId, with a view that receives the ActivationEntity list and the activation
 * message.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ActivationEntity;

/**
 * The courses of a combined purchase that can be activated, and activating them.
 */
public interface ActivationCourseContract {
    interface Presenter {
        void getActivationList(String courseIds, String recordId);

        void activationComb(String courseIds, String recordId);
    }

    interface View extends BaseViewI<ActivationEntity> {
        void onActivationSuccess(String message);
    }
}
