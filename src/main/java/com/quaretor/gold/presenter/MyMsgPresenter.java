/*
 * Drives the message list screen: loading pages of the user's messages, deleting a set of them,
 * and marking one as read. Every request clears the shared ParameterUtils map, puts the fields to
 * sign, computes the signature and reads the timestamp from that map. It then calls the API on an
 * IO thread and takes the answer on the main thread. A successful delete leads back into
 * getMsgList for the first page, and marking a message as read reports nothing to the view.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MyMsgContract;
import com.quaretor.gold.entity.MsgEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的消息: pages of the user's messages, deleting them and marking one read.
 */
public class MyMsgPresenter extends BasePresenter<MyMsgContract.View> implements MyMsgContract.Presenter {

    public MyMsgPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getMsgList(String currentPage) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .getMsgList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgEntity>() {
                    @Override
                    public void accept(MsgEntity entity) throws Exception {
                        mView.showContentView();
                        // There are three cases. A success with at least one message shows the
                        // page. A success whose entity or list is null or empty only calls
                        // applyResult, for example a page with an empty list. A failure shows the
                        // server message and also calls applyResult.
                        if (entity.isSuccess() && entity.getEntity() != null && entity.getEntity().getList() != null
                                && !entity.getEntity().getList().isEmpty()) {
                            mView.showDataSuccess(entity);
                        } else if (entity.isSuccess()) {
                            mView.applyResult();
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a request error the view gets applyResult as well as the retry
                        // view, so applyResult is reached on every path except a non-empty page.
                        Log.e("zqerror", "获取消息列表异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.applyResult();
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * Deletes the given messages (ids joined by commas), then reloads the first page.
     */
    @Override
    public void removeMsg(String ids) {
        ParameterUtils.resetParams();
        // ids is signed and sent as one "id" value, for example "12,15,20"; it is not split here.
        ParameterUtils.putParams("id", ids);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .removeMsg(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgEntity>() {
                    @Override
                    public void accept(MsgEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // applyResult comes before the reload, and getMsgList("1") starts a
                            // fresh request that resets the shared parameters itself, so the list
                            // restarts at page one whichever page was showing.
                            mView.applyResult();
                            getMsgList("1");
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "删除消息异常:" + throwable.getMessage());
                        mView.showDataError("删除消息失败");
                    }
                }));
    }

    /**
     * Marks a message read; the list is not reloaded.
     */
    @Override
    public void changeMsgStatus(String id, String userId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", id);
        // This user id comes from the caller, not from the stored preference, and is both signed
        // and sent.
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi()
                .ChangeMsgStatus(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgEntity>() {
                    @Override
                    public void accept(MsgEntity entity) throws Exception {
                        // Only a failed answer is logged; neither the answer nor an error reaches
                        // the view.
                        if (!entity.isSuccess()) {
                            Log.e("zqerror", "修改消息状态失败:" + entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "修改消息状态异常:" + throwable.getMessage());

                    }
                }));
    }

}
