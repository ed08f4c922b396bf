/*
 * Shows a paged list of assessment projects with an image banner above it, and opens sign-up or
 * detail screens from the list. A pair of tabs and a progress filter set the status code sent with
 * every list request. Status and currentPage together decide what a reply does: on page 1 the
 * reply replaces the adapter's data, and on later pages it is appended. Sign-up is a chain of
 * presenter round trips: a tap submits the row's id, a successful reply requests that project
 * again by the id kept in listBean, and showExamineProjectById opens SelectionSessionsActivity.
 * The presenter is attached in initData before any request is sent.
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
import com.quaretor.gold.adapter.AssessmentDetailAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.AssessmentContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.ProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.presenter.AssessmentPresenter;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.GlideImageLoader;
import com.quaretor.gold.widget.AssessmentPop;
import com.quaretor.gold.widget.ExLoadMore;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AssessmentActivity extends BaseActivity<AssessmentPresenter, ProjectPageBean>
        implements AssessmentContract.View {
    /**
     * AssessmentActivity_ViewBinding assigns these fields directly, so they must stay non-private
     * and their ids must exist in the layout.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.rv_assessment)
    RecyclerView rv_assessment;
    @BindView(R.id.tv_sign_up)
    TextView tv_sign_up;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.homeRefresh)
    SwipeRefreshLayout homeRefresh;
    @BindView(R.id.ic_progress_n)
    ImageView ic_progress_n;
    @BindView(R.id.ic_progress_s)
    ImageView ic_progress_s;
    @BindView(R.id.ll_no_no_data)
    LinearLayout ll_no_no_data;

    /**
     * Status code sent with every list request. It is 2 at start and on the sign-up tab with the
     * progress filter off, 1 with the filter on, and 4 on the end tab. Refresh and load-more reuse
     * whatever value is current.
     */
    private int status = 2;
    /**
     * One-based page number, sent as a string, so page 3 goes out as "3". Each refresh, tab change
     * or filter change resets it to 1, and load-more adds one before it requests.
     */
    private int currentPage = 1;

    private AssessmentPresenter assessmentPresenter;

    @Override
    public AssessmentPresenter getPresenter() {
        // The presenter is kept in the field as well as returned, so the listeners and callbacks
        // in this class can reach it.
        return assessmentPresenter = new AssessmentPresenter(this);
    }

    private AssessmentDetailAdapter assessmentDetailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_assessment);
    }

    @Override
    protected void initData() {
        homeRefresh.setColorSchemeResources(R.color.main_color);
        homeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showDataSuccess replace the list instead of appending
                // to it.
                currentPage = 1;
                //获取演练考核项目列表
                assessmentPresenter.getAssessmentDetail(status, currentPage + "");
            }
        });
        // The presenter is attached before any request below is sent. The refresh listener above
        // only fires later, when the user swipes.
        assessmentPresenter.attachView(this, this);
        rv_assessment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and the first list reply fills it.
        assessmentDetailAdapter = new AssessmentDetailAdapter(R.layout.item_assessment, null);
        assessmentDetailAdapter.setLoadMoreView(new ExLoadMore());
        rv_assessment.setAdapter(assessmentDetailAdapter);
        assessmentDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's tv_sign_up_now child are handled; other child ids are
                // ignored.
                if (view.getId() == R.id.tv_sign_up_now) {
                    // A tap that ButtonUtils.isFastDoubleClick flags for this id is dropped, so
                    // one tap sends one submit.
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_sign_up_now)) {
                        return;
                    } else {
                        // The row is kept in a field so showExamineProjectSubmit can ask for this
                        // same project after the submit succeeds. A later tap overwrites it.
                        listBean = assessmentDetailAdapter.getData().get(position);
                        int totalNumberApplicants = listBean.getTotalNumberApplicants();
                        int totalNumberPeopleRegistered = listBean.getTotalNumberPeopleRegistered();

                        assessmentPresenter.examineProjectSubmit(listBean.getId() + "");
                    }
                }
            }
        });
        assessmentDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen and passes the row id as a string under "id", the key
                // AssessmentDetailsActivity reads.
                ProjectPageBean.EntityBean.ListBean listBean = assessmentDetailAdapter.getData().get(position);
                Intent intent = new Intent(AssessmentActivity.this, AssessmentDetailsActivity.class);
                intent.putExtra("id", listBean.getId() + "");
                startActivity(intent);
            }
        });
        //获取演练考核项目列表
        assessmentPresenter.getAssessmentDetail(status, currentPage + "");
        // Requests the banner images for this place key; the reply is handled in
        // showAdvertListByPlaceKey.
        assessmentPresenter.getAdvertListByPlaceKey("OSCE-APP-BANNER");
        // Load-more advances the page before it requests. For example, with page 1 shown,
        // scrolling to the end requests page 2, which showDataSuccess appends.
        assessmentDetailAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            assessmentPresenter.getAssessmentDetail(status, currentPage + "");
        }, rv_assessment);
    }

    /**
     * When currentPage is 1, a non-empty list replaces the adapter data and an empty one swaps the
     * list for the no-data view. On a later page, a non-empty list is appended and an empty one
     * ends load-more. hasNextPage then keeps load-more open or stops it, and the refresh spinner
     * is stopped. A null reply changes nothing, and the spinner keeps its state.
     */
    @Override
    public void showDataSuccess(ProjectPageBean projectPageBean) {
        if (projectPageBean != null) {
            ProjectPageBean.EntityBean entity = projectPageBean.getEntity();
            boolean hasNextPage = entity.isHasNextPage();
            List<ProjectPageBean.EntityBean.ListBean> list = entity.getList();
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
            if (hasNextPage) {
                assessmentDetailAdapter.loadMoreComplete();
            } else {
                assessmentDetailAdapter.loadMoreEnd();
            }
            homeRefresh.setRefreshing(false);
        }
    }

    /**
     * On a failed request the message is toasted, the spinner is stopped, and load-more returns to
     * idle so that scrolling can trigger it again.
     */
    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        homeRefresh.setRefreshing(false);
        assessmentDetailAdapter.loadMoreComplete();
    }

    @OnClick({R.id.back, R.id.tv_sign_up, R.id.tv_end, R.id.ll_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_progress:
                // The filter's state is read from ic_progress_s: if it is visible the filter is
                // on, so a tap turns it off with status 2; otherwise the tap turns it on with
                // status 1. Either way the list reloads from page 1.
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
                assessmentPresenter.getAssessmentDetail(status, currentPage + "");
                break;
            case R.id.tv_end:
                // The end tab is styled as selected (bold, 17sp, #333333) and the sign-up tab as
                // unselected (normal, 15sp, #999999). The progress filter is hidden, and status is
                // set to 4 so that later refreshes and pages use it.
                tv_end.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_end.setTextColor(Color.parseColor("#333333"));
                tv_end.setTextSize(17f);

                tv_sign_up.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sign_up.setTextColor(Color.parseColor("#999999"));
                tv_sign_up.setTextSize(15f);

                ll_progress.setVisibility(View.GONE);
                status = 4;
                currentPage = 1;
                assessmentPresenter.getAssessmentDetail(4, currentPage + "");
                break;
            case R.id.tv_sign_up:
                // The sign-up tab takes the selected style back, shows the progress filter reset
                // to off, and reloads status 2 from page 1.
                tv_sign_up.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_sign_up.setTextColor(Color.parseColor("#333333"));
                tv_sign_up.setTextSize(17f);

                tv_end.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_end.setTextColor(Color.parseColor("#999999"));
                tv_end.setTextSize(15f);

                ll_progress.setVisibility(View.VISIBLE);
                status = 2;
                ic_progress_s.setVisibility(View.GONE);
                ic_progress_n.setVisibility(View.VISIBLE);
                currentPage = 1;
                assessmentPresenter.getAssessmentDetail(2, currentPage + "");
                break;
            default:
                break;
        }
    }

    /**
     * Collects one image URL per advert entry, in order, so three entries give three URLs. A null
     * reply leaves the list empty, and the banner is still configured and started. The banner is
     * sized to the screen width and DensityUtil's banner height, then auto-plays with a 5 × 1000 =
     * 5000 ms delay.
     */
    @Override
    public void showAdvertListByPlaceKey(ListByPlaceKeyBean homeImageBean) {
        ArrayList<String> images = new ArrayList<>();
        if (homeImageBean != null) {
            List<ListByPlaceKeyBean.EntityBean> mEntity = homeImageBean.getEntity();
            for (int i = 0; i < mEntity.size(); i++) {
                images.add(mEntity.get(i).getImageMap().getUrl());
            }
        }
        ViewGroup.LayoutParams params = homeBanner.getLayoutParams();
        params.width = DensityUtil.getScreenWidth(this);
        params.height = (int) DensityUtil.getBannerHeight(this);
        homeBanner.setLayoutParams(params);
        homeBanner.setIndicatorGravity(BannerConfig.CENTER);
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setBannerAnimation(Transformer.Default);
        homeBanner.isAutoPlay(true);
        homeBanner.setDelayTime(5 * 1000);
        homeBanner.setImages(images);
        homeBanner.start();
    }

    /**
     * The row whose sign-up was tapped last. It is null until the first tap, which is why
     * showExamineProjectSubmit checks it.
     */
    private ProjectPageBean.EntityBean.ListBean listBean;

    /**
     * Passes the project's sessions, apply fee and whole entity to SelectionSessionsActivity. The
     * Serializable cast selects that putExtra overload, and it throws ClassCastException if the
     * list's runtime class is not Serializable.
     */
    @Override
    public void showExamineProjectById(ExamineProjectByIdBean examineProjectByIdBean) {
        if (examineProjectByIdBean != null) {
            ExamineProjectByIdBean.EntityBean entity = examineProjectByIdBean.getEntity();
            List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean> examineProjectSession = entity.getExamineProjectSession();
            double applyFee = entity.getApplyFee();
            Intent intent = new Intent(this, SelectionSessionsActivity.class);
            intent.putExtra("ExamineProjectSession", (Serializable) examineProjectSession);
            intent.putExtra("applyFee", applyFee);
            intent.putExtra("entity", entity);
            startActivity(intent);
        }
    }

    /**
     * On success, asks the presenter for the tapped row's project by id. On failure, shows the
     * server's message in an AssessmentPop of type 2.
     */
    @Override
    public void showExamineProjectSubmit(ProjectRegisterBean projectRegisterBean) {
        if (projectRegisterBean != null) {
            if (projectRegisterBean.isSuccess()) {
                if (listBean != null) {
                    assessmentPresenter.findPatientExamineProjectById(listBean.getId() + "");
                }
            } else {
                AssessmentPop assessmentPop = new AssessmentPop(this, 2, projectRegisterBean.getMessage());
                assessmentPop.showPopupWindow();
                assessmentPop.setOnAssessmentClickListener(new AssessmentPop.OnAssessmentClickListener() {
                    @Override
                    public void onAssessmentClick() {

                    }
                });
            }
        }
    }
}
