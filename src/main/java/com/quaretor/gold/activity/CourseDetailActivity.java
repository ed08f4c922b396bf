/*
 * Runs a course detail screen: four tab fragments, plus playback selection over a three-level
 * directory of course entries, catalogs and sub-catalogs. initView reads the intent extras, builds
 * the tabs and registers on the EventBus, and initData asks the presenter for the directory.
 * showCourseDirData posts the directory to the fragments as a sticky event, seeds changeDirUIMap
 * with the first playable item, and may jump to a history catalog. Selection events
 * (CourseMessage, Message 1101/1102, activity result 604) rewrite changeDirUIMap and call
 * startCourse, which derives catalogId and prevCatalogId for presenter.checkPlay. checkPlaySuccess
 * then shows a pay popup or a toast, or requests a play code. onPlayCodeSuccess dispatches to the
 * audio, document, live-replay or live-room paths by material type.
 */
package com.quaretor.gold.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CourseDetailViewPagerAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.CourseDirPlayContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.AddRecordTimeEntity;
import com.quaretor.gold.entity.CheckDownloadEvent;
import com.quaretor.gold.entity.CheckExamEvent;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseFrgToAcMessage;
import com.quaretor.gold.entity.CourseMessage;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.fragment.CourseDetailDirectoryFragment;
import com.quaretor.gold.fragment.CourseDetailFeedbackFragment;
import com.quaretor.gold.fragment.CourseDetailFragment;
import com.quaretor.gold.fragment.LiveInteractiveFragment;
import com.quaretor.gold.presenter.CourseDirPlayPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.CoursePayPop;
import com.quaretor.gold.widget.GotoCourseExamPop;
import com.quaretor.gold.widget.OffLineCoursePop;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, receiving showCourseDirData, checkPlaySuccess, onPlayCodeSuccess
 * and showDataError, and as the exam popup's click listener. Several EventBus subscribers below
 * write into the same selection fields (catalogId, isQa, teacherId, changeDirUIMap), so the last
 * event handled decides what the next startCourse or exam jump uses.
 */
public class CourseDetailActivity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity> implements CourseDirPlayContract.View, GotoCourseExamPop.OnGotoCourseExamClickListener {

    @BindView(R.id.back_iv)
    ImageView back;
    @BindView(R.id.course_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.course_detail_viewpager)
    ViewPager courseDetailViewpager;

    private String courseImgUrl;
    /**
     * Starts as the intent extra, then is overwritten by each CourseMessage, by video and audio
     * play-code responses, and by the 604 activity result.
     */
    private String courseName;
    //播放的章节
    private String videoCode;
    //courseId
    public int courseId;
    /**
     * Set in startCourse to the id of the course entry at DIR_LEVEL_1. addRecordTime and onDestroy
     * fall back to courseId when it is below 1. Outgoing bundles carry it as PACKCOURSE_ID only
     * for PACKAGE course types and send -1 otherwise.
     */
    public int packCourseId;
    //catalogId
    private int catalogId;
    //materialId
    public int materialId;
    /**
     * Compared with Constant.PACKAGE (and with the literal "PACKAGE" in qaTeacher) to choose
     * between packCourseId and -1, or between courseId and packageId, in outgoing extras.
     */
    public String courseType;
    //订单id
    private String orderNo;
    //把之前获取到的目录数据传到固定头部的fragment
    private DirectoryMessage directoryMessage;
    /**
     * Seconds counted by liveRunnable while a live replay screen is open; reset to 0 each time a
     * replay starts.
     */
    private int liveTime;//直播播放时间
    /**
     * Created in initView, so it is null before that; onDestroy removes all of its callbacks and
     * messages.
     */
    private Handler handlerTime;
    /**
     * Null until showCourseDirData receives a non-null directory. startCourse, fromDirFirst,
     * findCurrentPlayCatalog and getNextCatalogId all index into it using the positions stored in
     * changeDirUIMap.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Filled only by the sticky getShareInfo subscriber, and stays null if no TO_OTHER_SHARE
     * message was posted; it is forwarded unchanged as SHARE_MESSAGE to the document and audio
     * screens.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private String videoUrl;
    //播放记录中的播放时长
    private int duration;

    //当前播放音频的时长
    private int audioCurrentDuration;
    /**
     * Assigned as a side effect of getPresenter; initView and every later request go through this
     * field.
     */
    private CourseDirPlayPresenter courseDirPlayPresenter;
    private String stringExtra;
    /**
     * Copied from the last CourseMessage received.
     */
    private String qusIds;

    private String teacherName;
    /**
     * openAdvisory treats this either as a page address or as a phone number, depending on
     * isPhoneCall.
     */
    public String webUrl;
    public String isPhoneCall;
    //记录最后无本章下一章的tempcatalogindex
    private int tempCatalogIndex;

    //记录最后无本小节下一小节的tempSubCatalogindex
    private int tempSubCatalogIndex;

    /**
     * Set by getNextCatalogId when the next item has no material but has question ids.
     * onGotoCourseExamClick reads them to decide which directory indexes to move to; they keep
     * whatever was last written until the next such jump.
     */
    private boolean isLevel_2, isLevel_3;
    //默认是否可以提问
    private boolean isQa;
    /**
     * Overwritten by startCourse, getNextCatalogId and getDetailInfoIsBuy; qaTeacher sends the
     * current value with a question.
     */
    private int teacherId;

