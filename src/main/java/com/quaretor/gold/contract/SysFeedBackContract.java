/*
 * Pairs a view typed on PublicEntity with a presenter that submits feedback from a contact string
 * and message text.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

public interface SysFeedBackContract {
    interface View extends BaseViewI<PublicEntity> {

    }

    interface Presenter {
        //意见反馈
        void putSysFeedback(String contact, String context);
    }
}
