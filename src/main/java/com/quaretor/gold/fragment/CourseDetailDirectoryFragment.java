/*
 * Shows one course's table of contents inside the course detail screen and turns taps on it into
 * events and screen launches. The directory arrives through a sticky DirectoryMessage, which goes
 * through initMyData and generateDatas. A sticky CourseDetailToOtherMessage supplies the share
 * data and the order number. For package courses a title bar steps between the package's courses,
 * and index picks which flat list the adapter shows. A chapter tap posts an AddRecordTimeEntity, a
 * CourseMessage and a reused Message, then stores catalogId and isQa for the question and feedback
 * buttons. isBuy, set by a CourseFrgToAcMessage, gates feedback and exams, and EventBus
 * registration starts at the end of initData and ends in unRegisterSomething.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.CourseDetailActivity;
import com.quaretor.gold.activity.DownloadSelectActivity;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.adapter.CourseDetailDirectoryAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.entity.AddRecordTimeEntity;
import com.quaretor.gold.entity.CheckExamEvent;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseFrgToAcMessage;
import com.quaretor.gold.entity.CourseMessage;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.CoursePayPop;
import com.quaretor.gold.widget.OpenExamPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailDirectoryFragment extends BaseFragment implements CourseDetailDirectoryAdapter.OnDirClickListener {

    @BindView(R.id.dir_title)
    RelativeLayout directoryTitle;
    @BindView(R.id.dir_course_name)
    TextView dirCourseName;
    @BindView(R.id.course_detail_directory_recyclerView)
    RecyclerView courseDetailDirectoryRecyclerView;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_question_rbt)
    RadioButton course_detail_directory_question_rbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    private LinearLayoutManager manager;
    /**
     * Position of the shown course in both directoryEntity.getEntity() and dirsList, which share
     * indexes. It starts at 0 and is moved by nextCourse, lastCourse and moveToIndexCourse.
     */
    private int index = 0;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private CourseDetailDirectoryAdapter courseDetailDirectoryAdapter;
    /**
     * A single Message reused for every chapter click: obj carries the catalog id, arg1 the course
     * index and arg2 the isQa code.
     */
    private Message updateFeedMsg;
    private CourseMessage courseMessage;
    private List<MultiItemEntity> dirDatas;
    /**
     * Refilled in place by generateDatas and returned, so after initMyData dirsList points to this
     * same list.
     */
    private ArrayList<ArrayList<MultiItemEntity>> dirsDatas;
    private ArrayList<ArrayList<MultiItemEntity>> dirsList;
    private HashMap changeDirUIMap;
    private int courseId;
    private String courseType = "";
    private int packCourseId;
    /**
     * Stays null until an event with what == TO_OTHER_SHARE arrives.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Holds the material id from the previous chapter click; it is sent with the record-time event
     * before the new value replaces it.
     */
    private int lastMaterialId;
    /*是否已经购买*/
    private boolean isBuy;
    /*记录当前问答的位置*/
    private int isQa;
    /**
     * The value -1 means no chapter has been chosen yet. The question and feedback buttons refuse
     * any value below 1.
     */
    private int catalogId=-1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_directory;
    }

    @Override
    protected int injectTarget() {
        return R.id.dir_stateView;
    }

    @Override
    protected void initView() {
        // Created here but attached to the RecyclerView only in initData, after the adapter is
        // set.
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view stays up until the sticky directory handler or initMyData switches to
        // the content or empty view.
        showLoadingView();
//        课程类型
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        /*判断课程类型*/
        if (!TextUtils.isEmpty(courseType)){
            // Only the PACKAGE type shows the title bar with the previous and next controls. A
            // null or empty type is hidden like any other type.
            if (courseType.equals(Constant.PACKAGE)){
                directoryTitle.setVisibility(View.VISIBLE);
            }else {
                directoryTitle.setVisibility(View.GONE);
            }
        }else {
            directoryTitle.setVisibility(View.GONE);
        }
//        这里回复消息改变
        courseMessage = new CourseMessage();
        // flag SEND_CATALOGID and what SEND_CATALOGID are the same values reused for every click. Only the fields are
        // changed before each post, so a subscriber holding an earlier event sees later changes.
        courseMessage.flag = Constant.SEND_CATALOGID;
//        更新反馈消息
        updateFeedMsg = new Message();
        updateFeedMsg.what = Constant.SEND_CATALOGID;
        // On a repeated initData the old list is cleared rather than replaced, so the new adapter
        // starts on an empty list until the directory arrives.
        if (dirDatas == null) {
            dirDatas = new ArrayList<>();
        } else {
            dirDatas.clear();
        }
        courseDetailDirectoryAdapter = new CourseDetailDirectoryAdapter(dirDatas, getActivity());
        courseDetailDirectoryAdapter.setOnDirClickListener(this);
        courseDetailDirectoryRecyclerView.setAdapter(courseDetailDirectoryAdapter);
        courseDetailDirectoryRecyclerView.setLayoutManager(manager);
        courseDetailDirectoryAdapter.expandAll();
        // registered once the adapter exists: a directory posted before (sticky) is delivered now
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setAdapter() {

    }

    /**
     * A sticky subscription, so a directory posted before this fragment registered is still
     * delivered. Only messages with what == SEND_DIRECTORY load data. A null entity shows the empty view
     * whatever its what value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        if (directoryMessage.directoryEntity != null) {
            if (directoryMessage.what == Constant.SEND_DIRECTORY) {
                Log.i("yeyeye", "目录收到数据");
                directoryEntity = directoryMessage.directoryEntity;
                // This course id is what the download, feedback, exam and record-time events later
                // send.
                courseId = directoryMessage.courseId;
                initMyData();
            }
        } else {
            showEmptyView("该课程没有有效的目录");
        }
    }

    /**
     * A sticky subscription that keeps only what == TO_OTHER_SHARE messages. This is the source of the share
     * data and the order number used by the download button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        // Messages with any other what value are ignored, and the previously stored message is
        // kept.
        if (courseDetailToOtherMessage.what == Constant.TO_OTHER_SHARE) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    /**
     * Request from elsewhere, with what == UPDATE_DIR_UI, to highlight a given item. obj must be a HashMap
     * whose four DIR_LEVEL keys hold Integer values, or the unboxing casts fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDirUI(Message asMsg) {
        if (asMsg.what == Constant.UPDATE_DIR_UI) {
            changeDirUIMap = (HashMap) asMsg.obj;
            // Each value comes out as Object and is unboxed through the int cast, so a missing key
            // fails here.
            int changeCourseIndex = (int) changeDirUIMap.get(Constant.DIR_LEVEL_1);
            int changeParentIndex = (int) changeDirUIMap.get(Constant.DIR_LEVEL_2);
            int changeChildIndex = (int) changeDirUIMap.get(Constant.DIR_LEVEL_3);
            int isCatalog = (int) changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);
            // The isCatalog flag goes first in the call, ahead of the three indexes.
            moveToIndexCourse(isCatalog, changeCourseIndex, changeParentIndex, changeChildIndex);
        }
    }

    /**
     * 接收问答消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {

        if (event.isQa()) {
            // isQa is 0 when questions are not allowed, otherwise the teacher id plus one, so
            // teacher id 0 is stored as 1 and stays distinct from "no questions".
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        catalogId = event.getCatalogId();
    }


    private void initMyData() {
        // index is used as it stands, so a directory redelivered later opens at the course that
        // was already selected, for example the third course when index is 2.
        dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
        // Only packages set packCourseId here. For single courses it keeps its earlier value, 0 by
        // default.
        if (courseType.equals(Constant.PACKAGE)){
            packCourseId = directoryEntity.getEntity().get(index).getId();
        }
        dirsList = generateDatas();
        // The adapter still receives the list at index when that list is empty, so the empty view
        // covers an empty adapter.
        if (dirsList != null && dirsList.size() != 0) {
            if (dirsList.get(index) != null && dirsList.get(index).size() != 0) {
                showContentView();
            } else {
                showEmptyView("该课程没有有效的目录");
            }
            courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
            courseDetailDirectoryAdapter.expandAll();
        } else {
            showEmptyView("该课程没有有效的目录");
            courseDetailDirectoryAdapter.setNewData(null);
        }
    }

    /**
     * Builds one flat list per course in the entity, holding that course's top-level catalog
     * entries. Each catalog's subCatalogList is copied into its sub items only while it has none
     * yet, so repeated calls do not append duplicates. expandAll then shows those sub items. For
     * example, two courses where the second has a null catalogList give an outer list of size 2
     * whose second entry is empty.
     */
    private ArrayList<ArrayList<MultiItemEntity>> generateDatas() {
        if (dirsDatas == null) {
            dirsDatas = new ArrayList<>();
        } else {
            dirsDatas.clear();
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean> dirs = directoryEntity.getEntity();
        for (int i = 0; i < dirs.size(); i++) {
            ArrayList<MultiItemEntity> res = new ArrayList<>();
            List<? extends MultiItemEntity> catalogList = dirs.get(i).getCourse().getCatalogList();
            if (catalogList != null) {
                for (int j = 0; j < catalogList.size(); j++) {
                    res.add(catalogList.get(j));
                    // The cast requires every catalog entry to be a CatalogListBean.
                    if (((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) catalogList.get(j)).getSubCatalogList()!=null
                            &&!((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) catalogList.get(j)).hasSubItem()) {
                        for (int k = 0; k < ((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) catalogList.get(j)).getSubCatalogList().size(); k++) {
                            ((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) catalogList.get(j)).addSubItem(((CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) catalogList.get(j)).getSubCatalogList().get(k));
                        }
                    }
                }
            }
            // Empty lists are added too, so outer positions stay aligned with getEntity() indexes.
            dirsDatas.add(res);
        }
        return dirsDatas;
    }


    @OnClick({R.id.dir_title_last, R.id.dir_title_next, R.id.dir_title_last_tv, R.id.dir_title_next_tv,
            R.id.course_detail_directory_advisory, R.id.course_detail_directory_question_rbt, R.id.course_detail_directory_download_rbt,
            R.id.course_detail_directory_share_rbt, R.id.course_detail_directory_feedback_rbt})
    public void onViewClicked(View view) {
        Bundle bundle;
        // The arrow and the text of each title control map to the same action.
        switch (view.getId()) {
            case R.id.dir_title_last_tv:
            case R.id.dir_title_last:
                lastCourse();
                break;
            case R.id.dir_title_next_tv:
            case R.id.dir_title_next:
                nextCourse();
                break;
            case R.id.course_detail_directory_download_rbt:
                // localUserId and bundleHere come from BaseFragment. USERDEFAULTID means no user
                // is logged in, and onResume refreshes the value.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    bundle = new Bundle();
                    // The whole directory and the current index are passed, so the download screen
                    // can open on the same course.
                    bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                    bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                    bundle.putInt(Constant.COURSEID, courseId);
                    // courseDetailToOtherMessage stays null until a what == TO_OTHER_SHARE event arrives. The
                    // share button checks for that, and so does this line.
                    bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage != null ? courseDetailToOtherMessage.orderNo : null);
                    startActivity(DownloadSelectActivity.class, bundle);
                }
                break;
            case R.id.course_detail_directory_question_rbt:
                // A value below 1 means no chapter has been tapped yet, since the field starts at
                // -1.
                if (catalogId<1){
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                if (isQa==0){
                    showShortToast("该章节不允许提问!");
                    return;
                }
                // The cast requires the host to be CourseDetailActivity. Package and course ids
                // are read from the activity, not from this fragment's packCourseId.
                CourseDetailActivity activity=(CourseDetailActivity)getActivity();
                Intent intent=new Intent();
                intent.setClass(getActivity(), PutQuestionActivity.class);
                // Undoes the +1 encoding: an isQa of 1 sends teacher id 0.
                intent.putExtra(Constant.TEACHERID_KEY,isQa-1);
                if (courseType.equals("PACKAGE")){
                    intent.putExtra("courseId",activity.packCourseId);
                    intent.putExtra("packageId",activity.courseId);
                }else {
                    intent.putExtra("courseId",activity.courseId);
                }
                intent.putExtra("catalogId",catalogId);
                startActivity(intent);
                break;
            case R.id.course_detail_directory_share_rbt:
                if (courseDetailToOtherMessage != null) {
                    // The dialog is built from the fields of the stored share message.
                    BottomDialog bottomDialog = new BottomDialog(this.courseDetailToOtherMessage.shareUrl, this.courseDetailToOtherMessage.courseName, this.courseDetailToOtherMessage.courseDes, this.courseDetailToOtherMessage.courseImageUrl);
                    bottomDialog.show(getActivity(), 0);
                }
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Purchase is checked before chapter selection, so an unbought course shows
                    // the purchase toast even when no chapter is chosen.
                    if (!isBuy){
                        showShortToast("请购买后再评价");
                        return;
                    }
                    /*只有购买了,并且点击了目录才能评价*/
                    if (catalogId<1){
                        showShortToast("请选择章节后再评价");
                        return;
                    }
                    intent=new Intent(getActivity(), FeedBackActivity.class);
                    intent.putExtra(Constant.COURSEID,courseId);
                    intent.putExtra(Constant.CATALOG_ID,catalogId);
                    startActivity(intent);
                }
                break;
            case R.id.course_detail_directory_advisory:
                // requireActivity throws if the fragment is not attached to an activity.
                CourseDetailActivity parentActivity = (CourseDetailActivity) requireActivity();
                parentActivity.openAdvisory();
                break;
            default:
                break;
        }
    }


    /**
     * 定位到正确的位置
     *
     * @param isCatalog
     * @param index
     * @param parentIndex
     * @param subIndex
     */
    private void moveToIndexCourse(int isCatalog, int index, int parentIndex, int subIndex) {
        // ISCATALOG_NO targets a sub-item, reached through all three indexes. ISCATALOG_YES
        // targets a top-level catalog. Any other value leaves the check id unchanged but still
        // refreshes the list.
        if (isCatalog==Constant.ISCATALOG_NO){
            courseDetailDirectoryAdapter.setCheckId(directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(parentIndex).getSubCatalogList().get(subIndex).getId());
        }else if (isCatalog==Constant.ISCATALOG_YES){
            courseDetailDirectoryAdapter.setCheckId(directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(parentIndex).getId());
        }
        courseDetailDirectoryAdapter.notifyDataSetChanged();
        // The parameter index shadows the field. If the target course differs, for example 1 while
        // course 0 is shown, the field becomes 1 and initMyData rebuilds and shows the second
        // course's list.
        if (this.index == index) {
            return;
        } else {
            this.index = index;
            initMyData();
        }
    }

    private void nextCourse() {
        // A null or empty list is treated like being at the last course. With 3 courses, index 2
        // shows the toast and index 1 moves to 2.
        if (dirsList != null && dirsList.size() > 0) {
            if (index == dirsList.size() - 1) {
                showShortToast("已经是最后一个课程!");
            } else if (index < dirsList.size() - 1) {
                index++;
                dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
                // Updated for every course type, unlike initMyData, which sets it only for
                // packages.
                packCourseId = directoryEntity.getEntity().get(index).getId();
                if (dirsList.get(index) != null && dirsList.get(index).size() != 0) {
                    showContentView();
                    courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
                    courseDetailDirectoryAdapter.expandAll();
                } else {
                    showEmptyView("该课程没有有效的目录");
                }
            }
        } else {
            showShortToast("已经是最后一个课程!");
        }
    }

    private void lastCourse() {
        // At index 0 this returns before dirsList is touched. Otherwise it reads dirsList without
        // a null check.
        if (index == 0) {
            showShortToast("已经是第一个课程!");
        } else if (index > 0) {
            index--;
            dirCourseName.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
            packCourseId = directoryEntity.getEntity().get(index).getId();
            if (dirsList.get(index) != null && dirsList.get(index).size() != 0) {
                showContentView();
                courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
                courseDetailDirectoryAdapter.expandAll();
            } else {
                showEmptyView("该课程没有有效的目录");
            }
        }
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void unRegisterSomething() {
        // The isRegistered guard makes sure unregister runs only for a subscriber registered in
        // initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so a login done in another screen counts before the next click.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public void onDirClick(boolean isCatalog, int parentIndex, int subIndex, int id, String courseName, String content, String qusIds, boolean isQa, int teacherId, int lastMaterialId) {
        // A user who is not logged in is sent to login: nothing is posted, and catalogId and isQa
        // stay unchanged.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            // Content that is empty only skips the CourseMessage. The feedback message is still
            // posted, and catalogId and isQa are still updated below.
            if (!TextUtils.isEmpty(content)) {
                // The previous lastMaterialId is passed before the new one is stored, so the
                // record-time event refers to the material being left.
                notifyParentActivity(isCatalog, parentIndex, subIndex, id, courseName, qusIds, this.lastMaterialId);
                this.lastMaterialId = lastMaterialId;
            } else {
                ToastUtil.showShort("该节未上传任何内容");
            }
//            更新反馈消息提示
            updateFeedMsg.obj = id;
//            课程位置
            updateFeedMsg.arg1 = this.index;
//            老师位置
            if (isQa) {
                this.isQa = teacherId + 1;
                updateFeedMsg.arg2 = this.isQa;
            } else {
//                不是问答
                this.isQa = 0;
                updateFeedMsg.arg2 = 0;
            }
            // The same Message instance is posted every time, with fields overwritten in place.
            EventBus.getDefault().post(updateFeedMsg);
            // Set only after notifyParentActivity has run, so the record-time event carries the
            // previously tapped chapter.
            catalogId=id;
        }
    }

    /**
     * 接收测验事件,非音频时检查是否进入测验
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckExamEvent(CheckExamEvent event) {
        // Audio events are ignored.
        if (!event.isAudio())
            checkToCourseExam(event.getCatalogId(), event.getMaterialId(),
                    event.getQuestionIds(), event.isCatalog(), event.isSame(),event.isAuto());
    }

    /**
     * 是否进入测验
     */
    public void checkToCourseExam(final int catalogId, int materialId, String questionsIds, boolean isCatalog, boolean isSame,boolean isAuto) {
        // Checks run in order: login, then purchase, then whether the chapter has question ids.
        // The catalogId parameter shadows the field, so the exam uses the event's chapter.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            if (isBuy) {
                if (!TextUtils.isEmpty(questionsIds)) {
                    // With isAuto a popup asks first, and its exit click starts the exam.
                    // Otherwise the exam starts at once with the same bundle.
                    if (isAuto) {
                        /*自动弹出测验*/
                        OpenExamPop openExamPop = new OpenExamPop(getActivity());
                        openExamPop.setOnExamExitClickListener(new OpenExamPop.OnExamExitClickListener() {
                            @Override
                            public void onExamExitClick() {
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constant.COURSEID, courseId);
                                bundle.putInt(Constant.CATALOG_ID, catalogId);
                                if (courseType.equals(Constant.PACKAGE)){
                                    bundle.putInt(Constant.PACKCOURSE_ID,packCourseId);
                                }else {
                                    // -1 marks a course that is not part of a package.
                                    bundle.putInt(Constant.PACKCOURSE_ID,-1);
                                }
                                bundle.putBoolean("Course", true);
                                startActivity(ExamBeginAcitivity.class, bundle);
                            }
                        });
                        openExamPop.showPopupWindow();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.COURSEID, courseId);
                        bundle.putInt(Constant.CATALOG_ID, catalogId);
                        if (courseType.equals(Constant.PACKAGE)){
                            bundle.putInt(Constant.PACKCOURSE_ID,packCourseId);
                        }else {
                            bundle.putInt(Constant.PACKCOURSE_ID,-1);
                        }
                        bundle.putBoolean("Course", true);
                        startActivity(ExamBeginAcitivity.class, bundle);
                    }
                } else {
                    /*如果没有试卷,并且不相同才弹窗提示*/
                    if (!isSame){
                        showShortToast(isCatalog ? "该章节还没有上传课程!" : "该小节还没有上传课程!");
                    }


                }
            } else {
                /*你还未购买课程,请先购买*/
                CoursePayPop coursePayPop = new CoursePayPop(getActivity());
                // The pay click opens order submission with the course id, the course type and
                // ORDER_COURSE.
                coursePayPop.setOnPayClickListener(() -> startActivity(SubmitOrderActivity.class,
                        BundleFactory.builder()
                                .putData(Constant.COURSEID, courseId)
                        .putData(Constant.COURSE_TYPE_KEY,courseType)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end()));
                coursePayPop.showPopupWindow();

            }
        }

    }


    private void notifyParentActivity(boolean isCatalog, int parentIndex, int subIndex, int id, String courseName, String gsonObject, int lastMaterialId) {
//        通知父亲更变UI
        EventBus.getDefault().post(new AddRecordTimeEntity(courseId, catalogId, packCourseId, 0L, lastMaterialId));
        Log.i("wtf", "qusIds:" + gsonObject);
        // The single reused courseMessage is filled field by field and then posted. courseIndex is
        // the current course index.
        courseMessage.id = id;
        courseMessage.qusIds = gsonObject;
        courseMessage.courseName = courseName;
        courseMessage.parentIndex = parentIndex;
        courseMessage.subIndex = subIndex;
        courseMessage.courseIndex = this.index;
        Log.i("zqin", "索引" + parentIndex + "----" + subIndex);
        courseMessage.isCatalog = isCatalog;
        EventBus.getDefault().post(courseMessage);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage courseFrgToAcMessage) {
        // Only a message with what 1102 sets isBuy. Nothing in this class sets it back to false.
        if (courseFrgToAcMessage.what == 1102) {
            isBuy = true;
        }
    }

}
