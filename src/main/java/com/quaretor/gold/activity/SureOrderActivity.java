/*
 * Shows an order confirmation screen filled from Intent extras and starts payment through the
 * presenter when the user confirms. The order type (common or recharge) decides which fields are
 * shown, which exit popup the back button and back key open, and which type is sent to gotoPay.
 * The pay type (WeChat, account balance or Alipay) decides what showPayResult does with the
 * presenter's reply. Payment results come back through showDataSuccess, the Alipay and WeChat
 * callbacks, or a sticky EventBus Message. Success opens PaySuccessActivity, or
 * SignUpResultActivity with a payment flag when osce_key is "osce". initData relies on
 * getPresenter having already set sureOrderPresenter.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.alipay.tools.AliPayTools;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SureOrderContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.PaySuccessEntity;
import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.presenter.SureOrderPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.widget.ExitOrderPop;
import com.quaretor.gold.widget.ExitRechargePop;
import com.quaretor.gold.wxapi.WechatPay;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureOrderActivity extends BaseActivity<SureOrderPresenter, PaySuccessEntity> implements SureOrderContract.View, ExitOrderPop.OnOrderExitClickListener, AliPayTools.OnRequestListener, WechatPay.WXPayResultCallBack, ExitRechargePop.OnRechargeExitClickListener {
    TextView sureOrderNum;
    TextView sureOrderPrice;
    TextView sureAccountPrice;
    TextView sureStillPrice;
    /**
     * Balance row, hidden for recharge orders in accountOrderEvent.
     */
    LinearLayout sureAccountLayout;

    TextView payTypeTv;

    private SureOrderPresenter sureOrderPresenter;

    private String shopData;
    private String payType;
    /**
     * Only an exact "osce" changes routing; stays null for recharge orders, because only
     * commonOrderEvent reads it.
     */
    private String osce_key;//判断是不是osce
    /**
     * Both beans are passed unchanged to SignUpResultActivity on osce outcomes; they stay null for
     * recharge orders.
     */
    private ExamineProjectByIdBean.EntityBean entityBean;
    private ProjectSubmitBean.EntityBean entityBean1;
    private String wechatInfo;
    private String orderInfo;
    private String orderNo;
    /**
     * Holds -1.0 when the price extra is missing, and is shown exactly as received, e.g. 99.0
     * displays as "99.0".
     */
    private double realPrice;
    private String orderType;
    private ExitOrderPop exitOrderPop;
    private ExitRechargePop exitRechargePop;

    /**
     * These four are only forwarded to PaySuccessActivity; for recharge orders they keep their
     * defaults of null and 0.
     */
    private String classId;
    private String courseType;
    private int courseNum;
    private int useNum;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_pay_now);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    public SureOrderPresenter getPresenter() {
        // Kept in a field so initData, the click handlers and the popup callbacks can reach the
        // same presenter.
        sureOrderPresenter = new SureOrderPresenter(this);
        return sureOrderPresenter;
    }

    @Override
    protected void initData() {
        // Must run before any gotoPay call so the presenter can report back to this view.
        sureOrderPresenter.attachView(this, this);
        exitOrderPop = new ExitOrderPop(this);
        exitOrderPop.setOnExamExitClickListener(this);
        exitRechargePop = new ExitRechargePop(this);
        exitRechargePop.setOnExamExitClickListener(this);
        // Read before the order-type branch so that both order types forward it.
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);

        // PAY_TYPE must be present, since equals is called on it; an unknown value leaves the
        // label unchanged.
        payType = getIntent().getStringExtra(Constant.PAY_TYPE);
        if (payType.equals(Constant.WEIXIN_TYPE)) {
            payTypeTv.setText(getString(R.string.pay_wechat));
        } else if (payType.equals(Constant.ACCOUNT_TYPE)) {
            payTypeTv.setText(getString(R.string.pay_account_way));
        } else if (payType.equals(Constant.ALIPAY_TYPE)) {
            payTypeTv.setText(getString(R.string.pay_alipay));
        }

        orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
        // ORDER_TYPE_KEY is also required; any other value loads no order data, and back and
        // pay-now then do nothing.
        if (orderType.equals(Constant.ORDER_COMMON_TYPE)) {
            commonOrderEvent();
        } else if (orderType.equals(Constant.ORDER_ACCOUNT_TYPE)) {
            accountOrderEvent();
        }
    }

    private void accountOrderEvent(){
        // Recharge orders show no balance, so the balance row is removed from the layout.
        sureAccountLayout.setVisibility(View.GONE);

        shopData = getIntent().getStringExtra(Constant.SHOP_DATA);
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        realPrice = getIntent().getDoubleExtra(Constant.ORDER_PRICE_KEY, -1);
        sureOrderNum.setText(orderNo);
        sureOrderPrice.setText(String.valueOf(realPrice));
        sureStillPrice.setText(String.valueOf(realPrice));
    }

    private void commonOrderEvent() {
        // The balance is displayed as the raw string from the Intent, with no formatting.
        String accountBanlance = getIntent().getStringExtra(Constant.ACCOUNT_BANLANCE);
        sureAccountPrice.setText(accountBanlance);

        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        realPrice = getIntent().getDoubleExtra(Constant.ORDER_PRICE_KEY, -1);

        shopData = getIntent().getStringExtra(Constant.SHOP_DATA);

        sureOrderNum.setText(orderNo);
        sureOrderPrice.setText(String.valueOf(realPrice));
        // The amount still to pay repeats realPrice; no balance is subtracted on this screen.
        sureStillPrice.setText(String.valueOf(realPrice));

        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        courseNum = getIntent().getIntExtra(Constant.COURSE_NUM,-1);
        useNum = getIntent().getIntExtra(Constant.USE_NUM, -1);
        // The osce extras are read only for common orders.
        osce_key=getIntent().getStringExtra("osce_key");
        entityBean= (ExamineProjectByIdBean.EntityBean) getIntent().getSerializableExtra("entityBean");
        entityBean1= (ProjectSubmitBean.EntityBean) getIntent().getSerializableExtra("entityBean1");
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PaySuccessEntity paySuccessEntity) {
        // Any success from the presenter leads to the success screen; the entity's content is not
        // checked.
        ToPaySuccessActivity();
    }

    /**
     * Forwards the order and course details, then finishes so back does not return to this paid
     * order.
     */
    private  void ToPaySuccessActivity(){
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        bundle.putString(Constant.PAY_TYPE, payType);

        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        bundle.putInt(Constant.COURSE_NUM, courseNum);
        bundle.putInt(Constant.USE_NUM, useNum);

        bundle.putString(Constant.CLASS_ID_KEY, classId);

        bundle.putString(Constant.ORDER_TYPE_KEY, orderType);

        startActivity(PaySuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_order_back:
                if (orderType.equals(Constant.ORDER_COMMON_TYPE)) {
                    exitOrderPop.showPopupWindow();
                } else if (orderType.equals(Constant.ORDER_ACCOUNT_TYPE)) {
                    exitRechargePop.showPopupWindow();
                }
                break;

            case R.id.order_pay_now:
                if (orderType.equals(Constant.ORDER_COMMON_TYPE)) {
                    // Both branches call the same method and differ only in the order-type
                    // constant passed.
                    sureOrderPresenter.gotoPay(shopData, "", orderNo, Constant.ORDER_COMMON_TYPE, payType);
                } else if (orderType.equals(Constant.ORDER_ACCOUNT_TYPE)) {
                    sureOrderPresenter.gotoPay(shopData, "", orderNo, Constant.ORDER_ACCOUNT_TYPE, payType);
                }
                break;
        }
    }

    /**
     * 返回支付的支付方式
     */
    @Override
    public void showPayResult(GoToPayEntity goToPayEntity) {
        // WeChat and Alipay hand off to their SDK helpers and report through callbacks; an account
        // payment is treated as already paid.
        if (payType.equals(Constant.WEIXIN_TYPE)) {
            LinkedHashMap<String, String> weixinInfo = goToPayEntity.getWeixinInfo();
            // The appid from the server response is stored in a static field before init, so the
            // global value follows the latest order.
            Constant.WECHAT_PAY_APPID = weixinInfo.get("appid");
            WechatPay.init(this, Constant.WECHAT_PAY_APPID);
            WechatPay.getInstance().doPay(weixinInfo, this);
        } else if (payType.equals(Constant.ACCOUNT_TYPE)) {
            // A balance-paid osce order goes to the sign-up result screen with payment true.
            if ("osce".equals(osce_key))
            {
                Intent intent = new Intent(SureOrderActivity.this, SignUpResultActivity.class);
                intent.putExtra("entityBean",entityBean);
                intent.putExtra("entityBean1",entityBean1);
                intent.putExtra("payment",true);
                startActivity(intent);
                finish();
            }else {
                ToPaySuccessActivity();

            }
        } else if (payType.equals(Constant.ALIPAY_TYPE)) {
            // orderInfo is passed as received to AliPayTools; the outcome arrives in
            // onAlipaySuccess or onAlipayError.
            orderInfo = goToPayEntity.getOrderInfo();
            Log.i("alipay", "点击支付!");
            AliPayTools.aliPay(this, orderInfo, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the order type matches neither constant, no popup opens, but the back key is still
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderType.equals(Constant.ORDER_COMMON_TYPE)) {
                exitOrderPop.showPopupWindow();
            } else if (orderType.equals(Constant.ORDER_ACCOUNT_TYPE)) {
                exitRechargePop.showPopupWindow();
            }
            return true;
        }
        // The back key is consumed above so the exit popup decides; other keys are not consumed.
        return false;
    }

    @Override
    public void onOrderExitClick(int choice) {
        // Choices other than 1 and 2 are ignored; a retry here always sends the common order type.
        switch (choice) {
            case 1://退出
                finish();
                break;
            case 2://继续支付
                sureOrderPresenter.gotoPay(shopData, "", orderNo, Constant.ORDER_COMMON_TYPE, payType);
                break;
        }
    }

    @Override
    public void onRechargeExitClick(int choice) {
        switch (choice) {
            case 1://退出
                finish();
                break;
            case 2://继续支付
                // This retry passes the recharge order type, like the pay-now button.
                sureOrderPresenter.gotoPay(shopData, "", orderNo, Constant.ORDER_ACCOUNT_TYPE, payType);
                break;
        }
    }

    @Override
    public void onAlipaySuccess(String message) {
        Log.i("alipay", "支付成功!---" + message);
        // Same routing as an account payment: osce orders go to the sign-up result, others go to
        // the success screen.
        if ("osce".equals(osce_key))
        {
            Intent intent = new Intent(SureOrderActivity.this, SignUpResultActivity.class);
            intent.putExtra("entityBean",entityBean);
            intent.putExtra("entityBean1",entityBean1);
            intent.putExtra("payment",true);
            startActivity(intent);
            finish();
        }else {
            ToPaySuccessActivity();
        }
    }

    @Override
    public void onAlipayError(String message) {
        // An osce Alipay failure goes to the sign-up result screen with payment false; other orders
        // stay on this screen.
        if ("osce".equals(osce_key)) {
            Intent intent = new Intent(SureOrderActivity.this, SignUpResultActivity.class);
            intent.putExtra("entityBean",entityBean);
            intent.putExtra("entityBean1",entityBean1);
            intent.putExtra("payment",false);
            startActivity(intent);
            finish();
        } else {
            showShortToast("支付失败");
        }
        Log.i("alipay", "支付失败!---" + message);
    }

    /**
     * Sticky, so a result posted while this screen was not registered is still delivered. It runs
     * on the main thread because it starts activities. 121 is success and 122 is failure (an osce
     * order goes to its result screen, others stay here); other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void wechatPayEvent(Message msg){
        // The osce routing here matches onAlipaySuccess; a 122 for a non-osce order matches no
        // branch.
        if (msg.what==121){
            if ("osce".equals(osce_key))
            {
                Intent intent = new Intent(SureOrderActivity.this, SignUpResultActivity.class);
                intent.putExtra("entityBean",entityBean);
                intent.putExtra("entityBean1",entityBean1);
                intent.putExtra("payment",true);
                startActivity(intent);
                finish();
            }else {
                ToPaySuccessActivity();
            }
        }else if (msg.what==122 && "osce".equals(osce_key)){
            Intent intent = new Intent(SureOrderActivity.this, SignUpResultActivity.class);
            intent.putExtra("entityBean",entityBean);
            intent.putExtra("entityBean1",entityBean1);
            intent.putExtra("payment",false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onWechatPaySuccess() {
        // Unlike wechatPayEvent, this has no osce check and always opens PaySuccessActivity.
        ToPaySuccessActivity();
        Log.i("wechat", "支付成功!---");
    }

    @Override
    public void onWechatPayError(int errCode) {
        showShortToast("支付失败");
        Log.i("wechat", "支付失败!---" + errCode);
    }

    @Override
    public void onWechatPayCancel() {
        showShortToast("取消支付");
        Log.i("wechat", "支付取消!---");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover teardown before initData has created the popups; dismissing stops a
        // showing popup outliving the activity.
        if (exitOrderPop != null) {
            exitOrderPop.dismiss();
        }
        if (exitRechargePop != null) {
            exitRechargePop.dismiss();
        }
    }

}
