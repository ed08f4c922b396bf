/*
 * Shows the user's wrong-question summary as a pull-to-refresh list of two fixed rows, exam-point
 * practice and wrong-question practice, from which a practice exam or the analysis screen can be
 * opened. initView must run before anything else: it attaches this view to the presenter, reads
 * the subject ids and binds the adapter. initData then asks for the summary, and setErrorInfo
 * builds the two rows from the reply. Each row's type, set in setErrorInfo, is what the button
 * handlers send on, so row order and type numbers must stay matched.
 */
package com.quaretor.gold.exam.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.exam.acticity.ErrorAndCollectionParsingActivity;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.exam.adapter.ErrorBaseInfoListAdapter;
import com.quaretor.gold.exam.contract.ErrorAndCollectionContract;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.exam.presenter.ErrorAndCollectionPresenter;
import com.quaretor.gold.exam.view.BeginExamDialog;

import java.util.ArrayList;
import java.util.List;

public class ErrorFragment extends BaseFragment<ErrorAndCollectionPresenter, ErrorAndCollectionEntity>
        implements ErrorAndCollectionContract.View {


    @BindView(R.id.error_type_list_view)
    RecyclerView errorTypeListView;
    @BindView(R.id.error_type_refresh)
    SwipeRefreshLayout errorTypeRefresh;

    /**
     * 错题类型图标
     */
    private int[] imageIcon = new int[]{
            R.drawable.exam_point_test,
            R.drawable.exam_error_test
    };
    /**
     * 错题类型标题
     */
    private String typeTitle[] = new String[]{
            "考点练习",
            "错题练习"
    };
    /**
     * Bound in initView; setErrorInfo swaps in a new list on every reply.
     */
    private ErrorBaseInfoListAdapter errorTypeListAdapter;
    /**
     * Read from the arguments under "lastSelectSubjectIds" and forwarded unchanged with each exam
     * request.
     */
    private String lastSelectSubjectIds;

    @NonNull
    @Override
    public ErrorAndCollectionPresenter getPresenter() {
        // Each call builds a new presenter.
        return new ErrorAndCollectionPresenter();
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // Showing the spinner first makes the initial load from initData look like a refresh;
        // setErrorInfo hides it whatever the outcome.
        errorTypeRefresh.setRefreshing(true);
        // Must precede every presenter call, including the refresh listener registered below.
        mPresenter.attachView(this, requireActivity());
        lastSelectSubjectIds = getArguments().getString("lastSelectSubjectIds");
        errorTypeListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        errorTypeListAdapter = new ErrorBaseInfoListAdapter();
        errorTypeListAdapter.bindToRecyclerView(errorTypeListView);
        //下拉刷新color样式
        errorTypeRefresh.setColorSchemeResources(R.color.main_color);
        // A pull repeats the summary request from initData; the spinner stays until setErrorInfo.
        errorTypeRefresh.setOnRefreshListener(() ->
                //下拉刷新
                mPresenter.getErrorInfo(localUserId)

        );
        errorTypeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is a row built in setErrorInfo; if none is found, the click does nothing.
            ErrorAndCollectionEntity errorAndCollectionEntity = (ErrorAndCollectionEntity) adapter.getItem(position);
            if (errorAndCollectionEntity == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.error_collection_open_test:
                    //错题练习和收藏开始考试按钮
                    TextView textView = (TextView) adapter.getViewByPosition(position, R.id.error_collection_open_test);
                    // A position with no bound view yields null, and the click is dropped.
                    if (textView == null) {
                        return;
                    }
                    // The dialog opens only for the label "练习"; any other label makes this button
                    // do nothing.
                    if (textView.getText().equals("练习")) {
                        //点击练习按钮 拉起选择考试要求
                        BeginExamDialog beginExamDialog = new BeginExamDialog();
                        // The row's size from the last summary is the total the dialog may draw
                        // questions from.
                        beginExamDialog.putTotalCount(errorAndCollectionEntity.getSize());
                        beginExamDialog.setOnBeginListener((questionCount, queryState, queryTime) -> {
                            // Zero or a negative count sends no request; otherwise the row's type
                            // and the chosen time go with it.
                            if (questionCount > 0) {
                                mPresenter.startErrorQuestionExam(localUserId, lastSelectSubjectIds, questionCount
                                        , errorAndCollectionEntity.getType(), queryTime);
                            }
                        });
                        beginExamDialog.show(getFragmentManager(), "BeginExamDialog");
                    }
                    break;
                case R.id.error_collection_open_parsing:
                    //错题解析和收藏查看解析本栏按钮
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", "查看解析-错题本");
                    mBundle.putInt("type", errorAndCollectionEntity.getType());
                    // true puts the shared analysis screen in wrong-question mode;
                    // CollectionFragment sends false.
                    mBundle.putBoolean("errorParsing", true);
                    startActivity(ErrorAndCollectionParsingActivity.class, mBundle);
                    break;
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_error;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.getErrorInfo(localUserId);
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setErrorInfo(boolean success, String msg, List<ErrorAndCollectionEntity.EntityBean.ErrorTypeMapBean> items) {
        errorTypeRefresh.setRefreshing(false);
        // Built anew each time, so after a failed reply the rows hold only icon and title.
        List<ErrorAndCollectionEntity> infos = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            ErrorAndCollectionEntity errorAndCollectionEntity = new ErrorAndCollectionEntity();
            errorAndCollectionEntity.setImageIcon(imageIcon[i]);
            errorAndCollectionEntity.setErrorAndCollectionTypeName(typeTitle[i]);
            infos.add(errorAndCollectionEntity);
        }
        // Type 2 belongs to row 0 and type 3 to row 1; reply items are matched on these values,
        // and the same values travel with exam and analysis requests.
        infos.get(0).setType(2);
        infos.get(1).setType(3);

        if (success) {
            int size = items.size();
            int size1 = infos.size();
            // Every reply item is compared with both rows, and a match sets that row's summary
            // text and size; other types are ignored, and a later item with the same type
            // overwrites an earlier one. For example, type 2 with size 7, start "a" and end "b"
            // gives row 0 the text "a至b共做错7道题" and size 7.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size1; j++) {
                    if (items.get(i).getType() == infos.get(j).getType()) {
                        //判断类型
                        infos.get(j).setErrorAndCollectionTypeInfo(items.get(i).getStartTime() + "至" + items.get(i).getEndTime() + "共做错" + items.get(i).getSize() + "道题");
                        infos.get(j).setSize(items.get(i).getSize());
                    }
                }
            }
        } else {
            // The message is shown, and the bare rows are still handed to the adapter below.
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        // The whole list is replaced with the two freshly built rows.
        errorTypeListAdapter.setNewData(infos);
    }

    @Override
    public void startErrorQuestionExam(boolean success, String msg, int type) {
        // The exam screen opens only on success, and a failure shows msg as a toast.
        if (success) {
            ExamBeginAcitivity.start(requireActivity(), type);
        } else {
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
