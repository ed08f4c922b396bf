/*
 * Loads the article kinds, and pages of the articles of one kind, for the 资讯 screen. Each method
 * builds its request in the static ParameterUtils store, runs it on an io thread and hands the
 * answer to mView on the main thread. Both methods first reset that shared store, then fill it,
 * then read the map it returns. The sign and the timestamp that are sent both come from that one
 * map, so these steps must stay in this order. Each subscription is passed to addSubscription from
 * BasePresenter, and the callbacks use mView directly, so a view must be attached before a call.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.InformationListContract;
import com.quaretor.gold.entity.InformationDataListEntity;
import com.quaretor.gold.entity.InformationTypeListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 资讯列表: the kinds of articles and pages of the articles of a kind.
 */
public class InformationListPresenter extends BasePresenter<InformationListContract.View> implements InformationListContract.Presenter {

    /**
     * Keeps the context in the inherited mContext, which userId() uses to read preferences.
     */
    public InformationListPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getTypeList() {
        // Clearing the shared store first keeps values from an earlier request out of this sign.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The sign is computed over paramsMap and the timestamp is read from it, so the server
        // gets the same values the sign was made from.
        addSubscription(RetrofitUtil.getDemoApi()
                .getFindType(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InformationTypeListEntity>() {
                    @Override
                    public void accept(InformationTypeListEntity entity) throws Exception {
                        // Only an answer whose isSuccess() is true reaches showTypeListSuccess;
                        // any other answer shows the server's own message.
                        if (entity.isSuccess()) {
                            mView.showTypeListSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors land here; the log keeps the detail while the
                        // view gets a fixed text.
                        Log.e("zqerror", "获取资讯分类异常:" + throwable.getMessage());
                        mView.showDataError("获取资讯分类失败");
                    }
                }));
    }

    /**
     * Loads one page of articles of a kind; currentPage and typeId go into the sign map and into
     * the call as the same text.
     */
    @Override
    public void getDataList(String currentPage, String typeId, int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("typeId", typeId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getDataList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), currentPage, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InformationDataListEntity>() {
                    @Override
                    public void accept(InformationDataListEntity entity) throws Exception {
                        // The content view is shown first on every answer, so the screen leaves
                        // its earlier state before the result is applied.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataListSuccess(entity);
                            // A successful page whose entity or list is null, or whose list has
                            // zero items, also gets applyResult, and so does any refusal; only a
                            // page with at least one item skips it. For example, an empty page 3
                            // calls showDataListSuccess and then applyResult.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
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
                        Log.e("zqerror", "获取资讯列表异常:" + throwable.getMessage());
                        // A transport error shows the retry view and also calls applyResult, so
                        // the view hears applyResult on every outcome except a non-empty page.
                        mView.showContentView();
                        mView.showRetryView();
                        mView.applyResult();
                    }
                }));
    }

}
