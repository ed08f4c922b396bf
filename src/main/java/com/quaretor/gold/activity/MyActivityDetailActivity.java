/*
 * Shows one activity registration: it reads an "id" and a "recordId" from the starting intent,
 * asks the presenter for the project behind that record and for its refund information, and fills
 * a detail screen from the project result. The presenter answers through the contract's callbacks.
 * Only findActivityProjectByRecordIdReuslt writes to the screen, and errors become a short toast.
 * The view lookups in initView must finish before any presenter result arrives.
 * MyActivityDetailActivity_ViewBinding wires the back arrow to onViewClicked.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyActivityDetailContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.FindActivityRefundBean;
import com.quaretor.gold.presenter.MyActivityDetailPresenter;
import com.quaretor.gold.util.GlideUtil;

/**
 * 我参加活动的详情
 */
public class MyActivityDetailActivity extends BaseActivity<MyActivityDetailPresenter, ExamineProjectByIdBean> implements MyActivityDetailContract.View {

    /**
     * This field is assigned only inside getPresenter, so initData depends on getPresenter having
     * run before it.
     */
    private MyActivityDetailPresenter assessmentDetailsPresenter;

    @Override
    public MyActivityDetailPresenter getPresenter() {
        return assessmentDetailsPresenter = new MyActivityDetailPresenter(this);
    }
    @Override
    protected View injectTarget() {
        // Hands the base class the ll_content container, which is the same view that initViews
        // later stores in llContent.
        return findViewById(R.id.ll_content);
    }
    @Override
    protected void initView() {
        super.initView();
        initViews();
    }
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout webTopView;
    private ImageView ivImage;
    private TextView tvExaminationTitle;
    private TextView tvRegisteredTime;
    private TextView tvActivityTime;
    private TextView tvActivityAddress;
    private TextView tvActivityContent;
    private TextView tvUserName;
    private TextView tvSex;
    private TextView tvUserType;
    private TextView tvPhone;
    private TextView tvArea;
    private TextView tvFee;
    private TextView tvIsPay;
    private TextView tvOrderNum;
    private LinearLayout llContent;

    /**
     * Looks up each widget of activity_my_activity_detail by id. A cast throws ClassCastException
     * if an id points at a different widget type.
     */
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webTopView = (RelativeLayout) findViewById(R.id.web_top_view);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvExaminationTitle = (TextView) findViewById(R.id.tv_examination_title);
        tvRegisteredTime = (TextView) findViewById(R.id.tv_registered_time);
        tvActivityTime = (TextView) findViewById(R.id.tv_activity_time);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityContent = (TextView) findViewById(R.id.tv_activity_content);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvUserType = (TextView) findViewById(R.id.tv_user_type);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvIsPay = (TextView) findViewById(R.id.tv_is_pay);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    protected void initData() {
        // The view is attached before either request is sent, so both results have a view to call
        // back into.
        assessmentDetailsPresenter.attachView(this,this);
        Intent intent = getIntent();
        // Both extras come back null when the starting intent lacks them, and recordId goes
        // unchanged into both requests.
        id = intent.getStringExtra("id");
        recordId = intent.getStringExtra("recordId");
        assessmentDetailsPresenter.findActivityProjectByRecordId(recordId);
        // The refund lookup takes both ids, while the project lookup needs only recordId.
        mPresenter.findActivityRefund(id, recordId);

    }

    private String id, recordId;

    /**
     * Bound to the back arrow. Any other clicked id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void showDataSuccess(ExamineProjectByIdBean data) {

    }

    @Override
    public void findActivityProjectByRecordIdReuslt(ExamineProjectByIdBean bean) {
        ExamineProjectByIdBean.EntityBean entity = bean.getEntity();
        GlideUtil.loadHomeImage(MyActivityDetailActivity.this, entity.getThumb(), ivImage);
        entity.getStatus();
        String name = entity.getName();
        tvExaminationTitle.setText(name);
        String startDate = entity.getStartDate();
        String endDate = entity.getEndDate();
        String[] split = startDate.split(" ");
        // Shows the full startDate, then "至" and endDate.
        tvActivityTime.setText(startDate + " 至 " + endDate);
        tvActivityAddress.setText(entity.getAreaName());
        tvUserName.setText(entity.getUserName());
        // Gender codes map 0 to 保密, 1 to 男 and 2 to 女. Any other code leaves tvSex with whatever
        // text it already had.
        switch (entity.getUserGender()) {
            case 0:
                tvSex.setText("保密");
                break;
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
        }
        tvUserType.setText(entity.getUserType());
        tvPhone.setText(entity.getUserMobile());
        tvArea.setText(entity.getUserArea());
        // The 元 unit is appended to the fee, so an applyFee of 50 shows as "50元".
        tvFee.setText(entity.getApplyFee() + "元");
        // Only status 1 counts as paid. Status 0, 2 or any other value shows 未付款.
        tvIsPay.setText(entity.getStatus() == 1 ? "已付款" : "未付款");
        tvOrderNum.setText(entity.getOrderNo());
        tvRegisteredTime.setText(entity.getCreateTime());
        tvActivityContent.setText(entity.getAtivityContent());
    }

    @Override
    public void findActivityRefundResult(FindActivityRefundBean bean) {

    }

    @Override
    public void showDataError(String msg) {
        // Errors from either request only produce a toast, and the fields keep whatever they
        // showed before.
        showShortToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_activity_detail;
    }

    @Override
    protected void reloadActivity() {

    }

}
