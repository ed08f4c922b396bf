/*
 * Submits a chosen exam or activity session, together with its time and fee details, then hands
 * the server's reply to the view. The user id is read from preferences once at construction, with
 * Constant.USERDEFAULTID as the fallback, and is added to every submission. The type argument
 * decides which key names carry the project and session ids before the map is signed.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SelectionSessionsContract;
import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.model.SelectionSessionsModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class SelectionSessionsPresenter extends BasePresenter<SelectionSessionsContract.View>
        implements SelectionSessionsContract.Presenter {
    /**
     * The field is read only to show error toasts.
     */
    private Context mContext;
    private final String userId;
    private final SelectionSessionsModel selectionSessionsModel;


    public SelectionSessionsPresenter(Context mContext) {
        this.mContext = mContext;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
        selectionSessionsModel = new SelectionSessionsModel();
    }

    @Override
    public void examineProjectSubmit(String examineProjectId, String testTime, String examStartTime, String examEndTime,
                                     String applyFee, String examineProjectSessionTimeId, int type) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("testTime", testTime);
        ParameterUtils.putParams("examStartTime", examStartTime);
        ParameterUtils.putParams("examEndTime", examEndTime);
        ParameterUtils.putParams("applyFee", applyFee);
        // Types 0 and 1 use the examineProject keys and type 2 uses the activity keys. Any other
        // type signs neither id, though both are still passed to the model together with type. For
        // type 2 and ids 7 and 15, the map holds activityId=7 and activitySessionTimeId=15.
        if (type == 1) {
            ParameterUtils.putParams("examineProjectId", examineProjectId + "");
            ParameterUtils.putParams("examineProjectSessionTimeId", examineProjectSessionTimeId);
        } else if (type == 0) {
            ParameterUtils.putParams("examineProjectId", examineProjectId + "");
            ParameterUtils.putParams("examineProjectSessionTimeId", examineProjectSessionTimeId);
        } else if (type == 2) {
            ParameterUtils.putParams("activityId", examineProjectId + "");
            ParameterUtils.putParams("activitySessionTimeId", examineProjectSessionTimeId);
        }

        // Putting userId last does not change the map's order, since a TreeMap sorts its keys.
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(selectionSessionsModel.examineProjectSubmit(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                examineProjectId, testTime, examStartTime, examEndTime, applyFee, examineProjectSessionTimeId, userId, type)
                .subscribe(new Consumer<ProjectSubmitBean>() {
                    @Override
                    public void accept(ProjectSubmitBean projectSessionsBean) throws Exception {
                        // Every response, successful or not, is passed to the view; failure
                        // handling is left to the view, and errors restore the view and are shown to the user.
                        mView.showContentView();
                        mView.showDataSuccess(projectSessionsBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showContentView();
                        // The raw throwable text is shown in a short toast using the stored
                        // Context, after the content view is restored.
                        Toast.makeText(mContext, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
