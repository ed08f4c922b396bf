/*
 * Lists a user's wrong or collected questions, chosen by the errorParsing extra, with kind and
 * sort filters, pull to refresh and paged loading, and every list result arrives in setList.
 * Tapping an item calls findQuestion. After that, findCurrentQuestionParsing, startQuestionParsing
 * and setQuestions each issue the next request when they succeed. setQuestions fetches every page
 * of questions, then posts them and opens ExamAnalysisActivity. currentPage tracks list paging and
 * questionsCurrentPage tracks question paging, and both are shared across the listeners and
 * callbacks below.
 */
package com.quaretor.gold.exam.acticity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ParsingListAdapter;
import com.quaretor.gold.exam.contract.ErrorAndCollectionParsingContract;
import com.quaretor.gold.exam.entity.DataEvent;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.exam.presenter.ErrorAndCollectionParsingPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.widget.ParsingFilterDropMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 错题和收藏的解析
 */

public class ErrorAndCollectionParsingActivity extends BaseActivity<ErrorAndCollectionParsingPresenter,
        ErrorAndCollectionEntity> implements ErrorAndCollectionParsingContract.View {
    ImageView parsingBack;
    TextView parsingTitle;
    ParsingFilterDropMenu filterMenu;

    private RecyclerView listView;
    private ParsingListAdapter parsingAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * List page number, starting at 1. Filter changes and refresh reset it to 1, load more raises
     * it, and a failed load lowers it again so the same page is asked for next time.
     */
    private int currentPage = 1;
    /**
     * Page counter for question loading; it resets to 1 whenever a new question parsing starts.
     */
    private int questionsCurrentPage = 1;
    /**
     * First page of loaded questions; later pages' lists are appended to its list.
     */
    private ExamQuestionEntity questionsFirstPage;
    private int type;
    /**
     * Sort order sent with every list request. It stays 1 until onSortFilter changes it.
     */
    private int orderType = 1;
    //判断是错题还是收藏解析
    private boolean isErrorParsing;

    /**
     * The exam type and record id come from startQuestionParsing and are reused for each page
     * request of the same question set.
     */
    private int examType;
    private int examRecordId;
    /**
     * Id of the tapped question. It goes with every getQuestions call and is also passed to
     * ExamAnalysisActivity under EXAM_RECORD_ID.
     */
    private int parsingId;

    @Override
    public ErrorAndCollectionParsingPresenter getPresenter() {
        // Returns a new presenter on each call. initData attaches this view to it before making
        // any request.
        return new ErrorAndCollectionParsingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_and_collection_parsing;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.parsing_filter_menu);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // Must run before any mPresenter request so that results can reach this view.
        mPresenter.attachView(this, this);
        parsingTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 0);
        isErrorParsing = getIntent().getBooleanExtra("errorParsing", false);
        parsingBack.setOnClickListener(view -> finish());
        listView = filterMenu.getListView();
        refreshLayout = filterMenu.getRefreshView();
        // The spinner is turned on before the first request, and setList turns it off on both
        // success and failure.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        listView.setLayoutManager(new LinearLayoutManager(this));
        parsingAdapter = new ParsingListAdapter();
        parsingAdapter.setErrorParsing(isErrorParsing);
        listView.setAdapter(parsingAdapter);

        // The menu starts on the kind given by the type extra, which defaults to 0.
        filterMenu.setFilterPosition(type);
        filterMenu.setOnFilterListener(new ParsingFilterDropMenu.OnFilterListener() {
            @Override
            public void onKindFilter(int type) {
                // Qualified with the outer class because the parameter named type hides the field.
                ErrorAndCollectionParsingActivity.this.type = type;
                // Restarting at page 1 makes setList replace the list instead of appending to it.
                currentPage = 1;
                refreshLayout.setRefreshing(true);
                if (isErrorParsing) {
                    mPresenter.getErrorList(localUserId, orderType, ErrorAndCollectionParsingActivity.this.type, currentPage);
                } else {
                    mPresenter.getCollectionList(localUserId, orderType, ErrorAndCollectionParsingActivity.this.type, currentPage);
                }
            }

            @Override
            public void onSortFilter(int sortType) {
                orderType = sortType;
                currentPage = 1;
                refreshLayout.setRefreshing(true);
                if (isErrorParsing) {
                    // Here the unqualified type is the field, since no parameter hides it.
                    mPresenter.getErrorList(localUserId, orderType, type, currentPage);
                } else {
                    mPresenter.getCollectionList(localUserId, orderType, type, currentPage);
                }
            }
        });
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            if (isErrorParsing) {
                mPresenter.getErrorList(localUserId, orderType, type, currentPage);
            } else {
                mPresenter.getCollectionList(localUserId, orderType, type, currentPage);
            }
        });
        // The adapter calls this as the list nears its end. The page is raised before the request,
        // so setList sees a page above 1 and appends.
        parsingAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            if (isErrorParsing) {
                mPresenter.getErrorList(localUserId, orderType, type, currentPage);
            } else {
                mPresenter.getCollectionList(localUserId, orderType, type, currentPage);
            }
        }, listView);
        parsingAdapter.setOnItemClickListener((adapter, view, position) -> {
            ErrorAndCollectionEntity.EntityBean.ExamListBean listBean = (ErrorAndCollectionEntity.EntityBean.ExamListBean) adapter.getItem(position);
            if (listBean != null) {
                // Stored before the request so that later callbacks can use it.
                parsingId = listBean.getExamQuestion().getId();
                mPresenter.findQuestion(localUserId, listBean.getExamQuestion().getId());
            }
        });
        if (isErrorParsing) {
            mPresenter.getErrorList(localUserId, orderType, type, currentPage);
        } else {
            mPresenter.getCollectionList(localUserId, orderType, type, currentPage);
        }
    }

    @Override
    public void setList(boolean success, String msg, boolean hasMore, List<ErrorAndCollectionEntity.EntityBean.ExamListBean> list) {
        refreshLayout.setRefreshing(false);
        // The empty view is set on each result, so it can appear only after the first response,
        // not during the first load.
        parsingAdapter.setEmptyView(R.layout.empty_error_collection_view, listView);
        if (success) {
            // Page 1 replaces the data and later pages append to it. For example, loading three
            // pages in turn gives setNewData, addData, addData.
            if (currentPage == 1) {
                parsingAdapter.setNewData(list);
            } else {
                parsingAdapter.addData(list);
            }
            // hasMore decides whether the adapter keeps offering to load more (loadMoreComplete)
            // or shows its end state (loadMoreEnd).
            if (hasMore) {
                parsingAdapter.loadMoreComplete();
            } else {
                parsingAdapter.loadMoreEnd();
            }
        } else {
            // Undoes the load-more increment. If a refresh fails, the page drops from 1 to 0, and
            // the next load more asks for page 1 again, which setList then treats as new data.
            currentPage--;
            parsingAdapter.loadMoreFail();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void findCurrentQuestionParsing(boolean success, String msg, int examType) {
        if (success) {
            // Passes the examType callback parameter, not the field; the field is set only later,
            // in startQuestionParsing.
            mPresenter.startQuestionParsing(localUserId, examType);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startQuestionParsing(boolean success, String msg, ExamQusDetailsEntity data) {
        if (success) {
            showLoadingView();
            examType = data.getEntity().getType();
            examRecordId = data.getEntity().getId();
            // Restarts question paging so that setQuestions treats the next reply as a new first
            // page.
            questionsCurrentPage = 1;
            mPresenter.getQuestions(localUserId, examType,
                    examRecordId, parsingId, questionsCurrentPage);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setQuestions(boolean success, String msg, ExamQuestionEntity data) {
        if (success) {
            if (questionsCurrentPage == 1) {
                // The first reply is kept whole, and later replies add only their list items.
                questionsFirstPage = data;
            } else {
                // Appends into the first page's own list, so that list grows with each page; for
                // example, pages of 20, 20 and 5 items give one list of 45.
                questionsFirstPage.getEntity().getList().addAll(data.getEntity().getList());
            }
            // getPages is read from each reply. While the current page is below it, the next page
            // is requested and the loading view stays up.
            if (questionsCurrentPage < data.getEntity().getPages()) {
                questionsCurrentPage++;
                mPresenter.getQuestions(localUserId, examType,
                        examRecordId, parsingId, questionsCurrentPage);
            } else {
                showContentView();
                Bundle bundle = new Bundle();
                // The lists of all pages are posted together, as a sticky event so ExamAnalysisActivity
                // receives it even though it subscribes after the post.
                EventBus.getDefault().postSticky(new DataEvent(questionsFirstPage.getEntity().getList()));
                // These extras tell ExamAnalysisActivity the exam type, that it was opened from
                // history in parsing mode, and the tapped question id.
                bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
                bundle.putBoolean(Constant.HISTORY_TO_ANALYSIS, true);
                bundle.putInt(Constant.EXAM_RECORD_ID, parsingId);
                bundle.putBoolean(Constant.EXAM_EVAL_KEY, false);
                bundle.putBoolean("parsing", true);
                startActivity(ExamAnalysisActivity.class, bundle);
                showContentView();
            }
        } else {
            // On failure the loading view is removed. The pages already gathered stay in
            // questionsFirstPage until the next first page replaces them.
            showContentView();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
