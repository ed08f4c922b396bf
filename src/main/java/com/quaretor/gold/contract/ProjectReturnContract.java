/*
 * Pairs a view typed on Object, so any result type fits, with a presenter whose one request takes
 * three strings and an int type.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;

public interface ProjectReturnContract {
    interface View extends BaseViewI<Object> {
    }

    interface Presenter {
        //选课报名回退按钮方法
        void updateExamineProjectReturn(String patientId, String id, String idCard, int type);
    }
}
