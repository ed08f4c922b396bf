/*
 * Shows one class's circle: a header with the class summary, up to two listed members and counts,
 * and a paged list of topics, plus a bottom button that either joins the class or opens topic
 * publishing. initData reads the class id, name and icon from the intent extras, wires the views
 * and asks the presenter for details and page 1 of topics. The presenter answers through
 * showDataSuccess, onTopicListResult, onEmpty and applyResult. showDataSuccess in turn requests
 * the linked course, and onCourseInfoSuccess builds the join pop-up that onAddClassFailed shows
 * and onJoinClassClick leaves from. Pull-to-refresh and reload clear topicList and restart at page
 * 1, while load-more appends later pages.
 */
package com.quaretor.gold.community;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.adapter.ClassDetailsListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.ClassDetailsContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassDetailEntity;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.presenter.ClassDetailsPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.JoinClassPop;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：班级圈详情界面
 */

public class ClassDetailsActivity extends BaseActivity<ClassDetailsPresenter, ClassDetailEntity>
        implements ClassDetailsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, JoinClassPop.OnJoinClickListener {

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * Last nine-photo layout the user tapped, kept so the preview can be retried once the
     * permission is granted.
     */
    private BGANinePhotoLayout previewLayout;

    /**
     * Set only by getPresenter; every other method calls through this field, so they all rely on
     * getPresenter having run first.
     */
    private ClassDetailsPresenter presenter;

    /**
     * One-based page of topics last requested: reset to 1 on refresh or reload and raised by one
     * per accepted load-more.
     */
    private int currentPage = 1;

    @BindView(R.id.class_detail_back)
    ImageView classDetailBack;
    @BindView(R.id.class_detail_share)
    ImageView classDetailShare;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.class_detail_avatar)
    SimpleDraweeView classDetailAvatar;
    @BindView(R.id.class_details_refresh)
    BGARefreshLayout classDetailsRefresh;
    @BindView(R.id.class_details_list)
    RecyclerView classDetailsListView;
    @BindView(R.id.add_class)
    LinearLayout addClass;

    private BGAMeiTuanRefreshViewHolder refreshHolder;

    private ClassDetailsListAdapter adapter;
    /**
     * Backing list shared with the adapter. Pages are appended to it, so it must be cleared before
     * page 1 is fetched again or rows would repeat.
     */
    private List<ClassTopicListEntity.EntityBean.ListBean> topicList = new ArrayList<>();

    /**
     * Filled by showDataSuccess; until class details arrive, the share dialog receives null for
     * both.
     */
    private String shareUrl, classInfo;

    private String classId, className, classIcon;
    private View footerView;
    /**
     * True only when the course's buy status exists and reports free; passed to the join pop-up
     * when it is built.
     */
    boolean isFree;
    private int courseId;
    /**
     * Course details stored by onCourseInfoSuccess and read by onJoinClassClick to fill the course
     * page extras.
     */
    private CourseDetailEntity.DetailEntity courseData;

    /**
     * Stays null until onCourseInfoSuccess runs, so a failed join before the course info arrives
     * shows no pop-up.
     */
    private JoinClassPop joinClassPop;

    @Override
    public ClassDetailsPresenter getPresenter() {
        // Builds a new presenter on each call and stores it in the field the rest of the activity
        // uses.
        presenter = new ClassDetailsPresenter(this);
        return presenter;
    }

    /**
     * Class type from the details response, sent with the class id when joining.
     */
    private int classesType;

    @Override
    protected View injectTarget() {
        // Hands the refresh layout to the base class as its target view.
        return findViewById(R.id.class_details_refresh);
    }


    /**
     * 重新加载班级详情和话题列表
     */
    @Override
    protected void reloadActivity() {
        // The list and page are reset before both requests so the fresh first page is not appended
        // after old rows.
        topicList.clear();
        currentPage = 1;
        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    /**
     * 界面初始化及事件绑定
     */
    @Override
    protected void initData() {
        presenter.attachView(this, this);
        // The loading view goes up before any request is made; the presenter's callbacks then fill
        // in the screen.
        showLoadingView();
        classDetailsRefresh.setDelegate(this);
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        classDetailsRefresh.setRefreshViewHolder(refreshHolder);
        // Without extras, classId, className and classIcon stay null and the requests below are
        // sent with a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString(Constant.CLASS_ID_KEY);
            className = bundle.getString(Constant.CLASS_NAME);
            classIcon = bundle.getString(Constant.USER_HEAD_URL);
            classDetailAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classIcon));
        }
        classDetailBack.setOnClickListener(view -> {
            finish();
        });
        classDetailShare.setOnClickListener(view -> {
            BottomDialog bottomDialog = new BottomDialog(shareUrl, className, classInfo, classIcon);
            bottomDialog.show(ClassDetailsActivity.this, 1);
            bottomDialog.setOnShareClickListener(new BottomDialog.OnShareClickListener() {
                @Override
                public void onInviteClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.CLASS_NAME, className);
                    bundle.putString(Constant.URL, shareUrl);
                    startActivity(ClassInviteCardActivity.class, bundle);
                }
            });
        });
        // The button label doubles as join state. showDataSuccess and onAddClassSuccess set it, so
        // "加入班级" means not joined yet and any other label opens the publish screen.
        addClass.setOnClickListener(view -> {
            if (addTv.getText().toString().trim().equals("加入班级")) {
                // A stored user id of USERDEFAULTID (what logout stores) means no one is logged in.
                if (PreferencesUtils.getInt(this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                    presenter.addClass(classId, classesType);
                } else {
                    startActivity(LoginActivity.class, bundleHere);
                }
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.CLASS_ID_KEY, classId);
                startActivity(PublishTopicActivity.class, bundle1);
            }
        });
        // The adapter shares topicList, so appending to that list and notifying is how new rows
        // appear; row taps go to onItemClick and image taps to photoPreviewWrapper.
        adapter = new ClassDetailsListAdapter(R.layout.item_topic_list, topicList, className);
        adapter.setOnItemClickListener(this);
        adapter.setOnImageClickListener(this::photoPreviewWrapper);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classDetailsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        classDetailsListView.setAdapter(adapter);
        // Details and the first topic page are requested separately; their results arrive
        // independently through showDataSuccess and onTopicListResult.
        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_details;
    }

    @Override
    public void showDataSuccess(ClassDetailEntity classDetailEntity) {
        // The class's course id starts the course-info request whose result builds the join
        // pop-up.
        courseId = classDetailEntity.getEntity().getClasses().getCourseId();
        presenter.getCourseInfo(String.valueOf(courseId));
        classesType = classDetailEntity.getEntity().getClasses().getClassesType();
        // A fresh header is inflated on every details result, so a refresh rebuilds it from the
        // new data.
        View view = getLayoutInflater().inflate(R.layout.class_details_header_layout, null, false);
        TextView classDetailsName = (TextView) view.findViewById(R.id.class_details_name);
        TextView classDetailsSysUserName1 = (TextView) view.findViewById(R.id.class_sysUser_name1);
        TextView classDetailsSysUserName2 = (TextView) view.findViewById(R.id.class_sysUser_name2);
        TextView classDetailsInfo = (TextView) view.findViewById(R.id.class_details_info);
        TextView classDetailsMemberTopic = (TextView) view.findViewById(R.id.class_details_member_topic);
        LinearLayout classDetailSysUserLayout = (LinearLayout) view.findViewById(R.id.class_details_sysUser_layout);
        SimpleDraweeView classDetailSysUserIcon1 = (SimpleDraweeView) view.findViewById(R.id.class_sysUser_icon1);
        SimpleDraweeView classDetailSysUserIcon2 = (SimpleDraweeView) view.findViewById(R.id.class_sysUser_icon2);
        classDetailsName.setText(classDetailEntity.getEntity().getClasses().getName());
        classDetailsInfo.setText(classDetailEntity.getEntity().getClasses().getSummary());
        shareUrl = classDetailEntity.getEntity().getShareUrl();
        classInfo = classDetailEntity.getEntity().getClasses().getSummary();
        // A null or empty member list hides the row. With one member, only the second slot is
        // filled. With two, the second slot gets the first member and the first slot is made
        // visible for the second member.
        if (classDetailEntity.getEntity().getMemberList() != null) {
            if (classDetailEntity.getEntity().getMemberList().size() == 0) {
                classDetailSysUserLayout.setVisibility(View.GONE);
            } else if (classDetailEntity.getEntity().getMemberList().size() == 1) {
                classDetailSysUserIcon2.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classDetailEntity.getEntity().getMemberList().get(0).getMember().getImageMap().getMobileUrlMap().getLarge()));
                classDetailsSysUserName2.setText(classDetailEntity.getEntity().getMemberList().get(0).getMember().getTeacherName());
            } else if (classDetailEntity.getEntity().getMemberList().size() == 2) {
                classDetailSysUserIcon2.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classDetailEntity.getEntity().getMemberList().get(0).getMember().getImageMap().getMobileUrlMap().getLarge()));
                classDetailsSysUserName2.setText(classDetailEntity.getEntity().getMemberList().get(0).getMember().getTeacherName());
                classDetailSysUserIcon1.setVisibility(View.VISIBLE);
                classDetailsSysUserName1.setVisibility(View.VISIBLE);
                classDetailSysUserIcon1.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, classDetailEntity.getEntity().getMemberList().get(1).getMember().getImageMap().getMobileUrlMap().getLarge()));
                classDetailsSysUserName1.setText(classDetailEntity.getEntity().getMemberList().get(1).getMember().getTeacherName());
            }
        } else {
            classDetailSysUserLayout.setVisibility(View.GONE);
        }
        // The joined flag picks the button icon and label, which the click handler on addClass
        // later reads back.
        if (classDetailEntity.getEntity().isJoined()) {
            addImg.setImageResource(R.drawable.topic);
            addTv.setText("发表话题");
        } else {
            addImg.setImageResource(R.drawable.add_class);
            addTv.setText("加入班级");
        }
        // With 12 students and 5 topics this reads "已加入12个学员，共5个话题"; MessageFormat groups large
        // numbers, so 1234 shows as "1,234".
        classDetailsMemberTopic.setText(MessageFormat.format("已加入{0}个学员，共{1}个话题", classDetailEntity.getEntity().getClasses().getStudentCount(), classDetailEntity.getEntity().getClasses().getTopicCount()));
        adapter.setHeaderView(view);
        Log.e("wtf", "setHeaderView");
    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {
        classDetailsRefresh.endRefreshing();
        classDetailsRefresh.endLoadingMore();
    }

    @Override
    public void onTopicListResult(ClassTopicListEntity classTopicListEntity) {
        // Each page is appended to what is already shown; an empty result is reported through
        // onEmpty.
        topicList.addAll(classTopicListEntity.getEntity().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClassSuccess(AddClassEntity addClassEntity) {
        // After a successful join the button switches to publishing, so the next tap opens
        // PublishTopicActivity.
        showShortToast("加入成功");
        addImg.setImageResource(R.drawable.topic);
        addTv.setText("发表话题");
    }

    @Override
    public void onAddClassFailed() {
        if (joinClassPop != null) {
            //弹出加入班级的弹窗
            joinClassPop.showPopupWindow();
        }
    }

    @Override
    public void onEmpty() {
        // The empty-hint footer is inflated and added only when the adapter already reports
        // exactly one footer.
        if (adapter.getFooterLayoutCount() == 1) {
            footerView = getLayoutInflater().inflate(R.layout.empty_footer_layout, null, false);
            TextView emptyText = (TextView) footerView.findViewById(R.id.empty_tv);
            emptyText.setText("亲，快快发表话题吧~~~");
            adapter.addFooterView(footerView);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The adapter is notified right after clearing so the old rows vanish before the new page
        // arrives.
        topicList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getClassDetails(classId);
        presenter.getClassTopicList(classId, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        //需要判读is_more 是否为true
        if (presenter.isMore) {
            currentPage++;
            presenter.getClassTopicList(classId, currentPage);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ClassTopicListEntity.EntityBean.ListBean> data = adapter.getData();
        // A lookPermission of 1 opens the topic for anyone. Any other value needs a stored user id
        // different from USERDEFAULTID, and otherwise sends the user to login with a toast.
        if (data.get(position).getLookPermission() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CLASS_ID_KEY, classId);
            bundle.putString(Constant.CLASS_NAME, className);
            bundle.putString(Constant.USER_HEAD_URL, classIcon);
            bundle.putString(Constant.TOPIC_ID, String.valueOf(data.get(position).getId()));
            startActivity(TopicDetailsActivity.class, bundle);
        } else {
            if (PreferencesUtils.getInt(this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, classId);
                bundle.putString(Constant.CLASS_NAME, className);
                bundle.putString(Constant.USER_HEAD_URL, classIcon);
                bundle.putString(Constant.TOPIC_ID, String.valueOf(data.get(position).getId()));
                startActivity(TopicDetailsActivity.class, bundle);
            } else {
                showShortToast("该话题需要登陆后浏览");
                startActivity(LoginActivity.class, bundleHere);
            }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded to EasyPermissions so that a grant for code 1 triggers
        // photoPreviewAfterGrant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After the user grants the storage permission, EasyPermissions calls this method, which
     * retries the preview with the last tapped layout.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewAfterGrant() {
        photoPreviewWrapper(previewLayout);
    }

    private void photoPreviewWrapper(BGANinePhotoLayout photoLayout) {
        // Guards the retry path, where previewLayout is still null if no image was tapped yet.
        if (photoLayout == null) {
            return;
        }
        previewLayout = photoLayout;

        // Directory under external storage handed to the preview screen for its image downloads.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One image opens a single preview of the tapped item; several open the whole list at
            // the tapped position; zero items open nothing.
            if (photoLayout.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, photoLayout.getCurrentClickItem()));
            } else if (photoLayout.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir,
                        photoLayout.getData(), photoLayout.getCurrentClickItemPosition()));
            }
        } else {
            // On grant, photoPreviewAfterGrant reruns the preview with the saved layout.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    /**
     * 加入班级弹窗的点击事件，跳转到对应的课程详情
     */
    @Override
    public void onJoinClassClick() {
        // Reached only through joinClassPop, which gets this listener in onCourseInfoSuccess, and
        // courseData is set in that same call, so it is present here.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseData.getEntity().getCourseTypeKey());
        bundle.putString(Constant.COURSE_IMG_KEY, courseData.getEntity().getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME, courseData.getEntity().getCourseName());
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putString(Constant.JAMP_TYPE_ID, "classDetails");
        // The course status is passed as a string under "is_sold_out".
        bundle.putString("is_sold_out", "" + courseData.getEntity().getStatus());
        startActivity(CourseDetailV2Activity.class, bundle);

    }

    /**
     * 根据courseId获取到对应的课程详情的数据
     */
    @Override
    public void onCourseInfoSuccess(CourseDetailEntity.DetailEntity data) {
        //创建加入班级的弹窗
        isFree = data.getEntity().getCourseBuyStatus() != null && data.getEntity().getCourseBuyStatus().isFree();
        // A new pop-up replaces the previous one each time course info arrives, for example after
        // a refresh.
        joinClassPop = new JoinClassPop(ClassDetailsActivity.this, isFree);
        joinClassPop.setOnJoinClickListener(this);
        this.courseData = data;
    }


}
