/*
 * Declares a question-creation presenter that looks up classifications by keyword, lists question
 * types, uploads image files and creates a question, with a view receiving type list, creation and
 * upload results.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CreateQuestionEntity;
import com.quaretor.gold.entity.ImgEntity;

import java.io.File;
import java.util.ArrayList;

public interface CreateQuestionContract {

    /**
     * 创建问题分类 presenter
     */

    interface Presenter {
        void getQuestionClassification(String questionKeyword);

        void queryQaTypeList();

        /**
         * imgUrlList is a single String, so several image URLs have to be encoded into one value.
         */
        void createQuestion(String mQuestionTitle, String contentWithoutImgTag, String classification_id, String imgUrlList);

        void updateImg(ArrayList<File> imgLists);
    }

    /**
     * 创建问题分类 view
     */
    interface View extends BaseViewI<CreateQuestionEntity> {

        void queryQaTypeListResult(CreateQuestionEntity result);

        void createQuestionResult(BaseBean result);

        /**
         * Presenter and View both declare updateImg with different parameter types, so a class
         * implementing both gets two overloads.
         */
        void updateImg(ImgEntity result);
    }
}
