/*
 * Loads the summary data for the error book and the favourites list, and starts practice sessions
 * from either one. Every method resets the static ParameterUtils store, puts its fields, and signs
 * the sorted map. It then calls ErrorAndCollectionModel with the signature, the map's timestamp
 * and the same values, and registers the subscription with the base presenter. Each outcome is
 * reported through exactly one view callback with a success flag, a message and a result, or a
 * fallback value on failure.
 */
package com.quaretor.gold.exam.presenter;

import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ErrorAndCollectionContract;
import com.quaretor.gold.exam.model.ErrorAndCollectionModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;

import java.util.TreeMap;

public class ErrorAndCollectionPresenter extends BasePresenter<ErrorAndCollectionContract.View> implements ErrorAndCollectionContract.Presenter {

    /**
     * Single model instance used by all four requests.
     */
    private ErrorAndCollectionModel mModel;

    public ErrorAndCollectionPresenter() {
        mModel = new ErrorAndCollectionModel();
    }

    /**
     * 获取页面详情
     *
     * @param userId  用户id
     */
    @Override
    public void getErrorInfo(long userId) {
        // Resetting first clears parameters left in the shared static store by any earlier
        // request, so they do not end up in this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        // The timestamp comes from the signed map so that it matches the signature.
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.getErrorInfo(Address.AUTHORIZATION_CODE, sign, timeStamp, userId)
                .subscribe(errorInfoEntityBean -> {
                    // The check short-circuits: when the call failed, the entity is never read. A
                    // successful response whose error-type map is null is reported as a failure
                    // with a null result.
                    if (!errorInfoEntityBean.isSuccess()||errorInfoEntityBean.getEntity().getErrorTypeMap()==null) {
                        mView.setErrorInfo(false,errorInfoEntityBean.getMessage(),null);
                    } else{
                        // Only the error-type map is passed to the view, not the whole entity.
                        mView.setErrorInfo(true,errorInfoEntityBean.getMessage(),errorInfoEntityBean.getEntity().getErrorTypeMap());
                    }
                }, e -> {
                    mView.setErrorInfo(false,"错题本异常",null);
                    Log.e("demoError", "获取错题本信息异常:" + e.getMessage());
                }));

    }

    /**
     * 获取页面详情
     *
     * @param userId  id
     */
    @Override
    public void getCollectionInfo(long userId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.getCollectionInfo(Address.AUTHORIZATION_CODE, sign, timeStamp, userId)
                .subscribe(collectionInfoEntityBean -> {
                    // Here the whole entity is checked for null, rather than a field inside it as
                    // in getErrorInfo.
                    if (!collectionInfoEntityBean.isSuccess()||collectionInfoEntityBean.getEntity()==null) {

                        mView.setCollectionInfo(false,collectionInfoEntityBean.getMessage(),null);
                    } else{
                        mView.setCollectionInfo(true,collectionInfoEntityBean.getMessage(),collectionInfoEntityBean.getEntity());
                    }
                }, e -> {
                    mView.setCollectionInfo(false,"收藏本异常",null);
                    Log.e("demoError", "获取收藏本信息异常:" + e.getMessage());
                }));

    }

    /**
     * 开始收藏本练习
     *
     * @param userId      用户id
     * @param subjectIds  科目id
     * @param mode        练习模式
     * @param type        练习类型
     * @param number      练习数目
     */
    @Override
    public void startCollectionExam(long userId, String subjectIds,int  mode,int  type, String number) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        // subjectIds and number arrive as strings and are signed as given. The model receives the
        // same values, so the request matches the signature.
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("mode", String.valueOf(mode));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("number", number);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.startCollectionExam(Address.AUTHORIZATION_CODE, sign, timeStamp, userId, subjectIds,mode,type,number)
                .subscribe(statrCollectionExamEntityBean -> {
                    if (statrCollectionExamEntityBean.isSuccess()) {
                        // On success the response's entity is forwarded. On failure 0 is passed in
                        // its place.
                        mView.startCollectionExam(true,statrCollectionExamEntityBean.getMessage(),statrCollectionExamEntityBean.getEntity());
                    } else {
                        mView.startCollectionExam(false,statrCollectionExamEntityBean.getMessage(),0);
                    }
                }, e -> {
                    // Exceptions report a fixed message together with the same 0 fallback as
                    // server failures.
                    mView.startCollectionExam(false,"收藏练习异常",0);
                    Log.e("demoError", "开始收藏本练习异常:" + e.getMessage());
                }));

    }

    /**
     * 开始错题本练习
     *
     * @param userId      用户id
     * @param subjectIds  科目id
     * @param mode        练习模式
     * @param type        练习类型
     * @param number      练习数目
     */
    @Override
    public void startErrorQuestionExam(long userId, String subjectIds  ,int  mode,int  type, String number) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("mode", String.valueOf(mode));
        ParameterUtils.putParams("type", String.valueOf(type));
        // Same parameter set and order as startCollectionExam. Only the model call, the view
        // callback and the messages differ.
        ParameterUtils.putParams("number", number);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.startErrorQuestionExam(Address.AUTHORIZATION_CODE, sign, timeStamp, userId,subjectIds,mode,type,number)
                .subscribe(statrErrorExamEntityBean -> {
                    if (statrErrorExamEntityBean.isSuccess()) {
                        // Mirrors the favourites practice: the entity is forwarded on success, and
                        // 0 is passed on failure or exception.
                        mView.startErrorQuestionExam(true,statrErrorExamEntityBean.getMessage(),statrErrorExamEntityBean.getEntity());
                    } else {
                        mView.startErrorQuestionExam(false,statrErrorExamEntityBean.getMessage(),0);
                    }
                }, e -> {
                    mView.startErrorQuestionExam(false,"错题练习异常",0);
                    Log.e("demoError", "开始错题本练习异常:" + e.getMessage());
                }));

    }
}
