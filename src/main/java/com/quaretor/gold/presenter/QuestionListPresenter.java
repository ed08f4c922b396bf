/*
 * Loads the filtered, paged question list, records a thumb on a question and fetches the filter
 * options for the list. Each method rebuilds and signs the static ParameterUtils map, runs the
 * Retrofit call on the io scheduler and delivers the result on the main thread. It then maps the
 * response to one view callback. Paging state is exposed through isLoad, which compares the
 * server's page count against the requested page.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.QuestionListContract;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.ThumbQuestionBean;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 问题列表
 */

public class QuestionListPresenter extends BasePresenter<QuestionListContract.View> implements QuestionListContract.Presenter {

  private final String userId;
  private final Context mContext;
  /**
   * True when more pages exist than the one just requested; it is updated only when a list
   * response arrives.
   */
  public boolean isLoad;

  public QuestionListPresenter(Context context) {

    mContext=context;
    userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
  }
  /**
   * 我的问答数据
   * @param currentPage 页数
   * @param queryType 查询类型
   * @param userType 用户类型
   * @param orderBy 排序
   * @param tagIds 标签ID
   * @param typeId 分类类型ID
   */
  @Override
  public void getMyQuestionData(String currentPage, String queryType, String userType, String orderBy, String
      tagIds, String
      typeId) {

    // Parsed before the request, so a non-numeric currentPage throws here, before any parameters
    // are built.
    final int page = Integer.parseInt(currentPage);;
    ParameterUtils.resetParams();
    ParameterUtils.putParams("userId", userId);
    ParameterUtils.putParams("currentPage", currentPage);
    ParameterUtils.putParams("queryType", queryType);
    ParameterUtils.putParams("userType", userType);
    ParameterUtils.putParams("orderBy", orderBy);
    // All six filter values are put into the signed map and sent as given, with no checks here.
    ParameterUtils.putParams("tagIds", tagIds);
    ParameterUtils.putParams("typeId", typeId);

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(RetrofitUtil.getDemoApi()
        .queryQuestionList(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
            userId,
            currentPage,
            queryType,
            userType,
            orderBy,
            tagIds,
            typeId
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<MyQuestionEntity>() {
          @Override
          public void accept(MyQuestionEntity entity) throws Exception {

            if (entity.getEntity().getPages() > Integer.parseInt(currentPage)) {
              isLoad = true;
            } else {
              isLoad = false;
            }
            // There are four outcomes. A non-empty successful list shows content and data. An
            // empty successful page after the first calls applyResult, for example page 3 with no
            // items. An empty first page shows the empty view. Anything unsuccessful shows the
            // server message.
            if (entity.isSuccess() && entity.getEntity().getList() != null
                && entity.getEntity().getList().size()!=0) {
              mView.showContentView();
              mView.showDataSuccess(entity);
            }else if(entity.isSuccess() && (entity.getEntity().getList() == null || entity.getEntity().getList().size()==0) && page!=1) {
              mView.applyResult();
            }else if (entity.isSuccess()&&(entity.getEntity().getList()==null||
                entity.getEntity().getList().size()==0)&&page==1){
              mView.showEmptyView("没有相应的问答数据");
            }else {
              mView.showDataError(entity.getMessage());
            }

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {

            Log.e("zqerror", "获取我的问答数据异常:" + e.getMessage());
            // Request or handling errors switch to the retry view rather than showing an error
            // message.
            mView.showRetryView();

          }
        }));// addSubscription end

  }


  /**
   * 点赞
   * @param position 列表位置
   * @param questionId 问题ID
   */
  @Override
  public void thumbQuestion(int position, int questionId) {

    ParameterUtils.resetParams();
    ParameterUtils.putParams("userId", userId);
    ParameterUtils.putParams("questionId", String.valueOf(questionId));
    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

    addSubscription(RetrofitUtil.getDemoApi()
        .thumbQuestion(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
            userId,
            String.valueOf(questionId))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
        Consumer<ThumbQuestionBean>() {
          @Override
          public void accept(ThumbQuestionBean bean) throws Exception {

            if (bean.isSuccess()&&bean.getEntity()!=null){
              // The list position is passed back with the bean so the view can match the result to
              // that row.
              mView.thumbQuestionResult(position,bean);

              mView.showContentView();
            }else {
              mView.showDataError(bean.getMessage());

              mView.showContentView();
            }

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {

            Log.e("zqerror", "点赞异常:" + e.getMessage());
            // A thumb failure also switches the whole screen to the retry view.
            mView.showRetryView();
          }
        }));

  }

  /**
   * 获取我的问答筛选数据
   */
  @Override
  public void getMyQuestionListFilter(){

    ParameterUtils.resetParams();
    // No business keys are added; the signature and time stamp are computed over whatever
    // resetParams and noParams leave in the map.
    ParameterUtils.noParams();

    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    addSubscription(RetrofitUtil.getDemoApi()
        .getMyQuestionListFilter(
            Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP)
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (entity)->{
              if (entity.isSuccess()&&entity.getEntity()!=null){
                // The view always receives a success flag and a message. The entity is passed only
                // on success and is null otherwise, and the error path reuses the same callback
                // with the throwable's message.
                mView.setMyQuestionListFilter(true,entity.getMessage(),entity.getEntity());
              }else {
                mView.setMyQuestionListFilter(false,entity.getMessage(),null);

              }
            },
            (throwable)->{
              Log.e("zqerror", "获取我的问答筛选数据:" + throwable.getMessage());
              mView.setMyQuestionListFilter(false,throwable.getMessage(),null);
            }));
  }
}
