/*
 * Declares a presenter that cancels an account by user id and phone, and a view whose showResult
 * takes no data.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

public interface LoginOutContract {
    interface Presenter {
        void cancellation(String userId, String phone);
    }

    interface View extends BaseViewI<PublicEntity> {
        void showResult();
    }

}
