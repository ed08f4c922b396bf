/*
 * Lists the classes bound to a course and handles the bottom-bar buttons of the two host
 * activities. Chapter, directory, question and share state arrive through EventBus subscribers and
 * are kept in fields, which the click handler reads. Asking and exercising need a logged-in user
 * and a chapter with an id of 1 or more. Asking also needs a non-zero isQa, which is decoded into
 * the teacher id. Feedback, share and consult go to methods of whichever host activity is present.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.CourseDetailActivity;
import com.quaretor.gold.activity.DownloadSelectActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.community.ClassDetailsActivity;
import com.quaretor.gold.contract.LiveInteractiveContract;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.LiveInteractiveEntity;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.main.LiveDetailNewAct;
import com.quaretor.gold.presenter.LiveInteractivePresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.widget.BottomDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互动 tab of the first-generation course (CourseDetailActivity) and live (LiveDetailNewAct)
 * screens: the classes bound to the course, and the bottom bar (ask, exercise, feedback,
 * download, share, consult). The chapter state arrives over EventBus as on the V2 tab
 * (LiveInteractiveV2Fragment). Views are bound by LiveInteractiveFragment_ViewBinding.
 */
public class LiveInteractiveFragment extends BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity>
        implements LiveInteractiveContract.View {
    RecyclerView liveClassListView;
    RadioGroup llTop;
    RadioGroup bottomLine;

    /**
     * The adapter is created in initView, and setClassBindingCourse relies on initView having run.
     */
    private ClassListAdapter classAdapter;
    /**
     * courseId is 0 when no arguments were given, and that value is still sent to the presenter.
     */
    private int courseId;
    private String courseType = "";
    /**
     * catalogId is only ever set from an Integer in getDirCatalogId, so the parseInt calls below
     * always see digits or nothing.
     */
    private String catalogId;
    /**
     * The chapter index arrives as arg1 of the catalog message and is passed on to the download
     * screen.
     */
    private int index;
    /** 0: the chapter takes no questions; otherwise the teacher id plus one. */
    private int isQa;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @Override
    public LiveInteractivePresenter getPresenter() {
        return new LiveInteractivePresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void doRetry() {
        // A retry repeats the same request with the courseId read in initView.
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
        }
        // The live screen shows its own bar (llTop), the course screen the other one.
        boolean live = getActivity() instanceof LiveDetailNewAct;
        // The two RadioGroups are both in the layout, and exactly one of them is visible.
        llTop.setVisibility(live ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(live ? View.GONE : View.VISIBLE);
        classAdapter = new ClassListAdapter();
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveClassListView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveInteractiveEntity.EntityBean item = classAdapter.getItem(position);
            if (item != null) {
                Bundle b = new Bundle();
                b.putString(Constant.CLASS_ID_KEY, item.getId());
                b.putString(Constant.CLASS_NAME, item.getName());
                // The image chain is read without null checks, so the item must carry an image map
                // with a mobile URL map.
                b.putString(Constant.USER_HEAD_URL, item.getImageMap().getMobileUrlMap().getSmall());
                startActivity(ClassDetailsActivity.class, b);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // The request sends courseId as text; the answer arrives in setClassBindingCourse.
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> classBindingCourse) {
        // setNewData replaces the whole list of class cards rather than adding to it.
        classAdapter.setNewData(classBindingCourse);
    }

    private boolean guest() {
        // A user id equal to USERDEFAULTID opens the login screen; true is returned so the caller
        // stops.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }

    private boolean chapterChosen(String what) {
        // An empty id or one under 1, such as 0, counts as no chapter; a toast names the action
        // and false is returned.
        if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
            showShortToast("请选择章节后再" + what + "!");
            return false;
        }
        return true;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.live_qus || id == R.id.course_detail_directory_question_rbt) {
            // The login check runs first, so a guest is sent to log in before the chapter is
            // checked.
            if (guest() || !chapterChosen("提问")) {
                return;
            }
            if (isQa == 0) {
                showShortToast("该章节不允许提问!");
                return;
            }
            Intent intent = new Intent(getActivity(), PutQuestionActivity.class);
            // isQa holds the teacher id plus one, so the id is recovered by subtracting one: an
            // isQa of 8 sends teacher 7.
            intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
            // For a package on the course screen, courseId is the activity's packCourseId and
            // packageId is the activity's courseId; otherwise only this fragment's courseId is
            // sent.
            if ("PACKAGE".equals(courseType) && getActivity() instanceof CourseDetailActivity) {
                CourseDetailActivity ac = (CourseDetailActivity) getActivity();
                intent.putExtra("courseId", ac.packCourseId);
                intent.putExtra("packageId", ac.courseId);
            } else {
                intent.putExtra("courseId", courseId);
            }
            intent.putExtra("catalogId", catalogId);
            startActivity(intent);
        } else if (id == R.id.live_test) {
            if (guest() || !chapterChosen("练习")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putInt(Constant.CATALOG_ID, Integer.parseInt(catalogId));
            // The exercise screen gets -1 as the pack course id and the Course flag set, together
            // with the chosen chapter.
            bundle.putInt(Constant.PACKCOURSE_ID, -1);
            bundle.putBoolean("Course", true);
            startActivity(ExamBeginAcitivity.class, bundle);
        } else if (id == R.id.live_form || id == R.id.course_detail_directory_feedback_rbt || id == R.id.rb_feedback) {
            if (guest()) {
                return;
            }
            // The live screen takes feedback without a chapter, but the course screen requires one
            // first.
            if (getActivity() instanceof LiveDetailNewAct) {
                ((LiveDetailNewAct) getActivity()).feedback();
            } else if (getActivity() instanceof CourseDetailActivity && chapterChosen("评价")) {
                ((CourseDetailActivity) getActivity()).feedback();
            }
        } else if (id == R.id.course_detail_directory_download_rbt) {
            if (guest()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            // The directory is whatever the last SEND_DIRECTORY message carried, and it is null
            // when none arrived.
            bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
            bundle.putInt(Constant.COURSE_DIR_INDEX, index);
            if (courseDetailToOtherMessage != null) {
                // The order number is added only when share info has arrived; otherwise the key is
                // absent.
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage.orderNo);
            }
            startActivity(DownloadSelectActivity.class, bundle);
        } else if (id == R.id.course_detail_directory_share_rbt || id == R.id.rb_share) {
            // Sharing needs no login; on the course screen, the click does nothing until share
            // info has arrived.
            if (getActivity() instanceof LiveDetailNewAct) {
                ((LiveDetailNewAct) getActivity()).share();
            } else if (courseDetailToOtherMessage != null) {
                new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                        courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(getActivity(), 0);
            }
        } else if (id == R.id.course_detail_directory_advisory || id == R.id.rb_consult) {
            if (getActivity() instanceof LiveDetailNewAct) {
                ((LiveDetailNewAct) getActivity()).openAdvisory();
            } else if (getActivity() instanceof CourseDetailActivity) {
                ((CourseDetailActivity) getActivity()).openAdvisory();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        // The same encoding as isQa is used: a chapter that allows questions stores the teacher id
        // plus one, and one that does not stores 0.
        isQa = event.isQa() ? event.getTeacherId() + 1 : 0;
    }

    /**
     * A sticky subscriber also receives the last DirectoryMessage posted before registration, so
     * the directory is known even if it was sent first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        if (directoryMessage.what == Constant.SEND_DIRECTORY) {
            directoryEntity = directoryMessage.directoryEntity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Only messages carrying an Integer are taken; arg1 is the chapter index and arg2 is
        // stored as the encoded isQa value.
        if (message.what == Constant.SEND_CATALOGID && message.obj instanceof Integer) {
            catalogId = String.valueOf(message.obj);
            index = message.arg1;
            isQa = message.arg2;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Sticky as well, so share info posted before this fragment registered still arrives;
        // other message kinds are ignored.
        if (message.what == Constant.TO_OTHER_SHARE) {
            courseDetailToOtherMessage = message;
        }
    }

    @Override
    public void setAdapter() {
    }

    /** Class cards: image, name and topic count. */
    private static class ClassListAdapter extends BaseQuickAdapter<LiveInteractiveEntity.EntityBean, BaseViewHolder> {
        /**
         * The layout is passed to the base adapter, which inflates one card per class from it.
         */
        ClassListAdapter() {
            super(R.layout.item_course_class);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveInteractiveEntity.EntityBean item) {
            ImageView imageView = helper.getView(R.id.itemCourseClassImage);
            // The small mobile image is loaded as a circle, with the same unchecked chain as the
            // click handler.
            GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getSmall(), imageView);
            helper.setText(R.id.itemCourseClassName, item.getName());
            // A null topic count leaves only the suffix, so the card reads "个话题".
            helper.setText(R.id.itemCourseClassNum, (item.getTopicCount() == null ? "" : item.getTopicCount()) + "个话题");
        }
    }
}
