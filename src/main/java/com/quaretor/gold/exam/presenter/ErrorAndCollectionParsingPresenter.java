/*
 * Backs the answer-analysis screen for the error book and the favourites list. Each method follows
 * the same sequence: reset the shared ParameterUtils store, put the request fields, compute a
 * signature over the resulting sorted map, and pass the signature, the timestamp and the same
 * values to ErrorAndCollectionModel. The subscription is registered with the base presenter. Every
 * outcome, whether success, server failure or exception, is reported back through one view
 * callback per request, carrying a success flag and a message. The only exception is the early
 * return for type 0 in the two list methods.
 */
package com.quaretor.gold.exam.presenter;

import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.exam.contract.ErrorAndCollectionParsingContract;
import com.quaretor.gold.exam.model.ErrorAndCollectionModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 解析页面获取相关数据
 */
public class ErrorAndCollectionParsingPresenter extends BasePresenter<ErrorAndCollectionParsingContract.View> implements ErrorAndCollectionParsingContract.Presenter {

    /**
     * Shared by all five requests; created once in the constructor.
     */
    private ErrorAndCollectionModel mModel;

    public ErrorAndCollectionParsingPresenter() {
        mModel = new ErrorAndCollectionModel();
    }

    /**
     * 获得列表数据
     *
     * @param userId     用户id
     * @param orderType  排序方式
     * @param type       错题类型
     * @param currentPage  当前页
     */
    @Override
    public void getErrorList(long userId, int orderType, int type, int currentPage) {
        // Type 0 is rejected before any request is built, and the view receives no callback at all
        // in that case.
        if (type==0){

            return;
        }
        // ParameterUtils is used through static calls, so its parameters are shared across calls;
        // resetting first keeps fields from an earlier request out of this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("orderType", String.valueOf(orderType));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        // TreeMap keeps keys in sorted order. For example, with userId 12, orderType 1, type 2 and
        // currentPage 1, the signed keys run currentPage, orderType, type, userId, plus anything
        // getParamsMap adds.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        // The values passed here must match those put into the signed map, or the signature will
        // not fit the request.
        addSubscription(mModel.getErrorList(Address.AUTHORIZATION_CODE, sign, timeStamp, userId, orderType, type, currentPage)
                .subscribe(getErrorOrCollectionEntityBean -> {
                    if (getErrorOrCollectionEntityBean.isSuccess()) {
                        // On success the view gets the page's hasNextPage flag and list, so it can
                        // decide whether to load a further page.
                        mView.setList(true,getErrorOrCollectionEntityBean.getMessage(),getErrorOrCollectionEntityBean.getEntity().isHasNextPage(), getErrorOrCollectionEntityBean.getEntity().getList());
                    } else {
                        // Failures pass a null list and hasNextPage false, so the view must handle
                        // a null list.
                        mView.setList(false,getErrorOrCollectionEntityBean.getMessage(),false, null);
                    }
                }, e -> {
                    mView.setList(false,"错题本解析列表异常",false, null);
                    Log.e("demoError", "获取错题本信息异常:" + e.getMessage());
                }));

    }

    /**
     * 获得列表数据
     *
     * @param userId     用户id
     * @param orderType  收藏排序方式
     * @param type       收藏类型
     * @param currentPage  当前页
     */
    @Override
    public void getCollectionList(long userId, int orderType, int type, int currentPage) {
        // Mirrors getErrorList: type 0 returns silently, with no request and no view callback.
        if (type==0){

            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("orderType", String.valueOf(orderType));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.getCollectionList(Address.AUTHORIZATION_CODE, sign, timeStamp, userId, orderType, type, currentPage)
                .subscribe(getCollectionEntityBean -> {
                    if (getCollectionEntityBean.isSuccess()) {
                        // Same result shape as the error list, so both list types feed the one
                        // setList callback.
                        mView.setList(true,getCollectionEntityBean.getMessage(),getCollectionEntityBean.getEntity().isHasNextPage(), getCollectionEntityBean.getEntity().getList());
                    } else {
                        mView.setList(false,getCollectionEntityBean.getMessage(),false, null);
                    }
                }, e -> {
                    mView.setList(false,"错题本解析列表异常",false, null);
                    Log.e("demoError", "获取错题本信息异常:" + e.getMessage());
                }));

    }

