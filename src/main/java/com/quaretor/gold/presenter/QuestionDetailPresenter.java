/*
 * Drives the question detail screen: it loads a question, pages through its replies and saves a
 * new reply. Each method shows the loading view, rebuilds and signs the static ParameterUtils map,
 * calls the Retrofit API on the io scheduler and handles the result on the Android main thread.
 * Every result and error path ends with showContentView, so the loading view is always replaced.
 * The user id comes from preferences and falls back to Constant.USERDEFAULTID.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.QuestionDetailContract;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 问答详情
 */

public class QuestionDetailPresenter extends BasePresenter<QuestionDetailContract.View> implements QuestionDetailContract.Presenter {

  /**
   * Read once at construction, so a later change of the stored user is not seen by this presenter.
   */
  private final String userId;
  private final Context mContext;
  /**
   * Set from the reply list response: true when the server's page count exceeds the requested
   * page.
   */
  public boolean isLoad;

  public QuestionDetailPresenter(Context context) {

    mContext=context;
    userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY,Constant.USERDEFAULTID));
  }
  /**
   * 问题详情查询
   *
   */
  @Override
  public void findQuestionById(String questionId) {

    mView.showLoadingView();
    ParameterUtils.resetParams();
    ParameterUtils.putParams("userId", userId);
    ParameterUtils.putParams("questionId", questionId);

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(RetrofitUtil.getDemoApi()
        .findQuestionById(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
            userId,
            questionId
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          (bean)->{
            // Success and a non-null entity are both required before the view receives the bean;
            // otherwise the server message is shown as an error.
            if (bean.isSuccess()&&bean.getEntity()!=null){
              mView.findQuestionByIdResult(bean);

              mView.showContentView();
            }else {
              mView.showDataError(bean.getMessage());

              mView.showContentView();
            }
          },
          (throwable)->{
        mView.showDataError("问题详情查询异常"+throwable.getMessage());
        mView.showContentView();
      }));
  }


  /**
   * 问题评论列表
   *
   */
  @Override
  public void queryReplyListByQaId(String questionId,String currentPage) {

    mView.showLoadingView();
    ParameterUtils.resetParams();
    ParameterUtils.putParams("userId", userId);
    ParameterUtils.putParams("questionId", questionId);
    ParameterUtils.putParams("currentPage", currentPage);

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(RetrofitUtil.getDemoApi()
        .queryReplyListByQaId(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
            userId,
            currentPage,
            questionId
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (entity)->{
              // Computed before the success check. For example, pages 4 with currentPage "2" sets
              // isLoad true, and currentPage "4" sets it false.
              if (entity.getEntity().getPages() > Integer.parseInt(currentPage)) {
                isLoad = true;
              } else {
                isLoad = false;
              }
              // The empty view is used only for an empty first page. A successful empty later page
              // falls through to the second branch and is handed to queryReplyListByQaIdResult.
              if (entity.isSuccess()&&(entity.getEntity().getList()==null||
                  entity.getEntity().getList().size()==0)&&Integer.parseInt(currentPage)==1){
                mView.showEmptyView("没有相应的评论数据");
              }else if (entity.isSuccess()&&entity.getEntity()!=null){
                mView.queryReplyListByQaIdResult(entity);

                mView.showContentView();
              }else {
                mView.showDataError(entity.getMessage());

                mView.showContentView();
              }
        },
            (throwable)->{
              mView.showDataError("问题评论列表查询异常"+throwable.getMessage());
              mView.showContentView();
            }));
  }


  /**
   * 问题评论保存
   *
   */
  @Override
  public void saveQuestionReply(String questionId,String replyContext,String parentId,String toUserId) {

    mView.showLoadingView();
    ParameterUtils.resetParams();
    ParameterUtils.putParams("userId", userId);
    ParameterUtils.putParams("questionId", questionId);
    ParameterUtils.putParams("replyContext", replyContext);
    // A null parentId or toUserId is left out of the signed map, while the same values are still
    // passed to saveQuestionReply below.
    if (parentId!=null) {
      ParameterUtils.putParams("parentId", parentId);
    }
    if (toUserId!=null) {
      ParameterUtils.putParams("toUserId", toUserId);
    }

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(RetrofitUtil.getDemoApi()
        .saveQuestionReply(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
            userId,
            questionId,
            replyContext,
            parentId,
            toUserId
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (bean)->{
              if (bean.isSuccess()&&bean.getEntity()!=null){
                mView.saveQuestionReplyResult(bean);

                mView.showContentView();
              }else {
                mView.showDataError(bean.getMessage());

                mView.showContentView();
              }
            },
            (throwable)->{
              mView.showDataError("问题评论列表查询异常"+throwable.getMessage());
              mView.showContentView();
            }));
  }



}
