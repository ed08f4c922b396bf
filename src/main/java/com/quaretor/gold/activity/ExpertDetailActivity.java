/*
 * Shows a teacher's profile header above a pull-to-refresh list that holds either that teacher's
 * questions or their courses. initView reads the teacher id and the isQuestion flag from the
 * intent, builds the header and the empty-state footer, and fills the header from the serialized
 * "teacherBean" extra. initData asks the presenter for teacher info, and showTeacherInfoSuccess
 * then creates one of the two list adapters and requests the first page. Refresh, load-more,
 * restart and retry all go through requestListData, which chooses the request by whichever adapter
 * exists. Results return to showDataSuccess or showTeacherCourseListSuccess, which replace the
 * data on page 1 and append it on later pages.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CourseListAdapter;
import com.quaretor.gold.adapter.ExperCourseListAdapter;
import com.quaretor.gold.adapter.ExperQuestionListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ExpertDetailActivityContract;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.entity.ExpertQuestionListEntity;
import com.quaretor.gold.entity.TeacherInfoEntity;
import com.quaretor.gold.presenter.ExpertDetailActivityPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.widget.TeacherInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家详情的activity
 */

public class ExpertDetailActivity extends BaseActivity<ExpertDetailActivityPresenter, ExpertQuestionListEntity> implements ExpertDetailActivityContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.expert_detail_recyclerView)
    RecyclerView expertDetailRecyclerView;
    /**
     * 老师姓名
     */
    private TextView expertDetailTeacherName;
    /**
     * 老师头像
     */
    @BindView(R.id.expert_detail_avatar)
    SimpleDraweeView expertDetailAvatar;
    /**
     * 老师简介
     */
    private TextView expertDetailIntroduction;
    /**
     * 学员人数
     */
    private TextView expertDetailStudentNum;
    /**
     * 付费提问
     */
    private TextView expertDetailPayAsk;
    /**
     * 问题总数量
     */
    private TextView expertDetailTotalQuestionNum;
    /**
     * 解决问题
     */
    private TextView expertDetailSolveNum;
    /**
     * Created only in question mode (teacher info isQuestion == 1); while it is non-null,
     * requestListData sends question-list requests.
     */
    private ExperQuestionListAdapter experQuestionListAdapter;

    /**
     * 老师id
     */
    private int teacherId;
    /**
     * 1-based page number sent to the presenter. It is reset to 1 on refresh, restart and update,
     * and incremented by each load-more. Page 1 results replace the adapter data; later pages
     * append.
     */
    private int currentPage = 1;
    /**
     * When true, onBGARefreshLayoutBeginLoadingMore requests nothing. It is set by applyResult and
     * showExperAmmountEmpty, and cleared by pull-down refresh and onRestart.
     */
    private boolean isLoadMore;
    /**
     * Empty-state footer, inflated once and added to the adapter when a list comes back empty;
     * nodata_tv lives inside it.
     */
    private View footView;
    /**
     * 没有数据的字样
     */
    private TextView nodata_tv;
    /**
     * Header inflated once in getHeaderView and attached to whichever adapter
     * showTeacherInfoSuccess creates.
     */
    private View headView;

    /**
     * Only assigned in getPresenter, so every use in this class depends on getPresenter having run
     * first.
     */
    private ExpertDetailActivityPresenter expertDetailActivityPresenter;
    @BindView(R.id.expert_detail_refresh)
    BGARefreshLayout expertDetailRefresh;
    /**
     * Backing list handed to ExperQuestionListAdapter; it is created in initView only if still
     * null.
     */
    private List<ExpertQuestionListEntity.EntityBean.ListBean> questionListBeanList;
    /**
     * 为0时隐藏数量布局和付费提问布局
     */
    private int isQuestion;
    /**
     * Pay-ask row. It is hidden when isQuestion == 0, and always hidden in course-list mode.
     */
    private LinearLayout expert_detail_pay_ll;
    /**
     * 几个数量的线性布局
     */
    private LinearLayout num_layout;
    /**
     * 查看更多个人信息
     */
    private TextView look_more;
    /**
     * 老师信息
     */
    private String teacherDepict;
    /**
     * 问题列表或课程列表的标题
     */
    private TextView course_qus_list;
    //为1时显示问题列表，否则显示课程列表
    private int isTeacherQuestion;
    private ExperCourseListAdapter experCourseListAdapter;
    /**
     * Created only in course-list mode; requestListData falls back to course requests when the
     * question adapter is null.
     */
    private CourseListAdapter courseListAdapter;

    /**
     * Returns the refresh layout as the view BaseActivity targets through injectTarget.
     */
    @Override
    protected View injectTarget() {
        return findViewById(R.id.expert_detail_refresh);
    }

    @Override
    protected void reloadActivity() {
        showLoadingView();
        // Retry loads the teacher info if no list adapter exists yet, otherwise whatever page
        // currentPage holds, not necessarily page 1.
        if (experQuestionListAdapter == null && courseListAdapter == null) {
            expertDetailActivityPresenter.getExperInfoData(String.valueOf(teacherId));
        } else {
            requestListData();
        }
    }

    /**
     * Sends nothing when neither adapter exists, which is the case until showTeacherInfoSuccess
     * has run. If both were set, the question adapter would win because it is checked first.
     */
    private void requestListData() {
        if (experQuestionListAdapter != null) {
            expertDetailActivityPresenter.getExperDetailData(String.valueOf(teacherId), String.valueOf(currentPage));
        } else if (courseListAdapter != null) {
            expertDetailActivityPresenter.getTeacherCourseListData(String.valueOf(teacherId), String.valueOf(currentPage));
        }
    }

    /**
     * Re-reads the stored user id so the login checks in the click handlers see a login made in
     * another screen, then reloads page 1 and clears isLoadMore so paging can resume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        localUserId = PreferencesUtils.getInt(this,Constant.USERIDKEY);
        currentPage = 1;
        requestListData();
        isLoadMore = false;
    }

    /**
     * Creates the presenter and also keeps it in expertDetailActivityPresenter, the field initView
     * and the request methods use.
     */
    @Override
    public ExpertDetailActivityPresenter getPresenter() {
        return expertDetailActivityPresenter = new ExpertDetailActivityPresenter(this);
    }

    @Override
    public void setAdapter() {
    }


    @Override
    protected void initView() {

        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // teacherId (default Constant.TEACHERID_DEFAULT) and isQuestion (default -1) must be read
        // before initHead, because getHeaderView uses isQuestion to pick the header's visibility.
        teacherId = getIntent().getIntExtra(Constant.TEACHERID_KEY, Constant.TEACHERID_DEFAULT);
        //绑定view
        expertDetailActivityPresenter.attachView(this, this);
        //获取是否可以提问
        isQuestion = getIntent().getIntExtra(Constant.IS_QUESTION, -1);
        //初始化头布局
        initHead();
        //初始化尾footView
        initFoot();
        // This activity is the delegate, so pull-down and load-more gestures arrive at
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        expertDetailRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        expertDetailRefresh.setDelegate(this);
        expertDetailRecyclerView.setHasFixedSize(true);
        expertDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (questionListBeanList == null) {
            questionListBeanList = new ArrayList<>();
        }
        //显示专家详情
        ExperListEntity.EntityBean.ListBean entityBean = (ExperListEntity.EntityBean.ListBean) getIntent().getSerializableExtra("teacherBean");

        // Runs after getHeaderView because it writes into the header's TextViews. If the extra is
        // missing, the header is left unfilled.
        showExperDetail(entityBean);

    }

    private void initHead() {
        //获取头布局
        getHeaderView();
    }

    /**
     * 初始化尾布局
     */
    private void initFoot() {
        //获取没有数据时的footView
        getFootView();

    }

    /**
     * 获取没有数据时的footView
     */
    private void getFootView() {
        // Inflated without a parent so that it can later be attached as an adapter footer.
        footView = getLayoutInflater().inflate(R.layout.empty_expert_detail, null, false);
        nodata_tv = (TextView) footView.findViewById(R.id.nodata_tv);

    }

    /**
     * 获取头部布局
     *
     */
    private void getHeaderView() {
        // Inflated without a parent because the adapter adds it as its header row.
        headView = getLayoutInflater().inflate(R.layout.head_expert_detail, null, false);
        expertDetailTeacherName = (TextView) headView.findViewById(R.id.expert_detail_teacherName);
        course_qus_list = (TextView) headView.findViewById(R.id.course_qus_list);

        expertDetailIntroduction = (TextView) headView.findViewById(R.id.expert_detail_introduction);
        expertDetailStudentNum = (TextView) headView.findViewById(R.id.expert_detail_studentNum);
        expertDetailPayAsk = (TextView) headView.findViewById(R.id.expert_detail_pay_ask);
        expert_detail_pay_ll = (LinearLayout) headView.findViewById(R.id.expert_detail_pay_ll);
        num_layout = (LinearLayout) headView.findViewById(R.id.num_layout);
        look_more = (TextView) headView.findViewById(R.id.look_more);
        // Only the exact value 0 hides the counts and the pay row. Any other value, including the
        // default -1, shows them and sends pay-ask clicks to onClick.
        if (isQuestion == 0) {
            num_layout.setVisibility(View.GONE);
            expert_detail_pay_ll.setVisibility(View.GONE);
        } else {
            num_layout.setVisibility(View.VISIBLE);
            expert_detail_pay_ll.setVisibility(View.VISIBLE);
            //监听付费提问
            expertDetailPayAsk.setOnClickListener(this);
        }
        expertDetailTotalQuestionNum = (TextView) headView.findViewById(R.id.expert_detail_total_question_num);
        expertDetailSolveNum = (TextView) headView.findViewById(R.id.expert_detail_solveNum);
        // Opens a dialog with the full teacherDepict set in showExperDetail. This link is made
        // visible only when the introduction runs past three lines.
        look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeacherInfoDialog infoDialog = new TeacherInfoDialog();
                infoDialog.setInfo(teacherDepict);
                infoDialog.show(getSupportFragmentManager(), "TeacherInfoDialog");
            }
        });
    }

    @Override
    protected void initData() {
        // Only teacher info is requested here. The list request follows in showTeacherInfoSuccess,
        // once it is known which list to show.
        showLoadingView();
        //显示老师信息
        expertDetailActivityPresenter.getExperInfoData(String.valueOf(teacherId));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    public void showDataSuccess(ExpertQuestionListEntity entity) {
        // Question-list page result. For example, currentPage 1 replaces the list, while
        // currentPage 3 appends to pages 1 and 2.
        expertDetailRefresh.setPullDownRefreshEnable(true);
        //总提问数量
        expertDetailTotalQuestionNum.setText(String.valueOf("(" + entity.getEntity().getTotal() + ")"));

        if (currentPage == 1) {
            experQuestionListAdapter.setNewData(entity.getEntity().getList());
        } else {
            experQuestionListAdapter.addData(entity.getEntity().getList());
        }
        // A single footer at this point is the empty-state footer from an earlier empty result, so
        // it is removed once real data arrives.
        if (experQuestionListAdapter != null && experQuestionListAdapter.getFooterLayoutCount() == 1) {
            experQuestionListAdapter.removeAllFooterView();
        }
        // Both are ended because the request may have come from either a pull-down refresh or a
        // load-more.
        expertDetailRefresh.endLoadingMore();
        expertDetailRefresh.endRefreshing();

    }

    /**
     * 老师详情
     *
     * @param bean
     */
    private void showExperDetail(ExperListEntity.EntityBean.ListBean bean) {
        if (bean == null) {
            return;
        }
        expertDetailAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, bean.getImageMap().getMobileUrlMap().getLarge()));
        //老师名字
        expertDetailTeacherName.setText(bean.getTeacherName());
        teacherDepict = bean.getDepict();
        //老师简介
        expertDetailIntroduction.setText(teacherDepict);
        // The line count is only known after layout, so it is read in a pre-draw listener. The
        // listener removes itself so it runs once. Over three lines clamps the text to three and
        // reveals look_more; returning true lets the draw go ahead.
        ViewTreeObserver observer = expertDetailIntroduction.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                expertDetailIntroduction.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = expertDetailIntroduction.getLineCount();
                if (lineCount > 3) {
                    expertDetailIntroduction.setMaxLines(3);
                    look_more.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        //学生人数
        expertDetailStudentNum.setText(String.valueOf(bean.getUserNum()));
        //解决问题
        expertDetailSolveNum.setText(String.valueOf(bean.getQuestionNum()));

        //付费提问 价格
        double questionFee = bean.getQuestionFee();
        // A fee of 0.0 shows "免费". Otherwise the double is concatenated as is, so 9.9 shows
        // "¥9.9/次 " and 10 shows "¥10.0/次 ".
        if (questionFee == 0.0) {
            expertDetailPayAsk.setText("免费");
        } else {
            expertDetailPayAsk.setText("¥" + questionFee + "/次 ");
        }
    }

    /**
     * 更新数据
     */
    private void updateInfo() {
        // Refreshes the user id the question adapter uses, then reloads question page 1 directly
        // rather than through requestListData.
        int userId = PreferencesUtils.getInt(this,Constant.USERIDKEY);
        experQuestionListAdapter.setUserId(userId);
        currentPage = 1;
        expertDetailActivityPresenter.getExperDetailData(String.valueOf(teacherId), String.valueOf(currentPage));
    }

    /**
     * 接收更新的通知
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // Only messages whose what is UPDATE_COURSE_DETAIL trigger a reload; other Message events posted on the
        // bus are ignored.
        if (message.what == Constant.UPDATE_COURSE_DETAIL) {
            updateInfo();
        }
    }

    /**
     * Blocks further load-more and stops both animations.
     */
    @Override
    public void applyResult() {
        isLoadMore = true;
        expertDetailRefresh.endLoadingMore();
        expertDetailRefresh.endRefreshing();
    }

    /**
     * Shows the error and stops the animations; currentPage and isLoadMore are left as they were.
     */
    @Override
    public void showDataError(String message) {
        showShortToast(message);
        expertDetailRefresh.endLoadingMore();
        expertDetailRefresh.endRefreshing();
    }

    @OnClick(R.id.register_title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                //结束
                finish();
                break;
        }
    }

    /**
     * Pull-down refresh restarts at page 1 and re-enables paging.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        requestListData();
        isLoadMore = false;
    }

    /**
     * Returning false means the layout does not enter the loading-more state. Otherwise, after
     * page 2 a load-more sets currentPage to 3 and requests it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        }
        currentPage = currentPage + 1;
        // Load-more requests the data of whichever list adapter is showing.
        requestListData();
        return true;
    }

    /**
     * Pairs with the registration in initView, so updateAgain stops receiving events.
     */
    @Override
    public void unRegisterSomething() {
        //解注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Child-view clicks in question items. When not logged in, it opens LoginActivity with
     * bundleHere. Otherwise it opens the question detail, passing -1 if the item at the position
     * is null.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //如果没有登录跳转到登录界面
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        //跳转到问题详情界面
        ExpertQuestionListEntity.EntityBean.ListBean listBean = (ExpertQuestionListEntity.EntityBean.ListBean) adapter.getItem(position);
        int questionId = -1;
        if (listBean != null) {
            questionId = listBean.getId();
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.QUESTIONID_KEY, questionId);
        startActivity(QuestionDetailActivity.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item cast must match the adapter in use: question beans when isTeacherQuestion == 1,
        // course beans otherwise.
        if (isTeacherQuestion == 1) {
            ExpertQuestionListEntity.EntityBean.ListBean listBean = (ExpertQuestionListEntity.EntityBean.ListBean) adapter.getItem(position);
            int questionId = -1;
            if (listBean != null) {
                questionId = listBean.getId();
            }
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.QUESTIONID_KEY, questionId);
            startActivity(QuestionDetailActivity.class, bundle);

        } else {
            //跳转到课程详情界面
            CourseListEntity.EntityBean.ListBean listBean = (CourseListEntity.EntityBean.ListBean) adapter.getItem(position);
            // A null course item does nothing, unlike the question branch, which still opens the
            // detail with id -1.
            if (listBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            int courseId = listBean.getId();
            bundle.putInt(Constant.COURSEID, courseId);
            String typeKey = listBean.getCourseTypeKey();
            bundle.putString(Constant.COURSE_TYPE_KEY, typeKey);
            bundle.putString(Constant.COURSE_IMG_KEY, listBean.getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, listBean.getCourseName());
            startActivity(CourseDetailV2Activity.class, bundle);
        }
    }

    /**
     * Registered only on the pay-ask view in getHeaderView. It requires login before opening
     * PutQuestionActivity for this teacher.
     */
    @Override
    public void onClick(View view) {
        if (localUserId == Constant.USERDEFAULTID) {
            //未登录，跳转登录界面
            startActivity(LoginActivity.class, bundleHere);

        } else {
            //提问界面
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.TEACHERID_KEY, teacherId);
            startActivity(PutQuestionActivity.class, bundle);
        }
    }

    @Override
    public void showExperAmmountEmpty() {
        if (experQuestionListAdapter != null && experQuestionListAdapter.getFooterLayoutCount() == 0) {
            experQuestionListAdapter.addFooterView(footView);
        }
        isLoadMore = true;
        expertDetailRefresh.endLoadingMore();
        expertDetailRefresh.endRefreshing();
    }

    @Override
    public void showTeacherInfoSuccess(TeacherInfoEntity ynCanTeacher) {
        // Picks the list mode from the server's isQuestion flag, then creates exactly one adapter,
        // attaches headView to it, and requests page currentPage (1 on first load).
        isTeacherQuestion = ynCanTeacher.getEntity().getIsQuestion();
        if (isTeacherQuestion == 1) {
            //老师问题列表
            course_qus_list.setText("问题列表");
            experQuestionListAdapter = new ExperQuestionListAdapter(R.layout.item_exper_question_list, questionListBeanList, this);
            experQuestionListAdapter.addHeaderView(headView);
            experQuestionListAdapter.setOnItemClickListener(this);
            experQuestionListAdapter.setOnItemChildClickListener(this);
            // Limits the adapter's item animation to the first appearance of each row.
            experQuestionListAdapter.isFirstOnly(true);
            expertDetailRecyclerView.setAdapter(experQuestionListAdapter);
            expertDetailActivityPresenter.getExperDetailData(String.valueOf(teacherId), String.valueOf(currentPage));
        } else {
            //课程列表
            course_qus_list.setText("课程列表");
            // In course mode the pay row is hidden whatever isQuestion said.
            expert_detail_pay_ll.setVisibility(View.GONE);
            courseListAdapter = new CourseListAdapter(this, R.layout.item_recommend_course);
            courseListAdapter.addHeaderView(headView);
            courseListAdapter.setOnItemClickListener(this);
            courseListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseListAdapter.isFirstOnly(true);
            expertDetailRecyclerView.setAdapter(courseListAdapter);
            expertDetailActivityPresenter.getTeacherCourseListData(String.valueOf(teacherId), String.valueOf(currentPage));
        }
    }

    @Override
    public void showTeacherCourseListSuccess(CourseListEntity entity) {
        // Course-list page result. The total is written into the question-count view, and page 1
        // replaces while later pages append, as for questions.
        expertDetailRefresh.setPullDownRefreshEnable(true);
        //总提问数量
        expertDetailTotalQuestionNum.setText(String.valueOf("(" + entity.getEntity().getTotal() + ")"));
        // A total of 0 sets the no-course text and adds the footer without checking for an
        // existing one.
        if (entity.getEntity().getTotal() == 0) {
            nodata_tv.setText("老师列表下还没有课程!");
            courseListAdapter.addFooterView(footView);
        } else {
            if (currentPage == 1) {
                courseListAdapter.setNewData(entity.getEntity().getList());
            } else {
                courseListAdapter.addData(entity.getEntity().getList());
            }
            if (courseListAdapter != null && courseListAdapter.getFooterLayoutCount() == 1) {
                courseListAdapter.removeAllFooterView();
            }
        }

        expertDetailRefresh.endLoadingMore();
        expertDetailRefresh.endRefreshing();

    }

}
