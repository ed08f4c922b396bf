/*
 * Backs the all-replies screen. It pages the child replies of one reply through AllReplyModel and
 * posts new replies through QuestionDetailModel. Both requests fill the static ParameterUtils set
 * in the order reset, put, getParamsMap, getSign, then send the signature together with the
 * timestamp read from that map. Results become view callbacks, and each subscription is handed to
 * addSubscription.
 */
package com.quaretor.gold.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.AllReplyContract;
import com.quaretor.gold.entity.AllReplyEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.model.AllReplyModel;
import com.quaretor.gold.model.QuestionDetailModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class AllReplyPresenter extends BasePresenter<AllReplyContract.View> implements AllReplyContract.Presenter {

    private final Context mContext;
    private final String userId;
    private final AllReplyModel allReplyModel;
    private final QuestionDetailModel questionDetailModel;

    public AllReplyPresenter(Context context) {
        this.mContext = context;
        allReplyModel = new AllReplyModel();
        questionDetailModel = new QuestionDetailModel();
        // If no user id is stored, the USERDEFAULTID constant, parsed as an int, is used instead.
        // The value is fixed for the presenter's life.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
    }


    @SuppressLint("CheckResult")
    @Override
    public void getChildReplyListByReplyId(String replyId, String currentPage) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("replyId", replyId);
        ParameterUtils.putParams("currentPage", currentPage);
        // currentPage must be a decimal integer string, because a non-numeric value makes parseInt
        // throw before any request is made. The parsed page decides between the end-of-list and
        // empty branches below.
        int page = Integer.parseInt(currentPage);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                allReplyModel.getChildReplyListByReplyId(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),replyId,currentPage)
                        .subscribe(new Consumer<AllReplyEntity>() {
                            @Override
                            public void accept(AllReplyEntity allReplyEntity) throws Exception {
                                // A non-empty list shows content. A null or empty result past page 1 goes
                                // to applyResult, which marks the end of paging. An empty or null
                                // result on page 1 shows the empty view.
                                if (allReplyEntity.isSuccess() && allReplyEntity.getEntity() != null &&allReplyEntity.getEntity().getList().size() != 0){
                                    mView.showContentView();
                                    mView.showDataSuccess(allReplyEntity);
                                }else if (allReplyEntity.isSuccess() && (allReplyEntity.getEntity() == null || allReplyEntity.getEntity().getList().size() == 0) && page != 1){
                                    mView.applyResult();
                                }else if (allReplyEntity.isSuccess() && (allReplyEntity.getEntity() == null || allReplyEntity.getEntity().getList().size() == 0) && page == 1){
                                    mView.showEmptyView("暂时没有更多回复了");
                                }else {
                                    // A reply with isSuccess false shows only the server's
                                    // message.
                                    mView.showDataError(allReplyEntity.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("zqerror","获取回复列表异常"+throwable.getMessage());
                                // Any stream error shows the retry view instead of a message.
                                mView.showRetryView();
                            }
                        })
        );
    }

    /**
     * 提交回复function
     */
    @SuppressLint("CheckResult")
    @Override
    public void comment(String qaId, String replyContent, String parentId, String toUserId) {
        // A null reply is rejected without a request; an empty string passes this check.
        if (replyContent == null){
            mView.showDataError("提问内容不能为空");
            return;
        }
        // The limit is measured by signTextLength: a count above 200 is refused and the content
        // view restored before returning, so no request is sent.
        if (StringUtils.signTextLength(replyContent) > 200){
            mView.showDataError("提问内容不能超过300个字符哦~~~");
            mView.showContentView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("qaId", qaId);
        ParameterUtils.putParams("context", replyContent);
        // parentId and toUserId are signed only when non-null, while the model call below still
        // receives them as they are, null included.
        if (parentId != null){
            ParameterUtils.putParams("parentId", parentId);
        }
        if (toUserId != null){
            ParameterUtils.putParams("toUserId", toUserId);
        }


        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.comment(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId,qaId,replyContent,parentId,toUserId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity publicEntity) throws Exception {
                        if (publicEntity.isSuccess()){
                            // Success hands the whole reply entity to the view; failure shows the
                            // server's message.
                            mView.showCommentSuccess(publicEntity);
                        }else {
                            mView.showDataError(publicEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error shows its message and restores the content view.
                        mView.showDataError(throwable.getMessage());
                        mView.showContentView();
                        Log.e("zqerror","提问异常:"+throwable.getMessage());
                    }
                }));
    }
}
