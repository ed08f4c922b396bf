/*
 * Loads and shows a live course's catalog as an expandable two-level list, with three bottom
 * buttons that hand work to the hosting detail screen. initData attaches the presenter made in
 * getPresenter, reads the saved user id and the host's courseId, and asks the presenter for the
 * catalog. The presenter answers through showDataSuccess or showDataError. On success,
 * generateDatas flattens the reply into top-level entries with their children attached as
 * sub-items, then a new adapter is built and every group is expanded. The fragment must sit inside
 * ClassroomLiveDetailActivity, because both initData and the click handler cast the host to that
 * type.
 */
package com.quaretor.gold.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ClassroomLiveCatalogAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.LiveDetailNewCatalogFrgContract;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.presenter.LiveDetailNewCatalogFrgPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课室大纲页面
 *
 */

public class ClassroomLiveCatalogFragment extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {
    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    private ClassroomLiveCatalogAdapter adapter;
    private ArrayList<MultiItemEntity> entityList;
    private LiveDetailNewCatalogFrgPresenter presenter;
    private String catalogId;//目录id
    /**
     * Set in initData and used by the feedback and share clicks, so those buttons rely on initData
     * having run first.
     */
    ClassroomLiveDetailActivity activity;//活动
    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity data) {
        // A fresh adapter and layout manager are made on every successful load, replacing whatever
        // list was shown before.
        ArrayList<MultiItemEntity> itemEntities = generateDatas(data);
        adapter = new ClassroomLiveCatalogAdapter(itemEntities, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The empty view appears when the flattened list has no items, for example when the
        // reply's entity list is null; its shared layout's default text is replaced on the next
        // lines.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView nodata = (TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv);
        nodata.setText("暂时没有直播目录");
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter so that every chapter opens with its children visible, with no tap
        // needed.
        adapter.expandAll();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
    }

    /**
     * Reuses one list across loads by clearing it, so the adapter from an earlier load sees the
     * same list object emptied and refilled.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity entity) {
        if (null == entityList) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> shanChuList = entity.getEntity();
        if (shanChuList != null) {
            for (int i = 0; i < shanChuList.size(); i++) {
                //一级数据
                entityList.add(shanChuList.get(i));
                //二级数据
                if (shanChuList.get(i).getChildCourseCatalogList() != null) {
                    // Children are attached only when the entry has none yet, so running this
                    // again on the same objects does not add them twice.
                    if (!shanChuList.get(i).hasSubItem()) {
                        for (int j = 0; j < shanChuList.get(i).getChildCourseCatalogList().size(); j++) {
                            // Numbers the children from zero in list order, so a chapter with
                            // three children gets sorts 0, 1 and 2 before they are added.
                            shanChuList.get(i).getChildCourseCatalogList().get(j).setSort(j);
                            shanChuList.get(i).addSubItem(shanChuList.get(i).getChildCourseCatalogList().get(j));
                        }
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
        // The course id comes from the host activity's field, not from this fragment's arguments.
        presenter.getLiveCourseCatalog(userId, ((ClassroomLiveDetailActivity) getActivity()).courseId);
        activity= (ClassroomLiveDetailActivity) getActivity();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_catalog_layout;
    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        return presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
    }

    @Override
    public void setAdapter() {

    }

    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Consult casts the current host on each click, while feedback and share use the
            // activity field saved in initData.
            case R.id.rb_consult:
                ((ClassroomLiveDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
        }
    }
}
