/*
 * Lists the user's gift cards in a paged, pull-to-refresh RecyclerView and sends activation
 * requests. initData builds the adapter and requests page 1; GiftCardPresenter answers through
 * showGiftCardData, which replaces the list on page 1 and appends on later pages. Pull-to-refresh
 * resets currentPage to 1, load-more increments it, and applyResult blocks further load-more by
 * setting isLoadMore. Activation comes from an item's child view click with that card's id, code
 * and password, or from ActivationCardPop with "0" as the id; showDataSuccess reloads page 1.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.GiftCardAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.GiftCardContract;
import com.quaretor.gold.entity.GiftCardEntity;
import com.quaretor.gold.presenter.GiftCardPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.widget.ActivationCardPop;

import java.util.ArrayList;
import java.util.List;

public class GiftCardFragment extends BaseFragment<GiftCardPresenter, GiftCardEntity> implements GiftCardContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate, ActivationCardPop.OnActivationClickListener, BaseQuickAdapter.OnItemChildClickListener {


    RecyclerView mygiftRecycler;
    BGARefreshLayout mygiftRefresh;
    RelativeLayout giftActivation;
    /**
     * The field has the same name as its type, so within this class GiftCardPresenter.x resolves
     * to this instance, not to a static member of the class.
     */
    private GiftCardPresenter GiftCardPresenter;
    private List<GiftCardEntity.EntityBean.ListBean> entity;
    private GiftCardAdapter giftCardAdapter;
    /**
     * While true, onBGARefreshLayoutBeginLoadingMore declines to load; only a pull-to-refresh sets
     * it back to false.
     */
    private boolean isLoadMore;
    private ArrayList<GiftCardEntity.EntityBean.ListBean> mGiftCardDatas;
    /**
     * Page number starting at 1, sent to the presenter as a string.
     */
    private int currentPage = 1;
    private ActivationCardPop activationCardPop;

    public static GiftCardFragment newInstance(String param1, String param2) {
        return new GiftCardFragment();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initView() {
        // Uses the presenter assigned in getPresenter, so that must run before initView.
        GiftCardPresenter.attachView(this, getActivity());
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        mygiftRefresh.setRefreshViewHolder(refreshViewHolder);
        mygiftRefresh.setDelegate(this);
        mygiftRecycler.setHasFixedSize(true);
        mygiftRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mGiftCardDatas == null) {
            mGiftCardDatas = new ArrayList<>();
        }
        if (activationCardPop == null) {
            activationCardPop = new ActivationCardPop(getActivity());
        }
        activationCardPop.setOnActivationClickListener(this);
        giftCardAdapter = new GiftCardAdapter(R.layout.item_gift_card, mGiftCardDatas);
        giftCardAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // With isFirstOnly(false) the load animation plays again whenever an item is bound, not
        // only on its first appearance.
        giftCardAdapter.isFirstOnly(false);
        giftCardAdapter.setNotDoAnimationCount(3);
        giftCardAdapter.setOnItemChildClickListener(this);
        mygiftRecycler.setAdapter(giftCardAdapter);
        showLoadingView();
        GiftCardPresenter.getGiftCardList(String.valueOf(currentPage));
    }

    @Override
    public GiftCardPresenter getPresenter() {
        GiftCardPresenter = new GiftCardPresenter(getActivity());
        return GiftCardPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gift_card;
    }

    @Override
    protected int injectTarget() {
        return R.id.mygift_refresh;
    }

    @Override
    public void showDataSuccess(GiftCardEntity entity) {
        Log.e("zq", "礼卡列表" + entity);
        // Resetting to page 1 before fetching makes the next showGiftCardData replace the list
        // instead of appending to it.
        currentPage = 1;
        GiftCardPresenter.getGiftCardList(String.valueOf(1));
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Override
    public void applyResult() {
        // Ends both indicators and blocks further paging until the next pull-to-refresh clears
        // isLoadMore.
        isLoadMore = true;
        mygiftRefresh.endRefreshing();
        mygiftRefresh.endLoadingMore();
    }

    @Override
    public void showGiftCardData(GiftCardEntity entity) {
        this.entity = entity.getEntity().getList();
        // currentPage decides replace or append: after two load-mores it is 3, so the third page's
        // items are added after the first two pages.
        if (currentPage == 1) {
            giftCardAdapter.setNewData(this.entity);
        } else {
            giftCardAdapter.addData(this.entity);
        }
        // Both indicators are ended, whichever gesture started the request.
        mygiftRefresh.endRefreshing();
        mygiftRefresh.endLoadingMore();
    }

    public void onViewClicked() {
        activationCardPop.showPopupWindow();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Empties the list handed to the adapter at construction before page 1 is requested again.
        if (mGiftCardDatas.size() > 0) {
            mGiftCardDatas.clear();
        }
        GiftCardPresenter.getGiftCardList(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines this load-more, so no further page is requested.
        if (isLoadMore) {
            return false;
        }
        // Incremented before the request, so its response is appended because currentPage is no
        // longer 1.
        currentPage++;
        GiftCardPresenter.getGiftCardList(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onActivationClick(String orderId, String PayPwd) {
        // Requests from the pop-up carry "0" as the id, together with the order id and password
        // entered there.
        GiftCardPresenter.activationCard("0", orderId, PayPwd);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds ListBean items; the tapped card's id, code and code
        // password go to activationCard.
        GiftCardEntity.EntityBean.ListBean item = (GiftCardEntity.EntityBean.ListBean) adapter.getItem(position);
        int id = item.getId(); //激活ID
        String code = item.getCode();
        String codePwd = item.getCodePwd();
        GiftCardPresenter.activationCard(String.valueOf(id), code, codePwd);
    }


}
