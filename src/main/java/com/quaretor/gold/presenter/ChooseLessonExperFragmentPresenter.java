/*
 * Loads one page of the teacher list at a time and reports it to the view. A page with teachers is
 * handed to showDataSuccess. An empty page, a rejection or a failure calls applyResult, so the
 * list stops waiting for that page.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ChooseLessonExperFragmentContract;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.model.ChooseLessonExperFragmentModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 名师列表: pages of the teachers; a page without teachers tells the view there are no more.
 */
public class ChooseLessonExperFragmentPresenter extends BasePresenter<ChooseLessonExperFragmentContract.View> implements ChooseLessonExperFragmentContract.Presenter {

    private final ChooseLessonExperFragmentModel model = new ChooseLessonExperFragmentModel();

    public ChooseLessonExperFragmentPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getExperListData(String currentPage) {
        // The shared static builder is reset so that only currentPage, plus the timestamp it adds,
        // is signed for this request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExperListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), currentPage)
                .subscribe(new Consumer<ExperListEntity>() {
                    @Override
                    public void accept(ExperListEntity entity) throws Exception {
                        mView.showContentView();
                        // A success without an entity is treated like a rejection: the message is
                        // shown and applyResult is called.
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            if (entity.getEntity().getList() != null && !entity.getEntity().getList().isEmpty()) {
                                mView.showDataSuccess(entity);
                            } else {
                                // An empty or missing list reaches the view only as applyResult,
                                // with no data call, which is how the view learns there is nothing
                                // more to load.
                                mView.applyResult();
                            }
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取名师列表异常:" + throwable.getMessage());
                        // On a thrown error, applyResult ends the pending load before the retry
                        // view is shown.
                        mView.showContentView();
                        mView.applyResult();
                        mView.showRetryView();
                    }
                }));
    }

}
