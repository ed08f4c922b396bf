package com.quaretor.gold.model;

import com.quaretor.gold.entity.MsgEntity;
import com.quaretor.gold.entity.SystemMessageEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Notification questions: listing, marking as read and deleting.
 */
public class SystemMessageModel {

    /**
     * 获取所有通知问题
     */
    public Observable<SystemMessageEntity> getSystemMessageList(String timestamp, String userId, String classId, long nowTime, int page) {
        // nowTime is a long and page is an int.
        return RetrofitUtil.getDemoApi()
                .getSystemMessageList(timestamp, userId, classId, nowTime, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 确认阅读通知问题
     */
    public Observable<MsgEntity> confirmMessage(String timestamp, String userId, String classId, String replyId, String status) {
        // Calls ChangeMsgStatus; status sets the new read state of the reply given by replyId.
        return RetrofitUtil.getDemoApi()
                .ChangeMsgStatus(timestamp, userId, classId, replyId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除问题
     */
    public Observable<MsgEntity> deleteMessage(String timestamp, String userId, String classId, String replyId) {
        // Calls removeMsg for the reply given by replyId.
        return RetrofitUtil.getDemoApi()
                .removeMsg(timestamp, userId, classId, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
