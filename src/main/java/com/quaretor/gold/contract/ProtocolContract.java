/*
 * Pairs a view typed on ProtocolEntity with a presenter that loads either the rules agreement or
 * the privacy agreement, both as that same entity type.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ProtocolEntity;

public interface ProtocolContract {
    interface View extends BaseViewI<ProtocolEntity> {

    }

    interface Presenter {
        /**
         * 规则协议
         */
        void getProtocol();
        /**
         * 隐私协议
         */
        void getPrivacy();
    }
}
