/*
 * Prices and pays for an order through SubmitOrderPresenter, whose replies come back to the
 * show... callbacks. initData first asks for the enabled payment channels. It then either builds
 * shopData from Intent extras and requests order data, or loads the order being re-paid.
 * showDataSuccess records coupons, activities and balance and asks for the price, and
 * showRefreshPriceData sets the payable total and a default payment box. The pay button then
 * creates an order, or for a re-pay calls gotoPay with the known order number, and the later
 * callbacks lead on to SureOrderActivity or PaySuccessActivity, with shopData, price, balance,
 * payType and the three checkboxes as the shared state.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.SubmitChildOrderAdapter;
import com.quaretor.gold.alipay.tools.AliPayTools;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SubmitOrderContract;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CreatOrderEntity;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.PayAgainEnity;
import com.quaretor.gold.entity.PaySuccessEntity;
import com.quaretor.gold.entity.QueryPayTypeEntity;
import com.quaretor.gold.entity.RefreshPriceEntity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.presenter.SubmitOrderPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.MathUtils;
import com.quaretor.gold.widget.RechargePop;
import com.quaretor.gold.wxapi.WechatPay;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 提交订单: prices a new order from Intent extras (a course, exam, member, question or attend item,
 * optionally with the course's update service "UPTODATE" from OTHERSHOP_TYPE_KEY), or re-pays an
 * existing order by its number (IS_PAY_AGAIN). The user chooses a coupon or activity and then pays
 * by account balance, WeChat or Alipay. Views are bound by SubmitOrderActivity_ViewBinding; the
 * assessment variant of this screen is AssessmentOrderActivity.
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity>
        implements SubmitOrderContract.View, RechargePop.OnRechargeItemClickLister, AliPayTools.OnRequestListener, WechatPay.WXPayResultCallBack {

    /**
     * initView already uses tv1, tv2 and commodityPrice1, so the binding must be done before it
     * runs.
     */
    Toolbar orderToolbar;
    View line;
    LinearLayout payAccountRechargeBtn;
    RelativeLayout payCouponBtn;
    RelativeLayout payActivityBtn;
    CheckBox payAccountCkb;
    CheckBox payWechatCkb;
    CheckBox payAlipayCkb;
    LinearLayout payAlipayBtn;
    LinearLayout payWechatBtn;
    TextView hasCoupon;
    TextView hasActivity;
    LinearLayout memberLayout;
    TextView memberPrice;
    TextView submitOrderTitle;
    TextView payAccountBanlance;
    LinearLayout activitySubmitOrder;
    RelativeLayout singleRl;
    RecyclerView againPayRecyclerView;
    TextView commodityName;
    /**
     * tv1 holds the discount label, "无优惠" or "已优惠". tv2 is shown and hidden together with
     * commodityPrice1.
     */
    TextView tv1;
    TextView tv2;
    /**
     * commodityPrice shows the summed item price and commodityPrice1 the discount. commodityPrice2
     * shows the payable total, and commodityPrice3 the order-level real price (the total again
     * when re-paying).
     */
    TextView commodityPrice;
    TextView commodityPrice1;
    TextView commodityPrice2;
    TextView commodityPrice3;
    /**
     * Update-service views, used only by handleData: either the option row with its checkbox, or
     * the renewal tag and hint.
     */
    CheckBox ckbUptodata;
    TextView tvTagUpdata;
    TextView tvRlUptodata;
    TextView tvUptodataPrice;
    RelativeLayout rlUptodata;
    LinearLayout llUptodateFlag;
    TextView tvUptodateHint;
    /**
     * The popup for picking a recharge amount; a chosen amount comes back through
     * onRechargeItemClick.
     */
    private RechargePop rechargePop;
    //控制优惠券列表跳转页面
    private boolean isToCoupon;
    //控制活动跳转页面
    private boolean isToActivity;
    //优惠券列表
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Activities from the last order-data reply. Like the coupon list, it is kept even when empty,
     * and the picker then stays closed.
     */
    private List<SubmitOrderEntity.EntityBean.ActivityBean> activityList;
    private SubmitOrderPresenter submitOrderPresenter;
    //是否是重新支付订单
    private boolean isPayAgain;
    /**
     * Child orders passed in for a re-pay. They are only displayed; the amounts come from
     * showPayAgain.
     */
    private List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> childOrderData;
    //储存请求数据
    private String shopData;
    private String couponCode;
    /**
     * 0 while no activity is chosen. A picker result without the extra sets -1.
     */
    private long activityId;
    /**
     * Matched in onActivityResult with result code 702; ACREQUESTCODE below is matched with 602.
     */
    private int REQUESTCODE = 701;
    private int ACREQUESTCODE = 601;
    private String couponName;
    private String activityName;
    /**
     * Account balance from the latest order-data or re-pay reply. It is compared with price to
     * choose between paying from balance and recharging.
     */
    private double balance;
    private double realPrice;
    private double freightPrice;
    //支付方式
    private String payType;
    /**
     * For a re-pay this is first the Intent's order number, then the one in the re-pay reply. For
     * a new order it is set from the created order in the confirmation branch. ToSuccessActivity
     * reads it.
     */
    private String orderNo;
    private String orderType;
    /**
     * Payable total; it stays 0 until the first price or re-pay reply arrives.
     */
    private double price;
    /**
     * Item ids from the Intent. An id is -1 when its extra is missing and 0 when its branch in
     * handleData never ran.
     */
    private int courseId;
    private int examId;
    private int memberId;
    private int questionId;
    private int attendId;
    /**
     * Passed unchanged to the success and confirmation screens.
     */
    private String courseType;
    private int courseNum;
    private int useNum;
    private String orderName;
    /**
     * Only ever set to true, by showPayType, and false until that reply arrives.
     */
    private boolean canWechat;
    private boolean canAlipay;
    private String classId;
    //课程更新服务 ("id-UPTODATE-1"), empty when the order has none
    private String otherShopData = "";
    //the order without the update service
    private String baseShopData;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        // Also stores the presenter in the field that initView and later calls rely on.
        return submitOrderPresenter = new SubmitOrderPresenter(this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // attachView must run before any presenter request, and the first requests are made in
        // initData.
        submitOrderPresenter.attachView(this, this);
        // Starts in the same no-discount state that showRefreshPriceData uses when yhPrice is 0.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(this);
    }

    @Override
    protected void initData() {
        // A missing extra means a new order.
        isPayAgain = getIntent().getBooleanExtra(Constant.IS_PAY_AGAIN, false);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
        // The payment channels are queried first. Their result controls whether the WeChat and
        // Alipay buttons are shown, and which default method the price callbacks pick.
        submitOrderPresenter.queryPayTypeList();
        showLoadingView();
        if (isPayAgain) {
            singleRl.setVisibility(View.GONE);
            againPayRecyclerView.setVisibility(View.VISIBLE);
            submitOrderTitle.setText("重新支付订单");
            // Scrolling is disabled so the child-order list does not scroll on its own inside the
            // page.
            againPayRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
            // Unchecked cast of the Serializable extra to the child-order list.
            childOrderData = (List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean>) getIntent().getSerializableExtra(Constant.ORDER_CHILD_DATA_KEY);
            // Coupon and activity pickers are hidden for a re-pay, and the re-pay branch of
            // pay-now sends no activity.
            payCouponBtn.setVisibility(View.GONE);
            payActivityBtn.setVisibility(View.GONE);
            commodityName.setText(orderName);
            SubmitChildOrderAdapter submitChildOrderAdapter = new SubmitChildOrderAdapter(R.layout.item_submit_child_order, childOrderData);
            againPayRecyclerView.setAdapter(submitChildOrderAdapter);
            // Re-pay loads the existing order, and showPayAgain then rebuilds shopData from its
            // details.
            submitOrderPresenter.queryOrderData(orderNo);
        } else {
            singleRl.setVisibility(View.VISIBLE);
            againPayRecyclerView.setVisibility(View.GONE);
            orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
            // A missing order type becomes "", which matches no branch in handleData. shopData is
            // then empty, or holds only the update service when one was passed.
            shopData = handleData(orderType == null ? "" : orderType);
            // The reply arrives in showDataSuccess, which requests the price next.
            submitOrderPresenter.getOrderData(shopData);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from the coupon or activity picker, onActivityResult reprices the order,
        // so reloading here would discard that choice. Any other return, such as from
        // RechargeActivity, clears the payment choice and reloads, because the balance may have
        // changed.
        if (!isToCoupon && !isToActivity) {
            payAccountCkb.setChecked(false);
            payAlipayCkb.setChecked(false);
            payWechatCkb.setChecked(false);
            submitOrderPresenter.getOrderData(shopData);
        }
        // Both flags are cleared after every restart, so only the single return from a picker
        // skips the reload.
        isToCoupon = false;
        isToActivity = false;
    }

    /**
     * Builds shopData as "id-orderType-1", with the quantity always 1; for example, course 12
     * gives "12-" + ORDER_COURSE + "-1". A missing int extra puts -1 in the id slot. An orderType
     * matching no branch returns an empty string. A null orderType throws here.
     */
    private String handleData(String orderType) {
        StringBuilder shopDataBuilder = new StringBuilder();
        // Each branch reads its own id extra, so only the matching type's id field is set and the
        // others keep 0.
        if (orderType.equals(Constant.ORDER_COURSE)) {
            courseId = getIntent().getIntExtra(Constant.COURSEID, -1);
            shopDataBuilder.append(courseId);
            shopDataBuilder.append("-");
            shopDataBuilder.append(orderType);
            shopDataBuilder.append("-");
            shopDataBuilder.append("1");
            // These course extras are kept only to forward them to the success and confirmation
            // screens.
            courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
            courseNum = getIntent().getIntExtra(Constant.COURSE_NUM, -1);
            useNum = getIntent().getIntExtra(Constant.USE_NUM, -1);
        } else if (orderType.equals(Constant.ORDER_EXAM)) {
            examId = getIntent().getIntExtra(Constant.EXAM_TRUE_ID, -1);
            shopDataBuilder.append(examId);
            shopDataBuilder.append("-");
            shopDataBuilder.append(orderType);
            shopDataBuilder.append("-");
            shopDataBuilder.append("1");
        } else if (orderType.equals(Constant.ORDER_MEMBER)) {
            memberId = getIntent().getIntExtra(Constant.MEMBER_ID_KEY, -1);
            shopDataBuilder.append(memberId);
            shopDataBuilder.append("-");
            shopDataBuilder.append(orderType);
            shopDataBuilder.append("-");
            shopDataBuilder.append("1");
        } else if (orderType.equals(Constant.ORDER_QA)) {
            questionId = getIntent().getIntExtra(Constant.QUESTIONID_KEY, -1);
            shopDataBuilder.append(questionId);
            shopDataBuilder.append("-");
            shopDataBuilder.append(orderType);
            shopDataBuilder.append("-");
            shopDataBuilder.append("1");
        } else if (orderType.equals(Constant.ORDER_ATTEND)) {
            attendId = getIntent().getIntExtra(Constant.QUESTIONID_KEY, -1);
            shopDataBuilder.append(attendId);
            shopDataBuilder.append("-");
            shopDataBuilder.append(orderType);
            shopDataBuilder.append("-");
            shopDataBuilder.append("1");
        }
        // Read after the main item is built, because the choice below depends on whether that item
        // exists.
        readOtherShop();
        if (otherShopData.isEmpty()) {
            return shopDataBuilder.toString();
        }
        // For example, a course order with no COURSEID extra and an update service with id "5" and
        // shop type "UPTODATE" returns "5-UPTODATE-1", and the course itself is not in the order.
        if (shopDataBuilder.length() == 0 || (orderType.equals(Constant.ORDER_COURSE) && courseId == -1)) {
            // Only the update service is bought (renewal): the order is just that item.
            llUptodateFlag.setVisibility(View.VISIBLE);
            tvTagUpdata.setText("续期");
            tvUptodateHint.setVisibility(View.VISIBLE);
            tvUptodateHint.setText("购买后可继续观看课程的更新内容");
            return otherShopData;
        }
        // A course with an update service: offered as an option next to the course.
        baseShopData = shopDataBuilder.toString();
        rlUptodata.setVisibility(View.VISIBLE);
        tvRlUptodata.setText("同时购买课程更新服务");
        // The update-service item (OtherShop) carries only its id and shop type, no price.
        tvUptodataPrice.setText("");
        ckbUptodata.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Toggling never stacks items: checked gives baseShopData + "," + otherShopData, and
            // unchecked gives baseShopData again. The new order-data request then leads to a fresh
            // price. The returned string leaves the service out until the box is checked.
            shopData = isChecked ? baseShopData + "," + otherShopData : baseShopData;
            submitOrderPresenter.getOrderData(shopData);
        });
        return shopDataBuilder.toString();
    }


    /** Reads the update-service item passed with OTHERSHOP_TYPE_KEY, if any. */
    private void readOtherShop() {
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop otherShop =
                (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop) getIntent().getSerializableExtra(Constant.OTHERSHOP_TYPE_KEY);
        String id = otherShop == null ? "" : otherShop.getId();
        String shopType = otherShop == null ? "" : otherShop.getShopType();
        // Both the id and the shop type must be nonempty; otherwise the order carries no update
        // service.
        otherShopData = TextUtils.isEmpty(id) || TextUtils.isEmpty(shopType) ? "" : id + "-" + shopType + "-1";
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity enity) {
        // Fills the name, coupons, activities, member discount and balance, then requests the
        // price.
        List<SubmitOrderEntity.EntityBean.ShopVoListBean> shopVoList = enity.getEntity().getShopVoList();
        // Only the first shop is read, so the list must hold at least one entry.
        String shopName = shopVoList.get(0).getShopName();
        commodityName.setText(shopName);
        // A null list keeps the previous one. An empty list is stored but leaves the label
        // unchanged.
        if (enity.getEntity().getCouponCodeList() != null) {
            couponCodeList = enity.getEntity().getCouponCodeList();
            if (couponCodeList.size() != 0) {
                hasCoupon.setText("有" + couponCodeList.size() + "张可用");
                hasCoupon.setTextColor(getResources().getColor(R.color.col_f40002));
            }
        }
        if (enity.getEntity().getActivityList() != null) {
            activityList = enity.getEntity().getActivityList();
            if (activityList.size() != 0) {
                hasActivity.setText("选择优惠活动");
                hasActivity.setTextColor(getResources().getColor(R.color.col_3e83e5));
            }
        }
        // The member discount row stays hidden unless the discount is nonzero.
        if (enity.getEntity().getOrderPrice().getMemberSubPrice() != 0) {
            memberLayout.setVisibility(View.VISIBLE);
            // For example, a discount of 5.0 shows "-¥5.0".
            memberPrice.setText(String.format("-\u00a5%s", enity.getEntity().getOrderPrice().getMemberSubPrice()));
        }
        // A null account keeps the earlier balance, which is 0 on the first load.
        if (enity.getEntity().getUserAccount() != null) {
            balance = enity.getEntity().getUserAccount().getBalance();
        }
        // The price request carries the activity and coupon already chosen, if any; the first one
        // carries neither. Later choices are priced from onActivityResult.
        submitOrderPresenter.getCommodityPrice(shopData, activityId == 0 ? null : String.valueOf(activityId), couponCode);
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result code is paired with its own request code: 702 with REQUESTCODE from
        // OrderCouponActivity, and 602 with ACREQUESTCODE from ACActivity. Other results are
        // ignored, so data is only read when one of these pairs matches.
        if (resultCode == 702 && requestCode == REQUESTCODE) {
            // A missing extra gives a null coupon code, which is passed to pricing as null.
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            hasCoupon.setText(couponName);
            // An activityId of 0 means no activity has been picked, so null is sent instead of
            // "0".
            submitOrderPresenter.getCommodityPrice(shopData, activityId == 0 ? null : String.valueOf(activityId), couponCode);
        }
        if (resultCode == 602 && requestCode == ACREQUESTCODE) {
            activityName = data.getStringExtra(Constant.ACTIVITY_NAME);
            hasActivity.setText(activityName);
            // A missing extra gives -1, which is then sent as the activity id.
            activityId = data.getLongExtra(Constant.ACTIVITY_ID, -1);
            submitOrderPresenter.getCommodityPrice(shopData, String.valueOf(activityId), couponCode);

        }
    }

    @Override
    public void showDataError(String err) {
        // A logout message opens the logout dialog. ONLY_ACCOUNT hides the WeChat and Alipay
        // buttons, leaving only balance payment. Any other message is shown as a toast.
        if (getResources().getString(R.string.logout).equals(err)) {
            showLogoutDialog();
        } else if (err.equals(Constant.ONLY_ACCOUNT)) {
            payAlipayBtn.setVisibility(View.GONE);
            payWechatBtn.setVisibility(View.GONE);
        } else {
            showShortToast(err);
        }
    }

    @Override
    public void onAlipayError(String errorMessage) {

    }

    public void onViewClicked(View view) {
        // The three payment checkboxes behave like radio buttons: each pay button checks its own
        // box and clears the other two.
        switch (view.getId()) {
            // Both back controls close the screen without paying.
            case R.id.order_back:
            case R.id.back_info:
                finish();
                break;
            case R.id.pay_account_btn:
                payAccountCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                payAlipayCkb.setChecked(false);
                break;
            case R.id.pay_wechat_btn:
                payWechatCkb.setChecked(true);
                payAccountCkb.setChecked(false);
                payAlipayCkb.setChecked(false);
                break;
            case R.id.pay_alipay_btn:
                payAlipayCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                payAccountCkb.setChecked(false);
                break;

            // The picker opens only when there is a nonempty list. The flag set here makes
            // onRestart skip its reload.
            case R.id.pay_coupon_btn:               //选择优惠券
                if (couponCodeList != null) {
                    if (couponCodeList.size() != 0) {
                        isToCoupon = true;
                        Bundle bundle = new Bundle();
                        // The list is cast to Serializable to go into the Bundle, so its runtime
                        // type must be serializable.
                        bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                        startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                    }
                }
                break;
            case R.id.pay_activity_btn:             //进入活动优惠
                if (activityList != null) {
                    if (activityList.size() != 0) {
                        isToActivity = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Constant.ORDER_TO_ACTIVITY_DATA, (Serializable) activityList);
                        startActivityForResult(ACActivity.class, bundle, ACREQUESTCODE);
                    }
                }
                break;
            // The popup is anchored to the line view.
            case R.id.pay_account_recharge_btn:
                rechargePop.showPopupWindow(line);
                break;
            case R.id.pay_now_btn:
                //是否重新支付
                if (isPayAgain) {
                    //余额不足充值
                    if (price > balance && payAccountCkb.isChecked()) {
                        rechargePop.showPopupWindow(line);
                    } else if (price <= balance && payAccountCkb.isChecked()) {//余额支付
                        payType = Constant.ACCOUNT_TYPE;
                        // A re-pay skips order creation: gotoPay gets the existing orderNo and
                        // orderType and no activity, and its reply arrives in showPayResult.
                        submitOrderPresenter.gotoPay(shopData, null, orderNo, orderType, payType);
                    } else if (payWechatCkb.isChecked()) {//微信支付
                        payType = Constant.WEIXIN_TYPE;
                        submitOrderPresenter.gotoPay(shopData, null, orderNo, orderType, payType);
                    } else if (payAlipayCkb.isChecked()) {//支付宝支付
                        payType = Constant.ALIPAY_TYPE;
                        submitOrderPresenter.gotoPay(shopData, null, orderNo, orderType, payType);
                    }
                } else {
                    //余额不足充值
                    if (price > balance && payAccountCkb.isChecked()) {
                        rechargePop.showPopupWindow(line);
                    } else if (price <= balance && payAccountCkb.isChecked()) {//余额支付
                        // String.valueOf gives "0" when no activity was chosen, unlike the null
                        // sent during pricing.
                        submitOrderPresenter.createAppOrder(Constant.ACCOUNT_TYPE, shopData, String.valueOf(activityId), couponCode);
                        // Recorded so the success page receives the method; the reply to
                        // createAppOrder arrives in showCreatOrderData.
                        payType = Constant.ACCOUNT_TYPE;
                    } else if (payWechatCkb.isChecked()) {//微信支付
                        submitOrderPresenter.createAppOrder(Constant.WEIXIN_TYPE, shopData, String.valueOf(activityId), couponCode);
                        payType = Constant.WEIXIN_TYPE;
                    } else if (payAlipayCkb.isChecked()) {//支付宝支付
                        submitOrderPresenter.createAppOrder(Constant.ALIPAY_TYPE, shopData, String.valueOf(activityId), couponCode);
                        payType = Constant.ALIPAY_TYPE;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity enity) {
        List<RefreshPriceEntity.EntityBean.ShopVoListBean> shopVoList = enity.getEntity().getShopVoList();
        // Reset before summing so each reprice starts fresh. For example, shops at 99.9 and 20
        // give 119.9, and an empty list gives 0.
        realPrice = 0;
        for (RefreshPriceEntity.EntityBean.ShopVoListBean shopVo : shopVoList) {
            realPrice = MathUtils.add(realPrice, shopVo.getRealPrice(), 2);
        }
        // Freight comes from the order-level price, not from each shop.
        freightPrice = enity.getEntity().getOrderPrice().getFreightPrice();
        // The payable total is item price plus freight, rounded to 2 places; for example, 99.9 +
        // 10 gives 109.9. This total, not realPrice, is compared with balance to decide between
        // paying from balance and recharging.
        price = MathUtils.add(realPrice, freightPrice, 2);
        // Any positive discount shows the discount row with its amount.
        double yhPrice = enity.getEntity().getOrderPrice().getYhPrice();
        if (yhPrice > 0) {
            tv2.setVisibility(View.VISIBLE);
            commodityPrice1.setVisibility(View.VISIBLE);
            tv1.setText("已优惠");
            commodityPrice1.setText(String.valueOf(yhPrice));
        } else {
            tv2.setVisibility(View.GONE);
            commodityPrice1.setVisibility(View.GONE);
            tv1.setText("无优惠");
        }
        commodityPrice.setText(String.valueOf(realPrice));
        commodityPrice2.setText(String.valueOf(price));
        // This local shadows the realPrice field. It holds the order-level real price, which goes
        // only to commodityPrice3.
        double realPrice = enity.getEntity().getOrderPrice().getRealPrice();
        commodityPrice3.setText(String.valueOf(realPrice));
        payAccountBanlance.setText(String.valueOf(balance));
        // When the balance cannot cover the total, the default method is Alipay if it is enabled,
        // then WeChat. It falls back to the account only when neither is enabled, and then paying
        // opens the recharge popup. Before showPayType has run neither is known; it then corrects
        // the choice.
        if (price > balance) {
            // The recharge entry appears only when the balance falls short.
            payAccountRechargeBtn.setVisibility(View.VISIBLE);
            if (canAlipay && canWechat) {
                payAlipayCkb.setChecked(true);
            } else if (canAlipay && !canWechat) {
                payAlipayCkb.setChecked(true);
            } else if (!canAlipay && canWechat) {
                payWechatCkb.setChecked(true);
            } else {
                payAccountCkb.setChecked(true);
            }
        } else {
            payAccountRechargeBtn.setVisibility(View.GONE);
            payAccountCkb.setChecked(true);
        }
        //恢复状态
        isToCoupon = false;
        isToActivity = false;
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity enity) {
        // "SUCCESS" means the order is already settled, so the flow goes straight to the success
        // page. Otherwise the new order number is handed to SureOrderActivity to finish payment.
        if ("SUCCESS".equals(enity.getEntity().getOrderStatus())) {
            Bundle bundle = new Bundle();
            // The success bundle carries the created order's number and the real orderType, while
            // the confirmation bundle below sends ORDER_COMMON_TYPE instead.
            bundle.putString(Constant.ORDER_NUM_KEY, enity.getEntity().getOrderNo());
            bundle.putString(Constant.PAY_TYPE, payType);
            bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
            bundle.putInt(Constant.COURSE_NUM, courseNum);
            bundle.putInt(Constant.USE_NUM, useNum);
            bundle.putString(Constant.CLASS_ID_KEY, classId);
            bundle.putString(Constant.ORDER_TYPE_KEY, orderType);
            startActivity(PaySuccessActivity.class, bundle);
            finish();
        } else {
            orderNo = enity.getEntity().getOrderNo();
            Log.i("zq", "初始化获取订单号" + orderNo);
            Bundle bundle = new Bundle();
            // The balance is sent as the displayed text, not as the double.
            bundle.putString(Constant.ACCOUNT_BANLANCE, payAccountBanlance.getText().toString());
            bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
            bundle.putString(Constant.SHOP_DATA, shopData);
            // This local shadows the payType field. The method is read back from the checked box,
            // not taken from the field.
            String payType = "";
            if (payWechatCkb.isChecked()) {
                payType = Constant.WEIXIN_TYPE;
            } else if (payAccountCkb.isChecked()) {
                payType = Constant.ACCOUNT_TYPE;
            } else if (payAlipayCkb.isChecked()) {
                payType = Constant.ALIPAY_TYPE;
            }
            bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
            bundle.putInt(Constant.COURSE_NUM, courseNum);
            bundle.putString(Constant.CLASS_ID_KEY, classId);
            bundle.putInt(Constant.USE_NUM, useNum);
            bundle.putString(Constant.PAY_TYPE, payType);
            bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_COMMON_TYPE);
            // Sends the payable total computed by the last pricing.
            bundle.putDouble(Constant.ORDER_PRICE_KEY, price);
            startActivity(SureOrderActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {
        List<PayAgainEnity.EntityBean.OrderBean.OrderDetailsListBean> orderDetailsList = enity.getEntity().getOrder().getOrderDetailsList();
        // Re-pay shopData is built from the order's own details, with the quantities it was bought
        // with.
        shopData = handlePayAgainData(orderDetailsList);
        orderNo = enity.getEntity().getOrder().getOrderNo();
        orderType = enity.getEntity().getOrder().getOrderType();
        // The reply must carry a user account; its balance replaces any earlier one.
        balance = enity.getEntity().getUserAccount().getBalance();
        payAccountBanlance.setText(String.valueOf(balance));
        double realPrice = enity.getEntity().getOrder().getRealPrice();
        // Re-pay totals are added without the 2-place rounding used in showRefreshPriceData. Here
        // commodityPrice3 shows the same total as commodityPrice2.
        price = realPrice + enity.getEntity().getOrder().getFreightPrice();
        // Same default as showRefreshPriceData: when the balance falls short, Alipay first, then
        // WeChat, then the account.
        if (price > balance) {
            payAccountRechargeBtn.setVisibility(View.VISIBLE);
            if (canAlipay && canWechat) {
                payAlipayCkb.setChecked(true);
            } else if (canAlipay && !canWechat) {
                payAlipayCkb.setChecked(true);
            } else if (!canAlipay && canWechat) {
                payWechatCkb.setChecked(true);
            } else {
                payAccountCkb.setChecked(true);
            }
        } else {
            payAccountRechargeBtn.setVisibility(View.GONE);
            payAccountCkb.setChecked(true);
        }
        double yhPrice = enity.getEntity().getOrder().getYhPrice();
        if (yhPrice > 0) {
            tv2.setVisibility(View.VISIBLE);
            commodityPrice1.setVisibility(View.VISIBLE);
            tv1.setText("已优惠");
            commodityPrice1.setText(yhPrice + "");
        } else {
            tv2.setVisibility(View.GONE);
            commodityPrice1.setVisibility(View.GONE);
            tv1.setText("无优惠");
        }
        commodityPrice.setText(String.valueOf(realPrice));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
        payAccountBanlance.setText(String.valueOf(balance));
    }

    /**
     * Builds the same shopData format as handleData, but for every detail of the order being
     * re-paid and with its real quantity.
     */
    private String handlePayAgainData(List<PayAgainEnity.EntityBean.OrderBean.OrderDetailsListBean> orderDetailsList) {
        StringBuilder builder = new StringBuilder();
        for (PayAgainEnity.EntityBean.OrderBean.OrderDetailsListBean orderDetailsListBean : orderDetailsList) {
            builder.append(orderDetailsListBean.getShopId());
            builder.append("-");
            builder.append(orderDetailsListBean.getShopType());
            builder.append("-");
            builder.append(orderDetailsListBean.getBuyNum());
            builder.append(",");
        }
        // Drops the trailing comma, so two details give
        // "shopId-shopType-buyNum,shopId-shopType-buyNum". An empty detail list leaves the builder
        // at length 0, and deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @Override
    public void showPaySuccess(PaySuccessEntity enity) {
        ToSuccessActivity();
    }

    /**
     * Every success path ends here. It forwards payType and the course extras, always with
     * ORDER_COMMON_TYPE, and then closes this screen.
     */
    private void ToSuccessActivity() {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putInt(Constant.COURSE_NUM, courseNum);
        bundle.putInt(Constant.USE_NUM, useNum);
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_COMMON_TYPE);
        startActivity(PaySuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void showPayType(QueryPayTypeEntity enity) {
        // Only the exact value "on" enables a channel. Nothing here turns a channel off or hides
        // its button.
        if (TextUtils.equals("on", enity.getEntity().getAlipayStatus())) {
            canAlipay = true;
            payAlipayBtn.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("on", enity.getEntity().getWeixinStatus())) {
            canWechat = true;
            payWechatBtn.setVisibility(View.VISIBLE);
        }
        // Corrects a default picked before the channels were known. For example, a total of 109.9,
        // a balance of 50, the account box checked and Alipay on moves the check to Alipay; WeChat
        // is chosen only when Alipay is off.
        if (price > balance && payAccountCkb.isChecked() && (canAlipay || canWechat)) {
            payAccountCkb.setChecked(false);
            (canAlipay ? payAlipayCkb : payWechatCkb).setChecked(true);
        }
    }

    @Override
    public void showPayResult(GoToPayEntity payEntity) {
        // The method is read from whichever box is checked when the reply arrives, and payType is
        // set to match it.
        if (payWechatCkb.isChecked()) {
            payType = Constant.WEIXIN_TYPE;
            LinkedHashMap<String, String> weixinInfo = payEntity.getWeixinInfo();
            // The appid comes from the server response, so WeChat can only be initialized here,
            // before doPay.
            Constant.WECHAT_PAY_APPID = weixinInfo.get("appid");
            //拿到服务端返回的appid后再初始化微信支付
            WechatPay.init(this, Constant.WECHAT_PAY_APPID);
            // The whole server map goes to WeChat. The outcome comes back through the
            // WXPayResultCallBack methods and wechatPayEvent.
            WechatPay.getInstance().doPay(weixinInfo, this);
        } else if (payAccountCkb.isChecked()) {
            // Balance payment needs no external step, so the flow goes straight to the success
            // page.
            payType = Constant.ACCOUNT_TYPE;
            ToSuccessActivity();
        } else if (payAlipayCkb.isChecked()) {//支付宝支付
            payType = Constant.ALIPAY_TYPE;
            // The server's order string goes to Alipay, and success arrives in onAlipaySuccess.
            AliPayTools.aliPay(this, payEntity.getOrderInfo(), this);
        }
    }

    @Override
    public void onRechargeItemClick(double recharge) {
        Bundle bundle = new Bundle();
        // The chosen amount goes to RechargeActivity. Returning from it reaches onRestart, which
        // reloads the order so the new balance is used.
        bundle.putDouble(Constant.RECHARGE_PRICE, recharge);
        startActivity(RechargeActivity.class, bundle);
    }

    @Override
    public void onAlipaySuccess(String enity) {
        ToSuccessActivity();
    }

    @Override
    public void applyResult() {

    }

    /**
     * This is a sticky subscription, so a message posted before registration is still delivered.
     * Only what == 121 leads to the success page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wechatPayEvent(Message msg) {
        switch (msg.what) {
            case 121:
                ToSuccessActivity();
                break;
            default:
                break;
        }
    }

    /**
     * WeChat callbacks only log. The move to the success page is driven by the message event
     * above.
     */
    @Override
    public void onWechatPaySuccess() {
        Log.i("wechat", "支付成功!---");
    }

    @Override
    public void onWechatPayError(int code) {
        Log.i("wechat", "支付失败!---" + code);
    }

    @Override
    public void onWechatPayCancel() {
        Log.i("wechat", "支付取消!---");
    }

}
