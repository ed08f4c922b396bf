/*
 * Shows the discover tab: it sets the shared toolbar title, hides the toolbar's back arrow, and
 * turns taps on six entry rows into screen launches or a toast. DiscoverFragment_ViewBinding fills
 * the two toolbar fields and routes every row tap to onViewClicked, so binding must run before
 * initData reads those fields. onViewClicked picks the action from the tapped view's id.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.ClassroomLiveListActivity;
import com.quaretor.gold.activity.CourseListActivity;
import com.quaretor.gold.activity.InformationListActivity;
import com.quaretor.gold.activity.TeacherActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.main.LiveListNewAct;
import com.quaretor.gold.util.ToastUtil;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment {
    /**
     * Filled by DiscoverFragment_ViewBinding; null before binding and again after unbind.
     */
    TextView toolbarPublicTitle;
    ImageView toolbarPublicBack;


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarPublicTitle.setText("发现");
        // GONE removes the arrow from layout as well as from sight, since this tab is a top-level
        // page with nothing to go back to.
        toolbarPublicBack.setVisibility(View.GONE);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msgDesc) {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void showFragment() {

    }


    /**
     * Ids not listed here fall through without effect. The more row only shows a short toast; each
     * other row starts one activity with no extras.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_discover_course:
                startActivity(new Intent(getContext(), CourseListActivity.class));
                break;
            case R.id.ll_discover_news:
                startActivity(new Intent(getContext(), InformationListActivity.class));
                break;
            case R.id.ll_discover_teacher:
                startActivity(new Intent(getContext(), TeacherActivity.class));
                break;
            case R.id.ll_discover_more:
                ToastUtil.show("更多功能,敬请期待", Toast.LENGTH_SHORT);
                break;
            case R.id.ll_discover_live:
                startActivity(new Intent(getContext(), LiveListNewAct.class));
                break;
            case R.id.ll_discover_live_classroom:
                Intent intent = new Intent(getContext(), ClassroomLiveListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
