/*
 * Screen offering three ways to practise previously wrong answers for one subject, started with a
 * subject id in its intent. Each of the three mode buttons sends a signed-in user's request
 * through the presenter with mode "1", "2" or "3". A user equal to the default id is sent to login
 * instead. When the presenter reports a created exam through showErrorExam, the activity opens the
 * exam screen with that entity.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.contract.ExamErrorTestContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.QuestionContentEntity;
import com.quaretor.gold.exam.presenter.ExamErrorTestPresenter;
import com.quaretor.gold.util.Constant;

public class ExamErrorTestActivity extends BaseActivity<ExamErrorTestPresenter,QuestionContentEntity> implements ExamErrorTestContract.View {

    private ExamErrorTestPresenter examErrorTestPresenter;
    private String subjectId;

    /**
     * The subject id travels under the "subjectId" key, which initData reads back.
     */
    public static void start(Context context, String subjectId){
        Intent starter = new Intent(context,ExamErrorTestActivity.class);
        starter.putExtra("subjectId",subjectId);
        context.startActivity(starter);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.error_state_view);
    }

    @Override
    public ExamErrorTestPresenter getPresenter() {
        // Each call builds a fresh presenter and overwrites the field that initView uses, so this
        // must run before initView.
        examErrorTestPresenter = new ExamErrorTestPresenter(this);
        return examErrorTestPresenter;
    }

    @Override
    protected void initView() {
        // The activity is passed twice, once as the view callback and once as the context.
        examErrorTestPresenter.attachView(this,this);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_error_test;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is missing, and that null is then passed to
        // startErrorExam.
        subjectId = getIntent().getStringExtra("subjectId");
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(QuestionContentEntity data) {

    }

    /**
     * The three mode buttons differ only in the mode string they send: "1" for error_sort, "2" for
     * error_random and "3" for error_high_frequency.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_error_test_back:
                finish();
                break;
            case R.id.error_sort:
                // A user equal to the default id goes to login, and no exam request is made.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(1));
                }
                break;
            case R.id.error_random:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(2));
                }

                break;
            case R.id.error_high_frequency:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                }else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(3));
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void showErrorExam(CreateCustomExamEntity customExamEntity) {
        // Passes only the entity wrapped in the result on to ExamBeginAcitivity.start.
        ExamBeginAcitivity.start(this,customExamEntity.getEntity());
    }
}
