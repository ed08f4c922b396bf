/*
 * Confirms the review of a registration-desk scan record by choosing one of three update endpoints
 * from mType. It returns that endpoint's result as an Observable that runs on the IO scheduler and
 * is observed on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegistrationModel {

    /**
     * 确认接受登记处扫码登记后审核
     */
    public Observable<RecordStatusBean> updateRegistrationRecordStatus(String privateKey, String sign,
                                                                       String timestamps, String userId,
                                                                       String id, int status, int mType){
        // mType picks the endpoint: 1 uses the MCQ variant, 0 the plain record update, and any
        // other value, such as 2 or -1, uses the activity variant.
        if (mType==1){
            return RetrofitUtil.getDemoApi()
                    .updateRegistrationRecordStatusMCQ(privateKey, sign, timestamps, userId, id, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else if (mType==0){
            return RetrofitUtil.getDemoApi()
                    .updateRegistrationRecordStatus(privateKey, sign, timestamps, userId, id, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else {
            // This catch-all branch means the method never returns null, whatever mType holds.
            return RetrofitUtil.getDemoApi()
                    .updateActRegistrationRecordStatus(privateKey, sign, timestamps, userId, id, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

}
