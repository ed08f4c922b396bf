/*
 * Declares a presenter loading an information list by kind id into a view typed on
 * InformationListEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.InformationListEntity;

public interface InformationListFragmentContract {


    interface Presenter {

        void getInformationList(String kindId);

    }

    interface View extends BaseViewI<InformationListEntity> {

    }


}
