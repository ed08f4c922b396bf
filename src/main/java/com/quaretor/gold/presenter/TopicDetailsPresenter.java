/*
 * Drives the topic-detail screen: loading a topic, paging its comments, posting a comment, liking
 * and reporting. Every method resets the shared ParameterUtils set, puts its keys and signs the
 * TreeMap. It then passes the signature, the map's Constant.TIME_STAMP entry and the same values
 * to TopicDetailsModel, registering the subscription through addSubscription. Results reach the
 * view through the contract's callbacks. The comment loader also keeps isMore, a public flag that
 * callers can read to know whether another page exists.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.TopicDetailsContract;
import com.quaretor.gold.entity.LikeTopicEntity;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.entity.TopicEntity;
import com.quaretor.gold.model.TopicDetailsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * 话题详情
 */
public class TopicDetailsPresenter extends BasePresenter<TopicDetailsContract.View> implements TopicDetailsContract.Presenter {
    private Context mContext;
    private TopicDetailsModel model;//话题详情
    /**
     * Read once from preferences in the constructor and fixed afterwards. Details, commenting,
     * liking and reporting send it; the comment list does not.
     */
    private String userId;

    /**
     * Written only by the comment-list success callback, so it reflects the last page loaded; it
     * is false until then.
     */
    public boolean isMore;//是否还有下一页

    public TopicDetailsPresenter(Context mContext) {
        this.mContext = mContext;
        model = new TopicDetailsModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }


    @Override
    public void getTopicDetailsComment(String extra, String topicId , int currentPage) { // 评论列表
        ParameterUtils.resetParams();
        // The comment list is signed over topicId and currentPage only, with no user id.
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("currentPage",String.valueOf(currentPage));

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getTopicDetailsComment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),topicId,currentPage)
                .subscribe(new Consumer<TopicDetailsEntity>() {
                    @Override
                    public void accept(TopicDetailsEntity entity) throws Exception {
                        // The flag comes from the page count: with 3 pages, page 2 gives true and
                        // page 3 gives false. It is set before isSuccess is checked, so a rejected
                        // response that carries an entity still updates it.
                        if(entity.getEntity()!=null&&entity.getEntity().getPages()>currentPage){
                            isMore=true;
                        }else {
                            isMore=false;
                        }
                        // There are four outcomes: a non-empty list goes to the view as data; an
                        // empty later page ends paging; an empty first page calls onEmpty;
                        // anything else is an error. Every branch calls both showContentView and
                        // applyResult.
                        if (entity.isSuccess()&&entity.getEntity()!=null&&entity.getEntity().getList()!=null&&entity.getEntity().getList().size()!=0) {
                            mView.showDataSuccess(entity);
                            mView.showContentView();
                            mView.applyResult();
                        }else if(entity.isSuccess()&&(entity.getEntity()==null||entity.getEntity().getList()==null||entity.getEntity().getList().size()==0)&&currentPage!=1){
                            mView.applyResult();
                            mView.showContentView();
                            isMore=false;
                        }else if(entity.isSuccess()&&(entity.getEntity()==null||entity.getEntity().getList()==null||entity.getEntity().getList().size()==0)&&currentPage==1){
                            mView.onEmpty();
                            mView.showContentView();
                            mView.applyResult();
                        } else {
                            mView.showContentView();
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A transport error ends the refresh state the same way responses do, with
                        // applyResult and the content view.
                        mView.showDataError("数据异常:"+e.getMessage());
                        mView.applyResult();
                        mView.showContentView();
                        Log.e("zqerror", "获取话题详情评论列表异常:"+e.getMessage());
                    }
                }));
    }

    /**
     * 话题详情数据
     */
    @Override
    public void getTopicDetails(String topicId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId",topicId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getTopicDetails(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,topicId)
                .subscribe(new Consumer<TopicEntity>() {
                    @Override
                    public void accept(TopicEntity entity) throws Exception {
                        // The success path does not call showContentView; only the error callback
                        // does.
                        if (entity.isSuccess()) {
                            mView.onDetailsSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showDataError("数据异常:"+e.getMessage());
                        mView.showContentView();
                        Log.e("zqerror", "获取话题详情异常:"+e.getMessage());
                    }
                }));
    }


    /**
     * 评论话题
     * @param topicId 话题id
     * @param targetId 目标id
     * @param content 评论内容
     * @param rootId 根评论id
     */
    @Override
    public void commentTopic(String topicId, long targetId, String content,long rootId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId",topicId);
        // targetId and rootId are signed as decimal strings, e.g. 0 becomes "0", while the model
        // receives the long values.
        ParameterUtils.putParams("targetId",String.valueOf(targetId));
        ParameterUtils.putParams("content",content);
        ParameterUtils.putParams("rootId",String.valueOf(rootId));

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The signature covers userId, topicId, targetId, content and rootId in key order, since
        // the TreeMap sorts its keys. The model takes the same values in its own argument order.
        addSubscription(model.commentTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,topicId,targetId,content,rootId)
                .subscribe(new Consumer<TopicCommentEntity>() {
                    @Override
                    public void accept(TopicCommentEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // On success the view receives only the server's message, not a
                            // comment entity.
                            mView.onCommentSuccess(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showDataError("话题评论异常:"+e.getMessage());
                        mView.showContentView();
                        Log.e("zqerror", "话题评论异常:"+e.getMessage());
                    }
                }));
    }

    /**
     * 点赞话题
     */
    @Override
    public void likeTopic(String topicId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId", topicId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.likeTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, topicId)
                .subscribe(new Consumer<LikeTopicEntity>() {
                    @Override
                    public void accept(LikeTopicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // The whole LikeTopicEntity goes to the view, unlike commentTopic and
                            // topicReport, which pass only the message.
                            mView.onLikeSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showDataError("话题点赞异常:"+e.getMessage());
                        // As in the other single-shot calls here, showContentView is reached only
                        // on a transport error.
                        mView.showContentView();
                        Log.e("zqerror","话题点赞异常:"+e.getMessage());
                    }
                }));
    }

    //话题举报
    @Override
    public void topicReport(String content, String topicId, String type) {
        ParameterUtils.resetParams();
        // The report is signed over userId, content, topicId and type. Content and type are passed
        // as given, with none of the empty or length checks that the feedback presenter makes.
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("content",content);
        ParameterUtils.putParams("topicId",topicId);
        ParameterUtils.putParams("type",type);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.topicReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),userId,content,topicId,type)
                .subscribe(new Consumer<TopicCommentEntity>() {
                    // The report reply is read as a TopicCommentEntity, the same type as the
                    // comment reply; only isSuccess and getMessage are used.
                    @Override
                    public void accept(TopicCommentEntity entity) throws Exception {
                        if (entity.isSuccess()){
                            mView.onReportSuccess(entity.getMessage());
                        }else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showDataError("话题举报异常:"+e.getMessage());
                        mView.showContentView();
                        Log.e("zqerror","话题举报异常:"+e.getMessage());
                    }
                }));
    }

}
