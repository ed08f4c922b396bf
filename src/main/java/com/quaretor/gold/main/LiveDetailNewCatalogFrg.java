/*
 * Shows a live course's catalog as an expandable list inside LiveDetailNewAct, which it assumes as
 * host by casting getActivity. initData attaches the presenter and requests the catalog for the
 * activity's courseId and the user id kept in preferences. The result arrives in showDataSuccess
 * or showDataError. On success the entries and their child lessons go to a new adapter and are
 * fully expanded.
 */
package com.quaretor.gold.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.LiveCourseDetailCatalogAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.LiveDetailNewCatalogFrgContract;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.presenter.LiveDetailNewCatalogFrgPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailNewCatalogFrg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity>
        implements LiveDetailNewCatalogFrgContract.View {

    RecyclerView recyclerView;
    private LiveDetailNewCatalogFrgPresenter presenter;
    private LiveCourseDetailCatalogAdapter adapter;
    private ArrayList<MultiItemEntity> entityList;
    LiveDetailNewAct activity;
    private String catalogId;


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity data) {
        // A fresh adapter is built on every successful result, so a repeated load replaces the
        // list instead of appending to it.
        ArrayList<MultiItemEntity> ss = generateDatas(data);
        adapter = new LiveCourseDetailCatalogAdapter(ss, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is set before setAdapter so a catalog with no entries shows the
        // placeholder text rather than a blank list.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView empty = adapter.getEmptyView().findViewById(R.id.nodata_tv);
        empty.setText("暂时没有直播目录");
        recyclerView.setAdapter(adapter);
        // The list holds only top-level entries; expandAll inserts each entry's sub items after
        // it, so the lessons appear already open.
        adapter.expandAll();
    }

    @Override
    public void showDataError(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    protected void initView() {
        /* 此处返回 课程详情  */
        LiveCourseDetailEntity courseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
    }

    /**
     * Reuses one list, clearing it first. An entry's children become sub items only when it has
     * none yet, so reloading the same entity objects does not add them twice. Example: an entry
     * with three children gets sort values 0, 1, 2 and three sub items; a null entity list yields
     * an empty list and the empty view.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity data) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> dataList = data.getEntity();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                entityList.add(dataList.get(i));
                if (dataList.get(i).getChildCourseCatalogList() != null && !dataList.get(i).hasSubItem()) {
                    for (int j = 0; j < dataList.get(i).getChildCourseCatalogList().size(); j++) {
                        dataList.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        dataList.get(i).addSubItem(dataList.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }
        return entityList;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The presenter field is assigned only in getPresenter, so that must have run before this
        // call.
        presenter.attachView(this, getActivity());
        int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        presenter.getLiveCourseCatalog(userId, ((LiveDetailNewAct) getActivity()).courseId);
        // activity is set after the request is sent; feedback and share clicks go through this
        // field and so need initData to have run.
        activity = (LiveDetailNewAct) getActivity();
    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        return presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
        }
    }
}
