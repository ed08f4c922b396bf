/*
 * Runs a keyword search screen. The presenter searches for the stored user id and fills four lists
 * (courses, teachers, exams, articles), each with a result count. Past keywords come from the
 * presenter at start-up and are shown in a flexbox list. A new keyword is added only if it is not
 * already present, and the first entry is dropped once the list passes ten. Tapping a result opens
 * its detail screen; an exam first needs a login and, if not yet bought, an enrolment.
 * searchContent keeps the last keyword so that a login return or a free enrolment can run the same
 * search again.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.SearchResultsCourseAdapter;
import com.quaretor.gold.adapter.SearchResultsExamAdapter;
import com.quaretor.gold.adapter.SearchResultsNewsAdapter;
import com.quaretor.gold.adapter.SearchResultsRecordAdapter;
import com.quaretor.gold.adapter.SearchResultsTeacherAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SearchResultsContract;
import com.quaretor.gold.course96k.download.entity.SearchRecord;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.entity.SearchResultsEntity;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.presenter.SearchResultsPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.UsualDialog;
import com.quaretor.gold.widget.recycle.RecycleViewDivider;

/**
 * 搜索结果Activity
 */

public class SearchResultsActivity extends BaseActivity<SearchResultsPresenter, SearchResultsEntity> implements SearchResultsContract.View {

    /**
     * Request code for the login screen; onActivityResult runs the last search again when this
     * request returns RESULT_OK.
     */
    private int LOGIN_BACK = 1;
    /**
     * These view fields are package-private so SearchResultsActivity_ViewBinding can assign them;
     * its unbind sets them back to null.
     */
    RecyclerView recordListView, courseListView, teacherListView, examListView, newsListView;
    EditText searchResultsEdit;
    LinearLayout searchCourseContent, searchTeacherContent, searchExamContent, searchNewsContent;
    TextView courseResultsNum, teacherResultsNum, examResultsNum, newsResultsNum;

    private SearchResultsRecordAdapter recordAdapter;
    private SearchResultsCourseAdapter courseAdapter;
    private SearchResultsTeacherAdapter teacherAdapter;
    private SearchResultsExamAdapter examAdapter;
    private SearchResultsNewsAdapter newsAdapter;

