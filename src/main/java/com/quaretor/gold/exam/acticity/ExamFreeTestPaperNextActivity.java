/*
 * Second step of building a custom ("free") exam paper. It reads a CustomQuestionEntity from the
 * intent, parses its compose value and picks one of two modes. In mode 1 it asks the presenter for
 * question types and shows them in a list. In the other mode it shows a card whose seek bar sets a
 * single total. The begin button checks the user's choice, writes it back into the entity, sends
 * the entity to the presenter as JSON and, when showExam is called back, opens the exam screen.
 * initView relies on getPresenter having already stored examFreeNextPresenter.
 */
package com.quaretor.gold.exam.acticity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaretor.gold.R;
import com.quaretor.gold.base.AppManager;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ExamFreeTestAdapter;
import com.quaretor.gold.exam.contract.ExamFreeNextContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.CustomQuestionEntity;
import com.quaretor.gold.exam.entity.QuestionType;
import com.quaretor.gold.exam.presenter.ExamFreeNextPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamFreeTestPaperNextActivity extends BaseActivity<ExamFreeNextPresenter, QuestionType> implements ExamFreeNextContract.View {

    /**
     * These four views are assigned by ExamFreeTestPaperNextActivity_ViewBinding and set to null
     * again by its unbind.
     */
    RecyclerView freeExamRecyclerView;
    TextView examTotalNum;
    SeekBar examTotalNumSeek;
    CardView freeCardView;


    private ExamFreeNextPresenter examFreeNextPresenter;
    private CustomQuestionEntity questionEntity;
    private ExamFreeTestAdapter examFreeTestAdapter;

    /**
     * Compose mode parsed in initView. It stays 0 when no entity is passed, and any value other
     * than 1 takes the seek-bar branch in onViewClicked.
     */
    private int value;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.free_state_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_free_testpaper_next;
    }

    @Override
    protected void initData() {


    }

    @Override
    public ExamFreeNextPresenter getPresenter() {
        // Each call builds a new presenter and stores it in the field that initView and the result
        // handling use.
        examFreeNextPresenter = new ExamFreeNextPresenter(this);
        return examFreeNextPresenter;
    }


    @Override
    protected void initView() {
        examFreeNextPresenter.attachView(this, this);
        //  自由组卷第二步页面
        freeExamRecyclerView.setHasFixedSize(true);
        freeExamRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // May be null, in which case neither mode is set up and value stays 0.
        questionEntity = (CustomQuestionEntity) getIntent().getSerializableExtra(Constant.EXAM_GROUP_KEY);
        if (questionEntity != null) {
            // Integer.parseInt throws NumberFormatException when the compose value is not a plain
            // integer.
            value = Integer.parseInt(questionEntity.getCompose().getValue());
            if (value == 1) {
                //  获取自由组卷后的试题类型
                freeCardView.setVisibility(View.GONE);
                freeExamRecyclerView.setVisibility(View.VISIBLE);
                // The answer comes back through showDataSuccess, which builds the adapter, or
                // through showDataError.
                examFreeNextPresenter.getExamQuestionType();
            } else if (value == 2) {
                freeCardView.setVisibility(View.VISIBLE);
                freeExamRecyclerView.setVisibility(View.GONE);
                // Each progress change is written to the label and also into the entity's number,
                // so the total sent at start matches what is shown; for example, progress 25 gives
                // the label "25" and number "25".
                examTotalNumSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        examTotalNum.setText(String.valueOf(seekBar.getProgress()));
                        questionEntity.getCompose().setNumber(String.valueOf(seekBar.getProgress()));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        examTotalNum.setText(String.valueOf(seekBar.getProgress()));
                        questionEntity.getCompose().setNumber(String.valueOf(seekBar.getProgress()));
                    }
                });

            }

        }

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {


    }

    @Override
    public void showDataSuccess(QuestionType resultT) {
        Log.i("wtf", "size:" + resultT.getEntity().size());
        // The type list handed to the adapter is read back through getTypeList when the begin
        // button is pressed.
        examFreeTestAdapter = new ExamFreeTestAdapter(R.layout.item_free_test, resultT.getEntity(), freeExamRecyclerView);
        freeExamRecyclerView.setAdapter(examFreeTestAdapter);

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String error) {
        ToastUtil.show(error, Toast.LENGTH_SHORT);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freedom_back:
                finish();
                break;
            case R.id.freedom_begin_exam:
                if (value == 1) {
                    // Needs the adapter from showDataSuccess. Tapping begin before the type list
                    // arrives does nothing.
                    if (examFreeTestAdapter == null) {
                        break;
                    }
                    // Counts the types whose number is "0". If every type is zero (for example 3
                    // types, all "0", giving 3 == 3) or the list is empty (0 == 0), a toast is
                    // shown and no exam starts.
                    int total = examFreeTestAdapter.getTypeList().size();
                    int number = 0;
                    for (int i = 0; i < total; i++) {
                        if (examFreeTestAdapter.getTypeList().get(i).getNumber().equals("0")) {
                            number++;
                        }
                    }
                    if (number == examFreeTestAdapter.getTypeList().size()) {
                        ToastUtil.showLong("请多添加几道试题");
                    } else {
                        // Keeps only the types with a nonzero count. For example, numbers "2",
                        // "0", "5" keep two entries, and these replace the compose type list.
                        List<CustomQuestionEntity.ComposeBean.TypeBean> list = new ArrayList<>();
                        for (int j = 0; j < examFreeTestAdapter.getTypeList().size(); j++) {

                            // The constant is on the left, so a type whose number is null is kept
                            // rather than throwing.
                            if (!"0".equals(examFreeTestAdapter.getTypeList().get(j).getNumber())) {
                                list.add(examFreeTestAdapter.getTypeList().get(j));
                            }
                        }
                        questionEntity.getCompose().setType(list);

                        startBeginExam();
                    }
                } else {
                    // Checks the total shown on the label, not the entity, so a label reading "0"
                    // blocks the start.
                    if (!examTotalNum.getText().toString().equals("0")) {
                        startBeginExam();
                    } else {
                        ToastUtil.showLong("请多添加几道试题");
                    }

                }
                break;
        }
    }


    private void startBeginExam() {
        Gson gson = new Gson();
        // The whole entity is serialized, including the mode, the number and the filtered type
        // list.
        String commitToRecord = gson.toJson(questionEntity);
        Log.i("wtf", "自由组卷规则Json：" + commitToRecord);
        // The created exam returns through showExam.
        mPresenter.startExamFreeCustom(commitToRecord);
    }

    @Override
    public void showExam(CreateCustomExamEntity createCustomExamEntity) {
        // Closes the first-step activity through AppManager, opens ExamBeginAcitivity with the new
        // exam's entity, then finishes this screen too.
        AppManager.getAppManager().finishActivity(ExamFreeTestPaperActivity.class);
        ExamBeginAcitivity.start(this, createCustomExamEntity.getEntity());
        finish();
    }

}
