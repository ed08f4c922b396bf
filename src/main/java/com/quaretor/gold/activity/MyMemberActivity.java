/*
 * Shows the user's membership state and a paged list of membership purchase records. A full reload
 * can come from initData, from reloadActivity or from an EventBus message with what 1104. Each one
 * resets currentPage to 1 and sends two requests: queryMyMember, answered through showIsMember,
 * and userMemberBuyRecord, answered through userMemberBuyRecordResult. Pull-to-refresh and
 * load-more repeat only the record request. isLoadMore blocks further pages after an empty first
 * page or after applyResult. isPageLoading marks a pending load-more request, so that a failure
 * can undo its page step.
 */
package com.quaretor.gold.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MyMemberAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyMemberContract;
import com.quaretor.gold.entity.UserMemberBuyRecord;
import com.quaretor.gold.entity.UserMemberEntity;
import com.quaretor.gold.entity.UserMemberListEntity;
import com.quaretor.gold.presenter.MyMemberPresenter;
import com.quaretor.gold.util.AppUtils;
import com.quaretor.gold.util.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的会员
 */
public class MyMemberActivity extends BaseActivity<MyMemberPresenter, UserMemberListEntity> implements MyMemberContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private MyMemberPresenter myMemberPresenter;
    private String userName;
    private int currentPage = 1;
    private MyMemberAdapter myMemberAdapter;
    private boolean isLoadMore;
    /**
     * True only between a load-more request and its answer. showDataError reads it to decide
     * whether to roll back currentPage.
     */
    private boolean isPageLoading;
    private String userAvatarUrl;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.state_member_view);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        myMemberPresenter.queryMyMember();
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Runs on the main thread for every posted Message. Only what 1104 triggers the same reload as
     * initData, minus the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        if (message.what == 1104) {
            currentPage = 1;
            myMemberPresenter.queryMyMember();
            myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
            isLoadMore = false;
        }
    }

    @Override
    public MyMemberPresenter getPresenter() {
        // This field is assigned only here, and initView relies on it being set before it attaches
        // the view.
        return myMemberPresenter = new MyMemberPresenter(this);
    }

    @Override
    protected void initView() {
        myMemberPresenter.attachView(this, this);
        // Both extras are read once here. userName later fills the member name while the
        // membership is current.
        userName = getIntent().getStringExtra(Constant.USER_NAME_KEY);
        userAvatarUrl = getIntent().getStringExtra(Constant.USER_HEAD_URL);
        stateMemberRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        stateMemberRefresh.setDelegate(this);
        openMemberRecord.setHasFixedSize(true);
        openMemberRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myMemberAdapter = new MyMemberAdapter(R.layout.item_my_member_layout);
        openMemberRecord.setAdapter(myMemberAdapter);
    }

    @Override
    public void showIsMember(UserMemberEntity mData) {
        // There are three outcomes. No entity shows the not-opened message, and sealSwitch "1"
        // shows the feature-closed message. Otherwise the membership window decides between the
        // two layouts.
        if (mData.getEntity() != null) {
            UserMemberEntity.EntityBean entity = mData.getEntity();
            //sealSwitch返回1会员功能已关闭
            if (!mData.getSealSwitch().equals("1")) {
                String beginTime = entity.getBeginTime();
                String endTime = entity.getEndTime();
                // The current time is formatted as yyyy-MM-dd HH:mm:ss so that AppUtils.isInDate
                // can compare it with the entity's begin and end strings.
                String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                boolean isInDate = AppUtils.isInDate(nowTime, beginTime, endTime);

                if (isInDate) {
                    yesOpenLayout.setVisibility(View.VISIBLE);
                    noOpenLayout.setVisibility(View.GONE);
                    memberUserName.setText(userName);
                    //最后有效期
                    memberLastTime.setText(mData.getEntity().getEndTime());
                    // Even inside the window, a validDay of 0 or less adds the renewal notice. For
                    // example, validDay 5 hides the notice and validDay 0 shows it.
                    if (mData.getEntity().getValidDay() <= 0) {
                        memberEnd.setText("【会员已到期，续费可继续使用哦！】");
                        memberEnd.setVisibility(View.VISIBLE);
                    } else {
                        memberEnd.setVisibility(View.GONE);
                    }


                } else {
                    yesOpenLayout.setVisibility(View.GONE);
                    noOpenLayout.setVisibility(View.VISIBLE);
                    tv1.setText("您还未开通会员");
                    tv2.setText("开通会员可以免费观看会员权限的课程");
                }
            } else {
                yesOpenLayout.setVisibility(View.GONE);
                noOpenLayout.setVisibility(View.VISIBLE);
                tv1.setText("会员功能已关闭");
                tv2.setText("你好，会员功能已关闭，感谢关注，后续请期待");
            }

        } else {
            yesOpenLayout.setVisibility(View.GONE);
            noOpenLayout.setVisibility(View.VISIBLE);
            tv1.setText("您还未开通会员");
            tv2.setText("开通会员可以免费观看会员权限的课程");
        }

    }

    @Override
    public void showDataSuccess(UserMemberListEntity data) {

    }

    @Override
    public void userMemberBuyRecordResult(UserMemberBuyRecord data) {
        // Any answer ends the pending page load, so the rollback flag is cleared before the data
        // is checked.
        isPageLoading = false;
        stateMemberRefresh.endRefreshing();
        stateMemberRefresh.endLoadingMore();
        // Only an empty first page counts as having no records. In that case pull-down is turned
        // off, further pages are blocked and the noRecord layout replaces the list. An empty later
        // page falls to the else branch, appends nothing and leaves load-more allowed.
        if (data.getEntity().getList().isEmpty() && currentPage == 1) {
            stateMemberRefresh.setPullDownRefreshEnable(false);
            isLoadMore = true;
            showDiyView(R.drawable.diy_account_empty, "没有开通记录哦~~~");
            stateMemberRefresh.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
        } else {
            stateMemberRefresh.setVisibility(View.VISIBLE);
            noRecord.setVisibility(View.GONE);
            stateMemberRefresh.setPullDownRefreshEnable(true);
            isLoadMore = false;
            if (currentPage == 1) {
                myMemberAdapter.setNewData(data.getEntity().getList());
            } else {
                myMemberAdapter.addData(data.getEntity().getList());
            }
        }

    }

    @Override
    protected void initData() {
        // Only the first load shows the loading view. Reloads from the EventBus message or from
        // reloadActivity do not.
        showLoadingView();
        currentPage = 1;
        myMemberPresenter.queryMyMember();
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public void applyResult() {
        // After this, load-more returns false until a full reload, a pull-down or a non-empty
        // record result sets isLoadMore back to false.
        isLoadMore = true;
        isPageLoading = false;
        stateMemberRefresh.endRefreshing();
        stateMemberRefresh.endLoadingMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member;
    }

    BGARefreshLayout stateMemberRefresh;
    RecyclerView openMemberRecord;
    RelativeLayout noRecord;
    LinearLayout yesOpenLayout;
    RelativeLayout noOpenLayout;
    ImageView meAvatorSimg;
    TextView memberUserName;
    TextView memberLastTime;
    TextView memberEnd;
    TextView goonPayMember;
    TextView tv1;
    TextView tv2;

    /**
     * open_now and goon_pay_member both open OpenMemberActivity, and member_list_back closes the
     * screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_now:
            case R.id.goon_pay_member:
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.member_list_back:
                finish();
                break;
        }
    }

    @Override
    public void showEmptyView(String msg) {
        super.showEmptyView(msg);
    }

    @Override
    public void showDataError(String msg) {
        // The record_null message is not shown as a toast; it switches the screen to the
        // not-opened layout instead.
        if (msg.equals("record_null")) {
            yesOpenLayout.setVisibility(View.GONE);
            noOpenLayout.setVisibility(View.VISIBLE);
        } else {
            showShortToast(msg);
        }
        // Only a failed load-more undoes its page step. For example, a failed request for page 3
        // leaves currentPage at 2, so the next load-more asks for page 3 again.
        if (isPageLoading) {
            currentPage--;
            isPageLoading = false;
        }
        stateMemberRefresh.endRefreshing();
        stateMemberRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // A pull-down reloads only the records, starting from page 1. The membership status is not
        // queried again.
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        } else {
            // The page is raised before the request and is rolled back when the request fails.
            currentPage++;
            isPageLoading = true;
            myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
            return true;
        }
    }
}
