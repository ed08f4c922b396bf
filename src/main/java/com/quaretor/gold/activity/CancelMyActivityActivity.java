/*
 * Screen for confirming the cancellation of the user's registration for an activity and requesting
 * its refund. initData takes id and recordId from the intent and starts two lookups: the project
 * details, which fill the summary views, and the refund record, whose entity is kept for the
 * confirm button. Confirm sends recordId and the stored refund amount to saveActivityRefund. On
 * success it opens CancelMyActivitySuccessActivity, and on failure it shows the server message in
 * an AssessmentPop; confirm does nothing until the refund entity has been stored.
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
import com.quaretor.gold.contract.CancelActivityContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.FindActivityRefundBean;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.presenter.CancelActivityPresenter;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.widget.AssessmentPop;

import butterknife.OnClick;

/**
 * 取消报名
 */
public class CancelMyActivityActivity extends BaseActivity<CancelActivityPresenter, ExamineProjectByIdBean> implements CancelActivityContract.View {
    /**
     * These views are looked up by hand in initViews rather than bound through annotations.
     */
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout webTopView;
    private ImageView ivImage;
    private TextView tvExaminationTitle;
    private TextView tvActivityTime;
    private TextView tvActivityAddress;
    private TextView tvUserName;
    private TextView tvSex;
    private TextView tvUserType;
    private TextView tvPhone;
    private TextView tvArea;
    private TextView tvFee;
    private TextView tvIsPay;
    private TextView tvRegisteredTime;
    private TextView tvOrderNum;
    private LinearLayout llContent;
    private TextView tvBack;
    private TextView tvConfirmCancel;
    /**
     * Both values come from the intent. recordId is sent with every request; id is sent only with
     * the refund lookup.
     */
    private String id;
    private String recordId;
    private LinearLayout llMemu;
    /**
     * Kept from the project lookup; the success screen later reads its name, which stays null
     * when the refund result arrives first.
     */
    ExamineProjectByIdBean.EntityBean entity;

    /**
     * Holds the refund lookup's inner entity, not the wrapper. It stays null until that result
     * arrives, and while it is null the confirm click is ignored.
     */
    FindActivityRefundBean.EntityBean findActivityRefundBean;
    /**
     * Set by getPresenter; initData calls attachView on it before issuing any request.
     */
    private CancelActivityPresenter assessmentDetailsPresenter;

    @Override
    public CancelActivityPresenter getPresenter() {
        assessmentDetailsPresenter = new CancelActivityPresenter(this);
        return assessmentDetailsPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content_layout);
    }

    @Override
    protected void reloadActivity() {
    }


    /**
     * Finds every view of this layout by id and stores it in the fields above.
     */
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webTopView = (RelativeLayout) findViewById(R.id.web_top_view);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvExaminationTitle = (TextView) findViewById(R.id.tv_examination_title);
        tvActivityTime = (TextView) findViewById(R.id.tv_activity_time);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvUserType = (TextView) findViewById(R.id.tv_user_type);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvIsPay = (TextView) findViewById(R.id.tv_is_pay);
        tvRegisteredTime = (TextView) findViewById(R.id.tv_registered_time);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvConfirmCancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        llMemu = (LinearLayout) findViewById(R.id.ll_memu);
    }

    @Override
    protected void initView() {
        // Runs the base class setup first, then finds this screen's own views.
        super.initView();
        initViews();

    }

    @Override
    protected void initData() {
        assessmentDetailsPresenter.attachView(this, this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        recordId = intent.getStringExtra("recordId");
        // Two requests go out: the project lookup through the field set by getPresenter, and the
        // refund lookup through the base class's mPresenter.
        assessmentDetailsPresenter.findActivityProjectByRecordId(recordId);
        mPresenter.findActivityRefund(id, recordId);
    }


    @Override
    public void showDataSuccess(ExamineProjectByIdBean estimatesBean) {

    }


    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_activity;
    }

    @OnClick({R.id.iv_back, R.id.tv_back, R.id.tv_confirm_cancel})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm_cancel:
                // A tap that ButtonUtils reports as a fast repeat on this id is dropped.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_confirm_cancel)) {
                    return;
                }
                // Without the refund entity there is no amount to send.
                if (findActivityRefundBean == null) {
                    return;
                }
                mPresenter.saveActivityRefund(recordId, findActivityRefundBean.getRefundAmount());
                break;
        }
    }

    @Override
    public void findActivityRefundResult(FindActivityRefundBean findActivityRefundBean) {
        // A null entity means no refund record came back, so the server message is shown and the
        // screen closes.
        if (findActivityRefundBean.getEntity() == null) {
            showShortToast(findActivityRefundBean.getMessage());
            finish();
            return;
        }
        // The parameter has the same name as the field, so this. is needed here; only the inner
        // entity is kept.
        this.findActivityRefundBean = findActivityRefundBean.getEntity();
    }

    @Override
    public void findActivityProjectByRecordIdReuslt(ExamineProjectByIdBean examineProjectByIdBean) {
        // Kept in a field so that the success screen can read the project name later.
        entity = examineProjectByIdBean.getEntity();
        GlideUtil.loadHomeImage(this, entity.getThumb(), ivImage);
        entity.getStatus();
        String name = entity.getName();
        tvExaminationTitle.setText(name);
        String startDate = entity.getStartDate();
        String endDate = entity.getEndDate();
        // Shows the full startDate, then "至" and endDate.
        String s1 = startDate + " 至 " + endDate;
        tvActivityTime.setText(s1);

        tvActivityAddress.setText(entity.getAreaName());
        tvUserName.setText(entity.getUserName());
        int userGender = entity.getUserGender();
        // 1, 2 and 0 map to male, female and undisclosed. Any other value leaves tvSex unchanged.
        switch (userGender) {
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
            case 0:
                tvSex.setText("保密");
        }
        tvUserType.setText(entity.getUserType());
        tvPhone.setText(entity.getUserMobile());
        tvArea.setText(entity.getUserArea());
        // Appends 元 to the fee, so a fee of 50 is shown as 50元.
        tvFee.setText(entity.getApplyFee() + "元");
        // Only status 1 counts as paid; every other value is shown as unpaid.
        String isPay = entity.getStatus() == 1 ? "已付款" : "未付款";
        tvIsPay.setText(isPay);
        tvOrderNum.setText(entity.getOrderNo());
        tvRegisteredTime.setText(entity.getCreateTime());
    }

    @Override
    public void saveActivityRefundResult(RecordStatusBean recordStatusBean) {
        // On success, the name comes from the project entity and the date is whatever
        // tvActivityTime shows at that moment, which is "start 至 end" once the details have
        // loaded.
        if (recordStatusBean.isSuccess()) {
            Intent intent = new Intent(this, CancelMyActivitySuccessActivity.class);
            intent.putExtra("name", entity != null ? entity.getName() : null);
            intent.putExtra("date", tvActivityTime.getText().toString());
            startActivity(intent);
            // finish is called after startActivity, so going back from the success screen does not
            // return here.
            finish();
            return;
        }
        // On failure, the server message is shown in an AssessmentPop. Its click listener is
        // empty, so a click in the popup triggers nothing on this screen.
        AssessmentPop assessmentPop = new AssessmentPop(this, 2, recordStatusBean.getMessage());
        assessmentPop.showPopupWindow();
        assessmentPop.setOnAssessmentClickListener(new AssessmentPop.OnAssessmentClickListener() {
            @Override
            public void onAssessmentClick() {

            }
        });
    }


}
