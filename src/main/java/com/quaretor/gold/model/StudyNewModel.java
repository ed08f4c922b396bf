package com.quaretor.gold.model;

import com.quaretor.gold.entity.LastPlayHistoryEntity;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;
import com.quaretor.gold.entity.StudyNewMajorEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Data for the new study page: live, major and free courses, last play and unread messages.
 */
public class StudyNewModel {

    /**
     * 获取直播课列表
     */
    public Observable<StudyNewEntity> getLiveCourseLive(String timestamp, String userId, String pageNo) {
        // Requests paging by pageNo, which is passed as a String.
        return RetrofitUtil.getDemoApi()
                .getMainNewLiveCourseList(timestamp, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取专业课程列表
     */
    public Observable<StudyNewMajorEntity> getMajorList(String timestamp, String userId, String pageNo) {
        return RetrofitUtil.getDemoApi()
                .getMajorList(timestamp, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取免费直播课列表
     */
    public Observable<StudyNewFreeLiveEntity> getFreeLive(String timestamp, String userId, String pageNo, String courseType) {
        // courseType selects which free live list is returned.
        return RetrofitUtil.getDemoApi()
                .getFreeLive(timestamp, userId, pageNo, courseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取用户最后播放记录
     */
    public Observable<LastPlayHistoryEntity> getLastHistory(String timestamp, String userId, String nowTime, String subjectType) {
        // nowTime is a String here, unlike the long used in StudyCenterModel.
        return RetrofitUtil.getDemoApi()
                .getLastPlayHisTory(timestamp, userId, nowTime, subjectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户未回复问题
     */
    public Observable<UserUnreadMsgEntity> getUserUnreadMsg(String timestamp, String userId, String username, String classId) {
        // Fetches questions the user has not yet replied to, for one class.
        return RetrofitUtil.getDemoApi()
                .getUserUnreadMsg(timestamp, userId, username, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
