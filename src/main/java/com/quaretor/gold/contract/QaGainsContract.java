/*
 * Pairs a view typed on QaGainsEntity with a presenter that pages through gains by page number and
 * loads a total, which the view receives as a String.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.QaGainsEntity;

public interface QaGainsContract {
    interface View extends BaseViewI<QaGainsEntity> {
        void setQaGains(String total);

        void setQaGainsList(QaGainsEntity.EntityBean data);
    }

    interface Presenter {
        void getQaGainsList(int pageNum);

        void getQaGains();
    }
}
