/*
 * Shows the refund breakdown for cancelling an MCQ assessment record and submits the cancellation.
 * initData reads assessmentrecordId and id from the intent and asks the presenter for a refund
 * quote. showDataSuccess fills the fee labels and keeps refundAmount, which the confirm button
 * sends back through saveOsceRefund along with the same assessmentrecordId. saveOsceRefundResult
 * then hides the menu and the fee detail and shows the success panel with the name and the exam
 * time. Each of the three back controls posts an MCQListEvent on the default EventBus before it
 * closes the screen.
 */
package com.quaretor.gold.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MCQCancelContract;
import com.quaretor.gold.course96k.Message.MCQListEvent;
import com.quaretor.gold.entity.MCQRefundBean;
import com.quaretor.gold.entity.MCQRefundSuccessBean;
import com.quaretor.gold.presenter.MCQCancelPresenter;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public class MCQCancelActivity extends BaseActivity<MCQCancelPresenter,MCQRefundBean> implements MCQCancelContract.View{
     @BindView(R.id.tv_registration_fee)
     TextView tvRegistrationFee;
     @BindView(R.id.tv_pay_fee)
     TextView tvPayFee;
     @BindView(R.id.tv_service_fee)
     TextView tvServiceFee;
     @BindView(R.id.tv_refund_fee)
     TextView tvRefundFee;
     @BindView(R.id.ll_fee_detail)
     LinearLayout llFeeDetail;
     @BindView(R.id.ll_memu)
     LinearLayout llMemu;
     @BindView(R.id.ll_cancel_success)
     LinearLayout llCancelSuccess;
     @BindView(R.id.ll_fee_tip)
     LinearLayout llFeeTip;
     @BindView(R.id.tv_name)
     TextView tvName;
     @BindView(R.id.tv_time)
     TextView tvTime;
    /**
     * Read from the intent in initData and used by both the quote request and the refund request.
     */
    String assessmentrecordId;
    /**
     * Null until showDataSuccess receives a non-null entity. The confirm button sends whatever
     * value this holds at the moment it is tapped.
     */
    String refundAmount;
    MCQCancelPresenter presenter;

    @Override
    public MCQCancelPresenter getPresenter() {
        presenter = new MCQCancelPresenter(this);
        return presenter;
    }

    @Override
    protected View injectTarget() {
        return null;
    }
    @Override
    protected void initData() {
        presenter.attachView(this, this);
        assessmentrecordId = getIntent().getStringExtra("assessmentrecordId");
        String examId = getIntent().getStringExtra("id");
        presenter.findMcqRefund(assessmentrecordId,examId);

    }

    @Override
    public void showDataSuccess(MCQRefundBean mcqRefundBean) {

        // If the bean or its entity is null, all labels keep their current text.
        if (mcqRefundBean != null&&mcqRefundBean.getEntity()!=null) {
            MCQRefundBean.EntityBean entity = mcqRefundBean.getEntity();
            String payFee = entity.getApplyFee();
            refundAmount = entity.getRefundAmount();
            String servcieFee = entity.getServiceFee();
            // The pay and registration labels both show applyFee. Each label is the raw string
            // with the yuan suffix added.
            tvPayFee.setText(payFee + "元");
            tvRegistrationFee.setText(payFee + "元");
            tvRefundFee.setText(refundAmount+ "元");
            tvServiceFee.setText(servcieFee + "元");
            // The fee tip hides only when applyFee is exactly the text "0.0"; "0" or "0.00" still
            // shows it.
            llFeeTip.setVisibility("0.0".equals(payFee) ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /** No state view (injectTarget is null), so there is no loading state to leave. */
    @Override
    public void showContentView() {
    }

    @OnClick({R.id.iv_back, R.id.tv_back, R.id.tv_confirm_cancel,R.id.tv_back_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
            case R.id.tv_back_list:
                // The three back controls share one path: post MCQListEvent to any subscriber,
                // then finish.
                EventBus.getDefault().post(new MCQListEvent());
                finish();
                break;
            case R.id.tv_confirm_cancel:
                // Sends the refundAmount taken from the quote, not an amount the user entered.
                presenter.saveOsceRefund(assessmentrecordId, refundAmount);
                break;
        }
    }

    @Override
    public void saveOsceRefundResult(MCQRefundSuccessBean mcqRefundSuccessBean) {
        if (mcqRefundSuccessBean != null&& mcqRefundSuccessBean.getEntity()!=null) {
            MCQRefundSuccessBean.EntityBean entity = mcqRefundSuccessBean.getEntity();
            // The name comes from the intent that launched this screen, not from the response.
            String name = getIntent().getStringExtra("name");
            String examStartTime = entity.getExamStartTime();
            String examEndTime = entity.getExamEndTime();
            String testTime = entity.getTestTime();
            tvName.setText(name);
            // Only the part of testTime before the first space is kept, so a date-time string
            // keeps just its date. A string with no space is used whole.
            String timeStr = testTime.split(" ")[0];
            tvTime.setText(timeStr+" "+examStartTime+"-"+examEndTime);
            // Switches to the success panel. Nothing on this screen switches the menu or the fee
            // detail back on.
            llMemu.setVisibility(View.GONE);
            llFeeDetail.setVisibility(View.GONE);
            llCancelSuccess.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_mcq;
    }
}
