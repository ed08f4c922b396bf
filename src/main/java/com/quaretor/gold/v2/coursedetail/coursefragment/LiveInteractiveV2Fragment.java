/*
 * Lists the study classes bound to a course in a horizontal row and handles the ask-a-question
 * button for the current chapter. initView reads the arguments and sets up the adapter. initData
 * attaches the presenter and requests the classes for courseId; the reply arrives in
 * setClassBindingCourse. EventBus subscribers keep the chapter state current: UpdateQusEvent and a
 * SEND_CATALOGID Message set catalogId and isQa, while QaEvent sets the live chapter, teacher and
 * permission. onViewClicked reads that state to open login, show a toast, or start
 * PutQuestionActivity.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.community.ClassDetailsActivity;
import com.quaretor.gold.contract.LiveInteractiveContract;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.LiveInteractiveEntity;
import com.quaretor.gold.entity.QaEvent;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.presenter.LiveInteractivePresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveInteractiveV2Fragment extends BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity> implements LiveInteractiveContract.View {
    /**
     * Package-visible so that the view binding class can assign it.
     */
    RecyclerView liveClassListView;
    private ClassListAdapter courseClassAdapter;
    private int courseId;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private String packageId;
    private String catalogId;
    private int index;
    /**
     * 0 blocks questions; any other value is read as teacher id plus one. For example, updateQus
     * stores teacher 7 as 8, and onViewClicked passes 8 - 1 = 7.
     */
    private int isQa;
    private String courseType;
    private int liveCatalogId;
    private int liveTeacherId;
    private boolean isLiveQa;
    private boolean isLive;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.courseInteractiveContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login made in another screen is seen by the next click
        // here.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public LiveInteractivePresenter getPresenter() {
        return new LiveInteractivePresenter();
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            isLive = bundle.getBoolean("isLive", false);
        }
        courseClassAdapter = new ClassListAdapter();
        // Horizontal, non-reversed layout, so the classes scroll sideways.
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The empty layout shows while the adapter has no items, including after an empty reply.
        courseClassAdapter.setEmptyView(R.layout.empty_class_view, liveClassListView);
        liveClassListView.setAdapter(courseClassAdapter);
        //跳转话题页
        courseClassAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The null check skips the tap when no item exists at that position.
            LiveInteractiveEntity.EntityBean item = courseClassAdapter.getItem(position);
            if (item != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.CLASS_ID_KEY, item.getId());
                bundle1.putString(Constant.CLASS_NAME, item.getName());
                // The avatar URL is added only when the item has an image map.
                if (item.getImageMap() != null) {
                    bundle1.putString(Constant.USER_HEAD_URL, item.getImageMap().getMobileUrlMap().getSmall());
                }
                startActivity(ClassDetailsActivity.class, bundle1);
            }
        });
    }


    @Override
    protected void initData(Bundle bundle) {
        // The presenter is attached before the request so that its reply has a view to call back.
        mPresenter.attachView(this, getActivity());
        // The loading view stays until setClassBindingCourse or applyResult calls showContentView.
        showLoadingView();
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
    }

    @Override
    protected void doRetry() {

    }


    @Override
    public void showDataError(String s) {

    }

    @Override
    public void showDataSuccess(LiveInteractiveEntity data) {


    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> classBindingCourse) {
        // 加载完毕，显示内容
        showContentView();
        // setNewData replaces the whole list; an empty list brings back the empty view.
        courseClassAdapter.setNewData(classBindingCourse);

    }

    @Override
    public void applyResult() {
        showContentView();

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.live_qus) {
            // USERDEFAULTID marks a user who is not logged in, so the login screen opens instead.
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
            } else {
                // Live courses use the state from QaEvent rather than catalogId and isQa.
                if (isLive) {
                    liveQa();
                    return;
                }
                // The host must be CourseDetailV2Activity, whose course ids are read when a
                // question is sent.
                CourseDetailV2Activity activity = (CourseDetailV2Activity) getActivity();
                // catalogId stays null until an event sets it. Values come from
                // String.valueOf(int), so parseInt sees digits; 0 or below means no chapter is
                // playing.
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    Toast.makeText(requireActivity(), "只能向正在播放的章节问答专家提问", Toast.LENGTH_SHORT).show();
                } else if (isQa == 0) {
                    Toast.makeText(requireActivity(), "该章节不允许提问!", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PutQuestionActivity.class);
                    intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                    // For a package course, courseId carries the activity's packCourseId and
                    // packageId carries its courseId.
                    if (courseType.equals("PACKAGE")) {
                        intent.putExtra("courseId", activity.packCourseId);
                        intent.putExtra("packageId", activity.courseId);
                    } else {
                        intent.putExtra("courseId", activity.courseId);
                    }
                    intent.putExtra("catalogId", catalogId);
                    startActivity(intent);
                }
            }
        }


    }

    private void liveQa() {
        // A live chapter id below 1 means no live chapter is playing, so a toast is shown.
        if (liveCatalogId < 1) {
            Toast.makeText(requireActivity(), "只能向正在播放的章节问答专家提问", Toast.LENGTH_SHORT).show();
        } else if (!isLiveQa) {
            Toast.makeText(requireActivity(), "该章节不允许提问!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), PutQuestionActivity.class);
            // The live teacher id is passed as received, without the plus-one encoding that isQa
            // uses.
            intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("catalogId", liveCatalogId);
            startActivity(intent);
        }
    }

    //接收章节的teacherId、catalogId
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent updateQusEvent) {
        if (updateQusEvent.isQa()) {
            // Folds permission and teacher into one value, e.g. teacher 3 gives 4; a disallowed
            // chapter gives 0.
            isQa = updateQusEvent.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        catalogId = String.valueOf(updateQusEvent.getCatalogId());
    }

    // 接收目录信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        // Sticky, so the last directory posted before this fragment subscribed is still delivered.
        if (directoryMessage.what == Constant.SEND_DIRECTORY) {
            directoryEntity = directoryMessage.directoryEntity;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        if (message.what == Constant.SEND_CATALOGID) {
            // message.obj must hold an Integer for this cast. arg1 is the chapter index, and arg2
            // is stored into isQa unchanged.
            int catalogId = (int) message.obj;
            index = message.arg1;
            isQa = message.arg2;
            this.catalogId = String.valueOf(catalogId);
        }
    }

    //接受课程详情页的数据
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Keeps only messages tagged TO_OTHER_SHARE; other values of what are ignored.
        if (message.what == Constant.TO_OTHER_SHARE) {
            courseDetailToOtherMessage = message;
        }
    }


    //获取直播提问信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQaEvent(QaEvent event) {
        // Sticky, so live question state posted before this fragment subscribed still arrives;
        // every field is overwritten on each event.
        liveCatalogId = event.getLiveCatalogId();
        liveTeacherId = event.getLiveTeacherId();
        isLiveQa = event.isLiveQa();
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Static, so the adapter holds no reference to the fragment.
     */
    private static class ClassListAdapter extends BaseQuickAdapter<LiveInteractiveEntity.EntityBean, BaseViewHolder> {

        public ClassListAdapter() {
            super(R.layout.item_course_class);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveInteractiveEntity.EntityBean item) {
            ImageView imageView = (ImageView) helper.getView(R.id.itemCourseClassImage);
            if (item.getImageMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getSmall(), imageView);
            }

            helper.setText(R.id.itemCourseClassName, item.getName());
            // Appends "个话题" (topics) to the count, e.g. 5 becomes "5个话题".
            helper.setText(R.id.itemCourseClassNum, item.getTopicCount() + "个话题");

        }
    }
}
