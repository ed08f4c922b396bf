/*
 * Lets the user choose whether answers are shown, and returns that choice to the caller. The check
 * box has the opposite meaning to the flag: checked means answers are hidden. finishBack reads the
 * box, stores the flag in the EXAM_SHOW_ANSWER extra and finishes with result code 802, whether
 * the user leaves by the back icon or the system back button.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.util.Constant;

public class ExamSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    ImageView examSettingBack;
    CheckBox examSetAnswerbox;
    private boolean isShowAnswer=false;
    /**
     * Result code 802 is returned on every exit, whether or not the box changed.
     */
    private int RESULTCODE=802;

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_setting;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
      // The incoming flag is inverted: true leaves the box unchecked and false or missing checks
      // it.
      if(getIntent().getBooleanExtra(Constant.EXAM_SHOW_ANSWER,false)){
          examSetAnswerbox.setChecked(false);
      }else{
          examSetAnswerbox.setChecked(true);
      }
      // The listener is added after the first setChecked, so the initial state does not trigger
      // onCheckedChanged.
      examSetAnswerbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object result) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void setAdapter() {

    }

    public void onViewClicked(View view) {
        if(view.getId()==R.id.exam_setting_back){
           finishBack();
        }
    }

    @Override
    public void onBackPressedEvent() {
        finishBack();
    }

    private void finishBack(){
        Intent intent = new Intent();
        // The flag is read again from the box here, so the returned value never depends on
        // onCheckedChanged having run.
        if(!examSetAnswerbox.isChecked()){
            isShowAnswer=true;
        }else{
            isShowAnswer=false;
        }
        intent.putExtra(Constant.EXAM_SHOW_ANSWER,isShowAnswer);
        setResult(RESULTCODE,intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(!b){
            isShowAnswer=true;
        }else{
            isShowAnswer=false;
        }
    }
}
