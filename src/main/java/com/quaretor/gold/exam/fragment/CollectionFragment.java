/*
 * Shows the user's favourites as a pull-to-refresh list of two fixed rows, exam-point practice and
 * wrong-question practice, and lets each row start a practice exam or open its analysis screen.
 * initView must run first: it attaches this view to the presenter, reads the subject ids and binds
 * the adapter that the other methods use. initData then asks the presenter for the summary, and
 * setCollectionInfo turns the reply into the two rows. The type that setCollectionInfo stores on
 * each row is the value both row buttons pass on, so the row order and the type numbers must stay
 * in step.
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
import com.quaretor.gold.exam.adapter.CollectionBaseInfoListAdapter;
import com.quaretor.gold.exam.contract.ErrorAndCollectionContract;
import com.quaretor.gold.exam.entity.CollectionBaseInfoEntity;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.exam.presenter.ErrorAndCollectionPresenter;
import com.quaretor.gold.exam.view.BeginExamDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment<ErrorAndCollectionPresenter, ErrorAndCollectionEntity>
        implements ErrorAndCollectionContract.View {

    @BindView(R.id.collection_type_list_view)
    RecyclerView collectionTypeListView;
    @BindView(R.id.collection_type_refresh)
    SwipeRefreshLayout collectionTypeRefresh;

    /**
     * 收藏类型图标
     */
    private int[] imageIcon = new int[]{
            R.drawable.exam_point_test,
            R.drawable.exam_error_test
    };
    /**
     * 收藏类型标题
     */
    private String typeTitle[] = new String[]{
            "考点练习",
            "错题练习"
    };
    /**
     * Created and bound in initView; setCollectionInfo replaces its whole list on every reply.
     */
    private CollectionBaseInfoListAdapter collectionAdapter;
    /**
     * Taken from the fragment arguments under "lastSelectSubjectIds" and passed unchanged into
     * every exam request made from this screen.
     */
    private String lastSelectSubjectIds;

    @NonNull
    @Override
    public ErrorAndCollectionPresenter getPresenter() {
        // Returns a fresh presenter on each call.
        return new ErrorAndCollectionPresenter();
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // The spinner is turned on before the first load so the request made in initData shows as
        // a refresh; setCollectionInfo turns it off on success and on failure alike.
        collectionTypeRefresh.setRefreshing(true);
        // Attaching comes before any presenter call, including the pull-to-refresh listener set
        // below.
        mPresenter.attachView(this, requireActivity());
        lastSelectSubjectIds = getArguments().getString("lastSelectSubjectIds");
        collectionTypeListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        collectionAdapter = new CollectionBaseInfoListAdapter();
        collectionAdapter.bindToRecyclerView(collectionTypeListView);
        collectionTypeRefresh.setColorSchemeResources(R.color.main_color);
        // A pull re-runs the same summary request as initData, and the spinner stays on until
        // setCollectionInfo runs.
        collectionTypeRefresh.setOnRefreshListener(() ->
                //下拉刷新
                mPresenter.getCollectionInfo(localUserId)
        );
        collectionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is one of the rows built in setCollectionInfo; a null item ends the click
            // with nothing done.
            CollectionBaseInfoEntity collectionBaseInfoEntity = (CollectionBaseInfoEntity) adapter.getItem(position);
            if (collectionBaseInfoEntity == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.error_collection_open_test:
                    //错题练习和收藏开始考试按钮

                    TextView textView = (TextView) adapter.getViewByPosition(position, R.id.error_collection_open_test);
                    // No view is found for that position when the row is not bound, and then the
                    // click is ignored.
                    if (textView == null) {
                        return;
                    }
                    // Only a button whose label reads "练习" opens the dialog; a button with any
                    // other label does nothing here.
                    if (textView.getText().equals("练习")) {
                        //点击练习按钮 拉起选择考试要求
                        BeginExamDialog beginExamDialog = new BeginExamDialog();
                        // The row's size, filled from the server summary in setCollectionInfo,
                        // becomes the total the dialog offers to draw questions from.
                        beginExamDialog.putTotalCount(collectionBaseInfoEntity.getSize());
                        beginExamDialog.setOnBeginListener((questionCount, queryState, queryTime) -> {
                            //点击开始考试
                            if (questionCount > 0) {
                                // The request carries the row's type (2 or 3) and the time the
                                // dialog returns; a count of zero or below sends nothing.
                                mPresenter.startCollectionExam(localUserId, lastSelectSubjectIds, questionCount
                                        , collectionBaseInfoEntity.getType(), queryTime);
                            }
                        });
                        beginExamDialog.show(getFragmentManager(), "BeginExamDialog");
                    }
                    break;
                case R.id.error_collection_open_parsing:
                    //错题解析和收藏查看解析本栏按钮
                    Bundle mBundle = new Bundle();
                    // errorParsing false sends the analysis screen into favourites mode, while
                    // ErrorFragment sends true for the same screen.
                    mBundle.putString("title", "查看解析-收藏本");
                    mBundle.putInt("type", collectionBaseInfoEntity.getType());
                    mBundle.putBoolean("errorParsing", false);
                    startActivity(ErrorAndCollectionParsingActivity.class, mBundle);
                    break;
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.getCollectionInfo(localUserId);

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setCollectionInfo(boolean success, String msg, List<CollectionBaseInfoEntity.EntityBean> items) {
        collectionTypeRefresh.setRefreshing(false);
        // The rows are rebuilt from nothing on every reply, so a failed refresh leaves them with
        // only icon and title.
        List<CollectionBaseInfoEntity> infos = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            CollectionBaseInfoEntity collectionBaseInfoEntity = new CollectionBaseInfoEntity();
            collectionBaseInfoEntity.setImageIcon(imageIcon[i]);
            collectionBaseInfoEntity.setErrorAndCollectionTypeName(typeTitle[i]);
            infos.add(collectionBaseInfoEntity);
        }
        // Row 0 takes type 2 and row 1 type 3; these are the values matched against the reply
        // below and sent on with exam and analysis requests.
        infos.get(0).setType(2);
        infos.get(1).setType(3);


        if (success) {
            int size = items.size();
            int size1 = infos.size();
            // Each reply item is checked against both rows and fills the row with the same type;
            // items of any other type are dropped, and when two items share a type the later one
            // wins. For example, an item with type 3, size 5, start "a" and end "b" gives row 1
            // the text "a至b共收藏5道题" and size 5, while row 0 keeps no summary text.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size1; j++) {
                    if (items.get(i).getType() == infos.get(j).getType()) {
                        //判断类型
                        infos.get(j).setErrorAndCollectionTypeInfo(items.get(i).getStartTime() + "至" + items.get(i).getEndTime() + "共收藏" + items.get(i).getSize() + "道题");
                        infos.get(j).setSize(items.get(i).getSize());
                    }

                }
            }
        } else {
            // On failure the message is shown, and the bare rows are still set below.
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        // setNewData replaces the adapter's list with the two new rows.
        collectionAdapter.setNewData(infos);
    }

    @Override
    public void startCollectionExam(boolean success, String msg, int type) {
        // The exam screen opens only on success; otherwise the message is shown.
        if (success) {
            ExamBeginAcitivity.start(requireActivity(), type);
        } else {
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
