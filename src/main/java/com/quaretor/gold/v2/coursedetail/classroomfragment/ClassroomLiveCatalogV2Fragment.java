/*
 * Shows a course's catalog as an expandable two-level list. initData attaches the presenter and
 * asks it for the catalog, using the user id saved in preferences and the hosting activity's
 * courseId. The presenter answers through showDataSuccess or showDataError. On success,
 * generateDatas flattens the top-level entries into a reused list and attaches each entry's child
 * items as sub-items, then a new adapter is built and fully expanded. Button clicks wired by the
 * generated binding are forwarded to the host, which is cast to ClassroomLiveDetailV2Activity each
 * time.
 */
package com.quaretor.gold.v2.coursedetail.classroomfragment;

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
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.adapter.ClassroomLiveCatalogV2Adapter;

import java.util.ArrayList;
import java.util.List;

public class ClassroomLiveCatalogV2Fragment extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {
    private ArrayList<MultiItemEntity> entityList;
    private ClassroomLiveCatalogV2Adapter adapter;//直播专递目录adapter
    private LiveDetailNewCatalogFrgPresenter presenter;//直播课程目录prsenter
    RecyclerView recyclerView;//直播课程目录RecyclerView
    private String catalogId;//目录id
    ClassroomLiveDetailV2Activity activity;

    /**
     * Ids other than the three listed do nothing. Feedback and share use the activity field, which
     * is only assigned in initData, while consult casts getActivity() directly.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((ClassroomLiveDetailV2Activity) getActivity()).openAdvisory();
                break;
        }
    }

    @Override
    protected int injectTarget() {
        return 0;
    }


    @Override
    public void applyResult() {

    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        LiveCourseDetailEntity data = (LiveCourseDetailEntity) bundle.get("liveDetail");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on the presenter field already being set by getPresenter. Attaching comes before
        // the request so the result can be delivered to this view.
        presenter.attachView(this, getActivity());
        int userid = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        presenter.getLiveCourseCatalog(userid, ((ClassroomLiveDetailV2Activity) getActivity()).courseId);
        activity = (ClassroomLiveDetailV2Activity) getActivity();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_catalog_layout_v2;
    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        // Builds a new presenter on each call and also stores it in the field that initData uses.
        return presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity mLiveDetail) {
        // Each success rebuilds the list and replaces the adapter, so a repeated result shows
        // fresh data and does not add to the old list.
        ArrayList<MultiItemEntity> entityArrayList = generateDatas(mLiveDetail);
        adapter = new ClassroomLiveCatalogV2Adapter(entityArrayList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shown when the list is empty, for example when the response has no entity list. Its hint
        // text is replaced on the next line.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView tvHint = (TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv);
        tvHint.setText("亲，小编正在整理中");
        recyclerView.setAdapter(adapter);
        // Opens every parent so the child items are visible right away without a tap.
        adapter.expandAll();
    }

    @Override
    public void showDataError(String flag) {
        showShortToast(flag);
    }

    @Override
    public void setAdapter() {

    }

    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity mLiveDetail) {
        // The same list instance is reused and cleared, so results from earlier calls never pile
        // up.
        if (entityList == null) {
            entityList = new ArrayList();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> entityBeans = mLiveDetail.getEntity();

        if (entityBeans != null) {
            for (int i = 0; i < entityBeans.size(); i++) {
                entityList.add(entityBeans.get(i));
                // The hasSubItem check keeps children from being attached twice. For example, a
                // bean with three children gets sorts 0, 1 and 2 and those three sub-items on the
                // first pass. If the same bean comes back again, it is skipped because it already
                // has sub-items.
                if (entityBeans.get(i).getChildCourseCatalogList() != null && !entityBeans.get(i).hasSubItem()) {
                    for (int j = 0; j < entityBeans.get(i).getChildCourseCatalogList().size(); j++) {
                        // Sort is the child's index within its own parent, so it restarts at 0 for
                        // each top-level entry.
                        entityBeans.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        entityBeans.get(i).addSubItem(entityBeans.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }
        return entityList;
    }
}
