/*
 * Drives the home study screen: it fires four presenter loads (live and course lists, articles
 * with the navigation row, free lives, banners) when the view is built, on pull-to-refresh and on
 * retry, and each success callback fills its own section and stops the spinner and progress
 * dialog. When a user id other than Constant.USERDEFAULTID is stored, it also loads the
 * unread-message count, and on every resume it loads the last play history. Taps on lists,
 * banners, the history bar and the navigation row turn items into Bundles keyed by Constant values
 * and open detail, list, web or login screens. The detail screen is chosen by a course type key of
 * "SMALL", "LIVE" or anything else. Free live items go either through the DWLive login or, after a
 * runtime permission request, into ZegoLargeActivity. initView and every later request use the
 * presenter field that getPresenter fills, so that call has to come first.
 */
package com.quaretor.gold.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.ClassroomLiveListActivity;
import com.quaretor.gold.activity.CourseListActivity;
import com.quaretor.gold.activity.DateCheckInActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.InformationDetailsActivity;
import com.quaretor.gold.activity.InformationListActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.activity.MyCourseActivity;
import com.quaretor.gold.activity.MyQuestionActivity;
import com.quaretor.gold.activity.SearchResultsActivity;
import com.quaretor.gold.activity.StartMCQAssessmentActivity;
import com.quaretor.gold.activity.SystemMessageActivity;
import com.quaretor.gold.activity.WebBrowserActivity;
import com.quaretor.gold.adapter.HomeClassLiveListAdapter;
import com.quaretor.gold.adapter.HomeNewProjectAdapter;
import com.quaretor.gold.adapter.MainNewChoiceCourseAdapter;
import com.quaretor.gold.adapter.MainNewFreeLiveAdapter;
import com.quaretor.gold.adapter.MainNewHotCourseAdapter;
import com.quaretor.gold.adapter.MainNewHotLiveNewAdapter;
import com.quaretor.gold.adapter.MainNewProjectAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.StudyNewContract;
import com.quaretor.gold.entity.ChooseBannerEntity;
import com.quaretor.gold.entity.LastPlayHistoryEntity;
import com.quaretor.gold.entity.LoginAddressEvent;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;
import com.quaretor.gold.entity.StudyNewMajorEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.presenter.StudyNewPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.GlideImageLoader;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.MarqueeText;
import com.quaretor.gold.widget.VerticalTextview;
import com.quaretor.gold.widget.WordAddressPop;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of StudyNewContract: the presenter answers each request through one show method here,
 * and initView touches homeRefresh, homeBanner and messageHomeNum directly, so those widget fields
 * must be bound before it runs.
 */
public class StudyNewFragment extends BaseFragment<StudyNewPresenter, StudyNewEntity> implements StudyNewContract.View {
    VerticalTextview broadcast_tv;
    Banner homeBanner;
    RecyclerView recCourseSelected;
    RecyclerView recCourseHot;
    TextView courseTvSelect, hotLiveTv;
    TextView courseTvHot, messageHomeNum, broad_more;
    LinearLayout homeHistory, nodata_courseSelected, hotLiveLayout;
    LinearLayout nodata_courseHot, course_more, course_hot_more;
    LinearLayout nodata_liveHot;
    ImageView homeHistoryImage;
    TextView homeHistoryTitle, homeHistorySubtitle;
    LinearLayout classLiveLayout, nodata_free;
    SwipeRefreshLayout homeRefresh;
    RecyclerView recType, recLive;
    LinearLayout live_free_more, freeLayout, toLiveListIcon, nodataClassLive;
    MarqueeText tv_broadcast;
    RecyclerView recCourseFree, rec_navigation, classLiveListView;
    /**
     * Adapter for the horizontal hot-live row, rebuilt on every live/course response that has at
     * least one hot live.
     */
    private MainNewHotLiveNewAdapter typeAdapter;
    /**
     * The three lists below are replaced by the response lists on each showLiveCourseListSuccess;
     * item clicks read from them by position, so they must stay in step with the adapter built
     * from them.
     */
    private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;
    private List<StudyNewEntity.EntityBean.ChoiceCourseListBean> choiceCourseList;
    private List<StudyNewEntity.EntityBean.HotCourseListBean> hotCourseList;
    private MainNewChoiceCourseAdapter choiceCourseAdapter;
    private MainNewHotCourseAdapter hotCourseAdapter;
    private HomeClassLiveListAdapter classLiveAdapter;
    private MainNewProjectAdapter projectAdapter;
    /**
     * Article list from showMajorListSuccess; the ticker texts in titleList are built from it in
     * the same order, so a title's position is also its article index.
     */
    private List<StudyNewMajorEntity.EntityBean.ArticleListBean> articleList;
    StudyNewMajorEntity.EntityBean.SubjectListBean subjectListBean = new StudyNewMajorEntity.EntityBean.SubjectListBean();
    private List<StudyNewFreeLiveEntity.EntityBean> freeLiveList;
    private MainNewFreeLiveAdapter freeLiveAdapter;
    /**
     * Last play-history entity, set in showHistorySuccess whenever the response has an entity and
     * read by the homeHistoryToStudy click to build the resume bundle; while it is still null that
     * click shows a toast instead.
     */
    private LastPlayHistoryEntity.EntityBean palyHistoryData;
    /**
     * Course type key of the history course; "SMALL" and "LIVE" pick their own detail screens, and
     * anything else, null included, opens CourseDetailV2Activity.
     */
    private String historyType;
    /**
     * notShowHomeHistory becomes true when the user closes the history bar and is never reset in
     * this class, so later history responses keep the bar hidden for the life of this fragment;
     * isPlayData records whether the last history response had an entity.
     */
    private boolean notShowHomeHistory, isPlayData = false;
    /**
     * True when the last history entity had no purchased course, in which case the bar is hidden.
     */
    private boolean isHistoryData;
    /**
     * Created and shown in initView; every success handler, showDataError and applyResult dismiss
     * it, so the first of those callbacks to arrive closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Resume position in milliseconds sent with the history click; it is computed in
     * onViewClicked.
     */
    private long hTimess;
    private boolean isdown;
    private int isDownNum = 0;
    private StudyNewPresenter studyNewPresenter;

