/*
 * Shows a study-centre screen: a header with the user's name, avatar, rank, study time and a
 * horizontal row of stat cards, above a paged vertical list of courses. After initView sets up the
 * lists and listeners, initData asks the presenter for the header data and the first course page.
 * The results arrive in setBasicData and setCourseList, the callbacks this class implements from
 * the contract's view interface. The filter and sort fields plus currentPage are shared state.
 * Pull-to-refresh, a filter confirm, a sort toggle and the refresh event each reset currentPage to
 * 1 before calling getCourseList, while load-more raises it by one. Header and toolbar clicks
 * reach onViewClicked through the listeners set up by the binding class.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.WebBrowserActivity;
import com.quaretor.gold.adapter.StudyCenterCourseAdapter;
import com.quaretor.gold.adapter.StudyCenterDetailAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.StudyCenterContract;
import com.quaretor.gold.entity.RefreshStudyCenter;
import com.quaretor.gold.entity.StudyCenterEntity;
import com.quaretor.gold.presenter.StudyCenterPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.DataRuleDialog;
import com.quaretor.gold.widget.StudyCenterFilterDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyCenterFragment extends BaseFragment<StudyCenterPresenter, StudyCenterEntity> implements StudyCenterContract.View {
    RecyclerView detailListView;
    RecyclerView courseListView;
    SwipeRefreshLayout refreshLayout;
    SimpleDraweeView avatar;
    ImageView service;
    ImageView liveTag;
    ImageView back;
    ImageView rankImage;
    ImageView sortImage;
    TextView rankTv;
    TextView userName;
    TextView hour;
    TextView min;
    TextView sec;
    AppBarLayout appbar;

    /**
     * Read from the "showBack" argument, defaulting to false. It can only make the back button
     * visible; nothing here hides it again.
     */
    private boolean showBack;
    /**
     * Starts true to match the "desc" default of orderType, and the sort click always flips the
     * two together.
     */
    private boolean invert = true;

    /**
     * Filled only by a successful setBasicData. Until then both are null, and openAdvisory shows
     * its no-advisory toast because TextUtils.isEmpty treats null as empty.
     */
    private String serviceType;
    private String serviceUrl;

    /**
     * Passed to and returned from the filter dialog only; getCourseList does not send it to the
     * presenter.
     */
    private String key = "-1";
    private String courseName = "";
    /**
     * Kept as the string the presenter request takes, and parsed to a boolean only when handed to
     * the filter dialog.
     */
    private String expire = "false";
    private String subjectId = "";
    private String orderType = "desc";

    /**
     * One-based page of the course list. Page 1 means the list is replaced and the spinner is
     * shown; higher pages append.
     */
    private int currentPage = 1;
    private StudyCenterDetailAdapter detailAdapter;
    private StudyCenterCourseAdapter courseAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study_center;
    }

    @Override
    public StudyCenterPresenter getPresenter() {
        return new StudyCenterPresenter();
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, requireActivity());
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }
        if (showBack) {
            back.setVisibility(View.VISIBLE);
        }
        refreshLayout.setColorSchemeResources(R.color.main_red);
        // The detail cards scroll sideways, while the course list uses the default vertical
        // layout.
        detailListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        courseListView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        detailAdapter = new StudyCenterDetailAdapter();
        courseAdapter = new StudyCenterCourseAdapter();

        detailListView.setAdapter(detailAdapter);
        courseListView.setAdapter(courseAdapter);

        // A pull refreshes the header data as well as the first course page.
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getBasicData();
            getCourseList();
        });
        // The page is raised before the request. If that request fails, setCourseList lowers it
        // again so the same page is asked for next time.
        courseAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            getCourseList();
        }, courseListView);
        // Opens a detail screen chosen by the course type key: "SMALL" goes to the classroom-live
        // screen, "LIVE" to the live screen, and any other key, including null, to the general
        // course screen. Each screen gets the course id, type key, large image URL and name. A
        // null item does nothing.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            StudyCenterEntity.EntityBean.ListBean item = ((StudyCenterCourseAdapter) adapter).getItem(position);
            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, item.getCourse().getId());
            bundle.putString(Constant.COURSE_TYPE_KEY, item.getCourseTypeKey());
            bundle.putString(Constant.COURSE_IMG_KEY, item.getCourse().getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, item.getCourseName());
            if ("SMALL".equals(item.getCourseTypeKey())) {
                startActivity(ClassroomLiveDetailV2Activity.class, bundle);
            } else if ("LIVE".equals(item.getCourseTypeKey())) {
                startActivity(LiveDetailNewV2Act.class, bundle);
            } else {
                startActivity(CourseDetailV2Activity.class, bundle);
            }
        });
        // A child view in a row opens an H5 page whose URL joins the H5 base with the exam-record
        // path for that row's course id and type key.
        courseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            StudyCenterEntity.EntityBean.ListBean item = ((StudyCenterCourseAdapter) adapter).getItem(position);
            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 6);
            bundle.putString("url", Address.H5URL + Address.STUDY_EXAM_RECORD(item.getCourse().getId(), item.getCourseTypeKey()));
            startActivity(H5Activity.class, bundle);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getBasicData();
        getCourseList();
    }

    /**
     * When basicSuccess is false nothing is touched, so the header keeps whatever it showed
     * before.
     */
    @Override
    public void setBasicData(boolean basicSuccess, String message, String userName, String headUrl, int rank, String serviceUrl, String serviceType, boolean ranking, boolean showLive, boolean showService, String hour, String min, String sec, List<StudyCenterEntity.StudyCenterBasicData> data) {
        if (basicSuccess) {
            this.serviceUrl = serviceUrl;
            this.serviceType = serviceType;
            this.userName.setText(userName);
            avatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, headUrl));
            detailAdapter.setNewData(data);
            this.hour.setText(hour);
            this.min.setText(min);
            this.sec.setText(sec);
            // Ranks 1 to 3 get a medal image and other ranks get text. For example, 150 shows
            // "99+", 42 shows "42", 2 shows the rank2 image, and 0 or a negative rank falls to the
            // last branch and shows its number as text.
            if (rank > 3) {
                rankImage.setVisibility(View.GONE);
                rankTv.setVisibility(View.VISIBLE);
                if (rank > 99) {
                    rankTv.setText("99+");
                } else {
                    rankTv.setText(String.valueOf(rank));
                }
            } else {
                rankImage.setVisibility(View.VISIBLE);
                rankTv.setVisibility(View.GONE);
                if (rank == 3) {
                    rankImage.setImageResource(R.drawable.rank3);
                } else if (rank == 2) {
                    rankImage.setImageResource(R.drawable.rank2);
                } else if (rank == 1) {
                    rankImage.setImageResource(R.drawable.rank1);
                } else {
                    rankImage.setVisibility(View.GONE);
                    rankTv.setVisibility(View.VISIBLE);
                    rankTv.setText(String.valueOf(rank));
                }
            }
            // When ranking is off, both rank views are hidden whatever the rank branch above
            // chose.
            if (!ranking) {
                rankTv.setVisibility(View.GONE);
                rankImage.setVisibility(View.GONE);
            }
            if (showLive) {
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
            }
            if (showService) {
                service.setVisibility(View.VISIBLE);
            } else {
                service.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCourseList(boolean firstSuccess, String message, List<StudyCenterEntity.EntityBean.ListBean> list, boolean hasNext) {
        // The spinner is stopped on every result, whether it succeeded or failed.
        refreshLayout.setRefreshing(false);
        if (firstSuccess) {
            // With currentPage 1 the list is replaced, as after a refresh, filter or sort. For
            // example, a load-more that raised the page to 2 appends its items to the page already
            // shown.
            if (currentPage == 1) {
                courseAdapter.setNewData(list);
            } else {
                courseAdapter.addData(list);
            }
            // loadMoreComplete lets the adapter fire the next load-more, while loadMoreEnd stops
            // further loads for this list.
            if (hasNext) {
                courseAdapter.loadMoreComplete();
            } else {
                courseAdapter.loadMoreEnd();
            }
        } else {
            // Undoes the increment from load-more. For example, if page 3 fails, currentPage goes
            // back to 2 and the next scroll requests page 3 again.
            currentPage--;
            courseAdapter.loadMoreFail();
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
        }
        // Set after every result so an empty list shows the empty-collection layout instead of a
        // blank area.
        courseAdapter.setEmptyView(R.layout.empty_error_collection_view, courseListView);
    }

    /**
     * Sends the current name, expiry, subject and sort order with the page. The spinner is shown
     * only for page 1, because later pages rely on the adapter's load-more footer.
     */
    private void getCourseList() {
        if (currentPage == 1) {
            refreshLayout.setRefreshing(true);
        }
        mPresenter.getCourseList(courseName, expire, subjectId, orderType, currentPage);
    }

    /**
     * Handles clicks on header and toolbar views, dispatching on the clicked view's id.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.study_center_search:
                StudyCenterFilterDialog filterDialog = new StudyCenterFilterDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the current filter so it can open with the user's last
                // choices.
                bundle.putBoolean("expire", Boolean.parseBoolean(expire));
                bundle.putString("courseName", courseName);
                bundle.putString("key", key);
                bundle.putString("subjectId", subjectId);
                filterDialog.setArguments(bundle);
                // The lambda parameters share the field names, so this. is needed to store them.
                // Resetting to page 1 makes the new filter replace the list rather than append to
                // it.
                filterDialog.setOnFilterConfirmListener((expire, subjectId, courseName, key) -> {
                    this.key = key;
                    this.expire = expire;
                    this.subjectId = subjectId;
                    this.courseName = courseName;
                    currentPage = 1;
                    getCourseList();
                });
                filterDialog.show(getFragmentManager(), "StudyCenterFilterDialog");
                break;
            case R.id.study_center_sort:
                // Each click flips the order. Starting from the default, the first click gives
                // "asc" with the asc icon, and the second gives "desc" again. The list then
                // reloads from page 1.
                if (invert) {
                    invert = false;
                    sortImage.setImageResource(R.drawable.asc);
                    orderType = "asc";
                } else {
                    invert = true;
                    sortImage.setImageResource(R.drawable.desc);
                    orderType = "desc";
                }
                currentPage = 1;
                getCourseList();
                break;
            case R.id.study_center_data_rule:
                new DataRuleDialog().show(getFragmentManager(), "DataRuleDialog");
                break;
            case R.id.study_center_open_rank:
                Bundle rankingStatus = new Bundle();
                rankingStatus.putInt("tag", 5);
                rankingStatus.putString("url", Address.STUDY_RANKING);
                startActivity(H5Activity.class, rankingStatus);
                break;
            case R.id.study_center_live:
                Bundle liveRange = new Bundle();
                liveRange.putInt("tag", 5);
                liveRange.putString("url", Address.LIVE_SCHEDULE_URL);
                startActivity(H5Activity.class, liveRange);
                break;
            case R.id.study_center_trend:
                Bundle trend = new Bundle();
                trend.putInt("tag", 6);
                trend.putString("url", Address.STUDY_TREND);
                startActivity(H5Activity.class, trend);
                break;
            case R.id.study_center_course:
                // Collapses the app bar so the course list gets the screen.
                appbar.setExpanded(false);
                break;
            case R.id.study_center_service:
                openAdvisory(serviceUrl, serviceType);
                break;
            case R.id.study_center_back:
                requireActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null content shows a toast. Type "1" treats content as a URL and opens it in the
     * in-app browser titled for online consultation. Any other type, null included, treats content
     * as a phone number and opens the dialer with a tel: URI in a new task.
     */
    public void openAdvisory(String content, String type) {
        if (!TextUtils.isEmpty(content)) {
            if ("1".equals(type)) {
                Bundle serviceLink = new Bundle();
                serviceLink.putString("url", content);
                serviceLink.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, serviceLink);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    /**
     * Delivered on the main thread so it may touch views, and it does the same reset and reload as
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStudyCenter(RefreshStudyCenter refresh) {
        currentPage = 1;
        mPresenter.getBasicData();
        getCourseList();
    }

    @Override
    protected void doRetry() {
    }
}
