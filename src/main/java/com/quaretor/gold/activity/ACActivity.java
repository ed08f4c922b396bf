/*
 * Lets the user pick one discount activity for an order. initData reads the activity list from the
 * launching intent, the adapter draws one row per entry through activityName, and a row tap sends
 * back that entry's display name and closes the screen.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠活动: lists the order's discount activities (ORDER_TO_ACTIVITY_DATA) and returns the
 * picked one to the order screen with result code 602 (ACTIVITY_NAME, ACTIVITY_ID).
 */
public class ACActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Sent instead of RESULT_OK, so the receiving screen has to compare against this value to spot
     * a pick; leaving through the back button sends no data.
     */
    private static final int RESULTCODE = 602;
    private RecyclerView activityRecycler;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initView() {
        activityRecycler = findViewById(R.id.ac_recycler);
        activityRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.ac_back).setOnClickListener(v -> finish());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        List<SubmitOrderEntity.EntityBean.ActivityBean> list = new ArrayList<>();
        // Anything other than a List, including a missing extra, leaves the list empty. The cast
        // does not check the elements, so a list of another type fails with ClassCastException
        // only when a row is bound or tapped.
        Object data = getIntent().getSerializableExtra(Constant.ORDER_TO_ACTIVITY_DATA);
        if (data instanceof List) {
            list.addAll((List<SubmitOrderEntity.EntityBean.ActivityBean>) data);
        }
        ActivityListAdapter adapter = new ActivityListAdapter(list);
        adapter.setOnItemClickListener(this);
        activityRecycler.setAdapter(adapter);
    }

    /** The name shown for an activity: its name, else "满X减Y" from its amounts. */
    static String activityName(SubmitOrderEntity.EntityBean.ActivityBean bean) {
        String name = bean.getActivityName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "满" + bean.getAskAmount() + "减" + bean.getSubAmount();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends the tap with no result, and the screen stays open.
        SubmitOrderEntity.EntityBean.ActivityBean bean = (SubmitOrderEntity.EntityBean.ActivityBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(Constant.ACTIVITY_NAME, activityName(bean));
        // ActivityBean carries no id.
        intent.putExtra(Constant.ACTIVITY_ID, -1L);
        setResult(RESULTCODE, intent);
        finish();
    }

    private static class ActivityListAdapter extends BaseQuickAdapter<SubmitOrderEntity.EntityBean.ActivityBean, BaseViewHolder> {
        ActivityListAdapter(List<SubmitOrderEntity.EntityBean.ActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubmitOrderEntity.EntityBean.ActivityBean item) {
            helper.setText(R.id.item_course_activity_name, activityName(item));
        }
    }
}
