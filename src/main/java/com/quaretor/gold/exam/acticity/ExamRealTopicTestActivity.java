/*
 * Shows a paged list of real exam papers that the user can narrow by subject, sort order and year,
 * and lets them enrol in, buy or start an exam. initView attaches the presenter, registers for
 * EventBus and builds the popups. initData then builds the adapter and asks for page 1. Each
 * filter change stores its value in a field, resets currentPage and calls getExamlistAgain, which
 * clears the list and sends all four values through getListData. The presenter answers through
 * showDataSuccess, applyResult or showDataError. currentClick records which header was tapped, so
 * the shared dismiss listener knows which arrow to reset.
 */
package com.quaretor.gold.exam.acticity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.OpenMemberActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.exam.adapter.ExamRealTestAdapter;
import com.quaretor.gold.exam.contract.ExamRealTopicContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamListEntity;
import com.quaretor.gold.exam.presenter.ExamRealTopicPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.widget.ClassificationPop;
import com.quaretor.gold.widget.ExamFilterPop;
import com.quaretor.gold.widget.ExamSortPop;
import com.quaretor.gold.widget.RealMsgPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class ExamRealTopicTestActivity extends BaseActivity<ExamRealTopicPresenter,ExamListEntity> implements ExamRealTopicContract.View, ClassificationPop.OnSubjectItemClickListener, ExamSortPop.OnSortClickListener, ExamFilterPop.OnFilterOKClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These view fields are set by ExamRealTopicTestActivity_ViewBinding and set back to null by
     * its unbind.
     */
    TextView realClassificationText;
    ImageView realClassificationImage;
    TextView realSortText;
    ImageView realSortImage;
    TextView realFilterText;
    ImageView realFilterImage;
    RecyclerView realTopicRecyclerView;
    BGARefreshLayout examListRefresh;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_real_topic;
    }

    @Override
    public ExamRealTopicPresenter getPresenter() {
        // The new presenter is also stored in examRealTopicPresenter, because initView calls
        // attachView on that field and getListData sends requests through it.
        return examRealTopicPresenter=new ExamRealTopicPresenter(this);
    }

    private ClassificationPop classificationPop;
    private ExamSortPop sortPop;
    private ExamFilterPop filterPop;
    private RealMsgPop realMsgPop;
    private RotateAnimation dismissArrowAnima;
    private RotateAnimation showArrowAnima;
    /**
     * Holds 0 before any header tap, then 1 for classification, 2 for sort and 3 for filter;
     * onViewClicked sets it and onDismissListener reads it.
     */
    private int currentClick = 0;
    LinearLayout realSortLayout;
    LinearLayout realFilterLayout;
    View realExamTitleBottomLine;
    private ExamRealTopicPresenter examRealTopicPresenter;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared or appended in
     * place and followed by notifyDataSetChanged.
     */
    private ArrayList<ExamListEntity.EntityBean.ListBean> examListData;
    private ExamRealTestAdapter realTestAdapter;
    private Bundle bundle;
    private String subjectId;
    /**
     * currentOrder, subjectId and currentYear stay null until a filter picks a value, and they are
     * passed to the presenter as they are.
     */
    private String currentOrder;
    private String currentYear;
    /**
     * Starts at 1, goes up by one on each load-more, and is reset to 1 on every reload path.
     */
    private int currentPage=1;
    /**
     * When true, load-more is refused; applyResult sets it and getExamlistAgain clears it.
     */
    private boolean isLoadMore;

    @Override
    protected void initView() {
        examRealTopicPresenter.attachView(this,this);
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The classification popup is only built in showVocationData once this data arrives; until
        // then, tapping the classification header changes currentClick but shows nothing.
        examRealTopicPresenter.getVocationData();
        buildShowArrowAnima();
        buildDismissArrowAnima();
        realMsgPop=new RealMsgPop(this);
        sortPop = new ExamSortPop(this);
        // The sort and filter popups share one dismiss listener, which uses currentClick to decide
        // which header to restore.
        sortPop.setOnDismissListener(onDismissListener);
        sortPop.setOnSortClickListener(this);
        filterPop=new ExamFilterPop(this);
        filterPop.setOnDismissListener(onDismissListener);
        filterPop.setOnFilterOKClickListener(this);

        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        examListRefresh.setRefreshViewHolder(refreshViewHolder);
        examListRefresh.setDelegate(this);

        realTopicRecyclerView.setHasFixedSize(true);
        realTopicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        if (examListData == null) {
            examListData = new ArrayList<>();
        }
        if (examListData.size() > 0) {
            examListData.clear();
        }
        bundle=new Bundle();
        // The hint popup shows 2000 ms after the first visit only; the flag is stored at once, not
        // when the popup appears.
        if(!PreferencesUtils.getBoolean(this,Constant.REALMSGKEY)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                     realMsgPop.showPopupWindow();
                }
            },2000);
            PreferencesUtils.putBoolean(this,Constant.REALMSGKEY,true);
        }

        realTestAdapter = new ExamRealTestAdapter(R.layout.item_exam_real, examListData);
        realTestAdapter.setOnItemClickListener(this);
        realTestAdapter.setOnItemChildClickListener(this);
        // With isFirstOnly(false), BaseQuickAdapter plays its item animation every time a row is
        // shown, not only the first time.
        realTestAdapter.isFirstOnly(false);
        realTopicRecyclerView.setAdapter(realTestAdapter);
        // The loading view is shown before the first request for page 1, which uses the default
        // null filters.
        showLoadingView();
        getListData();
    }

    @Override
    public void showDataSuccess(ExamListEntity entity) {
        // Copies the seal switch from the response into the static DemoApplication.sealSwitch.
        DemoApplication.sealSwitch = entity.getSealSwitch();
        List<ExamListEntity.EntityBean.ListBean> list = entity.getEntity().getList();
        // Rows are appended, so pages build up: a page 1 of 10 rows and then a page 2 of 10 rows
        // gives 20 rows. Reload paths clear the list first.
        examListData.addAll(list);
        realTestAdapter.notifyDataSetChanged();
        // Both end calls are made because the same callback serves a pull-to-refresh and a
        // load-more.
        examListRefresh.endRefreshing();
        examListRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Blocks further load-more requests until the list is reloaded and the flag is reset.
        isLoadMore=true;
        examListRefresh.endRefreshing();
        examListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        examListRefresh.endRefreshing();
        examListRefresh.endLoadingMore();
    }

    private void buildShowArrowAnima() {
        // The animation is built once and reused; startShowArrowAnima relies on it not being null.
        if (showArrowAnima != null) {
            return;
        }
        // Turns the arrow from 0 to 180 degrees about its centre in 450 ms, and setFillAfter keeps
        // it flipped after the animation ends.
        showArrowAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }


    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // This is the reverse turn, from 180 back to 0, used when a popup closes.
        dismissArrowAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }


    private void startShowArrowAnima(ImageView targetArrow, TextView clickText) {
        if (targetArrow == null) {
            return;
        }
        // clearAnimation stops any turn still running, so the new one starts cleanly from its
        // first angle.
        targetArrow.clearAnimation();
        targetArrow.startAnimation(showArrowAnima);
        clickText.setTextColor(getResources().getColor(R.color.col_3e83e5));
        targetArrow.setBackgroundResource(R.drawable.down_arrow_bule);
    }

    private void startDismissArrowAnima(ImageView targetArrow) {
        if (targetArrow == null) {
            return;
        }
        targetArrow.clearAnimation();
        targetArrow.startAnimation(dismissArrowAnima);
    }

    /**
     * onBeforeDismiss starts the reverse turn while the popup is still on screen, and onDismiss
     * then restores the grey text and the plain down arrow. Returning super's value keeps the
     * default decision on whether to dismiss.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            if (currentClick == 1) {
                startDismissArrowAnima(realClassificationImage);
            } else if (currentClick == 2) {
                startDismissArrowAnima(realSortImage);
            } else if (currentClick == 3) {
                startDismissArrowAnima(realFilterImage);
            }
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            if (currentClick == 1) {
                realClassificationText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                realClassificationImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 2) {
                realSortText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                realSortImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 3) {
                realFilterText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                realFilterImage.setBackgroundResource(R.drawable.down_arrow);
            }
        }
    };

    /**
     * Called by the click listeners set in ExamRealTopicTestActivity_ViewBinding for the back
     * button and the three header layouts.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.real_topic_back:
                finish();
                break;
            case R.id.real_classification_layout:
                currentClick = 1;
                if (classificationPop == null) {
                    break;
                }
                // The arrow only turns when the popup is not already open, so a second tap does
                // not flip it again; showPopupWindow is still called, anchored below the title
                // bottom line.
                if (!classificationPop.isShowing()) {
                    startShowArrowAnima(realClassificationImage, realClassificationText);
                }
                classificationPop.showPopupWindow(realExamTitleBottomLine);
                break;
            case R.id.real_sort_layout:
                currentClick = 2;
                if (!sortPop.isShowing()) {
                    startShowArrowAnima(realSortImage, realSortText);
                }
                sortPop.showPopupWindow(realExamTitleBottomLine);
                break;
            case R.id.real_filter_layout:
                currentClick=3;
                if (!filterPop.isShowing()) {
                    startShowArrowAnima(realFilterImage, realFilterText);
                }
                filterPop.showPopupWindow(realExamTitleBottomLine);
                break;
        }
    }

    @Override
    public void onSubjectItemClick(int code,String msg) {
        // The numeric code becomes the subject string, for example 12 becomes "12". Only the sort
        // label goes back to its default; currentOrder keeps its value and is still sent.
        subjectId = String.valueOf(code);
        realSortText.setText(getResources().getString(R.string.sort));
        currentPage = 1;
        getExamlistAgain();

    }

    @Override
    public void onSortClick(int code) {
        // Code 1 clears the order. Codes 2 to 4 set an order constant. Any other code keeps the
        // current order but still reloads. The list restarts at page 1.
        switch (code){
            case 1:
                realSortText.setText(getResources().getString(R.string.sort1));
                currentOrder=null;
                break;
            case 2:
                realSortText.setText(getResources().getString(R.string.sort5));
                currentOrder= Constant.REALBYTIME_LOW;
                break;
            case 3:
                realSortText.setText(getResources().getString(R.string.sort4));
                currentOrder=Constant.REALBYPRICE_LOW;
                break;
            case 4:
                realSortText.setText(getResources().getString(R.string.sort3));
                currentOrder=Constant.REALBYPRICE;
                break;
        }
        currentPage = 1;
        getExamlistAgain();
    }

    /**
     * 更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message msg) {
        // Only messages with what equal to UPDATE_COURSE_DETAIL trigger a reload; other Message events are
        // ignored.
        if (msg.what == Constant.UPDATE_COURSE_DETAIL) {
            currentPage = 1;
            getExamlistAgain();
        }
    }

    /**
     * The list is cleared and redrawn before the request, and load-more is allowed again.
     * Callers reset currentPage themselves.
     */
    private void getExamlistAgain() {
        if(examListData!=null){
            examListData.clear();
            // Notifying right away empties the RecyclerView while the new request is in flight.
            realTestAdapter.notifyDataSetChanged();
        }
        isLoadMore=false;
        getListData();

    }

    @Override
    public void onFilterOKClick(String msg) {
        // The "all" label and an empty string both clear the year filter; any other text is sent
        // as the year, for example "2019".
        if (msg.equals(getResources().getString(R.string.all_course))) {
            currentYear = null;
        } else if(TextUtils.isEmpty(msg)) {
            currentYear = null;
        }else{
            currentYear = msg;
        }
        currentPage = 1;
        getExamlistAgain();
    }


    @Override
    public void showVocationData(VocationNewEntity entity) {
        // A new popup is built each time vocation data arrives, tagged "examreal", and wired to
        // the shared dismiss listener and to onSubjectItemClick.
        classificationPop = new ClassificationPop(this, entity.getEntity(),"examreal");
        classificationPop.setOnDismissListener(onDismissListener);
        classificationPop.setOnSubjectItemClickListener(this);
    }

    @Override
    public void showTrueExam(CreateCustomExamEntity entity) {
        // Called by the presenter after startTrueExam succeeds, and opens the exam start screen
        // with the returned entity.
        ExamBeginAcitivity.start(this,entity.getEntity());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh reloads from page 1 with the current filters.
        currentPage=1;
        getExamlistAgain();
        isLoadMore=false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to enter the loading-more state, so no
        // request is sent.
        if(isLoadMore){
            return false;
        }
        currentPage++;
        getListData();
        return true;
    }

    public void getListData() {
        // The page number is sent as a string, together with the three filter values, any of which
        // may be null.
        examRealTopicPresenter.getExamListData(String.valueOf(currentPage),currentOrder,subjectId,currentYear);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A user whose id equals the default id is sent to the login screen before any item action
        // is handled.
        if(localUserId==Constant.USERDEFAULTID){
         startActivity(LoginActivity.class,bundleHere);
         return;
        }
        ExamListEntity.EntityBean.ListBean bean= (ExamListEntity.EntityBean.ListBean) adapter.getItem(position);
        if(bean==null){
           return;
        }
        switch (view.getId()){
            case R.id.buy_now:
                // The action depends on the button's current text. If it matches the fixed label,
                // the order screen opens with the exam id and the exam order type. Otherwise a
                // free order is created.
                Button button= (Button) adapter.getViewByPosition(realTopicRecyclerView,position,R.id.buy_now);
                String btText=button.getText().toString();
                if(btText.equals("\u7acb\u5373\u62a5\u540d")){
                    Bundle bundle=new Bundle();
                    bundle.putInt(Constant.EXAM_TRUE_ID,bean.getId());
                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_EXAM);
                    startActivity(SubmitOrderActivity.class,bundle);
                }else{
                    String payType=bean.getExamBuyStatus().getPayType();
                    // The order key joins the exam id, the exam order type and 1 with dashes; for
                    // id 42 it is "42-" + ORDER_EXAM + "-1".
                    mPresenter.createFreeOrder(String.valueOf(bean.getExamBuyStatus().getRecordId()),payType,bean.getId()+"-"+Constant.ORDER_EXAM+"-1","APP");
                }
                break;
                //开通会员
            case R.id.open_member:
                startActivity(OpenMemberActivity.class);
                break;
                //马上考试
            case R.id.exam_now_in:
                // The presenter reports back through showTrueExam, which opens the exam.
                mPresenter.startTrueExam(String.valueOf(bean.getId()));
                break;
        }
    }

    @Override
    public void freeJoinSuccess(String msg) {
       showShortToast(msg);
       currentPage=1;
       getExamlistAgain();
       isLoadMore=false;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {
        // Guarded, because unregistering a subscriber that is not registered is not allowed by
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
