/*
 * Shows a paged list of experts with pull-to-refresh and load-more, and sends taps to an expert's
 * detail screen or, for items whose isQuestion is not 0, to the question screen after a login
 * check. The presenter made in getPresenter fetches one page for each getExperListData call. Its
 * replies come back through showDataSuccess, showDataError or applyResult, and each of these stops
 * both refresh spinners. currentPage and isLoadMore are the shared paging state: refresh resets
 * them, load-more moves to the next page, and applyResult marks the list as exhausted.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.ExpertDetailActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.adapter.ChooseLessonExperAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.ChooseLessonExperFragmentContract;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.presenter.ChooseLessonExperFragmentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseLessonExperFragment extends BaseFragment<ChooseLessonExperFragmentPresenter, ExperListEntity>
        implements ChooseLessonExperFragmentContract.View
        , BGARefreshLayout.BGARefreshLayoutDelegate
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView chexperRec;
    BGARefreshLayout chooselessonExperRefresh;
    private ChooseLessonExperAdapter adapter;
    private ChooseLessonExperFragmentPresenter chooseLessonExperFragmentPresenter;
    /**
     * Created only when null, so a second initView call gives the new adapter this same list
     * instance.
     */
    private List<ExperListEntity.EntityBean.ListBean> datasEntityList;//数据集合
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * Set by applyResult and cleared on pull-to-refresh; while it is true, every load-more request
     * is refused.
     */
    private boolean isLoadMore;//是否已无更多数据
    /**
     * A 1-based page number, sent to the presenter as a string; page 1 replaces the list and any
     * higher page appends to it.
     */
    private int currentPage = 1;//当前页

    @Override
    protected void doRetry() {
        // Asks again for the page last requested, so a failed load-more of page 3 retries page 3,
        // not page 1.
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
    }

    public static ChooseLessonExperFragment getInstance() {
        // Each caller gets its own fragment, so no host holds another host's views or activity.
        return new ChooseLessonExperFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    protected int injectTarget() {
        return R.id.chooselesson_exper_stateView;
    }

    @Override
    protected void initView() {
        chexperRec.setHasFixedSize(true);
        chexperRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        chooselessonExperRefresh.setRefreshViewHolder(refreshHolder);
        chooselessonExperRefresh.setDelegate(this);
        if (datasEntityList == null) {
            datasEntityList = new ArrayList<>();
        }
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, datasEntityList, getActivity());
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // With isFirstOnly the load animation plays only the first time a row appears, not every
        // time it scrolls back into view.
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setAdapter(adapter);
    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        // The presenter field is assigned only here, so initData and the refresh callbacks rely on
        // this having run first.
        return chooseLessonExperFragmentPresenter = new ChooseLessonExperFragmentPresenter(getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        chooseLessonExperFragmentPresenter.attachView(this, getActivity());
        showLoadingView();
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {
    }


    @Override
    public void showDataError(String message) {
        showShortToast(message);
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void showDataSuccess(ExperListEntity data) {
        // For example, after a refresh currentPage is 1 and the rows are replaced; after two
        // load-mores it is 3 and page 3's rows are appended after pages 1 and 2.
        if (currentPage == 1) {
            adapter.setNewData(data.getEntity().getList());
        } else {
            adapter.addData(data.getEntity().getList());
        }
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Marks the list as exhausted, so onBGARefreshLayoutBeginLoadingMore returns false until
        // the next pull-to-refresh clears the flag.
        isLoadMore = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes showDataSuccess replace the rows instead of appending them,
        // and clearing isLoadMore lets load-more work again.
        currentPage = 1;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to start loading more. Otherwise the page
        // is raised before the request, so page 1 becomes 2.
        if (isLoadMore) {
            return false;
        }
        currentPage++;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void unRegisterSomething() {
        refreshHolder = null;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean entity = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        moveToDetail(entity);

    }

    private boolean checkLogin() {
        // While localUserId still equals Constant.USERDEFAULTID, the login screen opens and true
        // is returned so that the caller drops its own action.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The user id is read again on every resume, so a change made while another screen was in
        // front is seen before the next tap.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    private void moveToDetail(ExperListEntity.EntityBean.ListBean listBean) {
        Bundle mBundle = new Bundle();
        // The whole item goes in as a Serializable, and its id and isQuestion flag also go in as
        // separate ints.
        mBundle.putSerializable("teacherBean", listBean);
        mBundle.putInt(Constant.TEACHERID_KEY, listBean.getId());
        mBundle.putInt(Constant.IS_QUESTION, listBean.getIsQuestion());
        startActivity(ExpertDetailActivity.class, mBundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean listBean = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        // An isQuestion of 0 opens the detail screen just as a row tap does. Any other value goes
        // to PutQuestionActivity, but only after checkLogin passes.
        if (listBean.getIsQuestion() == 0) {
            moveToDetail(listBean);
        } else {
            if (checkLogin()) return;
            Bundle mBundle = new Bundle();
            mBundle.putInt(Constant.IS_QUESTION, listBean.getIsQuestion());
            mBundle.putInt(Constant.TEACHERID_KEY, listBean.getId());
            startActivity(PutQuestionActivity.class, mBundle);
        }
    }
}
