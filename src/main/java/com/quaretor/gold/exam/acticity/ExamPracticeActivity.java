/*
 * Shows the knowledge points of one subject as an expandable two-level list and starts a point
 * exam from a chosen entry. start() passes subjectId, and initData sends it to the presenter,
 * which answers through showDataSuccess or showDataError. Tapping a point opens BeginExamDialog.
 * Confirming it asks the presenter to create the exam, and showPointExam then opens
 * ExamBeginAcitivity. getPresenter() must have stored the presenter before initView attaches it.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ExamSitesAdapter;
import com.quaretor.gold.exam.contract.ExamPracticeContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSitesEntity;
import com.quaretor.gold.exam.presenter.ExamPracticePresenter;
import com.quaretor.gold.exam.view.BeginExamDialog;
import com.quaretor.gold.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamPracticeActivity extends BaseActivity<ExamPracticePresenter, ExamSitesEntity>
        implements ExamSitesAdapter.OnLoreIdClickListener, ExamPracticeContract.View {

    @BindView(R.id.exam_sites_recyclerView)
    RecyclerView examSitesRecyclerView;
    @BindView(R.id.exam_sites_back)
    ImageView examSitesBack;
    @BindView(R.id.exam_tips)
    TextView examTips;

    private ExamSitesAdapter examSitesAdapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<MultiItemEntity> leveloneDatas;
    private ExamPracticePresenter presenter;


    /**
     * Entry point; the subject id travels as the "subjectId" extra read in initData.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ExamPracticeActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    private String subjectId;
    /** The dialog's mode of the point exam being started: 1 考试模式, 2 练习模式. */
    private int examMode;

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    protected void reloadActivity() {
        // Retries with the same subject id that initData read from the intent.
        presenter.getExamPractice(String.valueOf(subjectId));
    }

    @Override
    public ExamPracticePresenter getPresenter() {
        // Each call builds a fresh presenter and keeps it in the field that initView and
        // reloadActivity use.
        presenter = new ExamPracticePresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    protected void initView() {
        // Attached before initData issues the first request, so the callbacks have a view to
        // reach.
        presenter.attachView(this, this);

        //先让考点提示不可见
        examTips.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        examSitesAdapter = new ExamSitesAdapter();
        examSitesAdapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(examSitesAdapter);
        examSitesRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    protected void initData() {
        subjectId = getIntent().getStringExtra("subjectId");
        // String.valueOf sends a missing extra as the text "null" instead of throwing.
        presenter.getExamPractice(String.valueOf(subjectId));
    }

    @Override
    public void showDataSuccess(ExamSitesEntity data) {

        ArrayList<MultiItemEntity> nodes = generateDatas(data);

        examSitesAdapter.setNewData(nodes);
        // Opens every parent after the data is replaced, so the child points are visible without
        // tapping.
        examSitesAdapter.expandAll();
    }

    /**
     * Reuses one list across calls, clearing it each time, so every call returns the same
     * instance. Each top-level bean is added, and its sonLoresetPoint entries become sub-items
     * only if it has none yet. For example, a bean with 3 points gets 3 sub-items on the first
     * pass and is skipped on a later pass, so reused beans do not duplicate children.
     */
    private ArrayList<MultiItemEntity> generateDatas(ExamSitesEntity data) {
        //一级节点的集合
        if (leveloneDatas == null) {
            leveloneDatas = new ArrayList<MultiItemEntity>();
        } else {
            leveloneDatas.clear();
        }

        //获取第一层数据
        List<ExamSitesEntity.EntityBean> entity = data.getEntity();

        //循环遍历
        for (int i = 0; i < entity.size(); i++) {
            //第一层第一个，第二个...
            //添加到集合泛型
            leveloneDatas.add(entity.get(i));

            //有子节点
            if (entity.get(i).getSonLoresetPoint() != null && !(entity.get(i).hasSubItem())) {

                for (int j = 0; j < entity.get(i).getSonLoresetPoint().size(); j++) {
                    entity.get(i).addSubItem(entity.get(i).getSonLoresetPoint().get(j));
                }

            }
        }
        return leveloneDatas;
    }


    @Override
    public void showDataError(String errorString) {

        // On failure, the adapter shows the error layout as its empty view with a fixed message,
        // and the error text is toasted.
        examSitesAdapter.setEmptyView(R.layout.empty_error_collection_view, examSitesRecyclerView);
        TextView emptyTv = examSitesAdapter.getEmptyView().findViewById(R.id.empty_message_tv);
        emptyTv.setText("该专业下暂无考点数据");
        ToastUtil.show(errorString, Toast.LENGTH_SHORT);
    }

    @Override
    public void showPointExam(CreateCustomExamEntity entity) {
        // A mode value of 2 starts the exam as practice; any other value starts it as a normal
        // exam.
        ExamBeginAcitivity.start(this, entity.getEntity(), examMode == 2);
    }

    @Override
    public void onLoreIdClick(String loresetId, int totalCount) {
        // Configures the dialog for a point exam and caps it with the point's question count.
        final BeginExamDialog dialog = new BeginExamDialog();
        dialog.setPointExam(true);
        dialog.putTotalCount(totalCount);
        dialog.setOnBeginListener((examQCount, questionType, questionSource) -> {
            // Only a positive count starts an exam. The count is kept in examMode, and
            // showPointExam compares that value with 2.
            if (examQCount > 0) {
                examMode = examQCount;
                mPresenter.startPointExam(loresetId, subjectId, examQCount, questionType, questionSource);
            }
        });

        dialog.show(getSupportFragmentManager(), "PointExamDialog");
    }

    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.exam_sites_back)
    public void onViewClicked() {
        finish();
    }
}
