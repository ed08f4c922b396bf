/*
 * Shows a promoter's dashboard with total income, customer, order and subordinate-promoter counts,
 * above a paged list of courses that can be shared. initData, pull-to-refresh and load-more each
 * send two requests: the summary request and a course-page request for currentPage. The callbacks
 * write into the adapter and refresh layout built in initView, so those must exist before any
 * response arrives. setExtension and showDataSuccess use currentPage to choose between replacing
 * and appending rows. Values from the summary (shareKey, agentId, isInvite, agentUserName) and the
 * explain text from the intent are kept in fields for the click handlers.
 */
package com.quaretor.gold.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.PropeCenterAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PromotionCenterContract;
import com.quaretor.gold.entity.ExtensionEntity;
import com.quaretor.gold.entity.PromotionDataEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.PromotionCenterPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <推广中心Activity>
 */
public class PromotionCenterActivity extends BaseActivity<PromotionCenterPresenter, PromotionDataEntity> implements PromotionCenterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 推广员id,编号
     */
    private int agentId;

    /***
     * 订单数量
     */
    TextView popularizeOrder;

    /***
     * 下级推广员数量
     */
    TextView popularizeUser;

    /**
     * 推广列表适配器
     */
    private PropeCenterAdapter propeCenterAdapter;

    /***
     * 总收益
     */
    TextView totalIncome;

    /***
     * 新消息小红点
     */
    ImageView redPoint;

    /***
     * 客户数量
     */
    TextView clientNum;

    /**
     * 推广列表
     */
    RecyclerView popularizeRecyclerView;

    /**
     * 刷新
     */
    BGARefreshLayout popularizeRefresh;

    /***
     * 页码
     */
    private int currentPage = 1;

    /**
     * 是否加载更多
     */
    private boolean isLoadMore;

    /**
     * 跳转传递的Bundle
     */
    private Bundle bundle;

    /**
     * 规则说明
     */
    private String explain;



    /**
     * 邀请按钮
     */
    LinearLayout inviteBtn;

    /**
     * 是否可以邀请
     */
    private boolean isInvite;



    /**
     * 规则
     */
    TextView rule_tv;

    /**
     * Backing list handed to the adapter in initView; it is created on first use and emptied
     * there, so the adapter starts with no rows.
     */
    private List<ExtensionEntity.Entity.EntityBean> courseListDatas;

    /**
     * Taken from the summary response and appended to Address.SHARE_KEY to build the invite link
     * in onViewClicked.
     */
    private String shareKey;

    /**
     * Promoter name from the summary response, passed as the second argument to the invite
     * BottomDialog.
     */
    private String agentUserName;

    private String shareUrl;

    private int status;

    /**
     * 推广中心
     */
    private PromotionCenterPresenter promotionCenterPresenter;

    /**
     * Creates the presenter and keeps it in promotionCenterPresenter, which every request in this
     * class goes through; initView later attaches this activity to it.
     */
    @Override
    public PromotionCenterPresenter getPresenter() {
        promotionCenterPresenter = new PromotionCenterPresenter(this);
        return promotionCenterPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.popularize_state_view);
    }


    /**
     * Relies on the bound view fields already being set, because it configures the refresh layout
     * and the list through them.
     */
    @Override
    protected void initView() {
        //5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the content is laid out under a transparent status bar, so the
            // layout draws behind it.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // One Bundle is shared by every onItemClick; each tap overwrites the same four keys before
        // starting the detail screen.
        bundle = new Bundle();
        if (courseListDatas == null) {
            courseListDatas = new ArrayList<>();
        }
        if (courseListDatas.size() > 0) {
            courseListDatas.clear();
        }
        // The launching intent must carry extras, since getExtras() returns null when there are
        // none and this call would then throw.
        explain = getIntent().getExtras().getString("explain");
        promotionCenterPresenter.attachView(this, this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        popularizeRefresh.setRefreshViewHolder(refreshViewHolder);
        // Makes this activity receive the begin-refreshing and begin-loading-more callbacks
        // defined below.
        popularizeRefresh.setDelegate(this);
        popularizeRecyclerView.setHasFixedSize(true);
        //设置列表类型
        popularizeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        // Rows later arrive through setNewData (page 1) or addData (later pages), not by editing
        // courseListDatas here.
        propeCenterAdapter = new PropeCenterAdapter(R.layout.item_recommend_course_pro_center_item, courseListDatas);
        propeCenterAdapter.setOnItemChildClickListener(this);
        popularizeRecyclerView.setAdapter(propeCenterAdapter);
    }

    /**
     * Sends both requests with the user id stored under Constant.USERIDKEY, converted to a string;
     * currentPage is still 1 here, so the first course page replaces the empty list.
     */
    @Override
    protected void initData() {
        //显示加载视图
        showLoadingView();
        //推广员主要数据信息
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        //设置推广数据
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)),
                String.valueOf(currentPage));
    }


    /**
     * Fills the header from a summary-only response and caches the values the click handlers read;
     * showDataSuccess repeats these steps when the summary arrives together with a course page.
     */
    @Override
    public void setPopularizeMainData(PublicEntity popularizeMainEntity) {
        shareKey = popularizeMainEntity.getShareKey();
        //总收益
        if (!TextUtils.isEmpty(popularizeMainEntity.getEntity().getAgentIncome().getIncomeSumPrice())) {
            // Income is written only when non-empty, so an empty value keeps the previous text;
            // otherwise the yuan sign is prefixed, e.g. "128.50" shows as ¥128.50.
            totalIncome.setText("¥" + popularizeMainEntity.getEntity().getAgentIncome().getIncomeSumPrice());
        }
        //给客户数量赋值
        clientNum.setText(String.valueOf(popularizeMainEntity.getEntity().getCustomerNum()));
        //订单数量
        popularizeOrder.setText(popularizeMainEntity.getEntity().getAgentIncome().getOrderNum());
        // Only user type 1 shows the subordinate count; any other type shows 无.
        if (popularizeMainEntity.getEntity().getUserType() == 1) {
            //下级推广员数量
            popularizeUser.setText(popularizeMainEntity.getEntity().getSunNum());
        } else {
            //暂无
            popularizeUser.setText("无");
        }
        //推广员id
        agentId = popularizeMainEntity.getEntity().getId();
        //是否可以邀请
        isInvite = popularizeMainEntity.getEntity().isInvite();
        // The button stays clickable in both cases; only its background changes, and onViewClicked
        // checks isInvite again before opening the share dialog.
        if (isInvite) {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
        }
        //分享链接
        shareUrl = popularizeMainEntity.getEntity().getShareUrl();
        //用户名称
        agentUserName = popularizeMainEntity.getEntity().getAgentUserName();
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Replaces the rows on page 1 and appends on later pages, then ends both indicators because
     * either gesture may have started the request. E.g. after a refresh currentPage is 1 and the
     * old rows are dropped; after two load-mores it is 3 and the new rows are added at the end.
     */
    @Override
    public void setExtension(ExtensionEntity extensionEntity) {
        //设置数据
        if (currentPage == 1) {
            //设置数据
            propeCenterAdapter.setNewData(extensionEntity.getEntity().getList());
        } else {
            propeCenterAdapter.addData(extensionEntity.getEntity().getList());
        }
        //结束刷新
        popularizeRefresh.endRefreshing();
        //结束加载
        popularizeRefresh.endLoadingMore();
    }

    /**
     * Handles a response that carries both the summary and a course page, applying the same header
     * rules as setPopularizeMainData and the same replace-or-append rule as setExtension.
     */
    @Override
    public void showDataSuccess(PromotionDataEntity data) {
        PublicEntity publicEntity=data.getPublicEntity();
        ExtensionEntity extensionEntity=data.getExtensionEntity();

        shareKey = publicEntity.getShareKey();
        //总收益
        if (!TextUtils.isEmpty(publicEntity.getEntity().getAgentIncome().getIncomeSumPrice())) {
            totalIncome.setText("¥" + publicEntity.getEntity().getAgentIncome().getIncomeSumPrice());
        }
        //给客户数量赋值
        clientNum.setText(String.valueOf(publicEntity.getEntity().getCustomerNum()));
        //订单数量
        popularizeOrder.setText(publicEntity.getEntity().getAgentIncome().getOrderNum());
        if (publicEntity.getEntity().getUserType() == 1) {
            //下级推广员数量
            popularizeUser.setText(publicEntity.getEntity().getSunNum());
        } else {
            //暂无
            popularizeUser.setText("无");
        }
        //推广员id
        agentId = publicEntity.getEntity().getId();
        //是否可以邀请
        isInvite = publicEntity.getEntity().isInvite();
        if (isInvite) {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
        }
        //分享链接
        shareUrl = publicEntity.getEntity().getShareUrl();
        //用户名称
        agentUserName = publicEntity.getEntity().getAgentUserName();

        //设置数据
        if (currentPage == 1) {
            //设置数据
            propeCenterAdapter.setNewData(extensionEntity.getEntity().getList());
        } else {
            propeCenterAdapter.addData(extensionEntity.getEntity().getList());
        }
        //结束刷新
        popularizeRefresh.endRefreshing();
        //结束加载
        popularizeRefresh.endLoadingMore();

    }

    /**
     * Only stops the refresh and load-more indicators so the layout can take another gesture; the
     * rows and currentPage are left as they were.
     */
    @Override
    public void showDataError(String error) {
        //结束刷新
        popularizeRefresh.endRefreshing();

        //结束加载
        popularizeRefresh.endLoadingMore();

    }

    /**
     * Sets isLoadMore, which makes onBGARefreshLayoutBeginLoadingMore refuse further pages until a
     * pull-to-refresh clears it, then stops both indicators.
     */
    @Override
    public void applyResult() {
        //是否加载更多
        isLoadMore = true;
        popularizeRefresh.endRefreshing();
        //结束加载
        popularizeRefresh.endLoadingMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    protected void reloadActivity() {

    }


    /**
     * Handles the five clickable views wired in PromotionCenterActivity_ViewBinding, choosing the
     * action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.popularize_back:
                finish();
                break;
            //总收益
            case R.id.total_income_btn:
                // Hides the new-message dot before opening the income screen; no other line in
                // this class changes its visibility.
                redPoint.setVisibility(View.GONE);
                startActivity(TotalIncomeActivity.class);
                break;
            //邀请好友
            case R.id.invite_friends_btn:
                //是否可以邀请
                if (isInvite) {
                    // The link is Address.SHARE_KEY followed by shareKey. Before the summary
                    // arrives, isInvite keeps its default of false, so nothing opens.
                    new BottomDialog(Address.SHARE_KEY + shareKey, agentUserName,
                            "邀请您成为推广员", null).show(this, 0);
                }
                break;
            //下级推广员
            case R.id.popularize_user_btn: {
                // Uses a new local Bundle, not the field, so course keys left over from
                // onItemClick are not passed on.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.AGENTID, agentId);
                startActivity(SubordinatePromoterActivity.class, bundle);
                break;
            }
            //规则
            case R.id.rule_tv: {
                Bundle bundle = new Bundle();
                // Forwards the explain text that this screen received in its own intent.
                bundle.putString("explain", explain);
                startActivity(RuleActivity.class, bundle);
                break;
            }

        }
    }

    //开始刷新当前的数据
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes the next course response replace the list; isLoadMore is
        // cleared so load-more works again after applyResult blocked it.
        currentPage = 1;
        //推广员主要数据信息
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        //设置推广数据
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)),
                String.valueOf(currentPage));
        //是否加载更多
        isLoadMore = false;
    }

    //开始上拉加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load is starting, so no spinner waits
        // for a response.
        if (isLoadMore) {
            return false;
        }
        // The page is advanced before the request, e.g. from 1 to 2, so the response is appended;
        // the summary is fetched again with every page.
        currentPage++;
        //推广员主要数据信息
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        //设置推广数据
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)),
                String.valueOf(currentPage));
        return true;
    }

    //Item点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped course from the adapter's current data and passes its id, type key,
        // large mobile image url and name to the course detail screen.
        List<ExtensionEntity.Entity.EntityBean> entities = adapter.getData();
        int courseId = entities.get(position).getId();
        String courseTypeKey = entities.get(position).getCourseTypeKey();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
        bundle.putString(Constant.COURSE_IMG_KEY,entities.get(position).getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME,entities.get(position).getCourseName());
        //课程详情
        startActivity(CourseDetailV2Activity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens a share dialog built from the tapped course's own share url, name, summary and
        // small image, unlike the invite dialog, which builds its link from shareKey.
        ExtensionEntity.Entity.EntityBean entityBean = (ExtensionEntity.Entity.EntityBean) adapter.getItem(position);
        new BottomDialog(entityBean.getShareUrl(),entityBean.getCourseName(),
                entityBean.getSummary(),entityBean.getImageMap().getMobileUrlMap().getSmall()).show(this,0);
    }
}
