/*
 * Loads pages of replies under one topic comment and posts new replies. Both calls first build the
 * shared ParameterUtils set in a fixed order: reset, put this call's keys, take the map, then sign
 * it. They then hand the sign, the map's timestamp and the raw values to ClassCommentModel.
 * Results reach the view through its callbacks, and paging state lives in isMore, which the list
 * can read once applyResult() has run.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassCommentContract;
import com.quaretor.gold.entity.AllCommentEntity;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.model.ClassCommentModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 话题评论的全部回复: pages of the replies under one comment, and replying. {@link #isMore} tells the list whether another page exists.
 */
public class ClassCommentPresenter extends BasePresenter<ClassCommentContract.View> implements ClassCommentContract.Presenter {

    /** Whether the server has a page after the last one loaded. */
    public boolean isMore;
    /**
     * Issues both requests of this presenter, taking the signed header values and the raw
     * parameters in one call; RetrofitUtil is not called directly here.
     */
    private final ClassCommentModel model = new ClassCommentModel();

    /**
     * The context is kept for userId(), which reads preferences through it each time a reply is
     * posted.
     */
    public ClassCommentPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getAllComment(String topicId, String targetReplyId, final int currentPage) {
        // Clears the shared parameter set first so that keys from an earlier request are not
        // signed along with this one.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("rootId", targetReplyId);
        ParameterUtils.putParams("currentPage", currentPage);
        // The timestamp sent with the request is read from this same map, so it matches the value
        // the sign was computed over.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getAllComment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), topicId, targetReplyId, currentPage)
                .subscribe(new Consumer<AllCommentEntity>() {
                    @Override
                    public void accept(AllCommentEntity entity) throws Exception {
                        if (entity.isSuccess() && entity.getEntity() != null) {
                            // A next page exists while the page count exceeds the page just asked
                            // for: pages 3 with currentPage 2 gives true, and with currentPage 3
                            // gives false.
                            isMore = entity.getEntity().getPages() > currentPage;
                            mView.showDataSuccess(entity);
                        } else {
                            // A failed answer or a missing entity ends paging, so the list is told
                            // there is nothing more to load.
                            isMore = false;
                            mView.showDataError(entity.getMessage());
                        }
                        // Runs after either branch so the view always learns that this page
                        // request is over.
                        mView.applyResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown failure leaves isMore as it was and still ends the request
                        // through applyResult() before the message.
                        Log.e("zqerror", "获取全部评论异常:" + throwable.getMessage());
                        mView.applyResult();
                        mView.showDataError("获取评论失败");
                    }
                }));
    }

    @Override
    public void commentTopic(String topicId, long targetId, String content, long rootId) {
        // Empty or null content is refused before any parameter is touched, so no request is made.
        if (TextUtils.isEmpty(content)) {
            mView.showDataError("评论内容不能为空");
            return;
        }
        // Read once so that the userId that is signed and the one that is sent are the same value.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("targetId", targetId);
        ParameterUtils.putParams("content", content);
        ParameterUtils.putParams("rootId", rootId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The values follow the model's parameter order; the sign does not depend on it, since
        // TreeMap keeps the keys in sorted order.
        addSubscription(model.commentTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, topicId, targetId, content, rootId)
                .subscribe(new Consumer<TopicCommentEntity>() {
                    @Override
                    public void accept(TopicCommentEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.onCommentSuccess(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No applyResult() here: a reply ends only in onCommentSuccess or an error
                        // message.
                        Log.e("zqerror", "评论话题异常:" + throwable.getMessage());
                        mView.showDataError("评论失败");
                    }
                }));
    }

}
