/*
 * Three-level area picker. Each level has a tab (ll_one, ll_two, ll_three, each with an underline)
 * and a RecyclerView, and picking an item in one level loads its children into the next. initView
 * wires the tabs and adapters, then requests the top level. queryAreaListByParentId signs each
 * request through ParameterUtils and sends the result to the adapter chosen by its type argument.
 * The picks from levels one and two are kept in entityBean1 and entityBean2; a pick at level three
 * dismisses the popup and passes all three picks to the OnJoinClickListener.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.RecyclerViewOneAdapter;
import com.quaretor.gold.adapter.RecyclerViewThreeAdapter;
import com.quaretor.gold.adapter.RecyclerViewTwoAdapter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.QueryAreaListBean;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

import razerdp.basepopup.BasePopupWindow;

public class SelectAddressPop extends BasePopupWindow  {

    /**
     * Inflated by onCreatePopupView; initView sets up the views only if this is already set.
     */
    private View activationView;
    private OnJoinClickListener onJoinClickListener;
    private RecyclerViewOneAdapter recyclerViewOneAdapter;
    private RecyclerViewTwoAdapter recyclerViewTwoAdapter;
    private RecyclerViewThreeAdapter recyclerViewThreeAdapter;
    private Context context ;
    /**
     * Current pick at level one. It is set on each level-one tap and read when a level-three item
     * is chosen.
     */
    private     QueryAreaListBean.EntityBean entityBean1;
    /**
     * Current pick at level two, kept the same way for the final callback.
     */
    private     QueryAreaListBean.EntityBean entityBean2;

    public SelectAddressPop(Context context, OnJoinClickListener onJoinClickListener) {
        super(context);
        this.context = context;
        this.onJoinClickListener = onJoinClickListener;
        // initView runs here, so the first area request starts as soon as the popup is built.
        initView();
    }

    private void initView() {
        if(activationView !=null){
            LinearLayout ll_one = (LinearLayout)activationView.findViewById(R.id.ll_one);
            LinearLayout ll_two = (LinearLayout)activationView.findViewById(R.id.ll_two);
            LinearLayout ll_three= (LinearLayout)activationView.findViewById(R.id.ll_three);

            TextView tv_one = (TextView)activationView.findViewById(R.id.tv_one);
            TextView tv_two = (TextView)activationView.findViewById(R.id.tv_two);
            TextView tv_three = (TextView)activationView.findViewById(R.id.tv_three);

            TextView tv_line_one = (TextView)activationView.findViewById(R.id.tv_line_one);
            TextView tv_two_line = (TextView)activationView.findViewById(R.id.tv_two_line);
            TextView tv_three_line = (TextView)activationView.findViewById(R.id.tv_three_line);

            RecyclerView recyclerView_one = (RecyclerView)activationView.findViewById(R.id.recyclerView_one);
            RecyclerView recyclerView_two = (RecyclerView)activationView.findViewById(R.id.recyclerView_two);
            RecyclerView recyclerView_three = (RecyclerView)activationView.findViewById(R.id.recyclerView_three);


            // Tapping a tab shows only its own list and underline. The other two lists become GONE
            // and their underlines INVISIBLE, so the underlines keep their space in the tab row.
            ll_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //一级目录
                    tv_line_one.setVisibility(View.VISIBLE);
                    tv_two_line.setVisibility(View.INVISIBLE);
                    tv_three_line.setVisibility(View.INVISIBLE);

                    recyclerView_one.setVisibility(View.VISIBLE);
                    recyclerView_two.setVisibility(View.GONE);
                    recyclerView_three.setVisibility(View.GONE);
                }
            });
            ll_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //二级目录
                    tv_line_one.setVisibility(View.INVISIBLE);
                    tv_two_line.setVisibility(View.VISIBLE);
                    tv_three_line.setVisibility(View.INVISIBLE);

                    recyclerView_one.setVisibility(View.GONE);
                    recyclerView_two.setVisibility(View.VISIBLE);
                    recyclerView_three.setVisibility(View.GONE);

                }
            });
            ll_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //三级列表
                    tv_line_one.setVisibility(View.INVISIBLE);
                    tv_two_line.setVisibility(View.INVISIBLE);
                    tv_three_line.setVisibility(View.VISIBLE);

                    recyclerView_one.setVisibility(View.GONE);
                    recyclerView_two.setVisibility(View.GONE);
                    recyclerView_three.setVisibility(View.VISIBLE);
                }
            });

            // All three lists start with null data, a vertical linear layout and the same item
            // layout. Their data arrives later from queryAreaListByParentId.
            recyclerView_one.setLayoutManager(new LinearLayoutManager(context));
            recyclerView_one.setAdapter(recyclerViewOneAdapter = new RecyclerViewOneAdapter(R.layout.item_recycler_one,null));
            recyclerView_two.setLayoutManager(new LinearLayoutManager(context));
            recyclerView_two.setAdapter(recyclerViewTwoAdapter = new RecyclerViewTwoAdapter(R.layout.item_recycler_one,null));
            recyclerView_three.setLayoutManager(new LinearLayoutManager(context));
            recyclerView_three.setAdapter(recyclerViewThreeAdapter = new RecyclerViewThreeAdapter(R.layout.item_recycler_one,null));

            recyclerViewOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single-choice marking: every item's choice flag is cleared before the tapped
                    // one is set, and notifyDataSetChanged redraws the list.
                    List<QueryAreaListBean.EntityBean> data = recyclerViewOneAdapter.getData();
                    for(int i =0;i<data.size();i++){
                        data.get(i).setChoice(false);
                    }
                    entityBean1 = data.get(position);
                    entityBean1.setChoice(true);
                    recyclerViewOneAdapter.notifyDataSetChanged();
                    // Requests the children of the picked area with area type "1"; the 2 sends the
                    // response into list two.
                    queryAreaListByParentId(entityBean1.getId()+"","1",2);

                    recyclerView_one.setVisibility(View.GONE);
                    recyclerView_two.setVisibility(View.VISIBLE);
                    recyclerView_three.setVisibility(View.GONE);
                    tv_line_one.setVisibility(View.INVISIBLE);
                    tv_two_line.setVisibility(View.VISIBLE);
                    tv_three_line.setVisibility(View.INVISIBLE);
                    // Names longer than five characters are cut for the tab label, so a
                    // seven-character name shows as its first five characters plus "...". A null
                    // name leaves the label unchanged.
                    String areaName = entityBean1.getAreaName();
                    if(areaName != null){
                        if(areaName.length()>5){
                            areaName = areaName.substring(0,5)+ "...";
                        }
                        tv_one.setText(areaName);
                    }
                    // Level two gets a placeholder label and its old choice flags are cleared. Its
                    // list still holds the previous parent's children until the new response
                    // replaces them.
                    tv_two.setText("请选择");
                    List<QueryAreaListBean.EntityBean> data1 = recyclerViewTwoAdapter.getData();
                    for(int i =0;i<data1.size();i++){
                        data1.get(i).setChoice(false);
                    }
                    recyclerViewTwoAdapter.notifyDataSetChanged();
                    // Tab three is hidden because no level-two pick has been made yet under the
                    // new parent.
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.GONE);

                }
            });
            recyclerViewTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<QueryAreaListBean.EntityBean> data = recyclerViewTwoAdapter.getData();
                    for(int i =0;i<data.size();i++){
                        data.get(i).setChoice(false);
                    }
                    entityBean2 = data.get(position);
                    entityBean2.setChoice(true);
                    recyclerViewTwoAdapter.notifyDataSetChanged();
                    // Same step as at level one, one level down: area type "2" with routing 3
                    // fills list three.
                    queryAreaListByParentId(entityBean2.getId()+"","2",3);
                    recyclerView_one.setVisibility(View.GONE);
                    recyclerView_two.setVisibility(View.GONE);
                    recyclerView_three.setVisibility(View.VISIBLE);
                    tv_line_one.setVisibility(View.INVISIBLE);
                    tv_two_line.setVisibility(View.INVISIBLE);
                    tv_three_line.setVisibility(View.VISIBLE);
                    String areaName = entityBean2.getAreaName();
                    if(areaName != null){
                        if(areaName.length()>5){
                            areaName = areaName.substring(0,5)+ "...";
                        }
                        tv_two.setText(areaName);
                    }
                    // Level three gets the placeholder label and cleared flags, and all three tabs
                    // become visible.
                    tv_three.setText("请选择");

                    List<QueryAreaListBean.EntityBean> data1 = recyclerViewThreeAdapter.getData();
                    for(int i =0;i<data1.size();i++){
                        data1.get(i).setChoice(false);
                    }
                    recyclerViewThreeAdapter.notifyDataSetChanged();
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.VISIBLE);
                }
            });

            recyclerViewThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    List<QueryAreaListBean.EntityBean> data = recyclerViewThreeAdapter.getData();
                    for(int i =0;i<data.size();i++){
                        data.get(i).setChoice(false);
                    }
                    // The level-three pick is not stored in a field; it goes straight to the
                    // listener together with the two stored picks.
                    QueryAreaListBean.EntityBean entityBean3 = data.get(position);
                    entityBean3.setChoice(true);
                    recyclerViewThreeAdapter.notifyDataSetChanged();

                    recyclerView_one.setVisibility(View.GONE);
                    recyclerView_two.setVisibility(View.GONE);
                    recyclerView_three.setVisibility(View.VISIBLE);
                    tv_line_one.setVisibility(View.INVISIBLE);
                    tv_two_line.setVisibility(View.INVISIBLE);
                    tv_three_line.setVisibility(View.VISIBLE);

                    dismiss();
                    onJoinClickListener.onJoinClassClick(entityBean1,entityBean2,entityBean3);
                }
            });
        }

        // Loads the top level: parent id "0" and area type "0", sent to list one.
        queryAreaListByParentId("0","0",1);
    }

    @Override
    protected Animation initShowAnimation() {
        // Uses the same translate show animation as RechargePop, applied here to ll_bg.
        return getTranslateAnimation(500, 0, 300);
}

    @Override
    public View getClickToDismissView() {
        // Besides this close icon, the popup also closes itself after a level-three pick.
        return activationView.findViewById(R.id.iv_close);
    }

    @Override
    public View onCreatePopupView() {
        activationView = LayoutInflater.from(getContext()).inflate(R.layout.popup_select_address, null);
        return activationView;
    }

    @Override
    public View initAnimaView() {
        return activationView.findViewById(R.id.ll_bg);
    }

    /**
     * Receives the picks of levels one, two and three, in that order, once per completed
     * selection.
     */
    public interface OnJoinClickListener{
        void onJoinClassClick(QueryAreaListBean.EntityBean entityBean1,QueryAreaListBean.EntityBean entityBean2,QueryAreaListBean.EntityBean entityBean3);
    }

    /**
     * 查询地址
     */
    private void queryAreaListByParentId(String parentId,String areaType, final int  type){

        // The request parameters are kept in ParameterUtils rather than in this popup, so they are
        // reset before this request's parentId and areaType are added.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("parentId",parentId);
        ParameterUtils.putParams("areaType",areaType);
        // The signature is computed over this map, and the timestamp sent is read from the same
        // map under Constant.TIME_STAMP.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();


        // Each request gets a new CompositeDisposable, and each callback clears it once a result
        // or error arrives, which releases the subscription.
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Requests in flight do not cancel each other, so when two requests target the same level,
        // the response that arrives last fills the list.
        compositeDisposable.add(queryAreaListByParentId(ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),parentId,areaType).subscribe(new Consumer<QueryAreaListBean>() {
            @Override
            public void accept(QueryAreaListBean queryAreaListBean) throws Exception {

                compositeDisposable.clear();

                // type chooses the target list: 1, 2 or 3. A response with any other value is
                // dropped.
                List<QueryAreaListBean.EntityBean> entity = queryAreaListBean.getEntity();
                if(type == 1){
                    recyclerViewOneAdapter.setNewData(entity);
                }else if(type==2){
                    recyclerViewTwoAdapter.setNewData(entity);
                }else if(type==3){
                    recyclerViewThreeAdapter.setNewData(entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors release the subscription and empty a lower-level list so it holds no
                // children of an earlier parent. Nothing is shown to the user.
                compositeDisposable.clear();
                if(type==2){
                    recyclerViewTwoAdapter.setNewData(null);
                }else if(type==3){
                    recyclerViewThreeAdapter.setNewData(null);
                }
            }
        }));
    }


    /**
     * Builds the signed area-list call through RetrofitUtil with Address.AUTHORIZATION_CODE. The
     * network work runs on the io scheduler, and results arrive on the Android main thread, where
     * the adapters are updated.
     */
    private Observable<QueryAreaListBean> queryAreaListByParentId(String sign, String timestamp,String parentId,String areaType) {
        Observable<QueryAreaListBean> queryAreaListBean = RetrofitUtil.getDemoApi()
                .queryAreaListByParentId(Address.AUTHORIZATION_CODE, sign, timestamp, parentId, areaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
        return queryAreaListBean;
    }
}
