/*
 * Loads one page of the promoters under an agent and passes the outcome to the bound view.
 * queryChildAgentUserList fills the shared ParameterUtils parameters, signs them and hands the
 * model's request to addSubscription. On a reply the view always gets showContentView first, then
 * the data or the server's message. applyResult is called when a successful page comes back
 * without entries or the server reports failure. A thrown error leaves the view in its retry state
 * instead.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SubordinatePromoterContract;
import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.model.SubordinatePromoterModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 下级推广员: pages of the promoters a promoter brought in.
 */
public class SubordinatePromoterPresenter extends BasePresenter<SubordinatePromoterContract.View> implements SubordinatePromoterContract.Presenter {

    /**
     * The model builds the request; the presenter only supplies the signed arguments and reacts to
     * the reply.
     */
    private final SubordinatePromoterModel model = new SubordinatePromoterModel();

    /**
     * mContext is the BasePresenter field that userId reads the stored preferences through.
     */
    public SubordinatePromoterPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        // The stored int becomes its decimal text, so an id of 42 is sent as "42".
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryChildAgentUserList(String agentId, String currentPage) {
        // The parameters are held statically by ParameterUtils, so they are cleared first;
        // otherwise keys left by an earlier request would be signed along with these.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentId", agentId);
        ParameterUtils.putParams("currentPage", currentPage);
        // The signature and the timestamp both come from this map, so the two puts must come
        // before it; agentId and currentPage are then passed again as plain arguments.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.queryChildAgentUserList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), agentId, currentPage)
                .subscribe(new Consumer<BaseBean<AgentUserListBean>>() {
                    @Override
                    public void accept(BaseBean<AgentUserListBean> entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            // A successful page with no entity, no list or an empty list also gets
                            // applyResult, for example currentPage 3 returning an empty list after
                            // two full pages.
                            if (entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                                mView.applyResult();
                            }
                        } else {
                            mView.showDataError(entity.getMessage());
                            // A failure reported by the server also ends with applyResult, after
                            // its message is shown.
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取下级推广员异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A thrown error, such as a failed connection, never reaches applyResult;
                        // the view is left offering a retry.
                        mView.showRetryView();
                    }
                }));
    }

}
