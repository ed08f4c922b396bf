/*
 * Builds a free-form exam paper from a form where the user names the paper, picks one question
 * source, sets an answer time, picks one question-type mode, and chooses a profession and one of
 * its courses from two pickers. At start the presenter is asked for the profession list. That list
 * arrives in showUserCustomSubject, which sets the default selections and builds both pickers.
 * subjectPos, professionId, subjectId and hasCourse hold the selection state that the pickers
 * write and the submit path reads. On submit the form is checked and copied into one
 * CustomQuestionEntity: the unlimited mode is sent straight to the presenter, whose showExam opens
 * the exam, and the other modes pass the entity on to a follow-up screen. A "custom" intent extra
 * holds a saved rule JSON that the record popup can send again.
 */
package com.quaretor.gold.exam.acticity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.contract.ExamFreeRecordContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.CustomQuestionEntity;
import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.exam.entity.GroupExamRecordEntity;
import com.quaretor.gold.exam.presenter.ExamFreeRecordPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.StringUtils;
import com.quaretor.gold.widget.GroupExamRecordPop;

import java.util.List;

public class ExamFreeTestPaperActivity extends BaseActivity<ExamFreeRecordPresenter,GroupExamRecordEntity> implements ExamFreeRecordContract.View, GroupExamRecordPop.OnRecordClickListener {

    /**
     * These fields are set by the companion binding class, so they stay package-visible, and they
     * are null again after unbind.
     */
    EditText freeExamName;
    CheckBox fromError;
    CheckBox fromNeverDo;
    CheckBox fromNothing;
    EditText freeExamTime;
    CheckBox questionTypeUnlimit;
    CheckBox questionTypeRandom;
    CheckBox questionCustom;
    TextView freedomNextStep;
    TextView userSubjectName;
    TextView userProgramName;

    private GroupExamRecordPop groupExamRecordPop;
    //自由组卷Presenter
    private ExamFreeRecordPresenter examFreeRecordPresenter;

