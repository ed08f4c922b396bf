/*
 * Combines three remote calls (global search, starting an exam, creating a free-course order) with
 * a local search-history store. The network methods each return an Observable that subscribes on
 * the IO scheduler and observes on the Android main thread. The history methods use greenDAO
 * synchronously, so they run on whatever thread calls them. Each of those calls fetches the
 * SearchRecordDao through GreenDaoManager.getInstance().getNewSession() and works on the
 * SearchRecord table.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.course96k.download.entity.SearchRecord;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.download.greendao.SearchRecordDao;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.SearchResultsEntity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchResultsModel {

    public Observable<SearchResultsEntity> globalSearch(String privateKey, String sign, String timestamps,
                                                        String userId, String overallValue){
        return RetrofitUtil.getDemoApi()
                .globalSearch(privateKey, sign, timestamps, userId, overallValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 考试
     */
    public Observable<CreateCustomExamEntity> getExamData(String privateKey, String sign, String timestamps, String userId, String examId){
        // The endpoint used is startTrueExam with examId, so trace that API name rather than
        // getExamData.
        return RetrofitUtil.getDemoApi()
                .startTrueExam(privateKey, sign, timestamps, userId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 创建免费课程的订单
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param payType
     * @param shopData
     * @param orderForm
     * @return
     */
    public Observable<PublicEntity> createFreeOrder(String privateKey, String sign,
                                                    String timestamps, String userId,
                                                    String payType, String shopData, String orderForm){
        return RetrofitUtil.getDemoApi()
                .createFreeOrder(privateKey, sign, timestamps, userId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public List<SearchRecord> loadRecord() {
        SearchRecordDao mDao = GreenDaoManager.getInstance().getNewSession().getSearchRecordDao();
        // greenDAO's loadAll returns every stored row; an empty table gives an empty list, not
        // null.
        List<SearchRecord> list = mDao.loadAll();
        return list;
    }

    public void addRecord(String content){
            SearchRecordDao mDao = GreenDaoManager.getInstance().getNewSession().getSearchRecordDao();
            SearchRecord record =new SearchRecord();
            record.setContent(content);
            // insertOrReplace overwrites a row whose key equals this record's key and inserts a
            // new row otherwise; only the content is set before the call.
            mDao.insertOrReplace(record);
    }

    public void removeRecord(String content) {
            SearchRecordDao mDao = GreenDaoManager.getInstance().getNewSession().getSearchRecordDao();
          // greenDAO's unique() returns null when no row has this content and throws when more
          // than one row does.
          SearchRecord searchRecord = mDao.queryBuilder().where(SearchRecordDao.Properties.Content.eq(content)).unique();
        mDao.delete(searchRecord);
    }

    public void removeAll() {
        SearchRecordDao mDao = GreenDaoManager.getInstance().getNewSession().getSearchRecordDao();
       // deleteAll clears the whole search history table in one call.
       mDao.deleteAll();
    }
}
