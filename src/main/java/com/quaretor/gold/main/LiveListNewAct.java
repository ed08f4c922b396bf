/*
 * Shows a paged, filterable list of live courses. initData sets up the pull-to-refresh layout and
 * the sort popup, then asks the presenter for the subject data and for page 1 of the list. The
 * presenter answers through showVocationData, which builds the subject popup, and through
 * showDataSuccess or showDataError, which replace or append adapter rows and stop any refresh or
 * load-more spinner. Every request reads the shared filter state in subjectIds, courseName,
 * orderType and currentPage. A new sort, a new subject or a pull-down goes back to page 1 through
 * getLiveCourseAgain, and pulling up moves to the next page unless isLoadMore blocks it.
 * currentClick records which popup was opened last, so the dismiss listener that both popups share
 * can reset the right arrow and label.
 */
package com.quaretor.gold.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MainNewTypeAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.LiveListNewActContract;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.presenter.LiveListNewActPresenter;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.ClassificationPop;
import com.quaretor.gold.widget.SortPop;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own presenter view, refresh delegate, sort listener, subject listener and item click
 * listener, so every callback reads and writes the same fields below.
 */
public class LiveListNewAct extends BaseActivity<LiveListNewActPresenter, LiveCourseListEntity> implements LiveListNewActContract.View, BGARefreshLayout
        .BGARefreshLayoutDelegate, SortPop.OnSortClickListener, ClassificationPop.OnSubjectItemClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.rec_live)
    RecyclerView recLive;
    @BindView(R.id.classification_text)
    TextView classificationText;
    @BindView(R.id.classification_image)
    ImageView classificationImage;
    @BindView(R.id.classification_layout)
    LinearLayout classificationLayout;
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.sort_image)
    ImageView sortImage;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.courseList_title_bottom_line)
    TextView courseListTitleBottomLine;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    /**
     * Set by getPresenter; initData calls attachView on it, so getPresenter must already have run
     * when initData starts.
     */
    private LiveListNewActPresenter presenter;
    private MainNewTypeAdapter typeAdapter;
    /**
     * Page index sent with every list request, starting at 1. A value of 1 makes showDataSuccess
     * replace the rows, and any higher value makes it append them.
     */
    private int currentPage = 1;
    /**
     * While true, pulling up requests nothing. getLiveCourseAgain sets it back to false.
     */
    private boolean isLoadMore;
    /**
     * An empty string means no subject filter. onSubjectItemClick sets it to the chosen id as
     * decimal text, for example 37 becomes "37", or back to empty for id 0.
     */
    private String subjectIds = "";
    /**
     * Sent with every request, but nothing in this class changes it, so it stays empty.
     */
    private String courseName = "";
    /**
     * Sort code sent to the server and set by onSortClick. It is 0 until the user picks a sort,
     * and the first request sends that 0.
     */
    private int orderType;
    private SortPop sortPop;
    /**
     * Null until showVocationData runs. onViewClicked checks datasVoactionkey, which is set in the
     * same method, before it touches this popup.
     */
    private ClassificationPop classificationPop;
    /**
     * Subject data from the vocation response, handed to ClassificationPop. While it is null,
     * tapping the subject bar shows a toast instead of the popup.
     */
    private HashMap<String, List<VocationNewEntity.chilllBean>> datasVoactionkey;
    /**
     * Built once in initData and used for both arrows. The two animations rotate 0 to 180 degrees
     * and back, and fillAfter keeps each arrow at its end angle.
     */
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;
    /**
     * Sets isLoadMore to true, which makes onBGARefreshLayoutBeginLoadingMore refuse any further
     * pages until a pull-to-refresh or a new filter or sort clears the flag again.
     */
    @Override
    public void applyResult() {
        isLoadMore = true;
        // Both spinners are stopped because the call can end either a pull-down or a pull-up.
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();

    }
    @Override
    public void setAdapter() {
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_list_stateView);
    }

    @Override
    public LiveListNewActPresenter getPresenter() {
        // Each call creates a new presenter and replaces the stored one.
        presenter = new LiveListNewActPresenter(this);
        return presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarPublicTitle.setText("直播列表");
        // The adapter starts with null data, and the first showDataSuccess fills it. localUserId
        // is inherited from BaseActivity.
        typeAdapter = new MainNewTypeAdapter(LiveListNewAct.this, R.layout.item_main_new_hot_live_list, null,localUserId);
        typeAdapter.setOnItemClickListener(this);
        recLive.setAdapter(typeAdapter);
    }

    @Override
    protected void initData() {
        presenter.attachView(this, this);
        // The animations are built before any click can start them. Both builders return early if
        // their animation already exists, so a repeated initData keeps the old objects.
        buildShowArrowAnima();
        buildDismissArrowAnima();
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(refreshViewHolder);
        courseListRefresh.setDelegate(this);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // resizing itself when rows change.
        recLive.setHasFixedSize(true);
        recLive.setLayoutManager(new LinearLayoutManager(LiveListNewAct.this, LinearLayoutManager.VERTICAL, false));
        sortPop = new SortPop(LiveListNewAct.this);
        // The subject popup uses the same dismiss listener; currentClick tells the two apart.
        sortPop.setOnDismissListener(onDismissListener);
        sortPop.setOnSortClickListener(LiveListNewAct.this);
        // Subject data and the first page are requested together. Until showVocationData arrives,
        // the subject bar only shows a network toast.
        presenter.getVocationData();
        presenter.getLiveCourseList(subjectIds, courseName, orderType, currentPage);

    }

    @Override
    public void showDataSuccess(LiveCourseListEntity liveCourseListEntity) {
        // Page 1 replaces all rows, so a refresh or a new filter drops stale results; later pages
        // append. For example, after two pull-ups currentPage is 3, and that page's rows go below
        // the first two pages.
        if (currentPage == 1) {
            typeAdapter.setNewData(liveCourseListEntity.getEntity().getList());
        } else {
            typeAdapter.addData(liveCourseListEntity.getEntity().getList());
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // Only reports the error and stops the spinners. currentPage keeps the value the failed
        // request used.
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    /**
     * 0 before any popup opens, 1 after the subject bar is tapped, 2 after the sort bar is tapped.
     * The dismiss listener reads it to decide which arrow and label to reset.
     */
    private int currentClick = 0;

    private void startDismissArrowAnima(ImageView imgArrow) {
        if (imgArrow == null) {
            return;
        }
        // Stops any running rotation on this arrow before the reverse one starts.
        imgArrow.clearAnimation();
        imgArrow.startAnimation(dismissArrowAnima);
    }

    private void buildShowArrowAnima() {
        if (showArrowAnima != null) {
            return;
        }

        // Rotates around the view's own center (0.5, 0.5 relative to itself) from 0 to 180 degrees
        // over 450 ms with ease-in-out easing. fillAfter leaves the arrow turned after the
        // animation ends.
        showArrowAnima = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450L);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    /**
     * 构建箭头消失的动画
     */
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // Mirrors the show animation from 180 back to 0 degrees, with the same pivot, duration and
        // easing.
        dismissArrowAnima = new RotateAnimation(180f, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450L);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    private void startShowArrowAnima(ImageView imgArrow, TextView textView) {
        if (imgArrow == null) {
            return;
        }
        imgArrow.clearAnimation();
        imgArrow.startAnimation(showArrowAnima);
        // Highlights the label and swaps in the blue arrow drawable; onDismiss swaps both back.
        textView.setTextColor(getResources().getColor(R.color.col_3e83e5));
        imgArrow.setBackgroundResource(R.drawable.down_arrow_bule);
    }


    @OnClick({R.id.toolbar_public_back, R.id.classification_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_public_back:
                finish();
                break;
            case R.id.classification_layout:
                // datasVoactionkey is set in the same method that creates classificationPop, so a
                // non-null value means the popup exists.
                if (datasVoactionkey != null) {
                    currentClick = 1;
                    // The arrow turns only when the popup opens from closed, so a tap while it is
                    // already showing does not rotate it again.
                    if (!classificationPop.isShowing()) {
                        startShowArrowAnima(classificationImage, classificationText);
                    }
                    classificationPop.showPopupWindow(courseListTitleBottomLine);
                } else {
                    showShortToast("请检查网络并重试");
                }

                break;
            case R.id.sort_layout:
                // Set before the popup opens, so dismissing it resets the sort arrow and not the
                // subject one.
                currentClick = 2;
                if (!sortPop.isShowing()) {
                    startShowArrowAnima(sortImage, sortText);
                }
                sortPop.showPopupWindow(courseListTitleBottomLine);
                break;
            default:
                break;
        }
    }

    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            // The reverse rotation starts before the popup closes. When currentClick is still 0,
            // neither arrow is touched.
            if (currentClick == 1) {
                startDismissArrowAnima(classificationImage);

            }else if (currentClick == 2) {
                startDismissArrowAnima(sortImage);

            }
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            // Runs after the popup is gone and undoes the color and drawable changes made by
            // startShowArrowAnima.
            if (currentClick == 1) {
                classificationText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                classificationImage.setBackgroundResource(R.drawable.down_arrow);
            }else if (currentClick == 2) {
                sortText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                sortImage.setBackgroundResource(R.drawable.down_arrow);
            }

        }
    };

    /**
     * 根据最新筛选条件重新获取数据
     */
    private void getLiveCourseAgain() {
        currentPage = 1;
        // Clearing the flag lets pull-up paging work again for the new query.
        isLoadMore = false;
        presenter.getLiveCourseList(subjectIds, courseName, orderType, currentPage);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // getLiveCourseAgain already resets the page and the flag, so a pull-down sends the same
        // request as a new filter.
        currentPage = 1;
        getLiveCourseAgain();
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //上拉加载
        if (isLoadMore) {
            // Returning false tells BGARefreshLayout that no load is in progress, so no footer
            // spinner stays visible.
            return false;
        }
        // The page advances before the request, for example from 1 to 2, so showDataSuccess sees a
        // value above 1 and appends. Returning true keeps the footer spinner until endLoadingMore.
        currentPage++;
        presenter.getLiveCourseList(subjectIds, courseName, orderType, currentPage);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Finds the tapped row by position and passes its id as "courseId" in the bundle that
        // opens LiveDetailNewV2Act.
        LiveCourseListEntity.EntityBean.ListBean itemData = (LiveCourseListEntity.EntityBean.ListBean) adapter.getData().get(position);
        int itemId = itemData.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", itemId);
        startActivity(LiveDetailNewV2Act.class, bundle);
    }

    @Override
    public void onSortClick(int sortOrder) {
        // Menu positions map to labels and server codes out of order: 1 sends 2, 2 sends 1, 3 and
        // 4 send their own numbers, 3 shows sort4 and 4 shows sort3. Any other value changes
        // nothing and sends no request.
        switch (sortOrder) {
            case 1:
                sortText.setText(getResources().getString(R.string.sort1));
                orderType = 2;
                getLiveCourseAgain();
                break;
            case 2:
                sortText.setText(getResources().getString(R.string.sort2));
                orderType = 1;
                getLiveCourseAgain();
                break;
            case 3:
                sortText.setText(getResources().getString(R.string.sort4));
                orderType = 3;
                getLiveCourseAgain();
                break;
            case 4:
                sortText.setText(getResources().getString(R.string.sort3));
                orderType = 4;
                getLiveCourseAgain();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubjectItemClick(int subjectId, String subjectName) {
        // The string is rebuilt from empty each time, so only one subject id is ever sent, and id
        // 0 clears the filter. subjectName is not used; the label is set to fixed text.
        subjectIds = "";
        if (subjectId != 0) {
            subjectIds += subjectId;
        }
        classificationText.setText("科目");
        getLiveCourseAgain();
    }

    @Override
    public void showVocationData(VocationNewEntity vocationNewEntity) {
        // The popup is created only once this data arrives, and each later call replaces it with a
        // new one.
        datasVoactionkey = vocationNewEntity.getEntity();
        classificationPop = new ClassificationPop(LiveListNewAct.this, datasVoactionkey, "live");
        // The sort popup uses this same dismiss listener.
        classificationPop.setOnDismissListener(onDismissListener);
        classificationPop.setOnSubjectItemClickListener(LiveListNewAct.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_list_new;
    }

    @Override
    protected void reloadActivity() {
    }
}
