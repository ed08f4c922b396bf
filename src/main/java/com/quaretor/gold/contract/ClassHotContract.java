/*
 * Pages the hot topics of all classes and the user's own topics; each page arrives as a
 * ClassTopicListEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ClassTopicListEntity;

/**
 * Pages of the hot topics of the classes, and of the user's own topics.
 */
public interface ClassHotContract {
    interface Presenter {
        void getHotClassList(String currentPage);

        /**
         * which selects which set of the user's topics to load, and the page is an int here, while
         * getHotClassList takes a String.
         */
        void getMyTopic(int which, int currentPage);
    }

    interface View extends BaseViewI<ClassTopicListEntity> {
        /** The first page came back without topics. */
        void onDataEmpty(ClassTopicListEntity entity);

        void setUserName(String name);
    }
}