    private int totalTime;
    //当前播放时长
    public int currentPlayPosition;
    public int currentPlayTotal;
    /**
     * Set true by Message 1101 (from its Boolean payload) and by CourseFrgToAcMessage 1102. It
     * gates the PDF viewer and feedback, and is passed to the audio player as IS_BUY.
     */
    public boolean isBuy;
    private boolean isPlay;
    /**
     * Created once in initView and reused for every exam prompt that getNextCatalogId raises.
     */
    private GotoCourseExamPop gotoCourseExamPop;
    private String classId;
    private List titleNameList;
    private List fmList;

    /**
     * Static reference assigned in onCreate to the most recently created instance.
     */
    public static CourseDetailActivity instance;
    /**
     * Read from the "catalogId" extra. The default 0 means no history position, and
     * showCourseDirData then skips findCurrentPlayCatalog.
     */
    private int playHisToryCatalogId;
    private long playHisToryTime;
    public String isFreeStr = "";
    private int playHisToryTimeCurrentDuration;
    private String VIDEO_TAG = "zqvideo";
    /**
     * Paired with result code 604 in onActivityResult, where the returned extras restore the
     * directory position and restart playback.
     */
    private int REQUESTCODE = 603;
    /**
     * 目录的UI信息
     */
    private Map<String, Integer> changeDirUIMap;
    /**
     * Set true both in childOnResume and in onPause.
     */
    private boolean isPause;
    private Long hTimess;
    /**
     * Id of the item just before the selected one, or 0 when the selection is the first item. It
     * is sent to checkPlay along with catalogId.
     */
    private int prevCatalogId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        // Published after super.onCreate, so the static reference exists before initView and
        // initData run through the base class.
        instance = this;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_detail_viewpager);
    }

    @Override
    public CourseDirPlayPresenter getPresenter() {
        // Creates a new presenter and stores it in courseDirPlayPresenter; initView calls
        // attachView on that field, so this must have run first.
        return courseDirPlayPresenter = new CourseDirPlayPresenter(this);
    }

    @Override
    protected void initView() {
        // Records page count key "2" with the shared study-record tool each time the screen is
        // built.
        RecordStudyTools.getInstance().savePageCount("2");

        // The view must be attached before initData calls getCourseDirectory, because results come
        // back through this activity's view callbacks.
        courseDirPlayPresenter.attachView(this, this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getIntentData must run before initTablayout, since the fragment arguments carry
        // courseId, classId, courseType and orderNo read from the intent.
        getIntentData();
        initTablayout();
        gotoCourseExamPop = new GotoCourseExamPop(this);
        gotoCourseExamPop.setOnGotoCourseExamClickListener(this);

        handlerTime = new Handler();
    }

    private void getIntentData() {
        // A missing extra yields DEFAULT_COURSEID and shows the empty view, but the method keeps
        // reading the remaining extras and the tabs are still built.
        courseId = getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        if (courseId == Constant.DEFAULT_COURSEID) {
            showEmptyView("没有有效的课程");
        }

        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        teacherName = getIntent().getStringExtra(Constant.COURSE_TEACHER);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        // The history catalog uses the plain key "catalogId" rather than a Constant key; 0 is
        // returned when it is absent.
        playHisToryCatalogId = getIntent().getIntExtra("catalogId", 0);
        playHisToryTime = getIntent().getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
    }

    private void initTablayout() {
        // The string array must hold at least four entries, or indexes 0 to 3 throw
        // ArrayIndexOutOfBoundsException.
        String[] courseDetailTopTab = getResources().getStringArray(R.array.courseDetailTopTab);
        titleNameList = new ArrayList();
        titleNameList.add(courseDetailTopTab[0]);
        titleNameList.add(courseDetailTopTab[1]);
        titleNameList.add(courseDetailTopTab[2]);
        titleNameList.add(courseDetailTopTab[3]);
        fmList = new ArrayList();
        // One Bundle instance is given to all four fragments' setArguments, so every tab receives
        // the same courseId, classId, courseType and optional orderNo.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        // orderNo is only added when non-empty, so fragments see no ORDER_NUM_KEY at all for
        // unpaid entries.
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        }
        CourseDetailDirectoryFragment directoryFragment = new CourseDetailDirectoryFragment();
        CourseDetailFragment detailFragment = new CourseDetailFragment();
        CourseDetailFeedbackFragment feedbackFragment = new CourseDetailFeedbackFragment();
        LiveInteractiveFragment interactiveFragment = new LiveInteractiveFragment();
        detailFragment.setArguments(bundle);
        feedbackFragment.setArguments(bundle);
        directoryFragment.setArguments(bundle);
        interactiveFragment.setArguments(bundle);
        // Pages are added in the order detail, directory, feedback, interactive, and the adapter
        // receives them alongside the four titles in index order.
        fmList.add(detailFragment);
        fmList.add(directoryFragment);
        fmList.add(feedbackFragment);
        fmList.add(interactiveFragment);

        CourseDetailViewPagerAdapter viewpagerAdapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);

        // An offscreen limit equal to the page count keeps all four fragments alive instead of
        // recreating them when the user swipes across tabs.
        courseDetailViewpager.setOffscreenPageLimit(fmList.size());
        courseDetailViewpager.setAdapter(viewpagerAdapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
        back.setOnClickListener((View v) -> {
            finish();
        });

    }

    /**
     * Resets all four position keys to 0, then lets fromDirFirst overwrite them with the first
     * item that has material. If fromDirFirst finds nothing, the keys keep these zeros, except
     * DIR_LEVEL_1, which ends at the last entry index it visited.
     */
    private void initDirUIMap() {
        changeDirUIMap = new HashMap<>();
        changeDirUIMap.put(Constant.DIR_LEVEL_1, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_2, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, 0);
        fromDirFirst();

    }

    @Override
    protected void initData() {
        directoryMessage = new DirectoryMessage();
        // Both arguments are the same courseId; the directory comes back through showCourseDirData
        // or showDataError.
        courseDirPlayPresenter.getCourseDirectory(String.valueOf(courseId), String.valueOf(courseId));
    }

    @Override
    public void applyResult() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }


    /**
     * A null directory still posts the sticky DirectoryMessage with whatever fields it already
     * held, so fragments are not left waiting. initDirUIMap then does not run, and changeDirUIMap
     * stays null until another path sets it.
     */
    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity directoryEntity) {
        if (directoryEntity != null) {
            this.directoryEntity = directoryEntity;
            directoryMessage.what = Constant.SEND_DIRECTORY;
            directoryMessage.courseType = courseType;
            directoryMessage.teacherName = teacherName;
            directoryMessage.courseId = courseId;
            directoryMessage.directoryEntity = this.directoryEntity;
            // Posted sticky so the directory fragment receives it even if it registers on the bus
            // after this call.
            EventBus.getDefault().postSticky(directoryMessage);

            initDirUIMap();
        } else {
            EventBus.getDefault().postSticky(directoryMessage);

        }
        // The history jump runs after initDirUIMap, so its SEND_CATALOGID message overrides the default
        // first-item position.
        if (playHisToryCatalogId != 0) {
            findCurrentPlayCatalog();
        }
    }

    /**
     * 找到当前要播放的章节
     */
    private void findCurrentPlayCatalog() {
        // Scans every course entry i, catalog j and sub-catalog m for playHisToryCatalogId and
        // posts a SEND_CATALOGID CourseMessage for each match. For example, id 42 found as
        // sub-catalog m=2 of catalog j=1 in entry i=0 posts courseIndex 0, parentIndex 1, subIndex
        // 2, isCatalog false.
        if (directoryEntity != null) {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
            for (int i = 0; i < entity.size(); i++) {
                CourseDetailEntity.DirectoryEntity.EntityBean entityBean = entity.get(i);
                // Entries without a course or without a catalog list are skipped rather than
                // failing the scan.
                if (entityBean.getCourse() != null) {
                    if (entityBean.getCourse().getCatalogList() != null) {
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = entityBean.getCourse().getCatalogList();
                        for (int j = 0; j < catalogList.size(); j++) {
                            // A catalog-level match sends subIndex -1 and isCatalog true, which
                            // getChildFragmentData turns into ISCATALOG_YES.
                            if (playHisToryCatalogId == catalogList.get(j).getId()) {
                                //找到所点的小节，发送消息
                                CourseMessage courseMessage = new CourseMessage();
                                courseMessage.flag = Constant.SEND_CATALOGID;
                                courseMessage.id = playHisToryCatalogId;
                                courseMessage.courseName = catalogList.get(j).getCatalogName();

                                courseMessage.parentIndex = j;
                                courseMessage.subIndex = -1;
                                courseMessage.courseIndex = i;
                                courseMessage.isCatalog = true;
                                EventBus.getDefault().post(courseMessage);
                                // This break leaves only the j loop, so the outer loop still scans
                                // later course entries.
                                break;
                            } else {
                                // Sub-catalogs are searched only under catalogs whose own id did
                                // not match.
                                if (catalogList.get(j).getSubCatalogList() != null) {
                                    for (int m = 0; m < catalogList.get(j).getSubCatalogList().size(); m++) {
                                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = catalogList.get(j).getSubCatalogList().get(m);
                                        if (playHisToryCatalogId == subCatalogListBean.getId()) {
                                            //找到所点的小节，发送消息
                                            CourseMessage courseMessage = new CourseMessage();
                                            courseMessage.flag = Constant.SEND_CATALOGID;
                                            courseMessage.id = playHisToryCatalogId;
                                            courseMessage.courseName = subCatalogListBean.getCatalogName();

                                            courseMessage.parentIndex = j;
                                            courseMessage.subIndex = m;
                                            courseMessage.courseIndex = i;
                                            courseMessage.isCatalog = false;
                                            EventBus.getDefault().post(courseMessage);
                                            // This break exits only the m loop; the j loop
                                            // continues with the next catalog.
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始播放课程的方法
     */
    private void startCourse() {
        try {
            // A -1 in DIR_LEVEL_1 or DIR_LEVEL_ISCATALOG means no valid item is selected, so
            // nothing is requested. A null map or missing key throws on unboxing and lands in the
            // outer catch.
            if (changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
                showShortToast("没有有效的课程!");
                return;
            }
            try {
                // The course entry at DIR_LEVEL_1 supplies packCourseId; any bad index from here
                // on is reported by the inner catch as "no valid course".
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();
                packCourseId = course.getId();
                // An ISCATALOG value of 0 means a top-level catalog is selected, so only
                // DIR_LEVEL_2 is used; any other value reads the sub-catalog at DIR_LEVEL_3.
                if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == 0) {
                    int level2index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    catalogId = course.getCatalogList().get(level2index).getId();
                    isQa = course.getCatalogList().get(level2index).getMaterial().isTeacherQuestion();
                    teacherId = course.getCatalogList().get(level2index).getMaterial().getTeacherId();


                    // For a catalog that is not the first, the previous item is the previous
                    // catalog's last sub-catalog, or that catalog itself when it has none. For
                    // example, at level2index 2, if catalog 1 has subs with ids 7, 8 and 9,
                    // prevCatalogId becomes 9.
                    if (level2index != 0){
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogList = course.getCatalogList().get(level2index - 1).getSubCatalogList();
                        if (subCatalogList != null && !subCatalogList.isEmpty()) {
                            // A null or empty sub-list falls back to the previous catalog itself.
                            prevCatalogId = subCatalogList.get(subCatalogList.size() - 1).getId();
                        } else {
                            prevCatalogId = course.getCatalogList().get(level2index - 1).getId();
                        }
                    } else {
                        // The first catalog has no predecessor, so 0 is sent.
                        prevCatalogId = 0;
                    }

                } else {
                    int level2index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    int level3index = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                    catalogId = course.getCatalogList().get(level2index).getSubCatalogList().get(level3index).getId();
                    isQa = course.getCatalogList().get(level2index).getSubCatalogList().get(level3index).getMaterial().isTeacherQuestion();
                    teacherId = course.getCatalogList().get(level2index).getSubCatalogList().get(level3index).getMaterial().getTeacherId();

                    // Sub-catalog 0 of catalog 0 gets 0. Sub-catalog 0 of a later catalog takes
                    // the previous catalog's last sub-catalog, or the catalog itself when its
                    // sub-list is null or empty.
                    if (level3index == 0) {
                        //小节第一节
                        if (level2index == 0) {
                            //第一章节
                            prevCatalogId = 0;
                        } else {
                            //非第一章节,取前一个章next
                            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogList = course.getCatalogList().get(level2index - 1).getSubCatalogList();
                            if (subCatalogList != null && !subCatalogList.isEmpty()) {
                                prevCatalogId = subCatalogList.get(subCatalogList.size() - 1).getId();
                            } else {
                                prevCatalogId = course.getCatalogList().get(level2index - 1).getId();
                            }
                        }
                    } else {
                        //取本章前一小节
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogList = course.getCatalogList().get(level2index).getSubCatalogList();
                        // Later sub-catalogs take their preceding sibling; at level3index 3, this
                        // is the id of sub-catalog 2 in the same catalog.
                        prevCatalogId = subCatalogList.get(level3index - 1).getId();


                    }

                }
                // The trailing 0 is the start time passed back into checkPlaySuccess. The
                // permission decision arrives asynchronously there, after the steps below have
                // already run.
                courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(courseId), String.valueOf(prevCatalogId), 0);
                // The directory position is broadcast and the question tab updated as soon as the
                // request is sent, before checkPlay answers.
                changeDirUIState();
                // Tells subscribers whether the selected item allows questions, with its teacher
                // and catalog ids.
                EventBus.getDefault().post(new UpdateQusEvent(isQa, teacherId, catalogId));
            } catch (Exception e) {
                // Index or null failures while walking the directory are logged and reported as
                // "no valid course", and checkPlay is not called.
                Logger.i(e.getMessage());
                showShortToast("没有有效的课程!");
            }
        } catch (Exception e) {
            // Outer catch for failures in the -1 check itself, such as an unboxed null from the
            // map.
            e.printStackTrace();
        }
    }

    @Override
    public void checkPlaySuccess(PlayInfoEntity playInfoEntity, final int startPlayTime) {

        // needBuy 3 means the course is no longer sold and stops here. Any other non-zero value
        // shows the pay popup, with a renewal title for 2. With 0, a play code is requested only
        // if play or audition is true; otherwise the user is told to finish the previous section.
        boolean play = playInfoEntity.getEntity().isPlay();
        boolean audition = playInfoEntity.getEntity().isAudition();
        int needBuy = playInfoEntity.getEntity().getNeedBuy();
        if (needBuy == 3) {
            Toast.makeText(mContext, "课程已停售", Toast.LENGTH_SHORT).show();
            return;
        }
        if (needBuy != 0) {
            //没有权限
            CoursePayPop coursePayPop = new CoursePayPop(this);
            // The pay button opens order submission for the whole course, with courseId,
            // courseType, classId and ORDER_COURSE.
            coursePayPop.setOnPayClickListener(() -> {
                startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, Integer.valueOf(courseId)).putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.CLASS_ID_KEY, classId).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
            });

            if (needBuy == 2) {
                coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
            }
            coursePayPop.showPopupWindow();
        } else {
            if (play || audition) {

                // The sign from the check response is the only input for the play-code request,
                // whose answer arrives in onPlayCodeSuccess.
                courseDirPlayPresenter.getVideoPlayCode(playInfoEntity.getEntity().getSign());
            } else {
                ToastUtil.showShort("请先完成上一节的学习");
            }
        }
    }

    /**
     * 从第一个点起
     */
    private void fromDirFirst() {
        try {
            // Walks entries, then catalogs, then sub-catalogs in order and stops at the first item
            // whose materialId is above 0. A catalog with its own material wins before its
            // sub-catalogs. For example, with one entry whose catalog 0 has no material and subs
            // with materialIds 0 and 15, the result is LEVEL_1 0, LEVEL_2 0, LEVEL_3 1,
            // ISCATALOG_NO.
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
            for (int i = 0; i < entity.size(); i++) {
                //缓存1级index
                changeDirUIMap.put(Constant.DIR_LEVEL_1, i);
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = directoryEntity.getEntity().get(i).getCourse().getCatalogList();


                for (int j = 0; j < catalogList.size(); j++) {
                    if (catalogList.get(j).getMaterialId() > 0) {
                        //缓存2级无子级index
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        return;
                    } else {
                        // A catalog with no material and a null sub-list throws here, and the
                        // catch below only logs it, leaving the keys as set so far.
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogList = catalogList.get(j).getSubCatalogList();
                        for (int k = 0; k < subCatalogList.size(); k++) {
                            if (subCatalogList.get(k).getMaterialId() > 0) {
                                //缓存2级有子级index
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, k);
                                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);

                                return;
                            }

                        }
                    }
                }

            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }


    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        // Updates materialId from every response. duration changes only when a play record is
        // included, so otherwise the previous value carries over.
        String materialTypeKey = playCodeInfoEntity.getEntity().getMaterialTypeKey();
        //materialId
        materialId = playCodeInfoEntity.getEntity().getMaterial().getId();
        //从已学习中进入视频从接口中收到的播放时长
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            int secondDuration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration();
            duration = secondDuration;
        }
        // For video material, only the play code and catalog name are stored; no player is started
        // in this branch.
        if (materialTypeKey.equals(Constant.VIDEO)) {
            //视频资料
            videoCode = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();
            courseName = playCodeInfoEntity.getEntity().getCatalogName();
        } else if (materialTypeKey.equals(Constant.AUDIO)) {
            //音频资料
            moveToAudioPlay(playCodeInfoEntity);
        } else if (materialTypeKey.equals(Constant.LIVE)) {
            // Live material is handled as a replay only when livePlayState is 3 and replay is 1.
            // The nested branches compare materialTypeKey with the literals "VIDEO" and "LIVE".
            int livePlayState = playCodeInfoEntity.getEntity().getLivePlayState();
            int replay = playCodeInfoEntity.getEntity().getReplay();
            if (livePlayState == 3 && replay == 1) {

                //直播回放
                if ("VIDEO".equals(materialTypeKey)) {
                    String liveCourseName = playCodeInfoEntity.getEntity().getCatalogName();
                    String liveCourseUrl = playCodeInfoEntity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, liveCourseName);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, liveCourseUrl);
                    bundle.putBoolean("isLiveBack", true);
                    bundle.putInt("duration", duration);
                    // Started for a result so that onActivityResult can stop the replay timer when
                    // the player returns RESULT_OK.
                    startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);//回调
                    //开始计时时间
                    liveTime = 0;
                    Log.i("wtf", "liveTime：" + "start");
                    liveHandler.postDelayed(liveRunnable, 1000);
                } else if ("LIVE".equals(materialTypeKey)) {


                }


            } else if (livePlayState == 1 && !"CC".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                //进入直播间
                open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(), playCodeInfoEntity.getEntity().getTliveParams().getUserId(), playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(), playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(), playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp());


            }

        } else if (materialTypeKey.equals(Constant.ARTICLE)) {
            // Article material opens the document screen built in moveToDocPage.
            moveToDocPage(playCodeInfoEntity);
        }
    }

    /**
     * Reposts itself every second on handlerTime without changing any state; onDestroy's
     * removeCallbacksAndMessages on handlerTime stops it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handlerTime.postDelayed(this, 1000);
        }
    };


    /**
     * Created at field initialisation, so it uses the looper of the thread constructing the
     * activity.
     */
    private Handler liveHandler = new Handler();
    /**
     * Each run adds one to liveTime and schedules the next run after 1000 ms. About five seconds
     * after a replay starts, liveTime is roughly 5; it stops only through removeCallbacks.
     */
    Runnable liveRunnable = new Runnable() {
        @Override
        public void run() {
            liveTime++;
            Log.i("wtf", "liveTime：" + liveTime);
            liveHandler.postDelayed(this, 1000);
        }
    };

    //直播、直播回放请求Code
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Request code for the live replay player; the live room code, 100, is declared just above.
     */
    private int LIVE_BACK_REQUEST_CODE = 200;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailIsBuy(Message message) {
        // Receives every android.os.Message posted on the bus, including the UPDATE_DIR_UI and
        // UPDATE_COURSE_DETAIL messages this activity posts itself, which pass through untouched
        // as long as their what differs from 1101 and 1102. The payload must be a Boolean for 1101
        // and a String for 1102, or the cast throws.
        if (message.what == 1101) {
            isBuy = (boolean) message.obj;
            startCourse();
        } else if (message.what == 1102) {
            orderNo = (String) message.obj;
            // Either purchase update immediately retries the current selection through
            // startCourse.
            startCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildFragmentData(CourseMessage courseMessage) {
        // Flag SEND_CATALOGID comes from a directory click or from findCurrentPlayCatalog. subIndex is -1 for
        // top-level catalogs, which startCourse ignores because of isCatalog.
        if (courseMessage.flag == Constant.SEND_CATALOGID) {
            //播放目录里某一节课程
            this.courseName = courseMessage.courseName;
            // Every position key is overwritten from the message before startCourse runs, so a
            // stale key cannot survive from an earlier selection.
            this.catalogId = courseMessage.id;
            changeDirUIMap.put(Constant.DIR_LEVEL_1, courseMessage.courseIndex);
            //这里数据再传入接口之前，对参数进行处理
            if (courseMessage.isCatalog) {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
            } else {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
            }
            changeDirUIMap.put(Constant.DIR_LEVEL_2, courseMessage.parentIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, courseMessage.subIndex);
            // The audio position is reset, so a newly chosen item does not inherit the previous
            // item's progress.
            audioCurrentDuration = 0;
            qusIds = courseMessage.qusIds;
            startCourse();

        }
    }

    /**
     * Sticky so that share info posted before this activity registered is still delivered. Only
     * what TO_OTHER_SHARE is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getShareInfo(CourseDetailToOtherMessage detailToOtherMessage) {
        if (detailToOtherMessage.what == Constant.TO_OTHER_SHARE) {
            this.courseDetailToOtherMessage = detailToOtherMessage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage courseFrgToAcMessage) {
        // Unlike Message 1102, this marks the course as bought and stores orderNo and teacherId
        // without restarting playback.
        if (courseFrgToAcMessage.what == 1102) {
            isBuy = true;
            orderNo = courseFrgToAcMessage.orderNo;
            teacherId = courseFrgToAcMessage.teacherId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent event) {
        // Only non-audio downloads are handled. A logged-in buyer opens the PDF viewer with the
        // event's URL and name; a logged-in non-buyer gets the pay popup; a user still at
        // USERDEFAULTID is sent to login.
        if (!event.isAudio()) {
            // localUserId is the inherited field, refreshed from preferences in onRestart.
            if (localUserId != com.quaretor.gold.util.Constant.USERDEFAULTID) {

                if (isBuy) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", event.getUrl());
                    intent.putExtra("PDF_NAME", event.getName());
                    startActivity(intent);
                } else {
                    CoursePayPop coursePayPop = new CoursePayPop(this);
                    coursePayPop.setOnPayClickListener(() -> {
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, Integer.valueOf(courseId)).putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.CLASS_ID_KEY, classId).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                    });
                    coursePayPop.showPopupWindow();

                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    private void moveToDocPage(PlayCodeInfoEntity playCodeInfoEntity) {
        // Logs the catalog name under tag "yzLog" before building the bundle.
        Log.i("yzLog", playCodeInfoEntity.getEntity().getCatalogName());
        // Packs the catalog and material details returned by the play-code call, plus this
        // screen's cover image, course id, packCourseId and share message, for the document
        // screen.
        Bundle bundle = BundleFactory.builder()
                .putData(Constant.COURSE_NAME, playCodeInfoEntity.getEntity().getCatalogName())
                .putData(Constant.COURSE_URL_KEY, playCodeInfoEntity.getEntity().getMaterial().getPlayUrl())
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSE_TIME, playCodeInfoEntity.getEntity().getMaterial().getCreateTime())
                .putData(Constant.COURSE_STU_NUM, Integer.valueOf(playCodeInfoEntity.getEntity().getStudyNum()))
                .putData(Constant.COURSE_CONTENT, playCodeInfoEntity.getEntity().getMaterial().getArticleContext())
                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                .putData(Constant.CATALOG_ID, Integer.valueOf(playCodeInfoEntity.getEntity().getId()))
                .putData(Constant.ORDER_NUM_KEY, Integer.valueOf(packCourseId))
                .putData("materialId", Integer.valueOf(playCodeInfoEntity.getEntity().getMaterial().getId()))
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                .end();
        startActivity(DocDetailActivity.class, bundle);
    }

    private void moveToAudioPlay(PlayCodeInfoEntity playCodeInfoEntity) {
        // Also updates the videoCode and courseName fields, so later code sees the audio item as
        // the current one.
        videoCode = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();
        courseName = playCodeInfoEntity.getEntity().getCatalogName();
        // Passes the whole directory and the live changeDirUIMap object so the audio player knows
        // the current position. COURSE_CURRENT_DURATION_KEY is always 1000 here.
        Bundle bundle = BundleFactory.builder()
                .putData(Constant.COURSE_NAME, courseName)
                .putData(Constant.COURSE_URL_KEY, videoCode)
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSEID, courseId)
                .putData(Constant.CATALOG_ID, playCodeInfoEntity.getEntity().getId())
                .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                .putData(Constant.ORDER_NUM_KEY, orderNo)
                .putData(Constant.COURSE_TYPE_KEY, Constant.AUDIO)
                .putData(Constant.COURSE_CURRENT_DURATION_KEY, 1000)
                .putData("IS_BUY", isBuy)
                .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                .end();
        // courseType must be non-null here, since equals is called on it.
        if (courseType.equals(Constant.PACKAGE)) {
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);

        } else {
            bundle.putInt(Constant.PACKCOURSE_ID, -1);
        }
        bundle.putString("WEB_URL", webUrl);
        // Launched with plain startActivity, so no result returns to onActivityResult from this
        // call.
        startActivity(AudioPlayActivity.class, bundle);

    }


    @Override
    public void onGotoCourseExamClick() {
        // The flags choose the new position. With isLevel_3 true and tempCatalogIndex 0, only
        // DIR_LEVEL_3 moves, for example to tempSubCatalogIndex 2, and is broadcast. With only
        // isLevel_2, it becomes a catalog-level position with LEVEL_3 -1. With both flags, it
        // becomes the first sub-catalog of tempCatalogIndex. Only the first branch calls
        // changeDirUIState.
        if (isLevel_3 && tempCatalogIndex == 0) {
            changeDirUIMap.put(Constant.DIR_LEVEL_3, tempSubCatalogIndex);
            changeDirUIState();

        } else if (isLevel_2 && !isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);

        } else if (isLevel_2 && isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);

        }

        // catalogId was already set by getNextCatalogId to the exam item, so the exam screen opens
        // on that item.
        Bundle extras = new Bundle();
        extras.putInt(Constant.COURSEID, courseId);
        extras.putInt(Constant.CATALOG_ID, catalogId);
        if (courseType.equals(Constant.PACKAGE)) {
            extras.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            extras.putInt(Constant.PACKCOURSE_ID, -1);
        }

        extras.putBoolean("Course", true);
        startActivity(ExamBeginAcitivity.class, extras);

        // The popup is dismissed only after the exam screen has been launched.
        gotoCourseExamPop.dismiss();
    }

    private void changeDirUIState() {
        // Message UPDATE_DIR_UI hands the live map object, not a copy, to subscribers. Later put calls here
        // are visible to anyone who kept a reference to it.
        Message message = new Message();
        message.what = Constant.UPDATE_DIR_UI;
        message.obj = changeDirUIMap;
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        // Any error containing the not-purchased text opens the pay popup, an exact match of the
        // logout string shows the logout dialog, and everything else becomes a toast.
        if (msg.contains("未购买")) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                ToastUtil.showShort("购买");
                startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, Integer.valueOf(courseId)).putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.CLASS_ID_KEY, classId).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
            });
            coursePayPop.showPopupWindow();
        } else if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 603/604 result replaces changeDirUIMap with the returned map, restores the audio
        // position, name and catalog, then broadcasts and replays. Missing data or a failing cast
        // is caught and printed.
        if (resultCode == 604 && requestCode == REQUESTCODE) {
            try {
                changeDirUIMap = (HashMap<String, Integer>) data.getSerializableExtra(Constant.DIR_INDEX_INFO);
                audioCurrentDuration = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
                courseName = data.getStringExtra(Constant.COURSE_NAME);
                catalogId = data.getIntExtra(Constant.CATALOG_ID, 0);
                changeDirUIState();
                startCourse();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            // Both live results stop the repeating liveRunnable; the counter keeps its final value
            // in liveTime.
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：" + "stop - " + liveTime);

        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：" + "stop - " + liveTime);
            if (data != null) {
                // Reads the "time" extra from the replay player, defaulting to 0.
                int totalTime = data.getIntExtra("time", 0);
            }
        }
    }

    private void getNextCatalogId() {
        // Advances to the item after the current position without calling startCourse. It only
        // updates catalogId, isQa, teacherId and the map, or raises the exam popup. When the
        // current sub-catalog is the last of the last catalog, neither branch runs and nothing
        // changes.
        Integer level1Index = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        Integer level2Index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        Integer level3Index = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);

        List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
        if (isCatalog == Constant.ISCATALOG_NO) {
            // With four sub-catalogs, level3Index 1 is below 3, so sub-catalog 2 is the candidate.
            // level3Index 3 equals 3 and falls to the next-catalog branch.
            if (level3Index < entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().size() - 1) {
                //2级还有本章下一节
                if (entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getMaterialId() > 0) {
                    //level3有直接播放
                    //缓存3级有子级index
                    this.catalogId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getId();
                    // A candidate with material above 0 becomes the new selection, and the moved
                    // position is broadcast.
                    this.isQa = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getMaterial().isTeacherQuestion();
                    this.teacherId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, level3Index + 1);
                    changeDirUIState();

                } else if (entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getMaterialId() == 0
                        && !TextUtils.isEmpty(entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getQuestionIds())) {
                    //没有上传内容，自动弹到考试页面
                    this.isLevel_3 = true;
                    //存储level_3的tempIndex
                    this.tempSubCatalogIndex = level3Index + 1;
                    // A candidate without material but with question ids is an exam. Its index is
                    // saved in tempSubCatalogIndex for onGotoCourseExamClick before the popup
                    // opens.
                    this.catalogId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getId();
                    this.isQa = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getMaterial().isTeacherQuestion();
                    this.teacherId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index + 1).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    //没有资料
                    showShortToast("该小节没有上传内容!");
                }
            } else if (level3Index == entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().size() - 1 && level2Index < entity.get(level1Index).getCourse().getCatalogList().size() - 1) {
                //本章没有下一个小节但总共章节数小于2级节数，直接跳到下一章
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1);
                // At the end of a catalog, the next catalog is used directly if it has material,
                // becomes an exam prompt if it has question ids, and otherwise hands over to its
                // first sub-catalog.
                if (catalogListBean.getMaterialId() > 0) {
                    this.catalogId = catalogListBean.getId();
                    this.isQa = catalogListBean.getMaterial().isTeacherQuestion();
                    this.teacherId = catalogListBean.getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_2, level2Index + 1);
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                    changeDirUIState();
                } else if (catalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(catalogListBean.getQuestionIds())) {
//            自动弹到考试页面
                    this.isLevel_3 = false;
                    this.isLevel_2 = true;
                    //存储level_2的tempIndex
                    this.tempCatalogIndex = level2Index + 1;
                    // -1 marks that no sub-catalog index applies to a catalog-level exam.
                    this.tempSubCatalogIndex = -1;
                    // catalogId, isQa and teacherId for this exam are read from the next catalog's
                    // sub-list at the current level3Index.
                    this.catalogId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1).getSubCatalogList().get(level3Index).getId();
                    this.isQa = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1).getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                    this.teacherId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1).getSubCatalogList().get(level3Index).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    try {
                        // A null or empty sub-list makes get(0) throw, and the catch below reports
                        // "no valid course".
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = catalogListBean.getSubCatalogList().get(0);
                        if (subCatalogListBean.getMaterialId() > 0) {
                            //下章第一节
                            this.catalogId = subCatalogListBean.getId();
                            this.isQa = subCatalogListBean.getMaterial().isTeacherQuestion();
                            this.teacherId = subCatalogListBean.getMaterial().getTeacherId();
                            changeDirUIMap.put(Constant.DIR_LEVEL_2, level2Index + 1);
                            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                            changeDirUIState();
                        } else if (subCatalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
//            自动弹到考试页面
                            this.isLevel_3 = true;
                            // Both flags set means the exam is the first sub-catalog of catalog
                            // tempCatalogIndex, which onGotoCourseExamClick turns into LEVEL_3 0
                            // with ISCATALOG_NO.
                            this.isLevel_2 = true;
                            //存储level_3的tempIndex
                            this.tempSubCatalogIndex = 0;
                            //存储level_2的tempIndex
                            this.tempCatalogIndex = level2Index + 1;
                            this.catalogId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1).getSubCatalogList().get(level3Index).getId();
                            this.isQa = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1).getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                            this.teacherId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index + 1).getSubCatalogList().get(level3Index).getMaterial().getTeacherId();
                            gotoCourseExamPop.showPopupWindow();
                        } else {
                            //没有资料
                            showShortToast("该小节没有上传内容!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("没有有效的课程!");
                    }

                }
            }

        } else if (isCatalog == Constant.ISCATALOG_YES) {
            //level2无子级考试
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = entity.get(level1Index).getCourse().getCatalogList().get(level2Index);
            try {
                // From a catalog-level position, the next item is that same catalog's first
                // sub-catalog. If it has none, the catch reports that the chapter has finished.
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = catalogListBean.getSubCatalogList().get(0);

                if (subCatalogListBean.getMaterialId() > 0) {
                    //本章第一节
                    this.catalogId = subCatalogListBean.getId();
                    this.isQa = subCatalogListBean.getMaterial().isTeacherQuestion();
                    this.teacherId = subCatalogListBean.getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_2, level2Index);
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                    changeDirUIState();
                } else if (subCatalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
//            自动弹到考试页面
                    this.isLevel_3 = true;
                    this.isLevel_2 = true;
                    //存储level_3的tempIndex
                    this.tempSubCatalogIndex = 0;
                    //存储level_2的tempIndex
                    this.tempCatalogIndex = level2Index;
                    // The exam branch reads the sub-catalog at the current level3Index, not at
                    // index 0.
                    this.catalogId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getId();
                    this.isQa = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                    this.teacherId = entity.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    //没有资料
                    showShortToast("该小节没有上传内容!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("该章节播放完毕,没有下一个有效的课程!");
            }


        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the user id after returning, in case login happened on another screen, and
        // broadcasts UPDATE_COURSE_DETAIL so the tabs refresh.
        localUserId = com.quaretor.gold.util.PreferencesUtils.getInt(this, Constant.USERIDKEY);
        // The refresh message carries no payload; subscribers act on its what value alone.
        Message message = new Message();
        message.what = Constant.UPDATE_COURSE_DETAIL;
        EventBus.getDefault().post(message);

    }

    @Override
    public void childOnResume() {
        // Sets the same flag that onPause sets.
        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void unRegisterSomething() {
        // removeAllStickyEvents clears every sticky event on the default bus, including the
        // DirectoryMessage and share info, not only those this activity posted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity addRecordTimeEntity) {
        // Does nothing for users without a stored id above 0. Otherwise it only defaults
        // packCourseId to courseId when it is unset.
        if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId >= 1 && courseId < 1) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops both self-reposting runnables, which would otherwise keep
        // running on the main looper after the screen closes.
        liveHandler.removeCallbacksAndMessages(null);
        handlerTime.removeCallbacksAndMessages(null);

        // This local hides the inherited localUserId field and reads the stored id fresh from
        // preferences.
        int localUserId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        if (localUserId < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        // Progress is logged only when both catalogId and courseId are valid and the player
        // position is over 30.
        if (catalogId >= 1 && courseId >= 1) {
            Log.i("qqqqqqqqq", "getCurrentPositionWhenPlaying:" + currentPlayPosition);
            if (currentPlayPosition > 30) {
                Log.i("qqqqqqqqq", "onDestroy: 退出页面并且市场进度条超过30秒： 调用播放记录接口:" + currentPlayTotal);
            }
        }
    }


    public void qaTeacher() {
        // A catalog must be selected (catalogId of at least 1) and must allow questions (isQa)
        // before the question screen opens.
        if (catalogId < 1) {
            showShortToast("请选择章节后再提问!");
            return;
        }
        if (!isQa) {
            showShortToast("该章节不允许提问!");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PutQuestionActivity.class);
        intent.putExtra(Constant.TEACHERID_KEY, teacherId);
        // For packages, the inner course goes out as "courseId" and the package as "packageId".
        // For example, package 10 containing course 55 sends courseId 55 and packageId 10.
        if (courseType.equals("PACKAGE")) {
            intent.putExtra("courseId", packCourseId);
            intent.putExtra("packageId", courseId);
        } else {
            intent.putExtra("courseId", courseId);
        }
        intent.putExtra("catalogId", catalogId);
        startActivity(intent);
    }

    private void checkExamEvent(int packCourseId, int catalogId, String qusIds, boolean isQa, boolean isPractice) {
        Log.i("wtf", "ActqusIds:" + qusIds);
        // The last two flags posted with every CheckExamEvent are always false and true.
        EventBus.getDefault().post(new CheckExamEvent(packCourseId, catalogId, qusIds, isQa, isPractice, false, true));
    }


    public void popOffLine() {
        OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
        offLineCoursePop.showPopupWindow();
        // The finish listener is attached after the popup is shown; choosing it closes this
        // screen.
        offLineCoursePop.setOnFinishClickListener(() -> finish());
    }


    public void feedback() {
        // Feedback is only offered after purchase, keyed by courseId and the current catalogId.
        if (isBuy) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(com.quaretor.gold.util.Constant.CATALOG_ID, catalogId);
            startActivity(intent);

        } else {
            showShortToast("请购买后再评价!");
        }

    }

    private void open3TRoom(String roomID, String userID, String appID, String sign, String timeStamp) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Requests storage, camera, microphone and phone-state permissions together; RxPermissions
        // emits a single true only when all of them are granted. A denial shows a toast.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean agree) throws Exception {
                        if (!agree) {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    public void openAdvisory() {
        // An empty webUrl shows "no advisory". When isPhoneCall is "1", webUrl opens in the in-app
        // browser; any other value, including null, dials webUrl as a tel: number in a new task.
        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                bundle.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }

    }
}
