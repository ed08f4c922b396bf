/*
 * Serves two topic lists, the hot topics and the user's own topics, with the same flow. Each
 * builds and signs the shared ParameterUtils set, calls the API on the io scheduler and handles
 * the answer on the main thread. Both handlers set isMore from the page count, pass the stored
 * user name to the view on the first page, and end every outcome with applyResult(). A failed
 * answer goes to onDataEmpty rather than to an error message, while a thrown failure shows the
 * retry layer and a message.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassHotContract;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 班级热门话题 and 我的话题: pages of topics. {@link #isMore} tells the list whether another page exists.
 */
public class ClassHotPresenter extends BasePresenter<ClassHotContract.View> implements ClassHotContract.Presenter {

    /** Whether the server has a page after the last one loaded. */
    public boolean isMore;

    /**
     * The context is kept for userId() and for reading the stored user name when a first page
     * arrives.
     */
    public ClassHotPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getHotClassList(final String currentPage) {
        // Read once so that the userId that is signed and the one that is sent are the same value.
        String userId = userId();
        ParameterUtils.resetParams();
        // currentPage is put as the string it came in as; put order does not matter, since TreeMap
        // sorts the keys.
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getHotClassList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), currentPage, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClassTopicListEntity>() {
                    @Override
                    public void accept(ClassTopicListEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            // currentPage arrives as text and is parsed only for this comparison:
                            // "2" with pages 5 gives true, and "5" with pages 5 gives false.
                            isMore = entity.getEntity().getPages() > Integer.parseInt(currentPage);
                            // The first page is matched as text, so "1" counts while a value such
                            // as "01" would not.
                            if ("1".equals(currentPage)) {
                                // The name is read from preferences when the answer arrives, not
                                // when the request starts.
                                mView.setUserName(PreferencesUtils.getString(mContext, Constant.USER_NAME_KEY));
                            }
                            mView.showDataSuccess(entity);
                        } else {
                            isMore = false;
                            // A failed answer or a missing entity is handed whole to onDataEmpty,
                            // message included, and ends paging.
                            mView.onDataEmpty(entity);
                        }
                        mView.applyResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取热门话题异常:" + throwable.getMessage());
                        mView.applyResult();
                        // A thrown failure leaves isMore unchanged and shows both the retry layer
                        // and a message.
                        mView.showRetryView();
                        mView.showDataError("获取话题失败");
                    }
                }));
    }

    @Override
    public void getMyTopic(int which, final int currentPage) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // which goes into the signed map as an int but is passed to the API as its string form.
        ParameterUtils.putParams("which", which);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getMyTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(which), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClassTopicListEntity>() {
                    @Override
                    public void accept(ClassTopicListEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            // Same rule as the hot list, with currentPage already an int: pages 1
                            // with currentPage 1 gives false.
                            isMore = entity.getEntity().getPages() > currentPage;
                            if (currentPage == 1) {
                                mView.setUserName(PreferencesUtils.getString(mContext, Constant.USER_NAME_KEY));
                            }
                            mView.showDataSuccess(entity);
                        } else {
                            isMore = false;
                            mView.onDataEmpty(entity);
                        }
                        mView.applyResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取我的话题异常:" + throwable.getMessage());
                        mView.applyResult();
                        mView.showRetryView();
                        mView.showDataError("获取话题失败");
                    }
                }));
    }

}
