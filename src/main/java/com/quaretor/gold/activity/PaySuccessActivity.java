/*
 * Shows the result of a submitted order. initData reads the order type, class id, order number and
 * payment method from the launching intent and fills the screen. The view fields are set by
 * PaySuccessActivity_ViewBinding, so initData needs them bound before it runs. In onViewClicked,
 * the back buttons post an EventBus message and close the screen, while the join button opens
 * ClassDetailsActivity for the class id and also finishes the CourseDetailActivity instance when
 * one is set.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.community.ClassDetailsActivity;
import com.quaretor.gold.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：表示订单提交成功的页面
 */
public class PaySuccessActivity extends BaseActivity {

    /**
     * Assigned by the binding class from the layout; null until bound and again after unbind.
     */
    TextView finishOrderNum;
    TextView finishPayType;
    TextView joinClassTv;
    TextView payBack;
    TextView finish_pay_back;
    LinearLayout joinClassLin;
    private String orderType;
    private String orderNum;
    /**
     * True only when the intent's order type equals ORDER_ACCOUNT_TYPE; it stays false for any
     * other or missing type.
     */
    private boolean isAccountOrder;
    // 普通订单所需要使用到的参数
    private int courseNum;
    private String courseType;  // 课程的类型
    private int useNum;
    private String classId;    // 课程的id


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initData() {
        orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);

        // TextUtils.isEmpty treats a missing extra and an empty string alike, so with no class id
        // only finish_pay_back shows; with an id such as "12" the join-class layout shows instead.
        if (TextUtils.isEmpty(classId)){
            joinClassLin.setVisibility(View.GONE);
            finish_pay_back.setVisibility(View.VISIBLE);
        }else {
            joinClassLin.setVisibility(View.VISIBLE);
            finish_pay_back.setVisibility(View.GONE);
        }


        // The constant is the receiver of equals, so a missing order type just matches neither
        // branch.
        if (Constant.ORDER_COMMON_TYPE.equals(orderType)){  // 普通订单。
            courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
            // -1 marks a count that is absent from the intent.
            courseNum = getIntent().getIntExtra(Constant.COURSE_NUM,-1);
            useNum = getIntent().getIntExtra(Constant.USE_NUM,-1);

            isAccountOrder = false;
        }else if (Constant.ORDER_ACCOUNT_TYPE.equals(orderType)){  // 消费账户的订单。
            isAccountOrder = true;
        }


        String payType = getIntent().getStringExtra(Constant.PAY_TYPE);

        orderNum = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        finishOrderNum.setText(orderNum);

        // A pay type that matches none of the three constants leaves the label as the layout set
        // it.
        if (payType.equals(Constant.WEIXIN_TYPE)) {
            finishPayType.setText(getString(R.string.pay_wechat));
        } else if (payType.equals(Constant.ALIPAY_TYPE)){
            finishPayType.setText(getString(R.string.pay_alipay));
        } else if (payType.equals(Constant.ACCOUNT_TYPE)){
            finishPayType.setText(getString(R.string.pay_account_way));
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    public void onViewClicked(View view) {
        // The three back ids share one case, so each of them posts the same message and closes the
        // screen.
        switch (view.getId()) {
            case R.id.my_order_back:
            case R.id.pay_back:
            case R.id.finish_pay_back:
                // 通过 EventBus 发送返回消息
                Message message = new Message();
                // Subscribers to android.os.Message on the default EventBus receive this with what
                // set to 1104.
                message.what = 1104;
                EventBus.getDefault().post(message);

                if (isAccountOrder){
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.join_class_tv:
                // Opens the class screen with the class id.
                Bundle bundle = new Bundle();
                // Passes the class id read in initData on to the class screen under the same key.
                bundle.putString(Constant.CLASS_ID_KEY,classId);
                startActivity(ClassDetailsActivity.class, bundle);
                // Reads a static instance of CourseDetailActivity and finishes it together with
                // this screen when that instance is set.
                if (CourseDetailActivity.instance != null) {
                    CourseDetailActivity.instance.finish();
                }
                finish();
                break;
        }
    }

    /**
     * These BaseActivity hooks do nothing here; the screen acts only in initData and
     * onViewClicked.
     */
    @Override
    public void showDataSuccess(Object obj) {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void showDataError(String message) {

    }
}
