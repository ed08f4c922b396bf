/*
 * Shows the user's exam list in a RecyclerView inside a pull-to-refresh layout, loaded page by
 * page through TobeAssessedPresenter. initView attaches the presenter, sets an empty adapter and
 * asks for page 1; results come back through showDataSuccess, which replaces the rows on page 1,
 * appends them on later pages, and shows the empty view when page 1 has nothing. Pulling down
 * resets to page 1, and pulling up asks for the next page unless applyResult has set isLoadMore to
 * stop paging. Tapping an item opens RecordDetailsActivity with that exam's assessStatus.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.RecordDetailsActivity;
import com.quaretor.gold.adapter.TobeAssessedAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.TobeAssessedContract;
import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.presenter.TobeAssessedPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

/**
 * 考试列表页
 */
public class TobeAssessedFragment extends BaseFragment<TobeAssessedPresenter, MyExamListPageBean>
        implements TobeAssessedContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    RecyclerView recyclerView;
    LinearLayout ll_no_no_data;
    BGARefreshLayout courseListRefresh;
    private int currentPage = 1;//请求的页数,默认第一页
    private boolean isLoadMore;//用于判断是否是加载更多

    private TobeAssessedPresenter tobeAssessedPresenter;//p层
    private TobeAssessedAdapter tobeAssessedAdapter;

    @Override
    public TobeAssessedPresenter getPresenter() {
        // Each call creates and stores a new presenter; initView uses the stored field, so this
        // must have run before initView.
        tobeAssessedPresenter = new TobeAssessedPresenter(getContext());
        return tobeAssessedPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_to_be_assessed;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int injectTarget() {
        return R.id.ll_content;
    }

    @Override
    public void applyResult() {
        // Once set, every pull-up returns false and requests nothing more until a pull-down
        // refresh clears the flag.
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {
    }

    @Override
    protected void initView() {
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(refreshViewHolder);
        courseListRefresh.setDelegate(this);
        tobeAssessedPresenter.attachView(this, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing null data starts the adapter empty until the first page arrives.
        tobeAssessedAdapter = new TobeAssessedAdapter(R.layout.item_to_be_assessed, null);
        recyclerView.setAdapter(tobeAssessedAdapter);
        //请求我的考试列表数据
        tobeAssessedPresenter.findMobileMyExamListPage("1", currentPage);
        tobeAssessedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取到考试状态
                int assessStatus = tobeAssessedAdapter.getData().get(position).getAssessStatus();
                Intent intent = new Intent(getContext(), RecordDetailsActivity.class);
                intent.putExtra("assessStatus",assessStatus);
                startActivity(intent);
            }
        });

    }

    @Override
    public void showDataSuccess(MyExamListPageBean myExamListPageBean) {
        // A null result leaves the list and the empty view as they were.
        if (myExamListPageBean != null) {

            List<MyExamListPageBean.EntityBean.ListBean> list = myExamListPageBean.getEntity().getList();
            if (list.size() > 0) {
                //有数据,隐藏无数据界面,并给适配器设置数据
                ll_no_no_data.setVisibility(View.GONE);
                courseListRefresh.setVisibility(View.VISIBLE);

                // Example: after a pull-down currentPage is 1 and the rows are replaced; after two
                // pull-ups it is 3 and the rows are appended.
                if (currentPage == 1) {
                    tobeAssessedAdapter.setNewData(list);
                } else {
                    tobeAssessedAdapter.addData(list);
                }
            } else {

                // An empty later page leaves the rows already shown in place; only an empty first
                // page swaps in the empty view.
                if (currentPage == 1) {
                    //无数据,显示无数据界面
                    ll_no_no_data.setVisibility(View.VISIBLE);
                    courseListRefresh.setVisibility(View.GONE);
                }
            }

            // Both are ended because the same callback serves pull-down and pull-up results.
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
        }
    }

    /**
     * 下拉刷新，用户触发
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting the page first makes showDataSuccess replace the rows rather than append them.
        currentPage = 1;//刷新设置页数为第一页
        tobeAssessedPresenter.findMobileMyExamListPage("1", currentPage);
        isLoadMore = false;
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to show its loading footer; returning true
        // keeps it showing until endLoadingMore.
        if (isLoadMore) {
            return false;
        } else {
            // The page advances before the response arrives, so showDataSuccess sees the page just
            // requested.
            currentPage += 1;
            tobeAssessedPresenter.findMobileMyExamListPage("1", currentPage);

        }
        return true;
    }

}
