/*
 * Shows the status of an assessment record from the assessStatus intent extra: statuses 1 and 2
 * show tv_to_be_assessed, any other value shows tv_has_ended, and a switch sets the status text
 * for values 1 through 5. The back icon only closes the screen.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;

public class RecordDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_to_be_assessed)
    TextView tv_to_be_assessed;
    @BindView(R.id.tv_has_ended)
    TextView tv_has_ended;


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_details;
    }


    @Override
    protected void initData() {


        // A missing extra reads as 0, which takes the else branch and matches no case, leaving
        // tv_has_ended visible with its layout text.
        int assessStatus=getIntent().getIntExtra("assessStatus",0);

        if(assessStatus==1||assessStatus==2){
            tv_to_be_assessed.setVisibility(View.VISIBLE);
            tv_has_ended.setVisibility(View.GONE);
        }else {
                tv_to_be_assessed.setVisibility(View.GONE);
            tv_has_ended.setVisibility(View.VISIBLE);
        }
        // Values outside 1 to 5 fall through without changing the text.
        switch (assessStatus){
            case  1:
                tv_has_ended.setText("待考核");
                break;
           case  2:
                tv_has_ended.setText("考核中");
                break;
            case  3:
                tv_has_ended.setText("考核已取消");
                break;
            case  4:
                tv_has_ended.setText("未考核");
                break;
            case  5:
                tv_has_ended.setText("考核已完成");
                break;
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void reloadActivity() {

    }
}
