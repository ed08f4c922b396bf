/*
 * Pairs a view typed on QuestionClassificationEntity with a presenter that loads question
 * categories, uploads images and submits a question. A successful submission arrives as a
 * PutQuestionEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PutQuestionEntity;
import com.quaretor.gold.entity.QuestionClassificationEntity;

import java.io.File;
import java.util.ArrayList;

public interface PutQuestionContract {
    interface View extends BaseViewI<QuestionClassificationEntity> {
        void showPutQuestionSuccess(PutQuestionEntity data);

        /**
         * Shares its name with Presenter.updateImg, which takes the files. A class implementing
         * both gets two overloads that differ only in parameter type.
         */
        void updateImg(ImgEntity imgEntity);
    }

    interface Presenter {
        //获取试题分类
        void getQuestionClassification(String loading);
        //提交提问
        void putQuestion(String title, String content, String imgUrl, String input,
                         String label, String categoryId, String adviserId, String source);
        //图片上传
        void updateImg(ArrayList<File> mPaths);
    }
}
