/*
 * Binds each order promotion to a list row. It writes a threshold sentence chosen by activity
 * type, then the activity name and its description with HTML tags removed.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.util.HtmlUtils;

import java.util.List;

public class OrderActivityAdapter extends BaseQuickAdapter<SubmitOrderEntity.EntityBean.ActivityBean, BaseViewHolder> {

    public OrderActivityAdapter(int layoutResId, List<SubmitOrderEntity.EntityBean.ActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderEntity.EntityBean.ActivityBean item) {
        String actType = item.getActivityType();
        // getActivityType() must not be null, because equals is called on it. Type "1" gives a
        // spend-and-reduce line, so an ask of 100 and a sub of 20 show "满100减20", while type "2"
        // gives spend-and-gift and any other type sets no content text.
        if(actType.equals("1")) {
            helper.setText(R.id.activity_content, "满" + item.getAskAmount() + "减" + item.getSubAmount());
        } else if(actType.equals("2")) {
            helper.setText(R.id.activity_content, "满" + item.getAskAmount() + "赠" + item.getSubAmount());
        }
        helper.setText(R.id.activity_name, item.getActivityName())
                .setText(R.id.activity_des, HtmlUtils.delHTMLTag(item.getDepict()));
    }
}
