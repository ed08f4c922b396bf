/*
 * Binds a row of information type tabs and highlights the tab whose adapter position matches the
 * stored position.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.InformationTypeListEntity;

import java.util.List;

public class InformationTypeAdapter extends BaseQuickAdapter<InformationTypeListEntity.EntityBean,BaseViewHolder> {

    private Context context;
    /**
     * Index of the highlighted tab, starting at the first one. setPosition changes it without
     * refreshing, so the caller must notify the adapter for the colors to move.
     */
    private int position = 0;


    public InformationTypeAdapter(int layoutResId, Context context,@Nullable List<InformationTypeListEntity.EntityBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationTypeListEntity.EntityBean item) {
        TextView line = helper.getView(R.id.line);
        TextView title = helper.getView(R.id.title);
        title.setText(item.getTypeName());

        // The highlighted tab gets a blue title and a blue line view; the others get a grey title
        // and a light line, which also resets recycled rows.
        if (position == helper.getAdapterPosition()){
            title.setTextColor(context.getResources().getColor(R.color.col_4587F8));
            line.setBackgroundColor(context.getResources().getColor(R.color.col_4587F8));
        }else {
            title.setTextColor(context.getResources().getColor(R.color.col_666666));
            line.setBackgroundColor(context.getResources().getColor(R.color.col_f6f6f6));
        }

    }

    public void setPosition(int position){
        this.position = position;
    }
}
