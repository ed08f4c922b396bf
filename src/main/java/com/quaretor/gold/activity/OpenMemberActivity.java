/*
 * Lets a user pick a membership plan and go on to order it. The presenter, created in
 * getPresenter, loads the plan list in initData and on reload. showDataSuccess shows either the
 * list with the open-now button or an empty-state panel. Tapping a row makes it the only checked
 * plan and records its id in memberId, which the open-now click passes to SubmitOrderActivity. An
 * EventBus message can close the page.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MemberListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyMemberContract;
import com.quaretor.gold.entity.UserMemberBuyRecord;
import com.quaretor.gold.entity.UserMemberEntity;
import com.quaretor.gold.entity.UserMemberListEntity;
import com.quaretor.gold.presenter.MyMemberPresenter;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenMemberActivity extends BaseActivity<MyMemberPresenter, UserMemberListEntity>
        implements MyMemberContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Starts as the empty list given to the adapter and is replaced by each non-empty result, so
     * row clicks walk the same items the adapter shows.
     */
    private List<UserMemberListEntity.EntityBean> mMemberDatas;
    private MemberListAdapter memberListAdapter;
    /**
     * Id of the checked plan; 0 means none is chosen yet, which the open-now click rejects.
     */
    private int memberId;
    private MyMemberPresenter myMemberPresenter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.member_stateView);
    }

    @Override
    protected void reloadActivity() {
        myMemberPresenter.queryUserMemberList();
    }

    /**
     * Stores the new presenter in the field as well as returning it. This is the only place the
     * field is set, so initView and reloadActivity depend on it having run first.
     */
    @Override
    public MyMemberPresenter getPresenter() {
        return myMemberPresenter = new MyMemberPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_member;
    }

    RecyclerView memberListRecyclerView;
    RelativeLayout no_record;
    Button open_now;

    @Override
    public void showIsMember(UserMemberEntity entity) {

    }

    @Override
    public void userMemberBuyRecordResult(UserMemberBuyRecord userMemberBuyRecord) {

    }

    @Override
    protected void initView() {
        myMemberPresenter.attachView(this, this);

        memberListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (null == mMemberDatas) {
            mMemberDatas = new ArrayList<>();
        }

        memberListAdapter = new MemberListAdapter(R.layout.item_member_list, mMemberDatas);
        memberListAdapter.setOnItemClickListener(this);
        memberListRecyclerView.setAdapter(memberListAdapter);
    }

    /**
     * Runs on the main thread for each posted Message; only what == 1104 closes the page, and
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message eventMessage) {
        if (eventMessage.what == 1104) {
            finish();
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void initData() {
        // The loading view is shown before the query; the result arrives through showDataSuccess
        // or showDataError.
        showLoadingView();
        myMemberPresenter.queryUserMemberList();
        findViewById(R.id.member_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(OpenMemberActivity.this,PDFViewActivity.class);
                intent.putExtra("PDF_URL","https://cdn.example/upload/file/rights_interests.pdf");
                intent.putExtra("PDF_NAME","会员权益说明");
                startActivity(intent);
            }
        });
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(UserMemberListEntity entity) {
        // A result with zero plans shows only the no-record panel and hides both the list and the
        // open-now button.
        if (entity.getEntity().size() == 0) {
            no_record.setVisibility(View.VISIBLE);
            memberListRecyclerView.setVisibility(View.GONE);
            open_now.setVisibility(View.GONE);
        } else {
            no_record.setVisibility(View.GONE);
            memberListRecyclerView.setVisibility(View.VISIBLE);
            open_now.setVisibility(View.VISIBLE);
            mMemberDatas = entity.getEntity();
            memberListAdapter.setNewData(entity.getEntity());
        }

    }

    @Override
    public void showDataError(String errorMsg) {
        showShortToast(errorMsg);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_list_back:
                finish();
                break;
            case R.id.open_now:
                // Without a chosen plan, a toast asks the user to pick one and nothing is opened.
                if (0 != memberId) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_MEMBER);
                    bundle.putInt(Constant.MEMBER_ID_KEY, memberId);
                    startActivity(SubmitOrderActivity.class, bundle);
                } else {
                    showShortToast("请选择要开通的会员");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every plan is unchecked before the tapped one is checked, so at most one row is marked.
        // For example, tapping row 2 after row 0 clears row 0, sets memberId to row 2's id and
        // redraws the whole list.
        for (UserMemberListEntity.EntityBean entityBean : mMemberDatas) {
            entityBean.setCheck(false);
        }
        UserMemberListEntity.EntityBean entityBean = (UserMemberListEntity.EntityBean) adapter.getItem(position);
        memberId = entityBean.getId();
        entityBean.setCheck(true);
        adapter.notifyDataSetChanged();
    }
}
