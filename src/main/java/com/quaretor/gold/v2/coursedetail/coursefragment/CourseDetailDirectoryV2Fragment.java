/*
 * Shows a course's chapter directory. For package courses it also shows a horizontal strip of the
 * courses in the package, and both are fed by events from the hosting screen. A sticky
 * DirectoryMessage supplies the directory. generateDatas turns each package entry into a flat list
 * of chapters with their sections attached as children, and index picks which list the directory
 * adapter shows; package clicks, UPDATE_DIR_UI messages and nextCourse/lastCourse change it.
 * Section clicks post a CourseMessage, a record-time entity and a catalog Message over EventBus.
 * Other events open download, comment or share, or run a server exercise check that then starts an
 * exam or offers purchase.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.DownloadSelectActivity;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.AddRecordTimeEntity;
import com.quaretor.gold.entity.CheckExamEvent;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseFrgToAcMessage;
import com.quaretor.gold.entity.CourseMessage;
import com.quaretor.gold.entity.CourseShareEvent;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.OpenCommentEvent;
import com.quaretor.gold.entity.OpenDownloadEvent;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.adapter.CourseDetailDirectoryV2Adapter;
import com.quaretor.gold.v2.coursedetail.adapter.PackageListAdapter;
import com.quaretor.gold.widget.CoursePayPop;
import com.quaretor.gold.widget.OpenExamPop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailDirectoryV2Fragment extends BaseFragment implements CourseDetailDirectoryV2Adapter.OnDirClickListener {


  @BindView(R.id.course_detail_directory_recyclerView)
  RecyclerView courseDetailDirectoryRecyclerView;
  @BindView(R.id.course_detail_package_list_view)
  RecyclerView courseDetailPackageListView;

  /**
   * Reused backing list filled by generateDatas; after initMyData, dirsList points at this same
   * object, with one inner list per package entry.
   */
  private ArrayList<ArrayList<MultiItemEntity>> dirsDatas;

  /**
   * Holds 0 when the current section has no Q&A, otherwise teacherId + 1, so a teacherId of 5 is
   * stored as 6 and 0 stays free to mean none.
   */
  private int isQa;

  private CourseDetailDirectoryV2Adapter courseDetailDirectoryAdapter;
  private LinearLayoutManager manager;
  private List<MultiItemEntity> dirDatas;
  private List<MultiItemEntity> level0ItemEntities;
  /**
   * Material id from the previous accepted section click; onDirClick sends this older value and
   * only then stores the new one.
   */
  private int lastMaterialId;
  private ArrayList<ArrayList<MultiItemEntity>> dirsList;
  private CourseDetailEntity.DirectoryEntity directoryEntity;
  private CourseDetailEntity.DirectoryEntity directoryEntity1;
  private CourseDetailToOtherMessage courseDetailToOtherMessage;

  private HashMap changeDirUIMap;
  private boolean isBuy;
  private CourseMessage courseMessage;
  private Message updateFeedMsg;
  private int courseId;
  /**
   * Millisecond time of the last accepted section click; it starts at 0, so the first click always
   * passes the two-second check.
   */
  private long timeThumbs;
  private String courseType = "";
  /**
   * Position of the selected package entry, used both in packageListAdapter and as the index into
   * dirsList; it stays 0 unless a click, message or navigation moves it.
   */
  private int index = 0;
  /**
   * Selected catalog id; it is -1 until a section is clicked or an UpdateQusEvent arrives, and
   * goComment refuses any value below 1.
   */
  private int catalogId = -1;
  private PackageListAdapter packageListAdapter;
  /**
   * Id of the selected package entry; initMyData sets it only for package courses, and package
   * clicks and next/last navigation update it.
   */
  private int packCourseId;

  @Override
  public void onResume() {
    super.onResume();
    // Re-read on every resume so a login finished on another screen takes effect; USERDEFAULTID in
    // this field means no user is logged in.
    localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
  }

  /**
   * 此方法只是关联布局，必须存在
   */
  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_coursedetail_directory_v2;
  }

  @Override
  protected int injectTarget() {
    return R.id.dir_stateView;
  }

  @Override
  protected void initView() {
    manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // EventBus throws if the same subscriber registers twice, so registration is guarded;
    // unRegisterSomething undoes it.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    showLoadingView();
    // The package strip is shown only when the course type equals Constant.PACKAGE; a missing or
    // empty type hides it.
    courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
    if (!TextUtils.isEmpty(courseType)) {
      if (courseType.equals(Constant.PACKAGE)) {
        courseDetailPackageListView.setVisibility(View.VISIBLE);
      } else {
        courseDetailPackageListView.setVisibility(View.GONE);
      }
    } else {
      courseDetailPackageListView.setVisibility(View.GONE);
    }
    // Both message objects are created once and reused: notifyParentActivity and onDirClick
    // overwrite their fields and post the same instances each time.
    courseMessage = new CourseMessage();
    courseMessage.flag = Constant.SEND_CATALOGID;
    updateFeedMsg = new Message();
    updateFeedMsg.what = Constant.SEND_CATALOGID;//点击items的消息
    if (dirDatas == null) {
      dirDatas = new ArrayList<>();
    } else {
      dirDatas.clear();
    }


    packageListAdapter = new PackageListAdapter();
    courseDetailPackageListView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
    courseDetailPackageListView.setAdapter(packageListAdapter);
    // A package click switches the directory to that entry's list in dirsList and moves the
    // checked mark: every entry is unchecked, then the clicked one is checked, so only the clicked
    // one stays highlighted.
    packageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseDetailEntity.DirectoryEntity.EntityBean entityBean = (CourseDetailEntity.DirectoryEntity.EntityBean) adapter.getItem(position);
        if (null != entityBean) {
          index = position;
          packCourseId = entityBean.getId();
          // The empty view text is set before swapping data, so an entry whose chapter list is
          // empty shows the placeholder instead of a blank list.
          courseDetailDirectoryAdapter.setEmptyView(R.layout.empty_expert_detail, courseDetailDirectoryRecyclerView);
          TextView nodataTv = (TextView) courseDetailDirectoryAdapter.getEmptyView().findViewById(R.id.nodata_tv);
          nodataTv.setText("亲，小编正在整理中");
          courseDetailDirectoryAdapter.setNewData(dirsList.get(position));
          courseDetailDirectoryAdapter.expandAll();

          List<CourseDetailEntity.DirectoryEntity.EntityBean> data = packageListAdapter.getData();
          for (CourseDetailEntity.DirectoryEntity.EntityBean entity : data) {
            entity.setChecked(false);
          }
          entityBean.setChecked(true);
          adapter.notifyDataSetChanged();
        }
      }
    });
    courseDetailDirectoryRecyclerView.setLayoutManager(manager);
    // The adapter wraps dirDatas, which starts empty; real data arrives later through setNewData.
    courseDetailDirectoryAdapter = new CourseDetailDirectoryV2Adapter(dirDatas, getActivity());
    courseDetailDirectoryAdapter.setOnDirClickListener(this);
    courseDetailDirectoryRecyclerView.setAdapter(courseDetailDirectoryAdapter);
    courseDetailDirectoryAdapter.expandAll();
  }


  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void getParentActivityData(DirectoryMessage directoryMessage) {
    if (directoryMessage.directoryEntity != null) {

      if (directoryMessage.what == Constant.SEND_DIRECTORY) {
        Log.i("yeyeye", "目录收到数据");
        directoryEntity = directoryMessage.directoryEntity;
        // Sticky: the directory may be posted before this fragment registers, and the sticky
        // delivery still brings it in. Only messages with what == SEND_DIRECTORY are used; a null
        // directoryEntity shows the empty view whatever the value of what.
        courseId = directoryMessage.courseId;
        initMyData();//如果列表不为空，就正常显示列表，为空则显示为null
      }
    } else {
      showEmptyView("亲，小编正在整理中");
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void getShareInfo(CourseDetailToOtherMessage info) {
    // Only TO_OTHER_SHARE messages are kept; the stored message supplies the share fields to
    // courseShare and the order number to goDownload.
    if (info.what == Constant.TO_OTHER_SHARE) {
      courseDetailToOtherMessage = info;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeDirUI(Message msg) {
    // This subscriber receives every posted android.os.Message, including updateFeedMsg from
    // onDirClick, so the what check drops all but UPDATE_DIR_UI. The map must hold Integer values
    // under all four keys, since each cast unboxes.
    if (msg.what == Constant.UPDATE_DIR_UI) {
      changeDirUIMap = (HashMap) msg.obj;
      int level1 = (int) changeDirUIMap.get(Constant.DIR_LEVEL_1);
      int level2 = (int) changeDirUIMap.get(Constant.DIR_LEVEL_2);
      int level3 = (int) changeDirUIMap.get(Constant.DIR_LEVEL_3);
      int isCatalog = (int) changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);

      // The levels are passed as entry, chapter and section positions; for example level1 2,
      // level2 0, level3 3 checks section 3 of chapter 0 in entry 2.
      moveToIndexCourse(isCatalog, level1, level2, level3);
    }
  }


  /**
   * 接收更新问答状态
   *
   * @param updateQusEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateQus(UpdateQusEvent updateQusEvent) {
    // Uses the same encoding as onDirClick: a Q&A section with teacherId 7 gives isQa 8, otherwise
    // 0. The catalog id is kept so goComment can use it.
    if (updateQusEvent.isQa()) {
      isQa = updateQusEvent.getTeacherId() + 1;
    } else {
      isQa = 0;
    }
    catalogId = updateQusEvent.getCatalogId();
  }

  /**
   * 通过得到的目录从新生成课程信息列表
   */
  private void initMyData() {

    // With no directory or no entries, the empty view is shown instead of building lists.
    if (directoryEntity != null
        && directoryEntity.getEntity() != null
        && directoryEntity.getEntity().size() > 0) {

      packageListAdapter.setNewData(directoryEntity.getEntity());
      if (!packageListAdapter.getData().isEmpty()) {
        // The first entry is marked checked on every rebuild, whatever index currently holds.
        packageListAdapter.getData().get(0).setChecked(true);
      }
      // packCourseId follows index only for package courses; for other types it keeps its previous
      // value.
      if (courseType.equals(Constant.PACKAGE)) {
        packCourseId = directoryEntity.getEntity().get(index).getId();
      }

      // The result has one inner list per entry, so dirsList.get(index) picks the chapters of the
      // selected entry; index must be below the entry count.
      dirsList = generateDatas();

      if(dirsList.size() == 0){
        showEmptyView("亲，小编正在整理中");
      } else {
        showContentView();
      }

      // The empty view is set before setNewData so that an entry with no chapters shows the
      // placeholder text.
      courseDetailDirectoryAdapter.setEmptyView(R.layout.empty_expert_detail, courseDetailDirectoryRecyclerView);
      TextView nodataTv = (TextView) courseDetailDirectoryAdapter.getEmptyView().findViewById(R.id.nodata_tv);
      nodataTv.setText("亲，小编正在整理中");
      courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
      courseDetailDirectoryAdapter.expandAll();
    } else {
      showEmptyView("亲，小编正在整理中");
    }
  }

  private ArrayList<ArrayList<MultiItemEntity>> generateDatas() {
    if (dirsDatas == null) {
      dirsDatas = new ArrayList<>();
    } else {
      dirsDatas.clear();
    }

    // Builds one list per package entry, in entry order. An entry with a null or empty catalog
    // list still adds an empty list, so positions in dirsList stay aligned with entity positions.
    List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = this.directoryEntity.getEntity();

    for (int i = 0; i < entity.size(); i++) {
      ArrayList<MultiItemEntity> dirDatas = new ArrayList<>();
      List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = entity.get(i).getCourse().getCatalogList();
      if (catalogList != null) {
        if (!catalogList.isEmpty()) {
          for (int j = 0; j < catalogList.size(); j++) {
            // Only chapters go into the flat list; their sections reach the adapter as sub items,
            // which expandAll later opens under each chapter.
            dirDatas.add((MultiItemEntity) catalogList.get(j));
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = catalogList.get(j);//二级分类
            // Sub items are stored on the chapter bean itself, which survives between builds. The
            // hasSubItem check below keeps a rebuild, such as the one from moveToIndexCourse, from
            // attaching each section a second time.
            if ((catalogList.get(j)).getSubCatalogList() != null) {
              if (!catalogList.get(j).hasSubItem()) {//三级分类尚未作为子项加入时才添加
                for (int l = 0; l < catalogList.get(j).getSubCatalogList().size(); l++) {
                  //给按顺序排好的三级分类设置二级分类的更新标题
                  CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean bean = catalogList.get(j).getSubCatalogList().get(l);
                  bean.setUpToDateFlag(catalogList.get(j).getUpToDateFlag());
                  catalogList.get(j).addSubItem(bean);
                }
              }
            }

          }
        }
      }
      dirsDatas.add(dirDatas);
    }

    return dirsDatas;
  }

  @Override
  public void applyResult() {

  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
    }
  }


  @Override
  protected void doRetry() {

  }

  /**
   * Needs courseDetailToOtherMessage, which only a TO_OTHER_SHARE message sets. The H5 page gets
   * the plain share fields plus a poster URL built from the course image, a fixed invitation text
   * and the share URL used as the QR code link.
   */
  private void courseShare() {
    Bundle bundle = new Bundle();
    bundle.putInt("tag", 7);

    bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
    bundle.putString("title", courseDetailToOtherMessage.courseName);
    bundle.putString("info", courseDetailToOtherMessage.courseDes);

    bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
    bundle.putString("url",Address.H5URL +
            Address.appendPosterUrl(
                    1,
                    courseDetailToOtherMessage.courseImageUrl,//海报所需图片
                    "邀请您一起去看课",//海报文字
                    courseDetailToOtherMessage.shareUrl,//二维码链接
                    ""));//海报链接

    startActivity(H5Activity.class, bundle);
  }

  private void goComment() {
    // Checks run in order: login first, then purchase, then a chosen catalog. Each failure stops
    // with the login screen or a toast, and only when all pass does the feedback screen get the
    // course and catalog ids.
    if (localUserId == Constant.USERDEFAULTID) {
      startActivity(LoginActivity.class, bundleHere);
      return;
    }
    if (!isBuy) {
      showShortToast("请购买后再评价");
      return;
    }

    if (catalogId < 1) {
      showShortToast("请选择章节后再评价");
      return;
    }
    Intent intent = new Intent(getActivity(), FeedBackActivity.class);
    intent.putExtra(Constant.COURSEID, courseId);
    intent.putExtra(Constant.CATALOG_ID, catalogId);
    startActivity(intent);
  }

  private void goDownload() {

    if (localUserId == Constant.USERDEFAULTID) {
      startActivity(LoginActivity.class, bundleHere);
      return;
    }

    Bundle bundle = new Bundle();
    //课程的目录
    bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
    //这次的课属于第几个章节
    bundle.putInt(Constant.COURSE_DIR_INDEX, index);
    //当前课程的id
    bundle.putInt(Constant.COURSEID, courseId);
    bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);

    // courseDetailToOtherMessage is only set by a sticky event with what == TO_OTHER_SHARE. Until that event
    // arrives this field is null and no order number is passed; courseShare has the same dependency.
    bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);

    startActivity(DownloadSelectActivity.class, bundle);
  }

  /**
   * 如果是刚进入课程详情页，移动到自己点击的课程
   *
   * @param isCatalog
   * @param pPosition
   * @param cPosition
   */
  private void moveToIndexCourse(int isCatalog, int pPosition, int cPosition, int ccPosition) {
    // Marks the selected row: for a section the id comes from the sub catalog list, for a chapter
    // from the catalog list. Any other isCatalog value only refreshes the list.
    if (isCatalog == Constant.ISCATALOG_NO) {
      courseDetailDirectoryAdapter.setCheckId(directoryEntity.getEntity().get(pPosition).getCourse().getCatalogList()
          .get(cPosition).getSubCatalogList().get(ccPosition).getId());
    } else if (isCatalog == Constant.ISCATALOG_YES) {
      courseDetailDirectoryAdapter.setCheckId(directoryEntity.getEntity().get(pPosition).getCourse()
          .getCatalogList().get(cPosition).getId());
    }
    courseDetailDirectoryAdapter.notifyDataSetChanged();

    if (index == pPosition) {
      return;//防止本次点的不是上次点的课还重复加载数据
    }
    // A different entry changes index and rebuilds through initMyData, which then shows
    // dirsList.get(pPosition).
    index = pPosition;
    initMyData();
  }

  /**
   * Steps index one entry forward. At the last entry, or before any lists are built, it only shows
   * a toast; otherwise packCourseId and the shown list follow the new index.
   */
  private void nextCourse() {
    if (dirsList != null && dirsList.size() > 0) {
      if (index == dirsList.size() - 1) {
        showShortToast("已经是最后一个课程!");
      } else if (index < dirsList.size() - 1) {
        index++;
        packCourseId = directoryEntity.getEntity().get(index).getId();
        courseDetailDirectoryAdapter.setEmptyView(R.layout.empty_expert_detail, courseDetailDirectoryRecyclerView);
        TextView nodataTv = (TextView) courseDetailDirectoryAdapter.getEmptyView().findViewById(R.id.nodata_tv);
        nodataTv.setText("亲，小编正在整理中");
        courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
        courseDetailDirectoryAdapter.expandAll();
      }
    } else {
      showShortToast("已经是最后一个课程!");
    }
  }

  /**
   * Steps index one entry back; at index 0 it only shows a toast.
   */
  private void lastCourse() {
    if (index == 0) {
      showShortToast("已经是第一个课程!");
    } else if (index > 0) {
      index--;
      packCourseId = directoryEntity.getEntity().get(index).getId();
      courseDetailDirectoryAdapter.setEmptyView(R.layout.empty_expert_detail, courseDetailDirectoryRecyclerView);
      TextView nodataTv = (TextView) courseDetailDirectoryAdapter.getEmptyView().findViewById(R.id.nodata_tv);
      nodataTv.setText("亲，小编正在整理中");
      courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
      courseDetailDirectoryAdapter.expandAll();
    }
  }

  @Override
  public void setAdapter() {

  }

  @Override
  public void showDataSuccess(Object data) {

  }

  @Override
  public void showDataError(String msg) {
    showShortToast(msg);
  }

  /**
   * 取消注册各种资源:Activity需要注册和EventBus
   */
  @Override
  public void unRegisterSomething() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * 处理目录的点击事件
   *
   * @param isCatalog
   * @param pPosition
   * @param cPosition
   * @param catalogId
   */
  @Override
  public void onDirClick(boolean isCatalog, int pPosition, int cPosition, int catalogId, String
      courseName, String src, String qusIds, boolean qa, int teacherId, int materialId,int upToDateFlag) {
    // Nothing happens without a login. An empty src only shows a toast and skips notifying the
    // parent, but the catalog message below is still posted and catalogId still updated.
    if (localUserId == Constant.USERDEFAULTID) {
      startActivity(LoginActivity.class, bundleHere);
      return;
    }

    if (!TextUtils.isEmpty(src)) {
      long timeThumbsDown = System.currentTimeMillis();
      // Both times are cut to whole seconds before subtracting, so the real gap can be under two
      // seconds. A click at 12.0 s after one at 10.9 s gives 12 - 10 = 2 and passes, while 11.9 s
      // after 10.0 s gives 1 and is rejected.
      if ((timeThumbsDown / 1000 - timeThumbs / 1000) >= 2) {
        // notifyParentActivity runs before lastMaterialId and catalogId are updated, so the
        // record-time entity it posts carries the previous click's material and catalog.
        notifyParentActivity(isCatalog, pPosition, cPosition, catalogId, courseName, qusIds, lastMaterialId,upToDateFlag);
        lastMaterialId = materialId;
        timeThumbs = timeThumbsDown;
      } else {
        ToastUtil.showLong("点击过快请稍后点击哦~");
      }
    } else {
      ToastUtil.showShort("该节未上传任何内容");
    }

    // The reused updateFeedMsg carries the catalog id in obj, the entry index in arg1 and the isQa
    // code in arg2; for example, a Q&A section with teacherId 3 sends arg2 4.
    updateFeedMsg.obj = catalogId;
    updateFeedMsg.arg1 = index;
    if (qa) {
      isQa = 1 + teacherId;
      updateFeedMsg.arg2 = isQa;
    } else {
      isQa = 0;
      updateFeedMsg.arg2 = isQa;
    }
    EventBus.getDefault().post(updateFeedMsg);
    this.catalogId = catalogId;
  }

  /**
   * 接收检查章节问题是否有问题的消息
   *
   * @param checkExamEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCheckExamEvent(CheckExamEvent checkExamEvent) {
    //当前为音频播放不弹出
    if (!checkExamEvent.isAudio()) {
      // Logged-in users start the server check, whose success path calls checkToCourseExam;
      // everyone else is sent to login.
      if (localUserId != Constant.USERDEFAULTID) {
        checkExam(String.valueOf(courseId),
            String.valueOf(checkExamEvent.getCatalogId()),
            checkExamEvent.getMaterialId(),
            checkExamEvent.getQuestionIds(),
            checkExamEvent.isCatalog(),
            checkExamEvent.isSame(),
            checkExamEvent.isAuto());
      } else {
        startActivity(LoginActivity.class, bundleHere);
      }
    }
  }

  /**
   * Decides what follows a successful exercise check. For a bought course with question ids,
   * isAuto shows OpenExamPop and starts the exam only from its exit click; otherwise the exam
   * starts at once. Bought without question ids gives a toast unless isSame, and not bought shows
   * a pay popup.
   */
  public void checkToCourseExam(final int catalogId, final int materialId, final String questionIds, boolean isCatalog, boolean isSame, boolean isAuto) {
    if (localUserId != Constant.USERDEFAULTID) {
      if (isBuy) {
        //如果已经购买有的就直接进入考试
        if (!TextUtils.isEmpty(questionIds)) {
          if (isAuto) {
            OpenExamPop openExamPop = new OpenExamPop(getActivity());
            openExamPop.setOnExamExitClickListener(new OpenExamPop.OnExamExitClickListener() {
              @Override
              public void onExamExitClick() {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putInt(Constant.CATALOG_ID, catalogId);
                if (courseType.equals(Constant.PACKAGE)) {
                  bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
                } else {
                  // Non-package courses send -1 as the package course id.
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
            if (courseType.equals(Constant.PACKAGE)) {
              bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
            } else {
              bundle.putInt(Constant.PACKCOURSE_ID,-1);
            }
            bundle.putBoolean("Course", true);
            startActivity(ExamBeginAcitivity.class, bundle);
          }
        } else if (!isSame) {
          showShortToast(isCatalog ? "该章节还没有上传课程!" : "该小节还没有上传课程!");
        }
      } else {
        // The pay button opens the order screen; OTHERSHOP_TYPE_KEY takes the first entry's
        // other-shop value, or null when there are no entries.
        CoursePayPop payPop = new CoursePayPop(getActivity());
        payPop.setOnPayClickListener(() -> {
          startActivity(SubmitOrderActivity.class, BundleFactory.builder()
              .putData(Constant.COURSEID, courseId)
              .putData(Constant.COURSE_TYPE_KEY, courseType)
              .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
              .putData(Constant.OTHERSHOP_TYPE_KEY, directoryEntity != null && directoryEntity.getEntity() != null && directoryEntity.getEntity().size() >= 1 ?
                  directoryEntity.getEntity().get(0).getCourse().getOtherShop() : null)
              .end());
        });
        payPop.showPopupWindow();
      }
    } else {
      //进入登陆界面
      startActivity(LoginActivity.class, bundleHere);
    }
  }

  private void notifyParentActivity(boolean isCatalog, int pPosition, int cPosition, int
      catalogId, String courseName, String qusIds, int materialId,int upToDateFlag) {
    // pid and cid are read before onDirClick assigns the new catalogId, so cid is the catalog
    // being left. The entity is posted with 0L as its time argument.
    int pid = courseId;
    int cid = this.catalogId;
    EventBus.getDefault().post(new AddRecordTimeEntity(pid, cid, packCourseId,0L, materialId));
    Log.i("wtf", "qusIds:" + qusIds);
    // The reused courseMessage gets the new selection: catalog id, question ids, name, chapter and
    // section positions, the entry index and the update flag.
    courseMessage.id = catalogId;
    courseMessage.qusIds = qusIds;
    courseMessage.courseName = courseName;
    courseMessage.parentIndex = pPosition;
    courseMessage.subIndex = cPosition;
    courseMessage.courseIndex = index;
    Log.i("zqin", "索引" + pPosition + "----" + cPosition);
    courseMessage.isCatalog = isCatalog;
    courseMessage.upToDateFlag = upToDateFlag;

    EventBus.getDefault().post(courseMessage);
  }

  /**
   * 接收课程已购买的消息
   *
   * @param courseFrgToAcMessage
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getDetailInfoIsBuy(CourseFrgToAcMessage courseFrgToAcMessage) {
    // Only what == 1102 marks the course as bought; nothing in this class sets isBuy back to
    // false.
    if (courseFrgToAcMessage.what == 1102) {
      isBuy = true;
    }
  }

  /**
   * Sticky events stay with EventBus until removed, and this class removes none. So if these
   * events are posted sticky, each one is delivered again on every new registration; the same
   * holds for the comment and share subscribers below.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void openDownload(OpenDownloadEvent openDownloadEvent) {
    goDownload();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void openComment(OpenCommentEvent openCommentEvent) {
    goComment();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void courseShare(CourseShareEvent courseShareEvent) {
    courseShare();
  }

  private void checkExam(final String courseIdStr, final String catalogId, final int
      materialId, final String questionIds, final boolean isCatalog, final boolean isSame, final
                         boolean isAuto) {
    // Params are reset first so values from an earlier request are not signed again. The timestamp
    // sent is read back from the same map that was signed, so sign and timestamps match.
    ParameterUtils.resetParams();
    ParameterUtils.putParams("courseId", courseIdStr);
    ParameterUtils.putParams("catalogId", catalogId);
    ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(requireActivity(), Constant.USERIDKEY)));
    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
    // A new OkHttpClient is built for each check.
    OkHttpClient client = new OkHttpClient();
    FormBody formBody = new FormBody.Builder()
        .add("privateKey", Address.AUTHORIZATION_CODE)
        .add("sign", ParameterUtils.getSign(paramsMap))
        .add("timestamps", paramsMap.get(Constant.TIME_STAMP))
        .add("token", DemoApplication.userLoginToken)
        .add("courseId", courseIdStr)
        .add("catalogId", catalogId)
        .add("userId", String.valueOf(PreferencesUtils.getInt(requireActivity(), Constant.USERIDKEY)))
        .build();
    final Request request = new Request.Builder()
        .url(Address.HOST + "api/play/exercises/listInClassExercise")
        .post(formBody)
        .build();
    Log.i("demo", Address.HOST + "api/play/exercises/listInClassExercise" + "=?"
        + "&timestamps=" + paramsMap.get(Constant.TIME_STAMP)
        + "&userId=" + PreferencesUtils.getInt(requireActivity(), Constant.USERIDKEY)
        + "&courseId=" + courseIdStr + "&catalogId=" + catalogId);
    // enqueue runs the callbacks on an OkHttp worker thread, so the result is moved to the UI
    // thread before any popup or toast. A network failure is only logged, and body or parse errors
    // are caught and logged, so in both cases the user sees nothing.
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.i("wtf", "检查考试失败");
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          Gson gson = new Gson();
          final ExamQusDetailsEntity data = gson.fromJson(response.body().string(), ExamQusDetailsEntity.class);
          requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Success with a non-null entity continues to checkToCourseExam with the catalog id
              // parsed back to int; any other reply shows the server's message as a toast.
              if (data.isSuccess() && data.getEntity() != null) {
                checkToCourseExam(Integer.parseInt(catalogId), materialId, questionIds, isCatalog
                    , isSame, isAuto);
              } else {
                Toast.makeText(requireActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
              }
            }
          });

        } catch (Exception e) {
          e.printStackTrace();
          Log.i("wtf", "检查考试异常：" + e.getMessage());
        }
      }
    });
  }
}
