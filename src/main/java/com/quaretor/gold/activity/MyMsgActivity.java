/*
 * Shows the user's message list with paging, pull-to-refresh, marking items read and a
 * batch-delete mode. Every fetch goes through myMsgPresenter.getMsgList with the page number as a
 * string. The presenter answers through showDataSuccess, applyResult or showDataError, and
 * currentPage decides whether results replace or extend the adapter's data. Edit mode is the
 * visibility of msgBotoom: while it is shown, the adapter draws checkboxes and msgAllBtn toggles
 * select-all. Deleting sends the adapter's checked items to removeMsg after a confirmation popup.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MyMsgAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyMsgContract;
import com.quaretor.gold.entity.MsgEntity;
import com.quaretor.gold.presenter.MyMsgPresenter;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.widget.DeletePop;

import java.util.ArrayList;
import java.util.List;

public class MyMsgActivity extends BaseActivity<MyMsgPresenter, MsgEntity> implements MyMsgContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Package-private so MyMsgActivity_ViewBinding can assign them; they are null after unbind.
     */
    ImageView registerTitleBack;
    TextView msgEditBtn;
    RecyclerView msgRecyclerView;
    BGARefreshLayout msgRefresh;
    CheckBox msgCkb;
    RelativeLayout msgAllBtn;
    RelativeLayout msgDel;
    LinearLayout msgBotoom;

    private MyMsgPresenter myMsgPresenter;
    /**
     * 1-based page sent to the presenter. Page 1 replaces the list, and any higher page appends.
     */
    private int currentPage = 1;
    /**
     * Set by applyResult and cleared by pull-to-refresh; while it is true, load-more requests are
     * refused.
     */
    private boolean isLoadMore;
    private MyMsgAdapter myMsgAdapter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;

    private ArrayList<MsgEntity.EntityBean.ListBean> mMsgDatas;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.msg_state_view);
    }

    @Override
    protected void reloadActivity() {
        // Retries the page that is current, not necessarily page 1.
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    @Override
    public MyMsgPresenter getPresenter() {
        // Creates a new presenter on each call and stores it in myMsgPresenter, the field that
        // initView and every request use, so this must run before initView.
        return myMsgPresenter = new MyMsgPresenter(this);
    }

    @Override
    protected void initView() {
        myMsgPresenter.attachView(this, this);

        refreshHolder = RefreshUtil.getRefreshHolder(true);

        msgRefresh.setRefreshViewHolder(refreshHolder);
        msgRefresh.setDelegate(this);

        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Edit stays disabled until showDataSuccess enables and shows it after the first
        // successful load.
        msgEditBtn.setEnabled(false);
    }

    @Override
    protected void initData() {
        if(mMsgDatas==null){
            mMsgDatas = new ArrayList<>();
        }
        myMsgAdapter = new MyMsgAdapter(R.layout.item_my_msg,mMsgDatas);
        myMsgAdapter.setOnItemClickListener(this);
        myMsgAdapter.setOnItemChildClickListener(this);
        msgRecyclerView.setAdapter(myMsgAdapter);
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {

    }


    @Override
    public void showDataSuccess(MsgEntity data) {
        msgEditBtn.setEnabled(true);
        msgEditBtn.setVisibility(View.VISIBLE);
        // With currentPage 1 this page replaces the adapter's data; with currentPage 3 it is
        // appended after pages 1 and 2.
        List<MsgEntity.EntityBean.ListBean> entity = data.getEntity().getList();
        if(currentPage==1){
            myMsgAdapter.setNewData(entity);
        }else{
            myMsgAdapter.addData(entity);
        }
        // Both indicators are ended because refresh and load-more share this callback.
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Blocks load-more, ends editing and reloads from page 1; load-more stays blocked until
        // the next pull-to-refresh.
        isLoadMore = true;
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
        currentPage =1;
        if(mMsgDatas!=null){
            mMsgDatas.clear();
        }

        msgBotoom.setVisibility(View.GONE);
        myMsgAdapter.setCkVisable(false);

        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    @Override
    public void showDataError(String s) {
        // The error string doubles as a control signal. Both "no_msg" and "update_list" are
        // compared against exact values, and any other string ends the indicators.
        if(s.equals("no_msg")){
            msgEditBtn.setVisibility(View.GONE);
            currentPage =1;
            if(mMsgDatas!=null){
                mMsgDatas.clear();
            }
            // Clears the list the adapter displays, which is no longer mMsgDatas once setNewData
            // has replaced it.
            myMsgAdapter.getData().clear();
            msgBotoom.setVisibility(View.GONE);
            myMsgAdapter.setCkVisable(false);
            myMsgAdapter.notifyDataSetChanged();
        }else if(s.equals("update_list")){
            // Only redraws; paging and the indicators are left as they are.
            myMsgAdapter.notifyDataSetChanged();
        }else{
            // currentPage keeps its value here, so reloadActivity retries that same page.
            msgRefresh.endRefreshing();
            msgRefresh.endLoadingMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.msg_edit_btn:
                // msgBotoom visibility is the edit-mode flag. INVISIBLE matches neither branch, so
                // the tap does nothing.
                if(msgBotoom.getVisibility()==View.VISIBLE){
                    msgBotoom.setVisibility(View.GONE);
                    myMsgAdapter.setCkVisable(false);
                    myMsgAdapter.notifyDataSetChanged();
                }else if(msgBotoom.getVisibility()==View.GONE){
                    msgBotoom.setVisibility(View.VISIBLE);
                    // Entering edit mode always starts with nothing selected.
                    msgCkb.setChecked(false);
                    myMsgAdapter.setIsAll(false);
                    myMsgAdapter.setCkVisable(true);
                    myMsgAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.msg_all_btn:
                // Flips msgCkb and copies its new state into the adapter's select-all flag before
                // redrawing.
                if(msgCkb.isChecked()){
                    msgCkb.setChecked(false);
                    myMsgAdapter.setIsAll(false);
                    myMsgAdapter.isFirstOnly(false);
                    myMsgAdapter.notifyDataSetChanged();

                }else{
                    msgCkb.setChecked(true);
                    myMsgAdapter.setIsAll(true);
                    myMsgAdapter.isFirstOnly(false);
                    myMsgAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.msg_del:
                DeletePop msgDeletePop = new DeletePop(this);
                msgDeletePop.showPopupWindow();
                // Checked items are read when the user confirms, not when the popup opens.
                msgDeletePop.setOnConfirmClickListener(() -> {
                    String checkedItem = myMsgAdapter.getCheckedItem();
                    myMsgPresenter.removeMsg(checkedItem);
                });
                break;
            default:
                break;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Resets to page 1 and re-enables the load-more that applyResult may have blocked.
        myMsgPresenter.getMsgList(String.valueOf(1));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        }
        // Pre-increment: from page 1 this requests page 2 and leaves currentPage at 2, so
        // showDataSuccess appends.
        myMsgPresenter.getMsgList(String.valueOf(++currentPage));
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MsgEntity.EntityBean.ListBean item = (MsgEntity.EntityBean.ListBean) adapter.getItem(position);
        // Only status 1 items are handled. The item is set to -1 and marked read locally before
        // the server call, so a second tap on it does nothing.
        if(item.getStatus()==1){
            item.setStatus(-1);
            myMsgAdapter.setPosRead(position,true);
            myMsgAdapter.notifyDataSetChanged();
            myMsgPresenter.changeMsgStatus(String.valueOf(item.getId()),String.valueOf(item.getUserId()));
        }

    }

    @Override
    public void unRegisterSomething() {
        refreshHolder = null;
    }

}
