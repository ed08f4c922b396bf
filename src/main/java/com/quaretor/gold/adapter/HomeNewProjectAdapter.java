/*
 * Shows home entry titles from a string list and pairs each title with a fixed icon chosen by its
 * adapter position.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;

import java.util.List;

public class HomeNewProjectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    private List<String> data;

    public HomeNewProjectAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.course_title,item);
        ImageView mIconImage = (ImageView) helper.getView(R.id.icon);
        // Icons are tied to positions 0 to 6, not to the title text, so the title list must keep
        // this order. Position 7 or later gets no icon in this call. BaseQuickAdapter counts any
        // header views in this position, which would shift the mapping.
        int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition == 0){
            mIconImage.setImageResource(R.drawable.ic_home_curriculum);
        }else if (adapterPosition == 1){
            mIconImage.setImageResource(R.drawable.ic_home_live);
        }else if (adapterPosition == 2){
            mIconImage.setImageResource(R.mipmap.ic_home_osce);
        }else if (adapterPosition == 3){
            mIconImage.setImageResource(R.drawable.ic_home_task);
        }else if (adapterPosition == 4){
            mIconImage.setImageResource(R.drawable.my_activity);
        }else if (adapterPosition == 5){
            mIconImage.setImageResource(R.drawable.ic_home_qa);
        }else if (adapterPosition == 6){
            mIconImage.setImageResource(R.drawable.ic_home_more);
        }
    }
}
