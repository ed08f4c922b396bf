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
    public Observable<PublicEntity> sendBindingMsg(String userId, String accountNumber, String type, String timeStamp){
        // timeStamp comes from the caller, as with the other calls in this model.
        return RetrofitUtil.getDemoApi()
                .sendBindingMsg(userId,accountNumber,type,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  添加或修改账户信息
     * @param code  //验证码
     * @param nickname //用户微信 昵称
     * @param headimgurl //用户微信 头像地址
     */

    public Observable<PublicEntity> saveOrUpdateAccount(String userId, String name, String alipay, String code,String nickname,String headimgurl, String timeStamp){
        // alipay and the WeChat nickname and avatar are sent together in one save-or-update
        // request.
        return RetrofitUtil.getDemoApi()
                .saveOrUpdateAccount(userId,name,alipay,code,nickname,headimgurl,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
