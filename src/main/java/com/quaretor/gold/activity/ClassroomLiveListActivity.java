/*
 * Shows a paged list of live classes inside a filter drop menu, with kind and sort filters,
 * pull-to-refresh and load-more. Every request goes through the presenter using the shared
 * subjectId, orderType and currentPage state. Each filter change or refresh resets currentPage to
 * 1 before requesting again. Results reach showDataSuccess, which replaces the list for page 1 and
 * appends for later pages, while setLiveListError rolls the page back. Kind data arrives as a map
 * keyed by parent id and is flattened into headers and items for the menu.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ClassroomLiveListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ClassRoomListContract;
import com.quaretor.gold.entity.ClassRoomKindEntity;
import com.quaretor.gold.entity.ClassRoomKindSection;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.presenter.ClassRoomListPresenter;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.widget.LiveListFilterDropMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassroomLiveListActivity extends BaseActivity<ClassRoomListPresenter,LiveCourseListEntity> implements ClassRoomListContract.View {

    /**
     * An empty string selects no subject, matching the empty id of the 全部 item built in
     * formatData.
     */
    private String subjectId="";
    private int currentPage=1;
    private int orderType;
    private SwipeRefreshLayout refreshLayout;
    private ClassroomLiveListAdapter listAdapter;

    LiveListFilterDropMenu listFilterMenu;


    @Override
    public ClassRoomListPresenter getPresenter() {
        return new ClassRoomListPresenter();
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.list_filter_menu);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {
        currentPage=1;
        mPresenter.getLiveList(subjectId,orderType,currentPage);
        mPresenter.getKindList();
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this,this);
        RecyclerView listView = listFilterMenu.getListView();
        refreshLayout = listFilterMenu.getRefreshView();

        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter=new ClassroomLiveListAdapter();
        listAdapter.setEmptyView(R.layout.classroom_live_list_empty_layout,listView);
        listView.setAdapter(listAdapter);
        // Load-more increments the page before requesting, so showDataSuccess sees currentPage
        // above 1 and appends the result.
        listAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getLiveList(subjectId,orderType,currentPage);
        },listView);

        refreshLayout.setOnRefreshListener(() -> {
            currentPage=1;
            mPresenter.getLiveList(subjectId,orderType,currentPage);
        });

        listFilterMenu.setOnFilterListener(new LiveListFilterDropMenu.OnFilterListener() {

            @Override
            public void onKindFilter(String id) {
                subjectId=id;
                currentPage=1;
                mPresenter.getLiveList(subjectId,orderType,currentPage);
            }

            @Override
            public void onSortFilter(int type) {
                orderType=type;
                currentPage=1;
                mPresenter.getLiveList(subjectId,orderType,currentPage);
            }
        });

        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item starts nothing; otherwise the course id is passed to the detail screen
            // under the key courseId.
            LiveCourseListEntity.EntityBean.ListBean liveBean= (LiveCourseListEntity.EntityBean.ListBean) adapter.getItem(position);
            if(liveBean!=null){
                int courseId=liveBean.getId();
                Bundle bundle=new Bundle();
                bundle.putInt("courseId",courseId);
                startActivity(ClassroomLiveDetailV2Activity.class,bundle);
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getKindList();
        mPresenter.getLiveList(subjectId,orderType,currentPage);
    }

    @Override
    public void showDataSuccess(LiveCourseListEntity liveCourseListEntity) {
        refreshLayout.setRefreshing(false);
        // The next-page flag decides whether load-more stays open or is ended once the data is
        // applied.
        boolean hasNextPage = liveCourseListEntity.getEntity().isHasNextPage();

        // Page 1 replaces all rows, so a refresh or filter change drops the old results. For
        // example, load-more from page 1 sets currentPage to 2, and its rows are added below the
        // first page.
        if(currentPage==1){
            listAdapter.setNewData(liveCourseListEntity.getEntity().getList());
        }else{
            listAdapter.addData(liveCourseListEntity.getEntity().getList());
        }

        if(hasNextPage){
            listAdapter.loadMoreComplete();
        }else{
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> map) {
        listFilterMenu.setFilterData(formatData(map));
    }

    @Override
    public void setLiveListError() {
        // Undoes the increment made by load-more so the next attempt requests the same page again,
        // then stops the refresh spinner.
        currentPage--;
        refreshLayout.setRefreshing(false);
        listAdapter.loadMoreFail();
    }

    /**
     * Flattens the kind map, keyed by parent id, into menu sections; key "0" must hold the
     * top-level subjects. Output starts with a 全部 header and an item with an empty id, then adds a
     * header for each top-level subject followed by its children. Example: {"0":[A with id 5],
     * "5":[B, C]} gives 全部 header, 全部 item, A header, B item, C item.
     */
    private  List<ClassRoomKindSection> formatData(Map<String, List<ClassRoomKindEntity.EntityBean>> map){
        List<ClassRoomKindSection>list=new ArrayList<>();
        list.add(new ClassRoomKindSection(true,"全部"));
        list.add(new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean("","全部")));

        for (ClassRoomKindEntity.EntityBean entityBean:map.get("0")) {
            list.add(new ClassRoomKindSection(true,entityBean.getSubjectName()));

            List<ClassRoomKindEntity.EntityBean> relateBeans=map.get(entityBean.getId());
            // A subject with no children keeps its header but adds no items.
            if(relateBeans==null||relateBeans.isEmpty()){
                continue;
            }
            for (ClassRoomKindEntity.EntityBean relateBean:relateBeans) {
                list.add(new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean(relateBean.getId(),relateBean.getSubjectName())));
            }
        }
        return list;
    }

    public void onViewClicked() {
        // The back button first closes an open filter menu and finishes the activity only when the
        // menu is already closed.
        if(listFilterMenu.isVisibility()){
            listFilterMenu.closeMenu();
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the menu is open, any key only closes it and skips the default handling, so back
        // does not leave the screen.
        if(listFilterMenu.isVisibility()){
            listFilterMenu.closeMenu();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
