/*
 * Shows the local user's system messages as a paged list, with pull-to-refresh, load-more, an edit
 * mode for deleting several messages at once, and a jump to each message's target screen. initData
 * wires up the list and its listeners, then asks SystemMessagePresenter for page 1. The presenter
 * answers through setSystemMessageList or getSystemMessageError, and through messageConfirmed
 * after a message has been confirmed. currentPage is shared by refresh, load-more and those
 * callbacks: a result while it is 1 replaces the adapter data, and any other page is appended.
 * editMode decides whether a tap toggles a row's checked flag or confirms the message and
 * navigates.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.SystemMessageAdapter;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SystemMessageContract;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.SystemMessageEntity;
import com.quaretor.gold.exam.acticity.ExamMyHistoryActivity;
import com.quaretor.gold.presenter.SystemMessagePresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.UsualDialog;

import java.util.List;

public class SystemMessageActivity extends BaseActivity<SystemMessagePresenter, SystemMessageEntity> implements SystemMessageContract.View {

    ImageView systemMessageBack;
    TextView systemMessageEdit;
    RecyclerView systemMessageListView;
    SwipeRefreshLayout systemMessageRefresh;
    TextView systemMessageDelete;
    /**
     * Kept in step with the adapter's own edit mode; only onViewClicked changes it, and the two
     * row click listeners read it.
     */
    private boolean editMode;
    /**
     * The 1-based page most recently requested: reset to 1 by refresh and reload, raised before
     * each load-more request, and lowered again when a request fails.
     */
    private int currentPage = 1;
    private SystemMessageAdapter messageAdapter;

    @Override
    public SystemMessagePresenter getPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.systemMessageContent);
    }

    @Override
    protected void initData() {
        // Attached before the first presenter request so that the result callbacks have a view to
        // reach.
        mPresenter.attachView(this,this);
        systemMessageListView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) systemMessageListView.getItemAnimator()).setSupportsChangeAnimations(false); //防止列表刷新闪烁
        messageAdapter = new SystemMessageAdapter();
        systemMessageListView.setAdapter(messageAdapter);
        systemMessageRefresh.setColorSchemeResources(R.color.main_color);
        // Refresh goes back to page 1, so setSystemMessageList replaces the whole list instead of
        // appending to it.
        systemMessageRefresh.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        });
        // The page is raised before the request. If it fails, getSystemMessageError lowers it
        // again, so the next scroll asks for the same page: a failed page 2 leaves currentPage at
        // 1, and the retry requests page 2 again.
        messageAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        }, systemMessageListView);
        // The first request for page 1 shows the loading view, which a pull-to-refresh does not.
        showLoadingView();
        mPresenter.getSystemMessageList(localUserId, currentPage);

        // In edit mode a tap only flips the row's checked flag and redraws that one row. Otherwise
        // the message is confirmed and its target opened; the position goes to the presenter so
        // that messageConfirmed can update the same row.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemMessageEntity.EntityBean.ListBean listBean = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (listBean != null) {
                if (editMode) {
                    if (listBean.isChecked()) {
                        listBean.setChecked(false);
                    } else {
                        listBean.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                } else {
                    mPresenter.confirmMessage(localUserId, listBean.getId(),position);
                    openDetail(listBean.getAfficheType(), listBean.getLink(), listBean.getCourseId(),listBean.getCourseType());
                }
            }
        });

        // Taps on a row's clickable child views follow exactly the same edit-mode or open rules as
        // taps on the row itself.
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SystemMessageEntity.EntityBean.ListBean listBean = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (listBean != null) {
                if (editMode) {
                    if (listBean.isChecked()) {
                        listBean.setChecked(false);
                    } else {
                        listBean.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                } else {
                    mPresenter.confirmMessage(localUserId, listBean.getId(),position);
                    openDetail(listBean.getAfficheType(), listBean.getLink(), listBean.getCourseId(),listBean.getCourseType());
                }
            }
        });
    }

    /**
     * Reload restarts from page 1 behind the loading view, so the result replaces whatever the
     * list held.
     */
    @Override
    protected void reloadActivity() {
        showLoadingView();
        currentPage = 1;
        mPresenter.getSystemMessageList(localUserId, currentPage);
    }

    @Override
    public void getSystemMessageError(String msg) {
        // On failure the spinner stops, the page counter steps back, the adapter is told the load
        // failed so it can offer a retry, and the message is shown.
        systemMessageRefresh.setRefreshing(false);
        currentPage -- ;
        messageAdapter.loadMoreFail();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> list, boolean more) {
        systemMessageRefresh.setRefreshing(false);
        // The empty view and its "暂无消息" text are set again on every result, so an empty first page
        // shows that placeholder.
        messageAdapter.setEmptyView(R.layout.download_empty_layout, systemMessageListView);
        TextView emptyTv = messageAdapter.getEmptyView().findViewById(R.id.emptyTv);
        emptyTv.setText("暂无消息");
        if (currentPage == 1) {
            messageAdapter.setNewData(list);
        } else {
            messageAdapter.addData(list);
        }
        // more=true lets the adapter ask for another page when the user scrolls to the end; false
        // ends loading for this list until the next refresh.
        if (more) {
            messageAdapter.loadMoreComplete();
        } else {
            messageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void messageConfirmed(int position) {
        // The position is the one passed to confirmMessage, and the cached row is updated locally
        // with status 2 instead of reloading the page.
        SystemMessageEntity.EntityBean.ListBean listBean = messageAdapter.getData().get(position);
        listBean.setStatus(2);
        messageAdapter.refreshNotifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    /**
     * Reached through the view binding class for the back, edit and delete views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.systemMessageBack:
                finish();
                break;
            case R.id.systemMessageEdit:
                // The edit button's label doubles as the mode flag: the text "编辑" switches edit
                // mode on and relabels it "完成", and any other text switches it off.
                if (systemMessageEdit.getText().toString().equals("编辑")) {
                    editMode = true;
                    messageAdapter.setEditMode(true);
                    systemMessageEdit.setText("完成");
                    systemMessageDelete.setVisibility(View.VISIBLE);
                } else {
                    editMode = false;
                    messageAdapter.setEditMode(false);
                    // Leaving edit mode unchecks every row, so the next edit session starts with
                    // nothing selected.
                    clearEdit();
                    systemMessageEdit.setText("编辑");
                    systemMessageDelete.setVisibility(View.GONE);
                }
                break;

            case R.id.systemMessageDelete:
                // Deletion needs at least one checked row; otherwise a toast is shown and no
                // dialog opens.
                boolean hasChecked = false;
                for (SystemMessageEntity.EntityBean.ListBean listBean : messageAdapter.getData()) {
                    if (listBean.isChecked()) {
                        hasChecked = true;
                        break;
                    }
                }
                if (!hasChecked) {
                    Toast.makeText(context, "请选中需要删除的消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("确认要删除选中的消息吗？");
                dialog.setOnNegativeClickListener("取消", null);
                dialog.setNegativeColor(R.color.main_color);
                // On confirm the rows are walked from last to first, so remove(i) never shifts a
                // row that has not been checked yet. The ids are joined with commas in reverse
                // list order: checked rows 0 and 2 with ids 7 and 9 give "9,7". Rows leave the
                // adapter before deleteMessage is sent.
                dialog.setOnPositiveClickListener("确认", () -> {
                    StringBuilder ids = new StringBuilder();
                    for (int i = messageAdapter.getData().size() - 1; i >= 0; i--) {
                        if (messageAdapter.getData().get(i).isChecked()) {
                            // Only the first id is added without a leading comma.
                            if (TextUtils.isEmpty(ids)) {
                                ids.append(messageAdapter.getData().get(i).getId());
                            } else {
                                ids.append(",");
                                ids.append(messageAdapter.getData().get(i).getId());
                            }
                            messageAdapter.remove(i);
                        }
                    }
                    mPresenter.deleteMessage(ids.toString());
                });
                dialog.show(getSupportFragmentManager(), "UsualDialog");
                break;
        }
    }

    private void clearEdit() {
        for (SystemMessageEntity.EntityBean.ListBean listBean : messageAdapter.getData()) {
            listBean.setChecked(false);
        }
    }

    /**
     * Maps the message's afficheType to a screen. Types 4 and 10 share the account page and 5 and
     * 6 share exam history; any type not listed opens nothing.
     */
    private void openDetail(int type, String link, int courseId,String courseType) {
        switch (type) {
            case 1://跳课程详情
                openCourseDetail(courseId, courseType);
                break;
            case 2://跳优惠券列表
                startActivity(CouponActivity.class);
                break;
            case 3://跳至推广中心
                // The promotion centre opens only while DemoApplication.promoteOpen is set; its
                // explanation text is passed along in the bundle.
                if (DemoApplication.promoteOpen) {
                    Bundle bundle = new Bundle();
                    bundle.putString("explain", DemoApplication.promoteExplain);
                    startActivity(PromotionCenterActivity.class, bundle);
                } else {
                    Toast.makeText(context, "推广中心已关闭", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
            case 10:
                //跳至账户明细
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                bundle.putString("url", Address.ACCOUNT_URL);
                startActivity(H5Activity.class, bundle);
                break;
            case 5://跳考试中心历史考试
            case 6://跳考试中心历史考试
                startActivity(ExamMyHistoryActivity.class);
                break;
            case 7://跳直播日程
                Bundle bundle1 = new Bundle();
                bundle1.putInt("tag", 5);
                bundle1.putString("url", Address.LIVE_SCHEDULE_URL);
                startActivity(H5Activity.class, bundle1);

                break;
            case 8://跳作业列表
                Bundle bundle2 = new Bundle();
                bundle2.putInt("tag", 6);
                bundle2.putString("url", Address.MY_WORK_URL);
                startActivity(H5Activity.class, bundle2);
                break;
            case 9://跳提问列表
                startActivity(MyQuestionActivity.class);
                break;
            case 11://跳至我的订单
                startActivity(MyOrderActivity.class);
                break;
            case 20://跳至提交订单
                // Type 20 builds a fixed OtherShop, id "1" and shop type "UPTODATE", and opens
                // order submission with the course order type.
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop otherShop = new CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.OtherShop();
                otherShop.setId("1");
                otherShop.setShopType("UPTODATE");
                Bundle bundle3 = BundleFactory.builder()
                        .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                        .putData(Constant.OTHERSHOP_TYPE_KEY, otherShop)
                        .end();
                Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                intent.putExtras(bundle3);
                startActivity(intent);
                break;
            case 16://跳系统浏览器
                openSystemBrowser(link);
                break;

        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW. The link is trimmed first, so it must
     * not be null.
     */
    private void openSystemBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url.trim());
        intent.setData(content_url);
        startActivity(intent);
    }


    /**
     * courseType picks the screen: "LIVE" and "SMALL" have their own pages, and any other value
     * uses the general course page. The switch on a String needs courseType to be non-null.
     */
    private void openCourseDetail(int id,String courseType) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, id);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        switch (courseType){
            case "LIVE":
                startActivity(LiveDetailNewV2Act.class, bundle);
                break;
                case "SMALL":
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    break;
                    default:
                        startActivity(CourseDetailV2Activity.class, bundle);
                        break;
        }

    }
}
