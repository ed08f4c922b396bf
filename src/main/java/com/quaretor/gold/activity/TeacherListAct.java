/*
 * Lists teachers page by page through ChooseLessonExperFragmentPresenter, with BGARefreshLayout
 * handling pull-to-refresh and load-more. Tapping a row opens the teacher's detail, and a child
 * tap may open a question form once the user is logged in. getPresenter creates and stores the
 * presenter, which initData attaches and asks for page 1. currentPage is shared by the refresh
 * delegate and showDataSuccess and decides whether results replace or extend the list. isLoadMore,
 * set by applyResult and cleared by pull-to-refresh, blocks further load-more requests.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ChooseLessonExperAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ChooseLessonExperFragmentContract;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.presenter.ChooseLessonExperFragmentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业内名师列表
 */
public class TeacherListAct extends BaseActivity<ChooseLessonExperFragmentPresenter, ExperListEntity> implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    ImageView back;
    TextView title;
    LinearLayout title_lin;
    RecyclerView chexperRec;
    BGARefreshLayout chooselessonExperRefresh;

    /**
     * Set only in getPresenter; initData and the refresh callbacks depend on it already being
     * assigned.
     */
    private ChooseLessonExperFragmentPresenter chooseLessonExperFragmentPresenter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    private List<ExperListEntity.EntityBean.ListBean> datasEntityList;
    private ChooseLessonExperAdapter adapter;
    private int currentPage = 1;
    /**
     * While true, onBGARefreshLayoutBeginLoadingMore refuses to fetch another page.
     */
    private boolean isLoadMore;


    @Override
    public void applyResult() {
        // After applyResult, load-more stays refused until a pull-to-refresh clears the flag; both
        // refresh indicators stop here.
        isLoadMore = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.chooselesson_exper_stateView);
    }

    @Override
    protected void initData() {
        title_lin.setVisibility(View.VISIBLE);
        title.setText("业内名师");
        chooseLessonExperFragmentPresenter.attachView(this, this);
        chexperRec.setHasFixedSize(true);
        chexperRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        chooselessonExperRefresh.setRefreshViewHolder(refreshHolder);
        chooselessonExperRefresh.setDelegate(this);
        // The list is created only if absent and handed to the adapter as its starting data.
        if (datasEntityList == null) {
            datasEntityList = new ArrayList<>();
        }

        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, datasEntityList, this);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // The load animation plays only the first time each row appears, not when it scrolls back
        // into view.
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setAdapter(adapter);
        // The presenter takes the page number as a string, such as "1" for the first request.
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        chooseLessonExperFragmentPresenter = new ChooseLessonExperFragmentPresenter(this);
        return chooseLessonExperFragmentPresenter;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(ExperListEntity experListEntity) {
        // Page 1 replaces the adapter's data, and later pages are appended after it.
        if (currentPage == 1) {
            adapter.setNewData(experListEntity.getEntity().getList());
        } else {
            adapter.addData(experListEntity.getEntity().getList());
        }

        // Both indicators are stopped whether this result came from a refresh or from load-more.
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh resets to page 1, which makes showDataSuccess replace the list, and re-allows
        // load-more.
        currentPage = 1;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to show its loading-more state. Returning true
        // keeps that state until endLoadingMore runs in showDataSuccess or applyResult.
        if (isLoadMore) {
            return false;
        } else {
            currentPage++;
            chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
            return true;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean item = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        // An isQuestion of 0 goes straight to the detail page; any other value first requires
        // login, then opens the question form with the flag and the teacher id.
        if (item.getIsQuestion() == 0) { // 直接进入详情
            moveToDetail(item);
        } else {
            // checkLogin returns true when it has already sent the user to log in, so the question
            // form is not opened.
            if (checkLogin()) {
                return;
            }
            Bundle b = new Bundle();
            b.putInt(Constant.IS_QUESTION, item.getIsQuestion());
            b.putInt(Constant.TEACHERID_KEY, item.getId());
            startActivity(PutQuestionActivity.class, b);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean item = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        moveToDetail(item);
    }


    private void moveToDetail(ExperListEntity.EntityBean.ListBean item) {
        Bundle b = new Bundle();
        // The detail screen gets the whole row as a Serializable, plus its id and question flag as
        // separate extras.
        b.putSerializable("teacherBean", item);
        b.putInt(Constant.TEACHERID_KEY, item.getId());
        b.putInt(Constant.IS_QUESTION, item.getIsQuestion());
        startActivity(ExpertDetailActivity.class, b);
    }

    private boolean checkLogin() {
        // A localUserId equal to USERDEFAULTID is treated as not logged in, and bundleHere is
        // forwarded to the login screen.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }

    /**
     * Takes no view and does not dispatch on any id; any call simply closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
