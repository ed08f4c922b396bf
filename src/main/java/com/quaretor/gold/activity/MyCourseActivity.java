/*
 * Lists the user's courses one page at a time in a RecyclerView wrapped by a BGARefreshLayout.
 * Pull-to-refresh and reloadActivity reset currentPage to 1, and load-more raises it. getList
 * always requests whatever page currentPage holds, and showDataSuccess uses that same number to
 * decide between replacing and appending the adapter data. The isLoadMore flag is set by
 * applyResult and cleared by a pull-down, and it decides whether load-more may start another
 * request. Tapping a row opens CourseDetailV2Activity for that course.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MyCurriculumAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyCurriculumContract;
import com.quaretor.gold.entity.MyCourseEntity;
import com.quaretor.gold.presenter.MyCurriculumPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;

import java.util.List;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity<MyCurriculumPresenter, MyCourseEntity> implements MyCurriculumContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * This field is assigned only in getPresenter, which must run before initView attaches it.
     */
    private MyCurriculumPresenter myCurriculumPresenter;
    /**
     * Shared page cursor: each request reads it, and each result uses it to tell the first page
     * from later ones.
     */
    private int currentPage = 1;
    private MyCurriculumAdapter myCurriculumAdapter;

    @Override
    public MyCurriculumPresenter getPresenter() {
        return myCurriculumPresenter = new MyCurriculumPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_list_stateView);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        getList();

    }

    @Override
    protected void initView() {
        // The refresh widget is configured here, so MyCourseActivity_ViewBinding must already have
        // bound courseListRefresh when initView runs.
        myCurriculumPresenter.attachView(this, this);
        BGAMeiTuanRefreshViewHolder ggaMeiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(ggaMeiTuanRefreshViewHolder);
        courseListRefresh.setDelegate(this);
    }

    @Override
    public void showDataSuccess(MyCourseEntity data) {
        if (data != null) {
            List<MyCourseEntity.EntityBean.ListBean> list = data.getEntity().getList();
            // Page 1 replaces the list, as after a pull-down, while a page 3 result is appended
            // below pages 1 and 2.
            if (currentPage == 1) {
                myCurriculumAdapter.setNewData(list);
            } else {
                myCurriculumAdapter.addData(list);
            }
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
        }

    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
        // Page 1 is never lowered, so a failed first load simply retries page 1.
        if (currentPage > 1) {
            currentPage--;
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Once this is set, onBGARefreshLayoutBeginLoadingMore refuses further pages until a
        // pull-down clears it.
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    protected void initData() {
        toolbar_public_title.setText("我的课程");
        getList();
        rec_live.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and results fill it through setNewData or addData.
        myCurriculumAdapter = new MyCurriculumAdapter(R.layout.item_my_curriculum, null);
        rec_live.setAdapter(myCurriculumAdapter);
        myCurriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                List<MyCourseEntity.EntityBean.ListBean> data = MyCourseActivity.this.myCurriculumAdapter.getData();
                // The clicked row is looked up by position in the adapter's current data. Its
                // course supplies the id, type key, large mobile image and name that go into the
                // bundle.
                int courseId = data.get(position).getCourse().getId();
                String courseTypeKey = data.get(position).getCourse().getCourseTypeKey();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
                bundle.putString(Constant.COURSE_IMG_KEY, data.get(position).getCourse().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, data.get(position).getCourse().getCourseName());
                startActivity(CourseDetailV2Activity.class, bundle);
            }
        });
    }

    public void getList() {
        // The page is sent as a string, so page 2 goes out as "2". The second argument is always
        // "no".
        myCurriculumPresenter.myCourseList(currentPage + "", "no");
    }

    private boolean isLoadMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    BGARefreshLayout courseListRefresh;
    RecyclerView rec_live;
    ImageView toolbar_public_back;
    TextView toolbar_public_title;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        getList();
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        } else {
            // The page is raised before the request; a failed request lowers it again, so the
            // next attempt asks for the same page.
            currentPage++;
            getList();
            return true;
        }
    }

    public void onViewClicked(View view) {
        if(view.getId() == R.id.toolbar_public_back){
            finish();
        }
    }
}
