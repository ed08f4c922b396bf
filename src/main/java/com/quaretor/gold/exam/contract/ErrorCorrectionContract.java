/*
 * Declares a correction-report screen whose presenter sends a report with type, question id and
 * remark and uploads image files. The upload result returns through updateImg and other results
 * through the base view.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;

import java.io.File;
import java.util.ArrayList;

public interface ErrorCorrectionContract {

    interface View extends BaseViewI<PublicEntity> {
        void updateImg(ImgEntity imgEntity);
    }

    interface Presenter {
        void errorCurrection(String type, String qusId, String remark);
        void updateImg(ArrayList<File> imgList);
    }
}
