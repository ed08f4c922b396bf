/*
 * Manages the user's notification list through three API calls: loading a page of messages,
 * marking one as read and deleting one. Each call returns an Observable that requests on the IO
 * scheduler and delivers on the Android main thread. confirmMessage and deleteMessage identify the
 * message by a String id, and deleteMessage sends no userId at all.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.MsgEntity;
import com.quaretor.gold.entity.SystemMessageEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SystemMessageModel {

    /**
     * 获取所有通知问题
     */
    public Observable<SystemMessageEntity> getSystemMessageList(String privateKey, String sign, String timestamps, long userId, int currentPage) {
        // userId is a long and currentPage is an int.
        return RetrofitUtil.getDemoApi()
                .getSystemMessageList(privateKey, sign, timestamps, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 确认阅读通知问题
     */
    public Observable<MsgEntity> confirmMessage(String privateKey, String sign, String timestamps, String id, String userId) {
        // Calls ChangeMsgStatus for the message given by id.
        return RetrofitUtil.getDemoApi()
                .ChangeMsgStatus(privateKey, sign, timestamps, id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除问题
     */
    public Observable<MsgEntity> deleteMessage(String privateKey, String sign, String timestamps, String id) {
        // Calls removeMsg for the message given by id.
        return RetrofitUtil.getDemoApi()
                .removeMsg(privateKey, sign, timestamps, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
