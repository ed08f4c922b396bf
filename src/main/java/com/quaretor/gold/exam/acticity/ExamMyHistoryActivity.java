/*
 * Lists the user's past exams in pages, with pull-to-refresh and load-more. Order and type popups
 * filter the list. onResume, pull-to-refresh and any popup choice all go through
 * getExamHistoryAgain, which resets to page 1, clears the rows and requests again; showDataSuccess
 * then appends each page it receives. Row buttons can start an exam, retake it, review its
 * analysis or run a self-evaluation. Analysis and self-evaluation fetch every question page one
 * after another in setExamQuestion, post the combined list as a sticky EventBus DataEvent, and
 * only then open ExamAnalysisActivity. The fields Id, examType, isEval and pagerCurrentPage carry
 * that chain's state between requests.
 */
package com.quaretor.gold.exam.acticity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ExamHistoricalAdapter;
import com.quaretor.gold.exam.contract.ExamMyHistoryContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.DataEvent;
import com.quaretor.gold.exam.entity.ExamMyHistoryEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.exam.presenter.ExamMyHistoryPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.SnackbarUtil;
import com.quaretor.gold.widget.ExamOrderPop;
import com.quaretor.gold.widget.ExamTypePop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class ExamMyHistoryActivity extends BaseActivity<ExamMyHistoryPresenter, ExamMyHistoryEntity> implements ExamMyHistoryContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener, ExamHistoricalAdapter.OnChildBtnClickListener {


    RecyclerView examHistoryRecyclerView;
    BGARefreshLayout examHistoryRefresh;
    TextView examHistoryOrderTv;
    ImageView examHistoryOrderArrow;
    TextView examHistoryTypeTv;
    ImageView examHistoryTypeImg;
    View examHistoryTitleBottomLine;

    private ExamMyHistoryPresenter examMyHistoryPresenter;

    private ExamHistoricalAdapter examHistoricalAdapter;
    /**
     * History page number: reset to 1 by getExamHistoryAgain and increased by one on each
     * load-more.
     */
    private int currentPage = 1;
    /**
     * Separate page counter for the question-fetch chain, so paging questions does not disturb the
     * history paging.
     */
    private int pagerCurrentPage = 1;
    private int order;
    private int type;
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;

    private ArrayList<ExamMyHistoryEntity.EntityBean> examHistoryData;
    private ExamOrderPop examOrderPop;
    private ExamTypePop examTypePop;
    /**
     * Set by applyResult, which makes later load-more attempts stop. getExamHistoryAgain sets it
     * back to false.
     */
    private boolean isLoadMore;
    private int Id;
    private int examType;
    /**
     * Questions gathered across pages. Cleared at the start of each analysis or self-evaluation
     * chain.
     */
    List<ExamQuestionEntity.EntityBean.ListBean> questionData = new ArrayList<>();
    private boolean isEval;
    private int recordId;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_history_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_my_history;
    }

    @Override
    protected void initData() {
        if (examHistoryData == null) {
            examHistoryData = new ArrayList<>();
        }
        if (examHistoryData.size() > 0) {
            examHistoryData.clear();
        }
        // The adapter wraps the same list instance that later addAll and clear calls change, so
        // notifyDataSetChanged is enough to show those changes.
        examHistoricalAdapter = new ExamHistoricalAdapter(R.layout.iitem_exam_historical, examHistoryData);
        // In BaseQuickAdapter, isFirstOnly(false) replays the item animation every time a row
        // appears, not only the first time.
        examHistoricalAdapter.isFirstOnly(false);
        examHistoricalAdapter.setOnChildBtnClickListener(this);
        examHistoryRecyclerView.setAdapter(examHistoricalAdapter);
    }

    @Override
    public ExamMyHistoryPresenter getPresenter() {
        examMyHistoryPresenter = new ExamMyHistoryPresenter(this);
        return examMyHistoryPresenter;
    }

    @Override
    protected void initView() {
        examMyHistoryPresenter.attachView(this, this);
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        examHistoryRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        examHistoryRefresh.setDelegate(this);
        examHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // setExamQuestion is the only place in this class that calls showContentView.
        showLoadingView();

        //  初始化箭头动画
        buildShowArrowAnima();
        buildDismissArrowAnima();
        //  排序
        examOrderPop = new ExamOrderPop(this);
        // The lambda parameter hides the field of the same name, so this.order is needed to store
        // it. Values 0, 1 and 3 set the label; any other value leaves the label as it is but is
        // still sent with the request.
        examOrderPop.setOnSortClickListener(order -> {
            this.order = order;
            switch (order) {
                case 0:
                    examHistoryOrderTv.setText("排序");
                    break;
                case 1:
                    examHistoryOrderTv.setText(getResources().getString(R.string.order2));
                    break;
                case 3:
                    examHistoryOrderTv.setText(getResources().getString(R.string.order4));
                    break;
            }
            // Any order choice reloads the list from page 1.
            getExamHistoryAgain();

        });
        examOrderPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                // Turns the arrow back before the popup closes, undoing the rotation from
                // startShowArrowAnima.
                startDismissArrowAnima(examHistoryOrderArrow);
                return super.onBeforeDismiss();
            }

            @Override
            public void onDismiss() {
                // Restores the grey label and the plain arrow that startShowArrowAnima had
                // replaced with blue ones.
                examHistoryOrderTv.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                examHistoryOrderArrow.setBackgroundResource(R.drawable.down_arrow);
            }
        });

        //  分类
        examTypePop = new ExamTypePop(this);
        examTypePop.setOnTypeClickListener((type, typeTitle) -> {
            this.type = type;
            // Type 0 shows the default label; any other type shows the title the popup supplies.
            if (type == 0) {
                examHistoryTypeTv.setText("分类");
            } else {
                examHistoryTypeTv.setText(typeTitle);
            }
            getExamHistoryAgain();
        });
        examTypePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                startDismissArrowAnima(examHistoryTypeImg);
                return super.onBeforeDismiss();
            }

            @Override
            public void onDismiss() {
                examHistoryTypeTv.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                examHistoryTypeImg.setBackgroundResource(R.drawable.down_arrow);
            }
        });
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first entry and on every return to the screen, so the list always starts again
        // from page 1.
        getExamHistoryAgain();
    }

    @Override
    public void showDataSuccess(ExamMyHistoryEntity entity) {
        List<ExamMyHistoryEntity.EntityBean> list = entity.getEntity().getList();
        // Appends rather than replaces. This works for both refresh and load-more because
        // getExamHistoryAgain has already emptied the list before page 1 arrives.
        examHistoryData.addAll(list);
        examHistoricalAdapter.notifyDataSetChanged();

        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // From now on, onBGARefreshLayoutBeginLoadingMore shows a snackbar and sends no request.
        isLoadMore = true;
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getExamHistoryAgain();
    }

    /**
     * 获取考试历史
     */
    private void getExamHistoryAgain() {
        // The page is reset before the request, and isLoadMore is cleared after it is issued, so a
        // new filter or refresh can page again.
        currentPage = 1;
        if (examHistoryData != null) {
            // Cleared before the request, so the old rows disappear at once. The adapter is
            // notified right away as well.
            examHistoryData.clear();
            examHistoricalAdapter.notifyDataSetChanged();
        }
        examMyHistoryPresenter.getExamHistory(String.valueOf(currentPage), order, type);
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to enter the loading-more state; returning
        // true makes it wait for endLoadingMore, which the result callbacks call.
        if (isLoadMore) {
            SnackbarUtil.ShortSnackbar(examHistoryRecyclerView, "没有更多数据了", 1).show();
            return false;
        }
        // For example, if page 1 is loaded, this requests page 2 with the current order and type.
        currentPage++;
        examMyHistoryPresenter.getExamHistory(String.valueOf(currentPage), order, type);
        return true;
    }

    @Override
    public void onChildBtnClick(int typeFlage, ExamMyHistoryEntity.EntityBean bean) {
        // Button code from the adapter: 0 opens the exam by id, 1 asks the presenter to retake it,
        // 2 starts the analysis chain and 3 starts the self-evaluation chain.
        switch (typeFlage) {
            case 0:
                ExamBeginAcitivity.start(this, bean.getId());
                break;
            case 1://  再次考试
                mPresenter.startAgainExam(String.valueOf(bean.getId()));
                break;
            case 2://  再次解析
                questionData.clear();
                pagerCurrentPage = 1;
                Id = bean.getId();
                examType = bean.getType();
                // Only the analysis path shows the loading view; both paths call showContentView
                // when the chain ends.
                showLoadingView();
                isEval = false;
                examMyHistoryPresenter.getExamQuestion(bean.getType(), bean.getId(), pagerCurrentPage);
                break;
            case 3: //  自我评估
                questionData.clear();
                pagerCurrentPage = 1;
                isEval = true;
                Id = bean.getId();
                examType = bean.getType();
                // Used by showExamAnalysisData when a self-evaluated paper has already been
                // reviewed.
                recordId = bean.getId();
                examMyHistoryPresenter.getExamQuestion(bean.getType(), bean.getId(), pagerCurrentPage);
                break;
        }
    }

    @Override
    public void showExamAnalysisData(SelfEvaluationEntity selfEvaluationEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.EXAM_REPORT_TO_ANALYSIS, selfEvaluationEntity);
        bundle.putInt(Constant.EXAM_TYPE_KEY, examType);

        // For self-evaluation, status 2, marking 2 and marked 1 together open ExamAnalysisActivity
        // with the eval flag false. Any other combination opens ExamExerciseReportActivity with
        // only bundle1's record id and type.
        if (isEval) {
            if (selfEvaluationEntity.getEntity().getExamRecord().getStatus() == 2 &&
                    selfEvaluationEntity.getEntity().getExamRecord().getMarking() == 2 &&
                    selfEvaluationEntity.getEntity().getExamRecord().getMarked() == 1) {
                //  试卷已评阅时跳转到试卷解析页面
                bundle.putBoolean(Constant.EXAM_EVAL_KEY, false);
                bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
                startActivity(ExamAnalysisActivity.class, bundle);
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putInt(Constant.EXAM_RECORD_ID, selfEvaluationEntity.getEntity().getExamRecord().getId());
                bundle1.putInt(Constant.EXAM_TYPE_KEY, selfEvaluationEntity.getEntity().getExamRecord().getType());
                bundle.putSerializable(Constant.EXAM_REPORT_TO_ANALYSIS, selfEvaluationEntity);
                startActivity(ExamExerciseReportActivity.class, bundle1);
            }
        } else {
            // The plain analysis path takes the record id from the response rather than from the
            // row.
            bundle.putBoolean(Constant.HISTORY_TO_ANALYSIS, true);
            bundle.putInt(Constant.EXAM_RECORD_ID, selfEvaluationEntity.getEntity().getExamRecord().getId());
            startActivity(ExamAnalysisActivity.class, bundle);
        }

    }

    @Override
    public void setExamQuestion(ExamQuestionEntity questionEntity) {
        // Each page asks for the next only after the previous one arrives. For example, with pages
        // = 3, page 1 leads to a request for 2, and 2 to a request for 3. Then 3 < 3 is false, so
        // the collected list is posted and the analysis screen opens.
        questionData.addAll(questionEntity.getEntity().getList());
        if (pagerCurrentPage < questionEntity.getEntity().getPages()) {
            pagerCurrentPage++;
            examMyHistoryPresenter.getExamQuestion(examType, Id, pagerCurrentPage);
        } else {
            Bundle bundle = new Bundle();
            // A sticky post stays stored in EventBus, so ExamAnalysisActivity can receive it when
            // it registers after it starts.
            EventBus.getDefault().postSticky(new DataEvent(questionData));
            bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
            bundle.putBoolean(Constant.HISTORY_TO_ANALYSIS, true);
            bundle.putInt(Constant.EXAM_RECORD_ID, Id);
            bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);
            startActivity(ExamAnalysisActivity.class, bundle);
            showContentView();
        }
    }

    @Override
    public void showExam(CreateCustomExamEntity createCustomExamEntity) {
        ExamBeginAcitivity.start(this, createCustomExamEntity.getEntity());
    }

    private void buildShowArrowAnima() {
        if (showArrowAnima != null) {
            return;
        }
        // Turns the arrow 0 to 180 degrees around its centre over 450 ms. fillAfter keeps it
        // turned once the animation ends. The null guard means it is built only once.
        showArrowAnima = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // The reverse turn, from 180 back to 0 degrees, with the same timing.
        dismissArrowAnima = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * 开始显示下拉的动画
     */
    private void startShowArrowAnima(ImageView arrow, TextView typeTv) {
        if (arrow == null) {
            return;
        }
        // Clearing the animation first makes each start run from its beginning.
        arrow.clearAnimation();
        arrow.startAnimation(showArrowAnima);
        typeTv.setTextColor(getResources().getColor(R.color.col_3e83e5));
        arrow.setBackgroundResource(R.drawable.down_arrow_bule);
    }

    /**
     * 开始隐藏下拉的动画
     */
    private void startDismissArrowAnima(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        arrow.clearAnimation();
        arrow.startAnimation(dismissArrowAnima);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.exam_history_order_layout:
                // The arrow is animated only when the popup is not already showing, so a repeated
                // tap does not turn it again; showPopupWindow is still called.
                if (!examOrderPop.isShowing()) {
                    startShowArrowAnima(examHistoryOrderArrow, examHistoryOrderTv);
                }
                examOrderPop.showPopupWindow(examHistoryTitleBottomLine);
                break;
            case R.id.exam_history_type_layout:
                if (!examTypePop.isShowing()) {
                    startShowArrowAnima(examHistoryTypeImg, examHistoryTypeTv);
                }
                examTypePop.showPopupWindow(examHistoryTitleBottomLine);
                break;
        }
    }
}