    /**
     * Last keyword searched, either typed or taken from a tapped history entry. It is null until
     * the first search, and freeSuccess and onActivityResult reuse it.
     */
    private String searchContent;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.searchResultsContent);
    }

    @Override
    public SearchResultsPresenter getPresenter() {
        return new SearchResultsPresenter();
    }

    @Override
    protected void initData() {
        // The presenter is attached before initRecordList below calls loadRecord on it.
        mPresenter.attachView(this, this);
        // Only the IME search action is handled; returning false in every branch leaves the event
        // unconsumed, so the editor's default handling still runs.
        searchResultsEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Input that is empty after trimming shows a toast and starts no search.
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    searchContent = v.getText().toString().trim();
                    // The user id comes from preferences, with USERDEFAULTID used when none is
                    // stored.
                    mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID), searchContent);
                    hideKeyboard(v);
                    // The search has already been sent, so a repeated keyword still searches but
                    // leaves the history unchanged.
                    for (SearchRecord record : recordAdapter.getData()) {
                        if (TextUtils.equals(record.getContent(), searchContent)) {
                            return false;
                        }
                    }
                    // The keyword is saved through the presenter and then appended to the end of
                    // the visible list, keeping the two in step.
                    mPresenter.addRecord(searchContent);
                    SearchRecord record = new SearchRecord();
                    record.setContent(searchContent);
                    recordAdapter.addData(record);
                    // Example: with 10 saved entries, adding an 11th makes the size 11 > 10, so
                    // entry 0 is removed from storage and from the list, leaving 10.
                    if (recordAdapter.getData().size() > 10) {
                        mPresenter.removeRecord(recordAdapter.getData().get(0).getContent());
                        recordAdapter.remove(0);
                    }
                }
            }
            return false;
        });
        // recordAdapter is assigned after the listener above is registered; the listener reads it
        // only when the user submits, so it is set by then.
        recordAdapter = new SearchResultsRecordAdapter();
        courseAdapter = new SearchResultsCourseAdapter();
        teacherAdapter = new SearchResultsTeacherAdapter();
        examAdapter = new SearchResultsExamAdapter();
        newsAdapter = new SearchResultsNewsAdapter();
        initRecordList(recordListView, recordAdapter);
        initCourseList(courseListView, courseAdapter);
        initTeacherList(teacherListView, teacherAdapter);
        initExamList(examListView, examAdapter);
        initNewsList(newsListView, newsAdapter);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_results;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(SearchResultsEntity data) {

    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Shows all four result sections and fills them. Each count is its list size, so 3 courses
     * display 共3条结果. The entity and all four lists must be non-null.
     */
    @Override
    public void searchResults(SearchResultsEntity data) {
        searchCourseContent.setVisibility(View.VISIBLE);
        searchTeacherContent.setVisibility(View.VISIBLE);
        searchExamContent.setVisibility(View.VISIBLE);
        searchNewsContent.setVisibility(View.VISIBLE);
        courseResultsNum.setText("共" + data.getEntity().getCourseList().size() + "条结果");
        teacherResultsNum.setText("共" + data.getEntity().getTeacherList().size() + "条结果");
        examResultsNum.setText("共" + data.getEntity().getExamPaperList().size() + "条结果");
        newsResultsNum.setText("共" + data.getEntity().getArticleList().size() + "条结果");
        // setNewData replaces the previous results; an empty list shows the empty_search_view set
        // up in the init methods.
        courseAdapter.setNewData(data.getEntity().getCourseList());
        teacherAdapter.setNewData(data.getEntity().getTeacherList());
        examAdapter.setNewData(data.getEntity().getExamPaperList());
        newsAdapter.setNewData(data.getEntity().getArticleList());
    }

    @Override
    public void startExam(CreateCustomExamEntity data) {
        ExamBeginAcitivity.start(this, data.getEntity());
    }

    @Override
    public void freeSuccess() {
        Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
        mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID), searchContent);
    }

    @Override
    public void showDataError(String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the binding's listeners for the recordRemove and searchResultsBack views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recordRemove:
                UsualDialog dialog1 = new UsualDialog();
                dialog1.setMessage("确定要清空搜索记录吗？");
                dialog1.setOnNegativeClickListener("取消", null);
                dialog1.setNegativeColor(R.color.main_color);
                dialog1.setOnPositiveClickListener("确定", () -> {
                    // Stored records are cleared first, then the visible list.
                    mPresenter.removeAll();
                    // Removing from the last index down keeps the indices of the items still to be
                    // removed from shifting.
                    for (int i = recordAdapter.getData().size() - 1; i >= 0; i--) {
                        recordAdapter.remove(i);
                    }
                });
                dialog1.show(getSupportFragmentManager(), "recordDialog");
                break;
            case R.id.searchResultsBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started by the exam list triggers a new
        // search.
        if (requestCode == LOGIN_BACK && resultCode == RESULT_OK) {
            mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID), searchContent);
        }
    }

    /**
     * Lays the history entries out in a flexbox row, starting at the left.
     */
    private void initRecordList(RecyclerView recyclerView, SearchResultsRecordAdapter adapter) {
        FlexboxLayoutManager m = new FlexboxLayoutManager(this);
        m.setFlexDirection(FlexDirection.ROW);
        m.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(m);
        recyclerView.setAdapter(adapter);
        // The saved records are loaded from the presenter and placed in the list as its initial
        // data.
        adapter.setNewData(mPresenter.loadRecord());
        // A click on a registered child view of an entry deletes just that entry, both from
        // storage and from the list.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            SearchRecord record = (SearchRecord) adapter1.getItem(position);
            if (record != null) {
                mPresenter.removeRecord(record.getContent());
                adapter1.remove(position);
            }
        });
        // Tapping an entry searches for it again and records it as searchContent; the history
        // itself is not reordered.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            SearchRecord record = (SearchRecord) adapter1.getItem(position);
            if (record != null) {
                hideKeyboard(view);
                searchContent = record.getContent();
                mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID), record.getContent());
            }
        });
    }

    private void initCourseList(RecyclerView recyclerView, SearchResultsCourseAdapter adapter) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            SearchResultsEntity.EntityBean.CourseListBean course = (SearchResultsEntity.EntityBean.CourseListBean) adapter1.getItem(position);
            if (course != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, course.getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, course.getCourseTypeKey());
                // The image URL chain requires imageMap and its mobile URL map to be non-null.
                bundle.putString(Constant.COURSE_IMG_KEY, course.getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, course.getCourseName());
                // The type key must be non-null, because a switch on a null String throws. "LIVE"
                // and "SMALL" open their own detail screens, and any other key opens
                // CourseDetailV2Activity.
                switch (course.getCourseTypeKey()) {
                    case "LIVE":
                        //直播课程
                        startActivity(LiveDetailNewV2Act.class, bundle);
                        break;
                    case "SMALL":
                        //小班课
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                        break;
                    default:
                        //其余课程
                        startActivity(CourseDetailV2Activity.class, bundle);
                        break;
                }
            }
        });
    }

    private void initTeacherList(RecyclerView recyclerView, SearchResultsTeacherAdapter adapter) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            // The search result is copied into an ExperListEntity ListBean, the type that
            // ExpertDetailActivity receives serialized under "teacherBean".
            SearchResultsEntity.EntityBean.TeacherListBean teacher = (SearchResultsEntity.EntityBean.TeacherListBean) adapter1.getItem(position);
            if (teacher != null) {
                ExperListEntity.EntityBean.ListBean data = new ExperListEntity.EntityBean.ListBean();
                ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                mapBean.setLarge(teacher.getImageMap().getMobileUrlMap().getLarge());
                ExperListEntity.EntityBean.ListBean.ImageMapBean imageMap = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                imageMap.setMobileUrlMap(mapBean);
                data.setImageMap(imageMap);
                data.setTeacherName(teacher.getTeacherName());
                data.setDepict(teacher.getDepict());
                data.setUserNum(teacher.getUserNum());
                data.setQuestionNum(teacher.getQuestionNum());
                data.setQuestionFee(teacher.getQuestionFee());
                Bundle bundle = new Bundle();
                bundle.putSerializable("teacherBean", data);
                bundle.putInt(Constant.TEACHERID_KEY, teacher.getId());
                bundle.putInt(Constant.IS_QUESTION, teacher.getIsQuestion());
                startActivity(ExpertDetailActivity.class, bundle);
            }
        });
    }

    private void initExamList(RecyclerView recyclerView, SearchResultsExamAdapter adapter) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            // A stored id equal to USERDEFAULTID means no user is logged in. The login screen
            // opens with LOGIN_BACK, and the item is not handled further.
            if (PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID) == Constant.USERDEFAULTID) {
                startActivityForResult(LoginActivity.class, LOGIN_BACK);
                return;
            }
            SearchResultsEntity.EntityBean.ExamPaperListBean examPaperListBean = (SearchResultsEntity.EntityBean.ExamPaperListBean) adapter1.getItem(position);
            if (examPaperListBean != null) {
                // When sale is 1, an unbought exam offers free registration only if isFreeBuyBut
                // is true; otherwise it opens order submission. For any other sale value,
                // registration is always free.
                if (examPaperListBean.getSale() == 1) {
                    if (examPaperListBean.getExamBuyStatus().isBuy()) {
                        // For a bought exam, getExamData is requested, and the presenter answers
                        // through startExam or showDataError.
                        mPresenter.getExamData(String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID)), String.valueOf(examPaperListBean.getId()));
                    } else {
                        UsualDialog dialog = new UsualDialog();
                        dialog.setMessage("还未报名，进入考试需要先报名");
                        dialog.setPositiveColor(R.color.main_color);
                        dialog.setOnPositiveClickListener("现在报名", () -> {
                            if (examPaperListBean.getExamBuyStatus().isFreeBuyBut()) {
                                freeRegistration(examPaperListBean.getExamBuyStatus().getPayType(), examPaperListBean.getId(), examPaperListBean.getExamBuyStatus().getRecordId());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constant.EXAM_TRUE_ID, examPaperListBean.getId());
                                bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_EXAM);
                                startActivity(SubmitOrderActivity.class, bundle);
                            }
                        });
                        dialog.setOnNegativeClickListener("稍后", null);
                        dialog.show(getSupportFragmentManager(), "registrationDialog");
                    }
                } else {
                    // Same bought check as above, but here the enrol action always goes through
                    // freeRegistration.
                    if (examPaperListBean.getExamBuyStatus().isBuy()) {
                        mPresenter.getExamData(String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID)), String.valueOf(examPaperListBean.getId()));
                    } else {
                        UsualDialog dialog = new UsualDialog();
                        dialog.setMessage("还未报名，进入考试需要先报名");
                        dialog.setPositiveColor(R.color.main_color);
                        dialog.setOnPositiveClickListener("现在报名", () -> {
                            freeRegistration(examPaperListBean.getExamBuyStatus().getPayType(), examPaperListBean.getId(), examPaperListBean.getExamBuyStatus().getRecordId());
                        });
                        dialog.setOnNegativeClickListener("稍后", null);
                        dialog.show(getSupportFragmentManager(), "registrationDialog");
                    }
                }
            }
        });
    }

    private void initNewsList(RecyclerView recyclerView, SearchResultsNewsAdapter adapter) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, recyclerView);
        recyclerView.setAdapter(adapter);
        // Opens the article detail screen, passing the article id under the "articleId" extra.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            SearchResultsEntity.EntityBean.ArticleListBean article = (SearchResultsEntity.EntityBean.ArticleListBean) adapter1.getItem(position);
            if (article != null) {
                Intent intent = new Intent();
                intent.putExtra("articleId", article.getId());
                intent.setClass(this, InformationDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void freeRegistration(String payType, int examId, int recordId) {
        // The order string has the form examId-ORDER_EXAM-1; for exam 42 it is "42-" +
        // Constant.ORDER_EXAM + "-1".
        mPresenter.createFreeOrder(String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID)), String.valueOf(recordId), payType, examId + "-" + Constant.ORDER_EXAM + "-1", "APP");
    }

}
