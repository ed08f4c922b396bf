package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Account binding calls; results arrive on the main thread.
 */
public class WeChatBindingModel {


    /**
     *   发送绑定验证码
     */
    public Observable<PublicEntity> sendBindingMsg(String privateKey, String sign, String timestamps, String mobile){
        // timestamps comes from the caller, as with the other calls in this model.
        return RetrofitUtil.getDemoApi()
                .sendBindingMsg(privateKey,sign,timestamps,mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  添加或修改账户信息
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param account
     * @param accountType
     * @param realName
     */

    public Observable<PublicEntity> saveOrUpdateAccount(String privateKey, String sign, String timestamps, String userId,String account,String accountType, String realName){
        // account, accountType and realName are sent together in one save-or-update
        // request.
        return RetrofitUtil.getDemoApi()
                .saveOrUpdateAccount(privateKey,sign,timestamps,userId,account,accountType,realName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
