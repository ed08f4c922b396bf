/*
 * Runs the account recharge screen: initData and onRechargeItemClick encode the chosen amount into
 * shopData and ask SubmitOrderPresenter for order data, and showDataSuccess writes the returned
 * real price into the price labels. A coupon picked in OrderCouponActivity triggers a price
 * request for the same shopData, which showRefreshPriceData renders. Pressing pay asks the
 * presenter to create an order with the checked payment type, and showCreatOrderData hands the
 * order number, payment type, shopData and price on to SureOrderActivity before closing this
 * screen. shopData is the one value every presenter call reads, and each new amount overwrites it.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SubmitOrderContract;
import com.quaretor.gold.entity.CreatOrderEntity;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.PayAgainEnity;
import com.quaretor.gold.entity.PaySuccessEntity;
import com.quaretor.gold.entity.QueryPayTypeEntity;
import com.quaretor.gold.entity.RefreshPriceEntity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.presenter.SubmitOrderPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.widget.RechargePop;

import java.io.Serializable;
import java.util.List;

public class RechargeActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View, RechargePop.OnRechargeItemClickLister {
    @BindView(R.id.commodity_name)
    TextView commodityName;
    @BindView(R.id.commodity_price)
    TextView commodityPrice;
    @BindView(R.id.commodity_price_1)
    TextView commodityPrice1;
    @BindView(R.id.commodity_price_2)
    TextView commodityPrice2;
    @BindView(R.id.pay_alipay_ckb)
    CheckBox payAlipayCkb;
    @BindView(R.id.pay_wechat_ckb)
    CheckBox payWechatCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    /**
     * Created and stored by getPresenter; initView calls attachView on it, so getPresenter must
     * run before initView or that call throws NullPointerException.
     */
    private SubmitOrderPresenter submitOrderPresenter;
    private RechargePop rechargePop;


    private double price;
    private String shopData;
    /**
     * Coupons offered to the coupon picker; the coupon button does nothing while this is null or
     * empty.
     */
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Request code for the coupon picker; onActivityResult only acts on a result carrying this
     * code together with result code 702.
     */
    private int REQUESTCODE = 701;
    private String couponCode;
    private String couponName;
    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        submitOrderPresenter = new SubmitOrderPresenter(this);
        return submitOrderPresenter;
    }

    @Override
    protected void initView() {
        submitOrderPresenter.attachView(this, this);
        // Starts in the no-discount state, with the discount label and amount hidden until
        // showRefreshPriceData reveals them.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(this);
        // Preselects the ALIPAY_TYPE checkbox so the pay button has a type to send from the start.
        payAlipayCkb.setChecked(true);
    }


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing RECHARGE_PRICE extra falls back to 0, giving shopData "0-ACCOUNT-0.0"; an
        // amount of 50 gives "0-ACCOUNT-50.0" because the double is concatenated with its decimal
        // part.
        double rechargePrice = bundle.getDouble(Constant.RECHARGE_PRICE, 0);
        shopData = "0-ACCOUNT-" + rechargePrice;
        submitOrderPresenter.getOrderData(shopData);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity enity) {
        // The real price goes into all four price labels; commodityPrice1 stays hidden until a
        // coupon refresh, which then overwrites it with the discount amount.
        price = enity.getEntity().getOrderPrice().getRealPrice();
        commodityPrice.setText(String.valueOf(price));

        commodityPrice1.setText(String.valueOf(price));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancelled picker, leaves the coupon
        // and prices unchanged.
        if (resultCode == 702 && requestCode == REQUESTCODE) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            // Re-prices the same shopData with the picked coupon; couponName is kept so
            // showRefreshPriceData can show it once the new price arrives.
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showPayType(QueryPayTypeEntity enity) {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity enity) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, enity.getEntity().getOrderNo());
        // Stays empty if neither checkbox is checked; WEIXIN_TYPE is tested first, so it wins if
        // both are checked.
        String payType = "";

        if (payWechatCkb.isChecked()) {
            payType = Constant.WEIXIN_TYPE;
        } else if (payAlipayCkb.isChecked()) {
            payType = Constant.ALIPAY_TYPE;
        }
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.SHOP_DATA, shopData);
        bundle.putDouble(Constant.ORDER_PRICE_KEY, enity.getEntity().getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_ACCOUNT_TYPE);
        // This screen finishes right after starting SureOrderActivity, so it is no longer on the
        // back stack behind it.
        startActivity(SureOrderActivity.class, bundle);
        finish();
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showPaySuccess(PaySuccessEntity enity) {

    }

    @Override
    public void showPayResult(GoToPayEntity enity) {

    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {

    }

    @Override
    public void onRechargeItemClick(double price) {
        // Same encoding as initData: picking 100 from the popup sets shopData to "0-ACCOUNT-100.0"
        // and reloads the order data for that amount.
        shopData = "0-ACCOUNT-" + price;
        submitOrderPresenter.getOrderData(shopData);
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity enity) {
        // Reveals the discount row hidden by initView; the discount goes into commodityPrice1 and
        // the discounted total replaces the price in labels 2 and 3, while commodityPrice keeps
        // the undiscounted price.
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        tv1.setText("已优惠: ");
        commodityPrice1.setText(String.valueOf(enity.getEntity().getSumDiscountPrice()));
        commodityPrice2.setText(String.valueOf(enity.getEntity().getSumRealPrice()));
        commodityPrice3.setText(String.valueOf(enity.getEntity().getSumRealPrice()));
        hasCoupon.setText(couponName);
    }

    @OnClick({R.id.order_back, R.id.recharge_change_price, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.pay_now_btn,R.id.pay_coupon_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_coupon_btn:
                // Opens the picker only when there are coupons to pick; the cast to Serializable
                // fails at run time if the list's concrete class is not Serializable.
                if (couponCodeList != null && couponCodeList.size() != 0) {
                    Bundle bundle=new Bundle();

                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                }
                break;
            case R.id.order_back:
                finish();
                break;
            case R.id.recharge_change_price: //充值金额
                rechargePop.showPopupWindow(line);
                break;
            case R.id.pay_alipay_btn:  //支付宝
                // The two pay buttons keep exactly one checkbox checked.
                payAlipayCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                break;
            case R.id.pay_wechat_btn:  //微信

                payWechatCkb.setChecked(true);
                payAlipayCkb.setChecked(false);
                break;
            case R.id.pay_now_btn:  //立即支付
                if (payWechatCkb.isChecked()) {
                    // Sends the current shopData with a fixed "0" and null as the last two
                    // arguments; if neither box is checked, no order is requested.
                    submitOrderPresenter.createAppOrder(Constant.WEIXIN_TYPE, shopData, "0", null);
                } else if (payAlipayCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.ALIPAY_TYPE, shopData, "0", null);
                }
                break;
        }
    }


}
