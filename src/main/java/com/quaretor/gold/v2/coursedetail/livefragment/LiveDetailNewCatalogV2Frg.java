/*
 * Loads the live course's catalog and shows it as an expandable list. getPresenter creates the
 * presenter and stores it in the field that initData then uses, so getPresenter must run first.
 * initData attaches the view, reads the stored user id and requests the catalog for the host
 * activity's courseId. The result reaches showDataSuccess, which flattens it through generateDatas
 * into a new adapter and opens every group; on error a short toast shows the message.
 */
package com.quaretor.gold.v2.coursedetail.livefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.LiveDetailNewCatalogFrgContract;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.presenter.LiveDetailNewCatalogFrgPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.v2.coursedetail.adapter.LiveCourseDetailCatalogV2Adapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * @describe：直播目录
 */
public class LiveDetailNewCatalogV2Frg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LiveCourseDetailCatalogV2Adapter adapter;

    private LiveDetailNewCatalogFrgPresenter presenter;

    private String catalogId;

    /**
     * Reused across loads: created on the first call to generateDatas and cleared on later ones,
     * so the adapter always sees only the latest catalog.
     */
    private ArrayList<MultiItemEntity> entityList;

    @Override
    public void applyResult() {

    }

    /**
     * The presenter's error message is shown as a short toast; the list is left as it was.
     */
    @Override
    public void showDataError(String msg) {
        showShortToast(msg);

    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity data) {
        ArrayList<MultiItemEntity> datas = generateDatas(data);

        // A new adapter is built on every successful load rather than updating the old one.
        adapter = new LiveCourseDetailCatalogV2Adapter(datas, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shown while the list has no items, with its text replaced on the next line.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView noData = adapter.getEmptyView().findViewById(R.id.nodata_tv);
        noData.setText("亲，小编正在整理中");
        recyclerView.setAdapter(adapter);
        // Only top-level entries are in the list, so this step is what opens every group and shows
        // its child lessons.
        adapter.expandAll();
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) arguments.get("liveDetail");
    }

    /**
     * Puts only the top-level entries in the flat list and attaches each one's children as
     * sub-items. A null entity list gives an empty list, which shows the empty view.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity data) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> entity = data.getEntity();
        if (entity != null) {
            for (int i = 0; i < entity.size(); i++) {
                entityList.add(entity.get(i));
                // The hasSubItem check stops children from being added twice when the same entry
                // objects are seen again.
                if (entity.get(i).getChildCourseCatalogList() != null && !entity.get(i).hasSubItem()) {
                    for (int j = 0; j < entity.get(i).getChildCourseCatalogList().size(); j++) {
                        // Each child's sort is its position under its parent; three children get
                        // 0, 1 and 2.
                        entity.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        entity.get(i).addSubItem(entity.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }
        return entityList;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The cast requires the host to be LiveDetailNewV2Act, which supplies courseId.
        presenter.getLiveCourseCatalog(userId, ((LiveDetailNewV2Act) getActivity()).courseId);

        activity = (LiveDetailNewV2Act) getActivity();
    }

    LiveDetailNewV2Act activity;


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }


    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog_v2;
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void doRetry() {

    }
}