    /**
     * Each call builds a new presenter and keeps it in studyNewPresenter, the field that initView,
     * doRetry, onResume and the refresh listener use for every request.
     */
    @Override
    public StudyNewPresenter getPresenter() {
        studyNewPresenter = new StudyNewPresenter(getActivity());
        return studyNewPresenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_study_new;
    }

    @Override
    public void showDataSuccess(StudyNewEntity data) {

    }

    @Override
    public void setAdapter() {

    }

    /**
     * A message equal to the R.string.logout text is treated as a lost session and shown through
     * MainActivity's logout dialog, so this fragment must be hosted in MainActivity for that case;
     * the progress dialog is closed for any error.
     */
    @Override
    public void showDataError(String msg) {
        if (getResources().getString(R.string.logout).equals(msg)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        }
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Re-issues the same four section loads as initView, plus the unread count when a real user id
     * is stored; for a logged-out user the badge is just hidden.
     */
    @Override
    protected void doRetry() {
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
    }

    /**
     * Completion hook from the presenter: closes the progress dialog if it exists and stops the
     * pull-to-refresh spinner.
     */
    @Override
    public void applyResult() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        homeRefresh.setRefreshing(false);
    }

    /**
     * Sizes and configures the banner, shows the loading dialog, attaches the presenter and starts
     * the first round of loads; the refresh listener repeats the same load set, so a pull
     * refreshes every section.
     */
    @Override
    protected void initView() {
        homeRefresh.setColorSchemeResources(R.color.main_color);
        // The banner width is set to the screen width and its height to
        // DensityUtil.getBannerHeight, so the image size follows the device rather than the layout
        // file.
        ViewGroup.LayoutParams layoutParams = homeBanner.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(requireActivity());
        layoutParams.height = (int) DensityUtil.getBannerHeight(requireActivity());
        homeBanner.setLayoutParams(layoutParams);
        // Only the first call creates the dialog; a later call reuses it and shows it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("数据加载中...");
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        RecordStudyTools.getInstance().savePageCount("1");
        // The presenter is attached to this view before any of the requests below are issued.
        studyNewPresenter.attachView(this, getActivity());
        // Set on classLiveListView and fed in showLiveCourseListSuccess; its click listener is
        // wired below.
        classLiveAdapter = new HomeClassLiveListAdapter();

        homeBanner.setIndicatorGravity(BannerConfig.CENTER);
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setBannerAnimation(Transformer.Default);
        homeBanner.isAutoPlay(true);
        // Each banner slide stays 5000 ms; auto play is started and stopped in onStart and onStop.
        homeBanner.setDelayTime(5000);
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
        // Each response handler stops the spinner itself, so the spinner ends when the first of
        // the four responses comes back, not the last.
        homeRefresh.setOnRefreshListener(() -> {
            studyNewPresenter.getLiveCourseListData();
            studyNewPresenter.getMajorList();
            studyNewPresenter.getFreeLive();
            studyNewPresenter.getBanner();
            if (localUserId != Constant.USERDEFAULTID) {
                studyNewPresenter.getUserUnReadMsg();
            } else {
                messageHomeNum.setVisibility(View.GONE);
            }
        });
        // The unread badge only loads for a stored user id other than Constant.USERDEFAULTID;
        // otherwise there is no account to count for, so it is hidden.
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
        classLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are SmallClassListBean taken from the adapter; a null item at that
                // position opens nothing, and only the course id is passed, as an int under
                // "courseId".
                StudyNewEntity.EntityBean.SmallClassListBean item = (StudyNewEntity.EntityBean.SmallClassListBean) adapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", item.getDataTypeMap().getId());
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                }
            }
        });
    }

    /**
     * Re-reads the user id on every resume, so a login or logout done on another screen takes
     * effect here: the badge and play-history bar are reloaded for a user, or hidden for a
     * logged-out one.
     */
    @Override
    public void onResume() {
        super.onResume();
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The vertical ticker only restarts once showMajorListSuccess has filled titleList;
        // onPause stops it.
        if (titleList.size() != 0) {
            broadcast_tv.startAutoScroll();
        }
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getPlayHistory();
        } else {
            homeHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        broadcast_tv.stopAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        homeBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        homeBanner.stopAutoPlay();
    }

    /**
     * Dispatches clicks by view id, and each click gets a fresh bundle, so keys from an earlier
     * click never carry over. Login-only targets redirect to LoginActivity with bundleHere while
     * the stored id equals Constant.USERDEFAULTID.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.searchHome:
                startActivity(SearchResultsActivity.class);
                break;

            // Messages require login whatever the network state, unlike dailyHome below, which
            // only redirects to login when the device is online.
            case R.id.messageHome:
                if (localUserId == Constant.USERDEFAULTID) {
                    //去登录页
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(SystemMessageActivity.class);
                }
                break;

            // Course id 0 is passed to CourseListActivity; course_hot_more below sends the same
            // bundle.
            case R.id.course_more:
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;

            case R.id.dailyHome:
                // Both conditions are needed for the redirect, so a logged-out user without
                // network goes straight to DateCheckInActivity.
                if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                    //去登录页
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(DateCheckInActivity.class);
                }
                break;

            case R.id.live_free_more:
                //跳转H5
                Bundle bundle6 = new Bundle();
                // Tag 5 with LIVE_SCHEDULE_URL is the same pair that the second navigation item
                // sends to H5Activity.
                bundle6.putInt("tag", 5);
                bundle6.putString("url", Address.LIVE_SCHEDULE_URL);
                startActivity(H5Activity.class, bundle6);
                break;

            case R.id.course_hot_more:
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
            case R.id.broad_more:
                startActivity(InformationListActivity.class);
                break;

            // Closing the bar also sets notShowHomeHistory, which keeps showHistorySuccess from
            // showing it again.
            case R.id.homeHistoryClose:
                homeHistory.setVisibility(View.GONE);
                notShowHomeHistory = true;
                break;

            case R.id.homeHistoryToStudy:
                // The resume bundle carries the course id, type key, large image, name, catalog id
                // and play position, all read from the stored history entity.
                if (palyHistoryData != null) {
                    bundle.putInt(Constant.COURSEID, palyHistoryData.getBuyCourse().getId());
                    bundle.putString(Constant.COURSE_TYPE_KEY, palyHistoryData.getBuyCourse().getCourseTypeKey());
                    bundle.putString(Constant.COURSE_IMG_KEY, palyHistoryData.getBuyCourse().getImageMap().getMobileUrlMap().getLarge());
                    bundle.putString(Constant.COURSE_NAME, palyHistoryData.getBuyCourse().getCourseName());
                    bundle.putInt("catalogId", palyHistoryData.getCourseCatalog().getId());
                    if (palyHistoryData.getDurationMap() != null) {
                        // Hours, minutes and seconds arrive as strings and are summed into
                        // milliseconds: H "1", M "2", S "3" gives 3,600,000 + 120,000 + 3,000 =
                        // 3,723,000. A part that is not a whole number makes Long.parseLong throw
                        // NumberFormatException; a missing duration map sends 0.
                        hTimess = Long.parseLong(palyHistoryData.getDurationMap().getH()) * 60 * 60 * 1000 +
                                Long.parseLong(palyHistoryData.getDurationMap().getM()) * 60 * 1000 +
                                Long.parseLong(palyHistoryData.getDurationMap().getS()) * 1000;
                    } else {
                        hTimess = 0;
                    }
                    //这里表示有播放记录
                    bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, hTimess);
                    // SMALL goes to the classroom detail, LIVE to the live detail, and every other
                    // key, null included, to the general course detail; the course list clicks and
                    // the banner make the same three-way choice.
                    if ("SMALL".equals(historyType)) {
                        //跳转课堂会议详情
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        if ("LIVE".equals(historyType)) {
                            //跳转直播详情
                            startActivity(LiveDetailNewV2Act.class, bundle);
                        } else {
                            //其他均跳转到课程详情
                            startActivity(CourseDetailV2Activity.class, bundle);
                        }
                    }
                } else {
                    //这里表示无播放记录
                    ToastUtil.showShort("暂时没有学习记录");
                }
                break;

            // Opens the live list and the classroom live list screens with no extras.
            case R.id.to_live_list_icon:
                startActivity(LiveListNewAct.class);
                break;

            case R.id.to_class_live_list_icon:
                startActivity(ClassroomLiveListActivity.class);
                break;
        }
    }

    /**
     * Rebuilds the hot live row, classroom live list, selected courses and hot courses from one
     * response; each section either shows its list with a new or refreshed adapter or hides
     * itself.
     */
    @Override
    public void showLiveCourseListSuccess(StudyNewEntity data) {
        if (progressDialog != null) progressDialog.dismiss();
        // Clearing empties the previous response's lists in place before the fields point at the
        // new ones.
        if (hotLiveList != null) {
            hotLiveList.clear();
        }
        if (choiceCourseList != null) {
            choiceCourseList.clear();
        }
        if (hotCourseList != null) {
            hotCourseList.clear();
        }
        homeRefresh.setRefreshing(false);
        hotLiveList = data.getEntity().getHotLiveCourseList();
        choiceCourseList = data.getEntity().getChoiceCourseList();
        hotCourseList = data.getEntity().getHotCourseList();
        // One Intent and one Bundle are created per response and shared by every click listener
        // set up below.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        //直播专区
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Hot lives scroll sideways; an empty list hides the whole section including its header
        // layout, rather than showing a no-data view like the course sections do.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recLive.setLayoutManager(linearLayoutManager);
        if (hotLiveList.size() != 0) {
            hotLiveLayout.setVisibility(View.VISIBLE);
            recLive.setVisibility(View.VISIBLE);
            typeAdapter = new MainNewHotLiveNewAdapter(getActivity(), hotLiveList);
            recLive.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new MainNewHotLiveNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MainNewHotLiveNewAdapter.ViewName name, int pos) {
                    //校验数据
                    if (hotLiveList.get(pos).getDataTypeMap() == null) {
                        Toast.makeText(mActivity, "该课程未添加数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the course id goes to the live detail, as an Intent extra; an item
                    // without dataTypeMap stops at the toast above.
                    intent.setClass(getActivity(), LiveDetailNewV2Act.class);
                    intent.putExtra("courseId", hotLiveList.get(pos).getDataTypeMap().getId());
                    startActivity(intent);
                }
            });
        } else {
            hotLiveLayout.setVisibility(View.GONE);
            recLive.setVisibility(View.GONE);
        }

        //课堂直播: the no-data block shows only when the list is empty
        List<StudyNewEntity.EntityBean.SmallClassListBean> smallClassList = data.getEntity().getSmallClassList();
        // Vertical scrolling is turned off in the layout manager and nested scrolling disabled, so
        // the list itself never scrolls and only lays out its items; the selected, hot and free
        // course lists are set up the same way.
        classLiveListView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        classLiveListView.setNestedScrollingEnabled(false);
        classLiveListView.setAdapter(classLiveAdapter);
        // The single classLiveAdapter receives the new list through setNewData, while the other
        // sections build a new adapter on each response.
        classLiveAdapter.setNewData(smallClassList);
        if (smallClassList.size() != 0) {
            classLiveListView.setVisibility(View.VISIBLE);
            nodataClassLive.setVisibility(View.GONE);
        } else {
            classLiveListView.setVisibility(View.GONE);
            nodataClassLive.setVisibility(View.VISIBLE);
        }

        recCourseSelected.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //要求recyclerview不能滑动，禁用recyclerview的滑动事件
                return false;
            }
        });
        recCourseSelected.setNestedScrollingEnabled(false);
        // When empty, the list is hidden and the no-data view shown; a non-empty response shows
        // the list again and hides the no-data view.
        if (choiceCourseList.size() != 0) {
            recCourseSelected.setVisibility(View.VISIBLE);
            nodata_courseSelected.setVisibility(View.GONE);
            // The selected and hot course adapters use the same item layout,
            // item_main_new_selected_course.
            choiceCourseAdapter = new MainNewChoiceCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, choiceCourseList);
            recCourseSelected.setAdapter(choiceCourseAdapter);
            choiceCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Items without dataTypeMap are ignored without a message, as in the hot course
                // list.
                if (choiceCourseList.get(position).getDataTypeMap() == null) return;
                // Fills the shared bundle with the course's id, type key, large image and name
                // before the type key picks the detail screen.
                bundle.putInt(Constant.COURSEID, choiceCourseList.get(position).getDataTypeMap().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, choiceCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, choiceCourseList.get(position).getDataTypeMap().getCourseName());
                if ("SMALL".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                    //跳转课堂会议详情
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else {
                    if ("LIVE".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //跳转直播详情
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        //其他均跳转到课程详情
                        startActivity(CourseDetailV2Activity.class, bundle);
                    }
                }
            });
        } else {
            recCourseSelected.setVisibility(View.GONE);
            nodata_courseSelected.setVisibility(View.VISIBLE);
        }

        recCourseHot.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //要求recyclerview不能滑动，禁用recyclerview的滑动事件
                return false;
            }
        });
        recCourseHot.setNestedScrollingEnabled(false);
        if (hotCourseList.size() != 0) {
            recCourseHot.setVisibility(View.VISIBLE);
            nodata_courseHot.setVisibility(View.GONE);
            hotCourseAdapter = new MainNewHotCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, hotCourseList);
            recCourseHot.setAdapter(hotCourseAdapter);
            hotCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (hotCourseList.get(position).getDataTypeMap() != null) {
                    bundle.putInt(Constant.COURSEID, hotCourseList.get(position).getDataTypeMap().getId());
                    bundle.putString(Constant.COURSE_TYPE_KEY, hotCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                    bundle.putString(Constant.COURSE_IMG_KEY, hotCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                    bundle.putString(Constant.COURSE_NAME, hotCourseList.get(position).getDataTypeMap().getCourseName());
                    // Only hot course clicks add is_sold_out, the item status turned into a
                    // string, e.g. status 1 becomes "1".
                    bundle.putString("is_sold_out", hotCourseList.get(position).getStatus() + "");

                    if ("SMALL".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //跳转课堂会议详情
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        if ("LIVE".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                            //跳转直播详情
                            startActivity(LiveDetailNewV2Act.class, bundle);
                        } else {
                            //其他均跳转到课程详情
                            startActivity(CourseDetailV2Activity.class, bundle);
                        }
                    }
                }

            });
        } else {
            recCourseHot.setVisibility(View.GONE);
            nodata_courseHot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Texts for the vertical ticker, filled by showMajorListSuccess and checked in onResume to
     * decide whether the ticker can restart.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Builds the fixed seven-entry navigation row, the article ticker and the marquee from one
     * response; the navigation entries do not depend on the response.
     */
    @Override
    public void showMajorListSuccess(StudyNewMajorEntity data) {
        if (progressDialog != null) progressDialog.dismiss();
        if (articleList != null) {
            articleList.clear();
        }
        homeRefresh.setRefreshing(false);
        subjectListBean.setSubjectName("更多");
        articleList = data.getEntity().getArticleList();
        // Entry order matters: the click switch below maps positions 0 to 6 to these texts in this
        // order, so inserting an entry shifts every target after it.
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("我的课程");
        typeList.add("我的直播");
        typeList.add("考核");
        typeList.add("作业");
        typeList.add("活动");
        typeList.add("医学论坛");
        typeList.add("更多");
        LinearLayoutManager layoutManager;

        // The navigation row scrolls horizontally and gets a new adapter on every response.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rec_navigation.setLayoutManager(layoutManager);
        rec_navigation.setNestedScrollingEnabled(false);

        HomeNewProjectAdapter adapter = new HomeNewProjectAdapter(getActivity(), R.layout.item_home_new_type, typeList);
        rec_navigation.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (position) {
                case 0:
                    // Login is enforced only when the user is logged out and online; a logged-out
                    // user who is offline gets the target anyway. Items 2 to 5 use the same check.
                    if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                        //去登录页
                        startActivity(LoginActivity.class, bundleHere);
                    } else {
                        startActivity(new Intent(getContext(), MyCourseActivity.class));
                    }
                    break;
                case 1:
                    // The live schedule page needs no login.
                    Bundle bundle = new Bundle();

                    bundle.putInt("tag", 5);
                    bundle.putString("url", Address.LIVE_SCHEDULE_URL);
                    startActivity(H5Activity.class, bundle);
                    break;
                case 2:
                    if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                        //去登录页
                        startActivity(LoginActivity.class, bundleHere);
                    } else {
                        // AssessmentSwitchActivity is started with startAssessment set to true.
                        Intent intent = new Intent(getContext(), AssessmentSwitchActivity.class);
                        intent.putExtra("startAssessment", true);
                        startActivity(intent);
                    }
                    break;
                case 3:
                    if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                        //去登录页
                        startActivity(LoginActivity.class, bundleHere);
                    } else {
                        Bundle bundleTool = new Bundle();
                        bundleTool.putInt("tag", 6);
                        bundleTool.putString("url", Address.MY_WORK_URL);
                        startActivity(H5Activity.class, bundleTool);
                    }
                    break;
                case 4:
                    if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                        //去登录页
                        startActivity(LoginActivity.class, bundleHere);
                    } else {
                        // Assessment type 2 is written to preferences before
                        // StartMCQAssessmentActivity opens.
                        PreferencesUtils.putInt(getActivity(), Constant.AssessmentType, 2);
                        startActivity(new Intent(getActivity(), StartMCQAssessmentActivity.class));
                    }
                    break;
                case 5:
                    if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                        //去登录页
                        startActivity(LoginActivity.class, bundleHere);
                    } else {
                        startActivity(MyQuestionActivity.class);
                    }
                    break;
                // The "more" entry posts a sticky Message with what TO_MY_CHOOSE on EventBus, so a
                // subscriber that registers later still receives it.
                case 6:
                    Message mes = new Message();
                    mes.what = Constant.TO_MY_CHOOSE;
                    EventBus.getDefault().postSticky(mes);
                    break;
            }
        });

        // The ticker list is rebuilt from scratch each time; with no articles it holds a single
        // "暂无资讯" entry, which the click handler below ignores because it checks articleList first.
        titleList.clear();
        for (int i = 0; i < articleList.size(); i++) {
            titleList.add(articleList.get(i).getDataTypeMap().getTitle());
        }
        if (articleList.isEmpty()) {
            titleList.add("暂无资讯");
        }
        /*设置要滚动的文本内容*/
        broadcast_tv.setTextList(titleList);
        /*设置文本的大小*/
        broadcast_tv.setText(12, 5, getResources().getColor(R.color.col_121212));
        /*设置每次滚动的时间间隔*/
        broadcast_tv.setTextStillTime(3000);
        /*设置每次文字滚动的动画时间*/
        broadcast_tv.setAnimTime(300);
        broadcast_tv.startAutoScroll();

        broadcast_tv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes articleList directly, which works because titleList was built
                // in the same order.
                if (articleList.isEmpty()) return;
                Intent intent = new Intent();
                intent.putExtra("articleId", articleList.get(position).getDataTypeMap().getId());
                intent.setClass(getActivity(), InformationDetailsActivity.class);
                startActivity(intent);
            }
        });

        // The marquee shows only the first article; a blank title or an empty list shows the
        // placeholder text instead.
        if (articleList != null && articleList.size() > 0) {
            StudyNewMajorEntity.EntityBean.ArticleListBean articleListBean = articleList.get(0);
            String title = articleListBean.getDataTypeMap().getTitle();
            if (!TextUtils.isEmpty(title)) {
                tv_broadcast.setText(title);
                // The listener captures articleListBean, so it keeps opening this first article
                // until a later response sets a new listener.
                tv_broadcast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("articleId", articleListBean.getDataTypeMap().getId());
                        intent.setClass(getActivity(), InformationDetailsActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                tv_broadcast.setText("暂无资讯");
            }
        } else {
            tv_broadcast.setText("暂无资讯");
        }
    }

    /**
     * Shows or hides the free live section; a null or empty entity hides both the list and its
     * section layout.
     */
    @Override
    public void showFreeLiveSuccess(StudyNewFreeLiveEntity data) {
        if (progressDialog != null) progressDialog.dismiss();
        if (freeLiveList != null) {
            freeLiveList.clear();
        }
        homeRefresh.setRefreshing(false);
        freeLiveList = data.getEntity();
        recCourseFree.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //要求recyclerview不能滑动，禁用recyclerview的滑动事件
                return false;
            }
        });
        recCourseFree.setNestedScrollingEnabled(false);
        if (freeLiveList != null) {
            if (freeLiveList.size() != 0) {
                recCourseFree.setVisibility(View.VISIBLE);
                freeLayout.setVisibility(View.VISIBLE);
                freeLiveAdapter = new MainNewFreeLiveAdapter(R.layout.item_main_free_live_list, freeLiveList);
                recCourseFree.setAdapter(freeLiveAdapter);
                freeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Entering a free live needs login regardless of network; with a user,
                        // playType "CC" logs in through DWLive and any other value goes to
                        // open3TRoom.
                        if (localUserId == Constant.USERDEFAULTID) {
                            //去登录页
                            startActivity(LoginActivity.class, bundleHere);
                        } else {
                            if ("CC".equals(freeLiveList.get(position).getPlayType())) {
                                // The stored user name is the viewer name, with "Android用户" used
                                // when it is empty; the item's studentCode is passed as the viewer
                                // token and liveAccount as the user id.
                                String name = PreferencesUtils.getString(getActivity(), Constant.USER_NAME_KEY);
                                enterLiveRoom(freeLiveList.get(position).getRoomId(), freeLiveList.get(position).getStudentCode(),
                                        TextUtils.isEmpty(name) ? "Android用户" : name, freeLiveList.get(position).getLiveAccount());
                            } else {
                                // The seven arguments come from tliveParams plus the item's course
                                // name and teacher id; expiresIn fills the liveToken parameter.
                                open3TRoom(freeLiveList.get(position).getTliveParams().getRoomId(),
                                        freeLiveList.get(position).getTliveParams().getUserId(),
                                        freeLiveList.get(position).getTliveParams().getExpiresIn(),
                                        freeLiveList.get(position).getTliveParams().getSafeKey(),
                                        freeLiveList.get(position).getTliveParams().getTimeStamp(),
                                        freeLiveList.get(position).getCourseName(),
                                        freeLiveList.get(position).getTeacherId());
                            }
                        }
                    }
                });
            } else {
                freeLayout.setVisibility(View.GONE);
                recCourseFree.setVisibility(View.GONE);
            }
        } else {
            recCourseFree.setVisibility(View.GONE);
            freeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the banner entities into image URLs in order, so a click position maps back to the
     * same entity in bannerList; a null entity returns early after stopping the spinner and leaves
     * the previous images in place.
     */
    @Override
    public void showBannerSuccess(ChooseBannerEntity data) {
        if (progressDialog != null) progressDialog.dismiss();
        homeRefresh.setRefreshing(false);
        if (data.getEntity() == null) return;
        List<String> list = new ArrayList<>();
        List<ChooseBannerEntity.EntityBean> bannerList = data.getEntity();
        for (int i = 0; i < bannerList.size(); i++) {
            // Each entity's imageMap URL becomes one slide.
            list.add(bannerList.get(i).getImageMap().getUrl());
        }
        homeBanner.setImages(list);
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ChooseBannerEntity.EntityBean chooseBannerEntity = bannerList.get(position);
                int redirectType = chooseBannerEntity.getRedirectType();
                int courseId = chooseBannerEntity.getCourseId();
                // Redirect types 1 and 3 open the entity's page URL in WebBrowserActivity; all
                // other types need a positive course id, or a toast is shown and nothing opens.
                if (redirectType == 1 || redirectType == 3) {
                    //跳转H5
                    RecordStudyTools.getInstance().savePageCount("8");
                    String pageUrl = chooseBannerEntity.getPageUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", pageUrl);
                    startActivity(WebBrowserActivity.class, bundle);
                } else {
                    if (courseId <= 0) {
                        ToastUtil.show("该课程暂无数据", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Types 2, 4, 5, 6 and 7 map to VIDEO, LIVE, COLUMNS, PACKAGE and SMALL; for
                    // any other value no type matches and the course detail screen opens. Example:
                    // type 4 with course id 12 opens LiveDetailNewV2Act with COURSEID 12 and type
                    // key "LIVE".
                    String courseType = "";
                    if (redirectType == 2) {//视频课
                        courseType = "VIDEO";
                    } else if (redirectType == 4) {//直播课
                        courseType = "LIVE";
                    } else if (redirectType == 5) {//专栏课
                        courseType = "COLUMNS";
                    } else if (redirectType == 6) {//套餐课
                        courseType = "PACKAGE";
                    } else if (redirectType == 7) {//小课堂
                        courseType = "SMALL";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
                    bundle.putString(Constant.COURSE_IMG_KEY, chooseBannerEntity.getImageMap().getUrl());

                    if ("LIVE".equals(courseType)) {
                        //跳转直播详情
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        if ("SMALL".equals(courseType)) {
                            //跳转课堂会议详情
                            startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                        } else {
                            //其他均跳转到课程详情
                            startActivity(CourseDetailV2Activity.class, bundle);
                        }
                    }
                }
            }
        });
        // start runs after the images and listener are set, so the banner plays the new list.
        homeBanner.start();
    }


    /**
     * A null entity only clears isPlayData and leaves the bar as it was; an entity is stored for
     * the resume click even when it has no purchased course.
     */
    @Override
    public void showHistorySuccess(LastPlayHistoryEntity data) {
        if (data.getEntity() == null) {
            isPlayData = false;
            return;
        }
        isPlayData = true;
        palyHistoryData = data.getEntity();
        if (data.getEntity().getBuyCourse() != null) {
            // A course in the history shows the bar, unless the user closed it.
            if (!notShowHomeHistory) {
                homeHistory.setVisibility(View.VISIBLE);
            }
            isHistoryData = false;
            if (data.getEntity().getBuyCourse().getCourseName() != null) {
                homeHistoryTitle.setText(data.getEntity().getBuyCourse().getCourseName());
            }
            // Stored for the homeHistoryToStudy click, which picks the detail screen from it.
            historyType = data.getEntity().getBuyCourse().getCourseTypeKey();
            // The subtitle is the catalog name, and the image is the course's large mobile image.
            homeHistorySubtitle.setText(data.getEntity().getCourseCatalog().getCatalogName());
            GlideUtil.loadMainTypeBg(requireActivity(), data.getEntity().getBuyCourse().getImageMap().getMobileUrlMap().getLarge(), homeHistoryImage);
        } else {
            isHistoryData = true;
            homeHistory.setVisibility(View.GONE);
        }

    }

    /**
     * A failed history request hides the bar.
     */
    @Override
    public void showHistoryError() {
        homeHistory.setVisibility(View.GONE);
    }

    /**
     * The badge hides at 0, shows "99+" from 100 up and the plain count otherwise: 7 shows "7",
     * 150 shows "99+". A negative count falls into the last branch and is shown as is.
     */
    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity data) {
        int num = data.getEntity();
        if (num == 0) {
            messageHomeNum.setVisibility(View.GONE);
        } else if (num >= 100) {
            messageHomeNum.setVisibility(View.VISIBLE);
            messageHomeNum.setText("99+");
        } else {
            messageHomeNum.setVisibility(View.VISIBLE);
            messageHomeNum.setText("" + num);
        }
    }

    /**
     * 登录直播间
     *
     * @param roomId
     * @param viewerToken
     * @param viewerName
     * @param userId
     */
    private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String userId) {
        // Shows the loading view, fills a LoginInfo and registers the parameters and listener
        // before startLogin is called. Both callbacks post the content view back onto the UI
        // thread through runOnUiThread; only success opens LivePlayActivity.
        showLoadingView();
        // 观看端登录信息封装类
        LoginInfo loginInfo = new LoginInfo();
        // 设置房间Id
        loginInfo.setRoomId(roomId);
        // 设置用户userId
        loginInfo.setUserId(userId);
        // 设置显示的昵称
        loginInfo.setViewerName(viewerName);
        // 设置验证Token
        loginInfo.setViewerToken(viewerToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // 登录成功后的回调
                getActivity().runOnUiThread(() -> showContentView());
                // The activity is started directly in the callback, after the content view change
                // has been posted.
                Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                startActivity(intent);
            }

            @Override
            public void onException(final DWLiveException e) {
                // 登录失败后的回调
                getActivity().runOnUiThread(() -> showContentView());
                // Failure only logs the message; the user sees the content view again with no
                // toast.
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }


    /**
     * 开启直播
     *
     * @param roomId    房间号
     * @param userId    用户id
     * @param liveToken 鉴权Token
     * @param safeKey   安全密钥
     * @param timeStamp 时间戳
     */
    private void open3TRoom(String roomId, String userId, String liveToken, String safeKey, String timeStamp, String courseName, int teacherId) {
        // All five room parameters must be non-empty; courseName and teacherId are not checked.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) ||
                TextUtils.isEmpty(liveToken) || TextUtils.isEmpty(safeKey) ||
                TextUtils.isEmpty(timeStamp)
        ) {
            Toast.makeText(requireActivity(), "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The liveToken value has to be all ASCII digits, as checked by isNumeric.
        if (!isNumeric(liveToken)) {
            Toast.makeText(requireActivity(), "参数类型错误", Toast.LENGTH_SHORT).show();
            return;
        }


        // These four permissions are requested before entering the room. A denial only shows a
        // message; a grant opens the large class of the room with the user's id and name in it.
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single Boolean that is true only when all four permissions are
        // granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean == false) {
                            Toast.makeText(requireActivity(), "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        } else {
                            // GlobalParams is filled before the room opens: the user id, the
                            // stored user name, liveToken as the app id and the safe key;
                            // teacherId is passed as a string in the course info.
                            GlobalParams.getInstance().setUID(userId);
                            GlobalParams.getInstance().setNickName(PreferencesUtils.getString(requireActivity(), Constant.USER_NAME_KEY));
                            GlobalParams.getInstance().setAppId(liveToken);
                            GlobalParams.getInstance().setSafeKey(safeKey);
                            startActivity(ZegoLargeActivity.createIntent(requireActivity(), ZegoLargeActivity.courseOf(roomId, courseName, String.valueOf(teacherId))));
                        }
                    }
                });
    }

    /**
     * 判断字符串是否为数值
     *
     * @param str
     * @return
     */
    private boolean isNumeric(String str) {
        // matches() needs the whole string to be digits: "12345" passes, "12a" and "-5" fail. The
        // * also accepts zero digits, but open3TRoom never sends that case because it rejects
        // empty values first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    //登录校验判断广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginAddressEvent loginEvent) {
        // The WordAddressPop is shown only once: the IsPopWordAddress preference is set right
        // after it, so later login events skip it.
        if (!PreferencesUtils.getBoolean(getContext(), "IsPopWordAddress", false)) {
            new WordAddressPop(getActivity()).showPopupWindow();
            PreferencesUtils.putBoolean(getContext(), "IsPopWordAddress", true);
        }
    }

    @Override
    protected void showFragment() {

    }

    @Override
    protected int injectTarget() {
        return R.id.homeContent;
    }
}
