/*
 * Pairs a view typed on PromotionDataEntity with a presenter that toggles promotion and loads main
 * and center data. The view adds callbacks for an ExtensionEntity and a PublicEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExtensionEntity;
import com.quaretor.gold.entity.PromotionDataEntity;
import com.quaretor.gold.entity.PublicEntity;

public interface PromotionCenterContract {
    interface View extends BaseViewI<PromotionDataEntity> {
        void setExtension(ExtensionEntity entity);

        void setPopularizeMainData(PublicEntity data);
    }

    interface Presenter {

        //开启或关闭推广
        void extension(String id, String is);

        /**
         * Takes only an id string and has no loading argument, unlike getPromotionCenterData.
         */
        void getPopularizeMainData(String id);

        void getPromotionCenterData(String loading);
    }
}
