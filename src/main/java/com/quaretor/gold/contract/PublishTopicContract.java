/*
 * Pairs a view typed on PublishTopicEntity with a presenter that loads topic categories, uploads
 * images and publishes a topic. Categories and upload results each have their own view callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublishTopicEntity;
import com.quaretor.gold.entity.TopicTypeEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface PublishTopicContract {
    interface View extends BaseViewI<PublishTopicEntity> {
        void setClassesTopicType(List<TopicTypeEntity.EntityBean> type);

        /**
         * Shares its name with Presenter.updateImg, which takes the files. A class implementing
         * both gets two overloads that differ only in parameter type.
         */
        void updateImg(ImgEntity imgEntity);
    }

    interface Presenter {
        //获取话题分类
        void getClassesTopicType(String loading);
        //发布话题
        void publishTopic(String title, String content, String tags, String categoryId,
                          String images, String adviserId, String source);
        //图片上传
        void updateImg(ArrayList<File> mPaths);
    }
}
