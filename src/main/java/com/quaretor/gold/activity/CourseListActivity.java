/*
 * Shows a paged, pull-to-refresh list of courses with a search box and three dropdown tabs for
 * subject, sort order and filter. Each change of keyword, subject, sort or filter is stored in a
 * field, and the list is then reloaded from page 1 with all current values sent to
 * CourseListPresenter. Results come back through showDataSuccess, showDataError and applyResult.
 * currentPage and isLoadMore hold the paging state shared by those callbacks and the refresh
 * layout. currentClick records which tab's popup is open, so that one dismiss listener can restore
 * that tab's arrow and label. Tapping a course opens its detail screen.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CourseListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.CourseListContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.CourseCategoryBean;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.presenter.CourseListPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.widget.ClassificationPop;
import com.quaretor.gold.widget.FilterPop;
import com.quaretor.gold.widget.SortPop;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 课程列表
 */
public class CourseListActivity extends BaseActivity<CourseListPresenter, CourseListEntity>
    implements CourseListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate,
    SortPop.OnSortClickListener, FilterPop.OnFilterOKClickListener, ClassificationPop.OnSubjectItemClickListener,
    BaseQuickAdapter.OnItemClickListener {

    ImageView courseListTitleBack;//返回按钮

    RecyclerView courseListRecyclerView;

    BGARefreshLayout courseListRefresh;

    TextView classificationText;
    ImageView classificationImage;
    LinearLayout classificationLayout;

    TextView sortText;
    ImageView sortImage;
    LinearLayout sortLayout;

    TextView filterText;
    ImageView filterImage;
    LinearLayout filterLayout;

    LinearLayout classificationTitle;

    TextView courseListTitleBottomLine;

    TextView courseTitleName;

    EditText searchCourse;//搜索框

    //当前页
    private int currentPage = 1;

    private CourseListAdapter courseListAdapter;

    private CourseListPresenter courseListPresenter;

    /**
     * Subject id from the intent or from onSubjectItemClick; 0 means none, and getList then sends
     * null instead of "0".
     */
    private int courseId;

    /**
     * One Bundle is reused for every item click; onItemClick overwrites the same four keys each
     * time before starting the detail screen.
     */
    private Bundle bundle;

    /**
     * Set by applyResult and cleared whenever the list restarts from page 1.
     */
    private boolean isLoadMore;//为true时不再上拉加载更多

    private String searchName;//搜索关键字

    /**
     * 1 is classification, 2 is sort, 3 is filter and 0 is none; the shared onDismissListener
     * reads it to decide which arrow and label to reset.
     */
    private int currentClick = 0;//记录当前点击的分类

    private String subjectName;

    private RotateAnimation showArrowAnima;

    private RotateAnimation dismissArrowAnima;

    private ClassificationPop classificationPop;

    private SortPop sortPop;

    private FilterPop filterPop;

    /**
     * Subject tree for ClassificationPop, taken from the intent or, when absent, from
     * showVocationData; while it is null the classification tab only shows a toast.
     */
    private HashMap<String, List<VocationNewEntity.chilllBean>> datasVoactionkey;

    private String orderType;//排序条件

    /**
     * Request filters that persist across pages: orderType comes from onSortClick, and
     * courseTypeKey and courseCategoryid come from onFilterOKClick. A null value leaves that
     * filter out of the request.
     */
    private String courseTypeKey;

    /**
     * Shared by all three popups. onBeforeDismiss rotates the open tab's arrow back, and onDismiss
     * restores that tab's grey text and plain down arrow.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override public boolean onBeforeDismiss() {
            if (currentClick == 1) {
                startDismissArrowAnima(classificationImage);
            } else if (currentClick == 2) {
                startDismissArrowAnima(sortImage);
            } else if (currentClick == 3) {
                startDismissArrowAnima(filterImage);
            }
            return super.onBeforeDismiss();
        }

        @Override public void onDismiss() {
            if (currentClick == 1) {
                classificationText.setTextColor(CourseListActivity.this.getResources().getColor(R.color.col_2f2f2f));
                classificationImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 2) {
                sortText.setTextColor(CourseListActivity.this.getResources().getColor(R.color.col_2f2f2f));
                sortImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 3) {
                filterText.setTextColor(CourseListActivity.this.getResources().getColor(R.color.col_2f2f2f));
                filterImage.setBackgroundResource(R.drawable.down_arrow);
            }
        }
    };

    private View footView;

    private String courseCategoryid = null;

    @Override protected View injectTarget() {
        return findViewById(R.id.course_list_stateView);
    }

    /**
     * Retry from the state view repeats the request with the current page and filters.
     */
    @Override protected void reloadActivity() {
        getList();
    }

    /**
     * Builds the request from the current state, sending an empty searchName and a courseId of 0
     * as null. Example: currentPage 2, courseId 15 and no search give page "2", subject "15" and
     * keyword null.
     */
    public void getList() {
        courseListPresenter.getCourseListData(String.valueOf(currentPage), orderType,
            TextUtils.isEmpty(searchName) ? null : searchName, courseId == 0 ? null : String.valueOf(courseId),
            courseTypeKey, courseCategoryid);
    }

    @Override public CourseListPresenter getPresenter() {
        // Stores the new presenter in courseListPresenter as well as returning it, because
        // initView and getList reach it through that field.
        return courseListPresenter = new CourseListPresenter(this);
    }

    @Override protected void initView() {
        courseListPresenter.attachView(this, this);
        showLoadingView();
        buildShowArrowAnima();
        buildDismissArrowAnima();
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        courseListRefresh.setDelegate(this);
        courseListRecyclerView.setHasFixedSize(true);
        courseListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //监听结果
        searchCourse.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索的逻辑处理
                //上拉加载更多再点击搜索之后的  isLoadMore 要重新标记
                searchName = searchCourse.getText().toString().trim();
                //搜索修改searchName之后，courseList要重新初始化，同时currentPage恢复为1
                currentPage = 1;
                isLoadMore = false;
                courseListPresenter.getCourseListData(String.valueOf(currentPage), orderType,
                    searchName, courseId == 0 ? null : String.valueOf(courseId),
                    courseTypeKey, courseCategoryid);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling for
            // the search key still runs.
            return false;
        });
    }

    @Override protected void initData() {
        bundle = new Bundle();
        // COURSEID defaults to 0 when absent, which getList treats as no subject.
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        subjectName = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseTitleName.setText("课程列表");

        getList();

        // A map passed in by the caller avoids a network fetch. Otherwise getVocationData is
        // requested, and showVocationData builds the popup when the data arrives.
        datasVoactionkey = (HashMap<String, List<VocationNewEntity.chilllBean>>) getIntent().getSerializableExtra(Constant.VOCATIONKEY);
        if (datasVoactionkey == null) {
            courseListPresenter.getVocationData();
        } else {
            classificationPop = new ClassificationPop(this, datasVoactionkey, "course");
            classificationPop.setOnDismissListener(onDismissListener);
            classificationPop.setOnSubjectItemClickListener(this);
        }

        sortPop = new SortPop(this);
        sortPop.setOnDismissListener(onDismissListener);
        sortPop.setOnSortClickListener(this);

        filterPop = new FilterPop(this);
        filterPop.setOnDismissListener(onDismissListener);
        filterPop.setOnFilterOKClickListener(this);

        courseListAdapter = new CourseListAdapter(this, R.layout.item_recommend_course);
        courseListAdapter.setOnItemClickListener(this);
        //添加动画
        courseListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        courseListAdapter.isFirstOnly(true);
        courseListRecyclerView.setAdapter(courseListAdapter);
    }

    /**
     * Page 1 replaces the adapter's data and later pages append, so currentPage must be set before
     * each request. Both the refresh and the load-more indicators are ended, because either may
     * have started the request.
     */
    @Override public void showDataSuccess(CourseListEntity courseListEntity) {
        List<CourseListEntity.EntityBean.ListBean> courseLists = courseListEntity.getEntity().getList();
        if (currentPage == 1) {
            courseListAdapter.setNewData(courseLists);
        } else {
            courseListAdapter.addData(courseLists);
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    /**
     * Marks the list as finished: onBGARefreshLayoutBeginLoadingMore then refuses further pages
     * until a refresh, search, sort, filter or subject change clears isLoadMore.
     */
    @Override public void applyResult() {
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    private View getFooterView() {
        footView = getLayoutInflater().inflate(R.layout.footview, (ViewGroup) courseListRecyclerView.getParent(), false);
        return footView;
    }

    /**
     * Page 1 stays at 1. Example: loading page 3 fails, currentPage goes back to 2, and the next
     * pull asks for page 3 again.
     */
    @Override public void showDataError(String error) {
        ToastUtil.showShort(error);
        if (currentPage > 1) {
            currentPage--;
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    /**
     * Pull-to-refresh clears the keyword in both the field and searchName, then reloads page 1
     * with the current sort and filters.
     */
    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        searchName = "";
        searchCourse.setText("");
        getCourseAgain();
        isLoadMore = false;
    }

    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to enter the loading-more state.
        if (isLoadMore) {
            return false;
        }
        // The page number moves ahead before the request. If the request fails, showDataError
        // rolls currentPage back.
        currentPage++;
        getList();
        return true;
    }

    @Override public void showClassListData(ClassAllEntity classAllEntity) {

    }

    @Override public void onAddClassSuccess(AddClassEntity addClassEntity) {

    }

    @Override public void setAdapter() {

    }

    /**
     * 获取箭头翻转顺时针0度-180度动画
     */
    private void buildShowArrowAnima() {
        // Built once and reused for every tab. fillAfter keeps the arrow at 180 degrees after the
        // 450 ms turn, which pivots on the arrow's centre.
        if (showArrowAnima != null) {
            return;
        }
        showArrowAnima = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    /**
     * 箭头恢复翻转逆时针180度-0动画
     */
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // Reverse of showArrowAnima, turning the arrow from 180 back to 0 degrees around its
        // centre.
        dismissArrowAnima = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    private void startShowArrowAnima(ImageView imageView, TextView textView) {
        if (imageView == null) {
            return;
        }

        imageView.clearAnimation();  // 一定要先清除动画,不然无法保存线性插值器
        imageView.startAnimation(showArrowAnima);
        // Besides rotating the arrow, marks the tab as open with blue text and a blue arrow
        // background; onDismiss switches both back.
        textView.setTextColor(getResources().getColor(R.color.col_3e83e5));
        imageView.setBackgroundResource(R.drawable.down_arrow_bule);
    }

    private void startDismissArrowAnima(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.clearAnimation();    // 一定要先清除动画,不然无法保存线性插值器
        imageView.startAnimation(dismissArrowAnima);
    }

    /**
     * Handles clicks forwarded by the view binding. Each tab stores its number in currentClick
     * before showing its popup, so the shared dismiss listener later resets that same tab.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.courseList_title_back:
                finish();
                break;
            case R.id.classification_layout:
                // classificationPop exists only once datasVoactionkey is set, so this tab is
                // guarded on that map.
                if (datasVoactionkey != null) {
                    currentClick = 1;
                    // The arrow turns only when the popup was closed, so tapping an open tab does
                    // not rotate it a second time.
                    if (!classificationPop.isShowing()) {
                        startShowArrowAnima(classificationImage, classificationText);
                    }
                    classificationPop.showPopupWindow(courseListTitleBottomLine);
                } else {
                    showShortToast("请检查网络并重试");
                }
                break;
            case R.id.sort_layout:
                currentClick = 2;
                if (!sortPop.isShowing()) {
                    startShowArrowAnima(sortImage, sortText);
                }
                sortPop.showPopupWindow(courseListTitleBottomLine);
                break;
            case R.id.filter_layout:
                currentClick = 3;
                if (!filterPop.isShowing()) {
                    startShowArrowAnima(filterImage, filterText);
                }
                filterPop.showPopupWindow(courseListTitleBottomLine);
                break;
        }
    }

    /**
     * Resets the open-tab marker to 0, after which the dismiss listener changes no tab.
     */
    @Override public void unRegisterSomething() {
        currentClick = 0;
    }

    /**
     * Maps the popup's choice to a label and an orderType, then reloads from page 1. 1 is time
     * ascending, 2 is time descending, 3 is price descending and 4 is price ascending. Any other
     * value changes nothing.
     */
    @Override public void onSortClick(int sortType) {
        switch (sortType) {
            case 1:
                sortText.setText(getResources().getString(R.string.sort1));
                orderType = Constant.ASCENDINGBYTIME;
                getCourseAgain();
                break;
            case 2:
                sortText.setText(getResources().getString(R.string.sort2));
                orderType = Constant.DESCENDINGBYTIME;
                getCourseAgain();
                break;
            case 3:
                sortText.setText(getResources().getString(R.string.sort4));
                orderType = Constant.DESCENDINGBYPRICE;
                getCourseAgain();
                break;
            case 4:
                sortText.setText(getResources().getString(R.string.sort3));
                orderType = Constant.ASCENDINGBYPRICE;
                getCourseAgain();
                break;
        }
    }

    @Override public void onFilterOKClick(String departmentsName, CourseCategoryBean.EntityBean entityBean) {

        // An empty department clears courseTypeKey. "医生" maps to "1" and "护士" to "2", and any
        // other name keeps the previous key.
        if (TextUtils.isEmpty(departmentsName)) {
            courseTypeKey = null;
        } else {
            if (departmentsName.equals("医生")) {
                courseTypeKey = "1";
            }

            if (departmentsName.equals("护士")) {
                courseTypeKey = "2";
            }
        }

        // A null category clears the filter; otherwise its numeric id is sent as text, so id 7
        // becomes "7".
        if (entityBean == null) {
            courseCategoryid = null;
        } else {
            courseCategoryid = "" + entityBean.getId();
        }

        getCourseAgain();
    }

    /**
     * Picking a subject replaces courseId, shows the default sort label and reloads from page 1.
     * orderType, the filters and the search keyword keep their values.
     */
    @Override public void onSubjectItemClick(int subjectId, String subjectName) {
        this.courseId = subjectId;
        sortText.setText(getResources().getString(R.string.sort));
        currentPage = 1;
        isLoadMore = false;
        getList();
    }

    /**
     * Restarts the list: page 1 makes showDataSuccess replace the data, and clearing isLoadMore
     * lets paging resume.
     */
    private void getCourseAgain() {
        currentPage = 1;
        isLoadMore = false;
        getList();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        // The clicked item is read from the adapter's current data. Its id, course type, large
        // mobile image url and name are passed to the detail screen.
        int id = ((CourseListEntity.EntityBean.ListBean) data.get(position)).getId();
        String type = ((CourseListEntity.EntityBean.ListBean) data.get(position)).getCourseTypeKey();
        bundle.putInt(Constant.COURSEID, id);
        bundle.putString(Constant.COURSE_TYPE_KEY, type);
        bundle.putString(Constant.COURSE_IMG_KEY,
            ((CourseListEntity.EntityBean.ListBean) data.get(position)).getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME,
                ((CourseListEntity.EntityBean.ListBean) data.get(position)).getCourseName());
        startActivity(CourseDetailV2Activity.class, bundle);
    }

    /**
     * Runs when no subject map came with the intent. Builds the classification popup and wires it
     * to the shared dismiss listener and to this activity's subject callback.
     */
    @Override public void showVocationData(VocationNewEntity vocationEntity) {
        datasVoactionkey = vocationEntity.getEntity();
        classificationPop = new ClassificationPop(this, datasVoactionkey, "course");
        classificationPop.setOnDismissListener(onDismissListener);
        classificationPop.setOnSubjectItemClickListener(this);
    }
}
