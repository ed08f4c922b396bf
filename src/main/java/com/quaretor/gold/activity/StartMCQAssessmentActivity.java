/*
 * Lists assessment projects page by page, with filter tabs, pull-to-refresh and an ad banner, all
 * driven through StartMCQAssessmentPresenter. The stored AssessmentType, read in getPresenter,
 * picks the banner place key, the title, and whether the progress filter rows are shown. Each
 * filter tap, refresh or load-more sends the shared status and currentPage to getAssessmentDetail.
 * showDataSuccess then replaces the list for page 1 or appends to it for later pages. Tapping a
 * row opens MCQAssessmentDetailsActivity with the row's ID, while the submit and project-by-ID
 * callbacks lead to an AssessmentPop or to SelectionSessionsActivity.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.StartMCQAssessmentDetailAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.StartMCQAssessmentContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.MCQProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.presenter.StartMCQAssessmentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.GlideImageLoader;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.AssessmentPop;
import com.quaretor.gold.widget.ExLoadMore;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StartMCQAssessmentActivity extends BaseActivity<StartMCQAssessmentPresenter, MCQProjectPageBean> implements StartMCQAssessmentContract.View {

    int assessMentType;
    ImageView back;
    Banner homeBanner;
    RecyclerView rv_assessment;
    TextView tv_sign_up;
    TextView tv_end;
    TextView tv_all;

    SwipeRefreshLayout homeRefresh;
    LinearLayout ll_progress;
    ImageView ic_progress_n;
    ImageView ic_progress_s;
    LinearLayout ll_no_no_data;
    TextView tv_title;
    LinearLayout ll_process;
    LinearLayout ll_process_title;

    private StartMCQAssessmentDetailAdapter assessmentDetailAdapter;
    private StartMCQAssessmentPresenter startMCQAssessmentPresenter;
    /**
     * Filter code sent with every list request. It starts at 1; the sign-up, end and all tabs set
     * it to 2, 4 or 0, and the progress row toggles it between 1 and 2.
     */
    private int status = 1;
    /**
     * 1-based page number; each filter change and each refresh resets it to 1, and each load-more
     * adds 1 before requesting.
     */
    private int currentPage = 1;
    /**
     * Checked for null in showExamineProjectSubmit before its ID is used.
     */
    private MCQProjectPageBean.EntityBean.ListBean listBean;
    /**
     * Banner place key, set in initData from assessMentType.
     */
    String placeKey = "";

    @Override
    public StartMCQAssessmentPresenter getPresenter() {
        // The type defaults to 1 when nothing is stored. initData reads this field and the
        // presenter set here, so this method must run before it.
        assessMentType = PreferencesUtils.getInt(context, Constant.AssessmentType, 1);
        startMCQAssessmentPresenter = new StartMCQAssessmentPresenter(this, assessMentType);
        return startMCQAssessmentPresenter;
    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_assessment);
    }

    @Override
    protected void initData() {

        // Type 2 selects the ACTIVITY banner key and its title and hides both progress-filter
        // rows; every other type uses the MCQ banner key and shows those rows.
        placeKey = assessMentType == 2 ? "ACTIVITY-APP-BANNER" : "MCQ-APP-BANNER";

        tv_title.setText(assessMentType == 2 ? "活动" : "MCQ考核");
        ll_process.setVisibility(assessMentType == 2 ? View.GONE : View.VISIBLE);
        ll_process_title.setVisibility(assessMentType == 2 ? View.GONE : View.VISIBLE);

        homeRefresh.setColorSchemeResources(R.color.main_color);
        homeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current filter and reloads from page 1, so showDataSuccess
                // replaces the list rather than appending to it.
                currentPage = 1;
                startMCQAssessmentPresenter.getAssessmentDetail(status, "" + currentPage);
            }
        });

        startMCQAssessmentPresenter.attachView(StartMCQAssessmentActivity.this, this);

        rv_assessment.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; data arrives through showDataSuccess, and ExLoadMore is the footer
        // view used while paging.
        assessmentDetailAdapter = new StartMCQAssessmentDetailAdapter(R.layout.item_assessment, null, assessMentType);
        assessmentDetailAdapter.setLoadMoreView(new ExLoadMore());
        rv_assessment.setAdapter(assessmentDetailAdapter);

        assessmentDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's ID is passed as a String extra named id.
                MCQProjectPageBean.EntityBean.ListBean listBean = assessmentDetailAdapter.getData().get(position);
                Intent intent = new Intent(StartMCQAssessmentActivity.this, MCQAssessmentDetailsActivity.class);
                intent.putExtra("id", "" + listBean.getId());
                startActivity(intent);
            }
        });

        // The first page is requested once here with status 1 and page 1, together with the banner
        // ads for placeKey.
        startMCQAssessmentPresenter.getAssessmentDetail(status, "" + currentPage);
        startMCQAssessmentPresenter.getAdvertListByPlaceKey(placeKey);

        // Bound to rv_assessment. For example, after page 1 arrives with hasNextPage true,
        // scrolling to the end sets currentPage to 2 and requests that page with the same status.
        assessmentDetailAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            startMCQAssessmentPresenter.getAssessmentDetail(status, "" + currentPage);
        }, rv_assessment);
    }

    @Override
    public void showDataSuccess(MCQProjectPageBean data) {
        // A null result changes nothing on screen.
        if (data != null) {
            MCQProjectPageBean.EntityBean entity = data.getEntity();
            boolean hasNextPage = entity.isHasNextPage();
            List<MCQProjectPageBean.EntityBean.ListBean> list = entity.getList();
            // A non-empty page shows the list; page 1 replaces the adapter data and later pages
            // append. An empty page 1 swaps in the no-data view, while an empty later page ends
            // paging.
            if (list.size() > 0) {
                ll_no_no_data.setVisibility(View.GONE);
                rv_assessment.setVisibility(View.VISIBLE);
                if (currentPage == 1) {
                    assessmentDetailAdapter.setNewData(list);
                } else {
                    assessmentDetailAdapter.addData(list);
                }
            } else {
                if (currentPage == 1) {
                    ll_no_no_data.setVisibility(View.VISIBLE);
                    rv_assessment.setVisibility(View.GONE);
                } else {
                    assessmentDetailAdapter.loadMoreEnd();
                }
            }
            // hasNextPage decides the footer: true re-arms load-more for the next scroll, and
            // false shows the end state. For example, page 3 of 3 ends paging even when it has
            // rows.
            if (hasNextPage) {
                assessmentDetailAdapter.loadMoreComplete();
            } else {
                assessmentDetailAdapter.loadMoreEnd();
            }
            homeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showDataError(String msg) {
        // loadMoreComplete resets the footer so that a later scroll can request again.
        showShortToast(msg);
        homeRefresh.setRefreshing(false);
        assessmentDetailAdapter.loadMoreComplete();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sign_up:
                // Each tab sets itself to bold 17sp in #333333 and the other two tabs to normal
                // 15sp in #999999, then reloads page 1 with its own status.
                tv_sign_up.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_sign_up.setTextColor(Color.parseColor("#333333"));
                tv_sign_up.setTextSize(17);
                tv_end.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_end.setTextColor(Color.parseColor("#999999"));
                tv_end.setTextSize(15);
                tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_all.setTextColor(Color.parseColor("#999999"));
                tv_all.setTextSize(15);
                // The sign-up tab also shows the progress row with ic_progress_n visible, the same
                // icon state the toggle below pairs with status 2.
                ll_progress.setVisibility(View.VISIBLE);
                ic_progress_s.setVisibility(View.GONE);
                ic_progress_n.setVisibility(View.VISIBLE);
                status = 2;
                currentPage = 1;
                startMCQAssessmentPresenter.getAssessmentDetail(2, "" + currentPage);
                break;
            case R.id.tv_end:
                tv_end.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_end.setTextColor(Color.parseColor("#333333"));
                tv_end.setTextSize(17);
                tv_sign_up.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sign_up.setTextColor(Color.parseColor("#999999"));
                tv_sign_up.setTextSize(15);
                tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_all.setTextColor(Color.parseColor("#999999"));
                tv_all.setTextSize(15);
                // The end and all tabs hide the progress row along with sending their own status.
                ll_progress.setVisibility(View.GONE);
                status = 4;
                currentPage = 1;
                startMCQAssessmentPresenter.getAssessmentDetail(4, "" + currentPage);
                break;
            case R.id.tv_all:
                tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_all.setTextColor(Color.parseColor("#333333"));
                tv_all.setTextSize(17);
                tv_end.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_end.setTextColor(Color.parseColor("#999999"));
                tv_end.setTextSize(15);
                tv_sign_up.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sign_up.setTextColor(Color.parseColor("#999999"));
                tv_sign_up.setTextSize(15);
                ll_progress.setVisibility(View.GONE);
                status = 0;
                currentPage = 1;
                startMCQAssessmentPresenter.getAssessmentDetail(0, "" + currentPage);
                break;
            case R.id.ll_progress:
                // Two states: ic_progress_s visible goes with status 1 and ic_progress_n visible
                // with status 2. Each tap flips both the icons and the status, then reloads page
                // 1.
                if (ic_progress_s.getVisibility() == View.VISIBLE) {
                    ic_progress_s.setVisibility(View.GONE);
                    ic_progress_n.setVisibility(View.VISIBLE);
                    status = 2;
                } else {
                    ic_progress_s.setVisibility(View.VISIBLE);
                    ic_progress_n.setVisibility(View.GONE);
                    status = 1;
                }
                currentPage = 1;
                startMCQAssessmentPresenter.getAssessmentDetail(status, "" + currentPage);
                break;
        }
    }

    @Override
    public void showAdvertListByPlaceKey(ListByPlaceKeyBean listByPlaceKeyBean) {
        // Collects one image URL per ad entity, in server order; a null result still starts the
        // banner, with an empty image list.
        final ArrayList<Object> picImags = new ArrayList<>();
        if (listByPlaceKeyBean != null) {
            List<ListByPlaceKeyBean.EntityBean> entityBeans = listByPlaceKeyBean.getEntity();
            for (int i = 0; i < entityBeans.size(); i++) {
                ListByPlaceKeyBean.EntityBean.ImageMapBean imageMap = entityBeans.get(i).getImageMap();
                picImags.add(imageMap.getUrl());
            }
        }
        // The banner spans the full screen width, takes its height from DensityUtil, and
        // auto-plays with a 5000 ms delay between slides.
        ViewGroup.LayoutParams bannerLP = homeBanner.getLayoutParams();
        bannerLP.width = DensityUtil.getScreenWidth(this);
        bannerLP.height = (int) DensityUtil.getBannerHeight(this);
        homeBanner.setLayoutParams(bannerLP);
        homeBanner.setIndicatorGravity(BannerConfig.CENTER);
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setBannerAnimation(Transformer.Default);
        homeBanner.isAutoPlay(true);
        homeBanner.setDelayTime(5000);
        homeBanner.setImages(picImags);
        homeBanner.start();
    }

    @Override
    public void showExamineProjectById(ExamineProjectByIdBean examineProjectByIdBean) {
        if (examineProjectByIdBean != null) {
            ExamineProjectByIdBean.EntityBean entity = examineProjectByIdBean.getEntity();
            List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean> examineProjectSession = entity.getExamineProjectSession();
            double applyFee = entity.getApplyFee();
            Intent intent = new Intent(StartMCQAssessmentActivity.this, SelectionSessionsActivity.class);
            // The session list is cast to Serializable for the extra, so its runtime list type
            // must implement Serializable or the cast throws ClassCastException.
            intent.putExtra("ExamineProjectSession", (Serializable) examineProjectSession);
            intent.putExtra("applyFee", applyFee);
            intent.putExtra("entity", entity);
            startActivity(intent);
        }
    }

    @Override
    public void showExamineProjectSubmit(ProjectRegisterBean projectRegisterBean) {
        if (projectRegisterBean != null) {
            // On success, project details are requested by listBean's ID, but only when listBean
            // is set. On failure, the server message is shown in an AssessmentPop whose click
            // handler does nothing.
            if (projectRegisterBean.isSuccess()) {
                if (listBean != null) {
                    startMCQAssessmentPresenter.findPatientExamineProjectById("" + listBean.getId());
                }
            } else {
                AssessmentPop assessmentPop = new AssessmentPop(StartMCQAssessmentActivity.this, 2, projectRegisterBean.getMessage());
                assessmentPop.showPopupWindow();
                assessmentPop.setOnAssessmentClickListener(new AssessmentPop.OnAssessmentClickListener() {
                    @Override
                    public void onAssessmentClick() {

                    }
                });
            }
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_start_mcq;
    }
}