    /**
     * 获得解析试题  题号
     *
     * @param userId     用户id
     * @param questionId 试题id
     */
    @Override
    public void findQuestion(long userId, int questionId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("questionId", String.valueOf(questionId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.findQuestion(Address.AUTHORIZATION_CODE, sign, timeStamp, userId, questionId)
                .subscribe(findQuestionEntityBean -> {
                    if (findQuestionEntityBean.isSuccess()) {
                        mView.findCurrentQuestionParsing(true,findQuestionEntityBean.getMessage(),findQuestionEntityBean.getEntity());
                    } else {
                        // Unlike the other methods, a server-side failure still forwards the
                        // response's entity rather than a fixed value.
                        mView.findCurrentQuestionParsing(false,findQuestionEntityBean.getMessage(),findQuestionEntityBean.getEntity());
                    }
                }, e -> {
                    // An exception passes 0 as the entity value because no response exists.
                    mView.findCurrentQuestionParsing(false,"试题解析异常",0);
                    Log.e("demoError", "获取错题本试题解析异常:" + e.getMessage());
                }));

    }

    /**
     * 获得开始查看试题
     *
     * @param userId     用户id
     * @param id         考试记录id
     */
    @Override
    public void startQuestionParsing(long userId, int id) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("examRecordId", String.valueOf(id));
        // Preview is signed as the string "true" and also passed as "true" to the model below; the
        // two must stay identical.
        ParameterUtils.putParams("preview", "true");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        addSubscription(mModel.startQuestionParsing(Address.AUTHORIZATION_CODE, sign, timeStamp, userId, id,"true")
                .subscribe(getClickParsingTnfoEntityBean -> {
                    if (getClickParsingTnfoEntityBean.isSuccess()) {
                        // The whole response bean is handed over here, not only its entity.
                        mView.startQuestionParsing(true,getClickParsingTnfoEntityBean.getMessage(),getClickParsingTnfoEntityBean);
                    } else {
                        mView.startQuestionParsing(false,getClickParsingTnfoEntityBean.getMessage(),null);
                    }
                }, e -> {
                    mView.startQuestionParsing(false,"查看解析异常",null);
                    Log.e("demoError", "获取错题本试题解析异常:" + e.getMessage());
                }));

    }


    /**
     * 获得解析试题 （上一题或者下一题）
     *
     * @param userId          用户id
     * @param type            错题类型
     * @param examRecordId    考试记录id
     * @param questionId      试题id
     * @param currentPage     当前页
     */
    @Override
    public void getQuestions(long userId, int type, int examRecordId,int  questionId,int  currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("questionId", String.valueOf(questionId));
        ParameterUtils.putParams("preview", "true");
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(paramsMap);
        String timeStamp = paramsMap.get(Constant.TIME_STAMP);
        // The model takes most values as strings here, converted from the same values signed
        // above; questionId stays an int.
        addSubscription(mModel.getParsingQuestion(Address.AUTHORIZATION_CODE, sign, timeStamp, String.valueOf(userId), String.valueOf(type), String.valueOf(examRecordId), questionId, "true", String.valueOf(currentPage))
                .subscribe(getClickParsingTnfoEntity -> {
                    if (getClickParsingTnfoEntity.isSuccess()) {
                        // Like startQuestionParsing, the full response is passed to setQuestions
                        // on success, and null is passed on any failure.
                        mView.setQuestions(true,getClickParsingTnfoEntity.getMessage(),getClickParsingTnfoEntity);
                    } else {
                        mView.setQuestions(false,getClickParsingTnfoEntity.getMessage(), null);
                    }
                }, e -> {
                    mView.setQuestions(false,"查看试题异常",null);
                    Log.i("demoError", "获取试题解析异常" + e.getMessage());
                }));

    }
}
