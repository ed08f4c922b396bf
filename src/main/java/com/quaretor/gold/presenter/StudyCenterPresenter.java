/*
 * Supplies the study-center home screen with the user's study statistics and a filtered, paged
 * course list. Both requests read the user id from preferences through the application context,
 * rebuild the shared ParameterUtils set, sign it and subscribe to StudyCenterModel. Every outcome,
 * including thrown errors, ends in one call to setBasicData or setCourseList with a success flag.
 * formatStamp splits a total number of seconds into hour, minute and second strings for the
 * basic-data display.
 */
package com.quaretor.gold.presenter;

import android.util.Log;

import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.StudyCenterContract;
import com.quaretor.gold.entity.StudyCenterEntity;
import com.quaretor.gold.model.StudyCenterModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Description:学习中心主页
 */

public class StudyCenterPresenter extends BasePresenter<StudyCenterContract.View> implements StudyCenterContract.Presenter {
    private final StudyCenterModel mModel;

    public StudyCenterPresenter() {
        mModel=new StudyCenterModel();
    }

    @Override
    public void getBasicData() {
        // The application context is used because this presenter holds no Context of its own; the
        // id goes into the signed map as a string but is passed to the model as an int.
        int userId= PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY);
        ParameterUtils.resetParams();//恢复请求参数
        ParameterUtils.putParams("userId",String.valueOf(userId));
        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);
        addSubscription(mModel.getStudyCenterBasicData(Address.AUTHORIZATION_CODE,sign,timeStamp,userId).subscribe(entity -> {
            // Six tiles are built in a fixed order, each from a value, a unit and a label, and are
            // passed to the view in that order.
            List<StudyCenterEntity.StudyCenterBasicData> data=new ArrayList<>();
            if (entity.isSuccess()){
                data.add(new StudyCenterEntity.StudyCenterBasicData(
                        entity.getEntity().getUser().getTodayCount(),
                        "分钟",
                        "今日学习"));
                data.add(new StudyCenterEntity.StudyCenterBasicData(
                        entity.getEntity().getUser().getContinuityCount(),
                        "天",
                        "连续学习"));
                data.add(new StudyCenterEntity.StudyCenterBasicData(
                        entity.getEntity().getUser().getFinishCount(),
                        "节",
                        "完成课程"));
                data.add(new StudyCenterEntity.StudyCenterBasicData(
                        entity.getEntity().getUser().getFinishCount(),
                        "场",
                        "参加直播"));
                data.add(new StudyCenterEntity.StudyCenterBasicData(
                        entity.getEntity().getUser().getExamNum(),
                        "套",
                        "完成试卷"));
                data.add(new StudyCenterEntity.StudyCenterBasicData(
                        entity.getEntity().getUser().getSignNum(),
                        "天",
                        "总签到数"));
                // Total study time is split into three strings, read back by index 0, 1 and 2 as
                // hours, minutes and seconds.
                List<String> stamp=formatStamp(entity.getEntity().getUser().getStudyTotalTime());
                // Positional arguments: success flag, message, nickname, avatar, ranking, two
                // empty strings, then three flags of which the middle one is true only when the
                // entity's count is above zero, then the time parts and the tiles.
                mView.setBasicData(true,
                        entity.getMessage(),
                        entity.getEntity().getUser().getNickname(),
                        entity.getEntity().getUser().getAvatar(),
                        entity.getEntity().getUser().getRanking(),
                        "",
                        "",
                        true,
                        entity.getEntity().getCount()>0,
                        false,
                        stamp.get(0),//时
                        stamp.get(1),//分
                        stamp.get(2),//秒
                        data);
            }else {
                // A reply with a false success flag sends the same argument shape filled with
                // defaults: empty text, zero ranking, false flags, "0" time parts and a null list.
                mView.setBasicData(false,
                        entity.getMessage(),
                        "",
                        "",
                        0,
                        "",
                        "",
                        false,
                        false,
                        false,
                        "0",
                        "0",
                        "0",
                        null);
            }
        },e -> {
            // A thrown error takes the same default shape as a failed reply, with the throwable's
            // message in place of the server's, and is also logged.
            mView.setBasicData(false,
                    e.getMessage(),
                    "",
                    "",
                    0,
                    "",
                    "",
                    false,
                    false,
                    false,
                    "0",
                    "0",
                    "0",
                    null);
            Log.e("demoError","获取学习中心基础数据异常:"+e.getMessage());
        }));
    }

    @Override
    public void getCourseList(String courseName, String expire, String subjectIds, String orderType, int currentPage) {
        int userId= PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY);
        ParameterUtils.resetParams();//恢复请求参数
        ParameterUtils.putParams("courseName",courseName);
        ParameterUtils.putParams("expire",expire);
        ParameterUtils.putParams("subjectIds",subjectIds);
        ParameterUtils.putParams("orderType",orderType);
        ParameterUtils.putParams("userId",String.valueOf(userId));
        ParameterUtils.putParams("currentPage",String.valueOf(currentPage));
        TreeMap<String, String> requestParams = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(requestParams);
        String timeStamp = requestParams.get(Constant.TIME_STAMP);
        addSubscription(mModel.getStudyCenterCourseList(Address.AUTHORIZATION_CODE,
                sign, timeStamp,courseName, expire,subjectIds,orderType, userId,currentPage)
                .subscribe(entity -> {
            // The success flag, message, page list and next-page flag are forwarded as they are,
            // so the view decides how to treat a failed reply.
            mView.setCourseList(entity.isSuccess(),entity.getMessage(),entity.getEntity().getList(),entity.getEntity().isHasNextPage());

        },e -> {
            // On error the view gets a false flag, the throwable's message, a null list and a
            // next-page flag of false.
            mView.setCourseList(false,e.getMessage(),null,false);
            Log.e("demoError","获取学习中心课程列表异常:"+e.getMessage());

        }));

    }

    /**
     * Days are discarded because hours come from the remainder of a full day. For 3725 seconds
     * this gives "1", "2", "5", and 90061 seconds (one day plus 3661) gives "1", "1", "1".
     * Negative input yields negative parts, since Java's % keeps the sign of the dividend.
     */
    public List<String> formatStamp(long seconds){
        long hour = (seconds % (60 * 60 * 24)) / (60 * 60);
        long minute = (seconds % (60 * 60)) / (60);
        long second = (seconds % (60));
        List<String> list=new ArrayList<>();
        list.add(String.valueOf(hour));
        list.add(String.valueOf(minute));
        list.add(String.valueOf(second));
        return list;
    }
}
