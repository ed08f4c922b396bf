/*
 * Pairs a search-results view with a presenter that runs a global search, fetches exam paper data,
 * places free orders and manages saved search keywords. loadRecord is the only method here that
 * returns a value, handing back the stored SearchRecord list directly. The other methods return
 * void.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.course96k.download.entity.SearchRecord;
import com.quaretor.gold.entity.SearchResultsEntity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;

import java.util.List;

public interface SearchResultsContract {
    interface View extends BaseViewI<SearchResultsEntity> {
        void searchResults(SearchResultsEntity entity);

        /**
         * Receives exam data as a CreateCustomExamEntity from the exam entity package.
         */
        void startExam(CreateCustomExamEntity data);

        void freeSuccess();
    }

    interface Presenter {
        /**
         * 搜索结果
         *
         * @param isLoading (true 加载中,false,不加载)
         * @param name      搜索关键词
         */
        void globalSearch(long isLoading, String name);

        //根据考试ID获取套卷数据
        void getExamData(String examId, String userId);

        /**
         * 查询数据库记录
         *
         * @return 结果
         */
        List<SearchRecord> loadRecord();

        /**
         * 清空数据库记录
         */
        void removeAll();

        /**
         * 删除数据库记录
         *
         * @param keyword 关键字
         */
        void removeRecord(String keyword);

        void addRecord(String keyword);
        //课程、资料、试题免费下单操作
        void createFreeOrder(String userId, String userName, String phone, String id, String type);
    }
}
