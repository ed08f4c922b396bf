/*
 * Pairs a view typed on RecordStatusBean with a presenter that updates a registration record's
 * status from an id, a status and a type.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.RecordStatusBean;

public interface RegistrationContract  {
    interface View extends BaseViewI<RecordStatusBean> {

    }

    interface Presenter {
        //取消或者免除支付后修改是否可以报名
        void updateRegistrationRecordStatus(String id, int status, int type);
    }
}