    /**
     * Holds the professions returned by the presenter, and each item's child list holds its
     * courses for the second picker. It stays null until showUserCustomSubject runs, so the click
     * handlers check it before opening a picker.
     */
    private List<ExamSelectSubject.EntityBean> entity; // 选择专业Json
    private OptionsPickerView subjectPickerView;
    private OptionsPickerView programPickerView;
    private boolean hasCourse;
    /**
     * Index into entity of the selected profession. It starts at 0, which matches the first item
     * shown as the default, and it also picks which child list the course picker reads.
     */
    private int subjectPos;
    /**
     * Id of the selected course, or null when the chosen profession has no courses. It is sent
     * after professionId as "professionId,subjectId".
     */
    private String subjectId;
    private String professionId;
    /**
     * Saved rule JSON from the "custom" intent extra. When it is non-empty the record popup is
     * shown, and onRecordClick sends it unchanged.
     */
    private String custom = null;
    /**
     * One request object reused on every submit: getParameterJson overwrites its fields, and it is
     * then either serialised or handed to the next screen.
     */
    private CustomQuestionEntity questionEntity;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_custom_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_free_testpaper;
    }

    @Override
    protected void initView() {
        questionEntity = new CustomQuestionEntity();
        examFreeRecordPresenter.attachView(this, this);
        // The answer comes back through showUserCustomSubject, which fills in the default
        // profession and course and builds the pickers.
        examFreeRecordPresenter.getExamFreeCustomSubject();
        // These defaults make the form ready to submit at once, with source 1 and question mode 3,
        // so the button shows the start text set below.
        fromError.setChecked(true);
        questionTypeUnlimit.setChecked(true);
        freedomNextStep.setText(getResources().getString(R.string.exam_start_paper));
        //历史记录对话框
        groupExamRecordPop = new GroupExamRecordPop(this);
        groupExamRecordPop.setOnRecordClickListener(this);
        // The popup is built above but not shown here; it is shown later by showUserCustomSubject
        // when this extra is non-empty, or by showDataSuccess.
        if(getIntent().getExtras() != null){
            custom = getIntent().getExtras().getString("custom");
        }
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void reloadActivity() {

    }
    @Override
    public void setAdapter() {

    }
    @Override
    public void applyResult() {

    }

    @Override
    public ExamFreeRecordPresenter getPresenter() {
        // Stores the new instance in the field that initView uses, then returns it.
        return examFreeRecordPresenter=new ExamFreeRecordPresenter(this);
    }

    @Override
    public void showDataSuccess(GroupExamRecordEntity recordEntity) {
        // Only a record response whose isEntity() is true opens the continue popup; any other
        // response shows nothing.
        if(recordEntity.isEntity()){
            groupExamRecordPop.showPopupWindow();
        }
    }

    @Override
    public void showDataError(String errorMessage) {
        showShortToast(errorMessage);
    }

    /**
     * One click handler for every clickable row; the binding class wires each row to it, and the
     * handler tells them apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freedom_back:
                finish();
                break;
            // Each source row toggles its checkbox, and checking one clears the other two. So at
            // most one source is checked, but all three can be cleared, which checkAndSendData
            // then rejects.
            case R.id.from_error_ll:
                if (fromError.isChecked()) {
                    fromError.setChecked(false);
                } else {
                    fromError.setChecked(true);
                    fromNeverDo.setChecked(false);
                    fromNothing.setChecked(false);
                }
                break;
            case R.id.from_never_do_ll:
                if (fromNeverDo.isChecked()) {
                    fromNeverDo.setChecked(false);
                } else {
                    fromNeverDo.setChecked(true);
                    fromError.setChecked(false);
                    fromNothing.setChecked(false);
                }
                break;
            case R.id.from_nothing_ll:
                if (fromNothing.isChecked()) {
                    fromNothing.setChecked(false);
                } else {
                    fromNothing.setChecked(true);
                    fromError.setChecked(false);
                    fromNeverDo.setChecked(false);
                }
                break;
            // The question-mode rows follow the same at-most-one rule and also relabel the button.
            // Only checking the unlimited mode shows the start text, because only mode 3 is
            // submitted directly; every other change shows the next-step text, even one that
            // leaves nothing checked.
            case R.id.question_type_unlimit_ll:
                if (questionTypeUnlimit.isChecked()) {
                    questionTypeUnlimit.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                } else {
                    questionTypeUnlimit.setChecked(true);
                    questionTypeRandom.setChecked(false);
                    questionCustom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_start_paper));
                }
                break;
            case R.id.question_type_random_ll:
                if (questionTypeRandom.isChecked()) {
                    questionTypeRandom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                } else {
                    questionTypeRandom.setChecked(true);
                    questionTypeUnlimit.setChecked(false);
                    questionCustom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                }
                break;
            case R.id.question_custom_ll:
                if (questionCustom.isChecked()) {
                    questionCustom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                } else {
                    questionCustom.setChecked(true);
                    questionTypeUnlimit.setChecked(false);
                    questionTypeRandom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                }
                break;
            case R.id.freedom_next_step:
                checkAndSendData();
                break;
            // The pickers exist only after showUserCustomSubject, so both rows do nothing until
            // the profession list has arrived.
            case R.id.user_subject_ll:
                if(entity != null && subjectPickerView != null){
                    subjectPickerView.show();
                }
                break;
            case R.id.user_program_ll:
                if(entity != null){
                    // hasCourse is false when the current profession has no children, so the
                    // course picker is never opened for it.
                    if(hasCourse){
                        programPickerView.show();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 验证和发送数据
     */
    private void checkAndSendData() {
        // Checks run in form order, and the first failure shows a toast and returns, so nothing is
        // sent until every field is valid.
        int sourceType, answerNum, questionType;
        String examName = freeExamName.getText().toString().trim();
        if (TextUtils.isEmpty(examName)) {
            showShortToast("试卷名称不能为空!");
            return;
        }
        if (StringUtils.signTextLength(examName) > 20) {
            showShortToast("试卷名称不能超过20字");
            return;
        }
        //题目来源
        if (fromError.isChecked() || fromNeverDo.isChecked() || fromNothing.isChecked()) {
            sourceType = fromError.isChecked() ? 1 : 0;
            sourceType = fromNeverDo.isChecked() ? 2 : sourceType;
            sourceType = fromNothing.isChecked() ? 3 : sourceType;
        } else {
            showShortToast("试卷来源必须选择一项!");
            return;
        }
        String answerNumStr = freeExamTime.getText().toString().trim();
        if (TextUtils.isEmpty(answerNumStr)) {
            showShortToast("请设置答题时间!");
            return;
        } else {
            // The accepted range is 0 to 180 inclusive; for example, "90" passes, while "181" and
            // "-5" are rejected.
            answerNum = Integer.parseInt(answerNumStr);
            if (answerNum < 0 || answerNum > 180) {
                showShortToast("请设置正确的答题时间!");
                return;
            }
        }
        //题型与题量
        if (questionTypeUnlimit.isChecked() || questionTypeRandom.isChecked() || questionCustom.isChecked()) {
            questionType = questionCustom.isChecked() ? 1 : 0;
            questionType = questionTypeRandom.isChecked() ? 2 : questionType;
            questionType = questionTypeUnlimit.isChecked() ? 3 : questionType;
        } else {
            showShortToast("题型与题量必须选择一项!");
            return;
        }
        if(questionType == 3){//不限制需要直接发送数据请求
            // The subject argument joins both ids, so professionId "12" and subjectId "34" give
            // "12,34". When no course is selected, string concatenation writes the text null in
            // place of the course id.
            String gson = getParameterJson(examName, sourceType, professionId + "," + subjectId, answerNum, questionType);
            Log.i("wtf", "自由组卷规则Json：" + gson);
            mPresenter.startExamFreeCustom(gson);
        }else {//随机与自定义都要在下一页进行选择
            // The return value is not used here; the call fills questionEntity, which is then
            // passed in the bundle under Constant.EXAM_GROUP_KEY.
            getParameterJson(examName, sourceType, professionId + "," + subjectId, answerNum, questionType);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constant.EXAM_GROUP_KEY, questionEntity);
            startActivity(ExamFreeTestPaperNextActivity.class, bundle);
        }
    }
    /**
     * Writes every argument into the shared questionEntity as a string and replaces its compose
     * bean with one that holds only the mode value. It then serialises the whole entity with Gson,
     * so fields set on it elsewhere are included as well.
     */
    private String getParameterJson(String examName, int sourceType, String subjectId, int answerNum, int questionType) {
        questionEntity.setExamName(examName);
        questionEntity.setSubject(subjectId);
        questionEntity.setSource(String.valueOf(sourceType));
        questionEntity.setAnswerTime(String.valueOf(answerNum));
        CustomQuestionEntity.ComposeBean composeBean = new CustomQuestionEntity.ComposeBean();
        composeBean.setValue(String.valueOf(questionType));
        questionEntity.setCompose(composeBean);
        String json = new Gson().toJson(questionEntity);
        return json;
    }
    //继续进行
    @Override
    public void onRecordClick() {
        // Sends the saved rule JSON from the intent extra again; the result arrives in showExam,
        // just as after an unlimited submit.
        mPresenter.startExamFreeCustom(custom);
        groupExamRecordPop.dismiss();
    }
    /**
     * 显示专业课程
     */
    @Override
    public void showUserCustomSubject(ExamSelectSubject customSubject) {
        // Defaults come from the first profession and its first course, which matches subjectPos
        // 0, so a submit made without opening a picker still carries their ids.
        entity = customSubject.getEntity();
        if(entity != null && !entity.isEmpty()){
            String subjectName = entity.get(0).getSubjectName();
            userSubjectName.setText(subjectName);
            if(entity.get(0).getChildSubjectList().size()>0){
                String cName = entity.get(0).getChildSubjectList().get(0).getSubjectName();
                userProgramName.setText(cName);
                subjectId = String.valueOf(entity.get(0).getChildSubjectList().get(0).getId());
                hasCourse = true;
            }else {
                hasCourse = false;
            }
            professionId = String.valueOf(entity.get(0).getId());
        }else {
            hasCourse = false;
        }
        // Both pickers read entity, so they are built here, after the list has arrived, and are
        // rebuilt on each call.
        initCustomPicker();
        initCustomProgramPicker();
        // The saved-rule popup is offered only after the profession list has loaded.
        if(!TextUtils.isEmpty(custom)){
            groupExamRecordPop.showPopupWindow();
        }
    }
    @Override
    public void showExam(CreateCustomExamEntity examEntity) {
        // Finishing removes this setup screen, so going back from the exam does not return to the
        // form.
        ExamBeginAcitivity.start(this, examEntity.getEntity());
        finish();
    }

    private void initCustomPicker() {
        //条件选择器
        subjectPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(subjectPos != options1){
                    subjectPos = options1;
                    userSubjectName.setText(entity.get(options1).getSubjectName());
                    // A null or empty child list means there are no courses. The other branch reads
                    // item 0, so it needs at least one child.
                    if(entity.get(subjectPos).getChildSubjectList() != null && !entity.get(subjectPos).getChildSubjectList().isEmpty()){
                        // The course picker gets the new profession's children, and the first
                        // child becomes the default course.
                        programPickerView.setPicker(entity.get(subjectPos).getChildSubjectList());
                        userProgramName.setText(entity.get(subjectPos).getChildSubjectList().get(0).getSubjectName());
                        professionId = String.valueOf(entity.get(subjectPos).getId());
                        subjectId = String.valueOf(entity.get(subjectPos).getChildSubjectList().get(0).getId());
                        hasCourse = true;
                    }else{
                        professionId = String.valueOf(entity.get(subjectPos).getId());
                        // Clearing subjectId and setting hasCourse to false stops the course row
                        // from opening the picker.
                        subjectId = null;
                        hasCourse = false;
                        userProgramName.setText("该专业下没有课程");
                    }
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView cancel = (TextView) v.findViewById(R.id.subject_cancel);
                final TextView submit = (TextView) v.findViewById(R.id.subject_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subjectPickerView.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData reports the current wheel positions to the select listener
                        // above before the dialog closes.
                        subjectPickerView.returnData();
                        subjectPickerView.dismiss();
                    }
                });
            }
        })
                .build();

        // 设置三级联动数据
        subjectPickerView.setPicker(entity);

    }
    private void initCustomProgramPicker() {
        //条件选择器
        programPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes the children of the profession at subjectPos, which is the same
                // list that setPicker gave this picker.
                String childSubjectName = entity.get(subjectPos).getChildSubjectList().get(options1).getSubjectName();
                subjectId = String.valueOf(entity.get(subjectPos).getChildSubjectList().get(options1).getId());
                userProgramName.setText(childSubjectName);
            }
        }).setLayoutRes(R.layout.pickerview_custom_program_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView cancel = (TextView) v.findViewById(R.id.program_cancel);
                final TextView submit = (TextView) v.findViewById(R.id.program_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        programPickerView.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        programPickerView.returnData();
                        programPickerView.dismiss();
                    }
                });
            }
        })
                .build();

        // 设置三级联动数据
        if (entity != null && !entity.isEmpty()) {
            programPickerView.setPicker(entity.get(subjectPos).getChildSubjectList());
        }
    }

}
