/*
 * Turns a list of hot-live course entries into fixed-width cards for a horizontal RecyclerView.
 * The owner passes the list at construction and may register a listener. onCreateViewHolder
 * inflates and widens each card, and onBindViewHolder fills it from the entry's dataTypeMap and
 * installs the tap handler. The list is kept as passed, not copied, so changes to it show up once
 * the owner notifies the adapter.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**
 * Horizontal "hot live" cards on the home page: cover, live name, start time and price of each
 * item's dataTypeMap. A tap reports the card and its position through {@link OnItemClickListener}.
 */
public class MainNewHotLiveNewAdapter extends RecyclerView.Adapter<MainNewHotLiveNewAdapter.ViewHolder> {

    /** Which part of the card was tapped. */
    public enum ViewName {
        ITEM
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName name, int pos);
    }

    private final Context context;
    /**
     * May be null; getItemCount then reports zero and nothing is bound.
     */
    private final List<StudyNewEntity.EntityBean.HotLiveCourseListBean> data;
    /**
     * Stays null until setOnItemClickListener is called, and taps before that do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MainNewHotLiveNewAdapter(Context context, List<StudyNewEntity.EntityBean.HotLiveCourseListBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_new_hot_live_list, parent, false);
        // Cards sit side by side in the horizontal list.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Converts 240dp to pixels by the screen density and truncates the result, e.g. density
        // 2.75 gives 660 px. This overrides whatever width the layout declares.
        params.width = (int) (parent.getResources().getDisplayMetrics().density * 240);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudyNewEntity.EntityBean.HotLiveCourseListBean item = data.get(position);
        StudyNewEntity.EntityBean.HotLiveCourseListBean.DataTypeMapBean live = item.getDataTypeMap();
        // A null dataTypeMap is swapped for a fresh empty bean, so the reads below never
        // dereference null.
        if (live == null) {
            live = new StudyNewEntity.EntityBean.HotLiveCourseListBean.DataTypeMapBean();
        }
        holder.title.setText(live.getCourseName());
        String openTime = live.getOpenTime();
        // A null or empty start time leaves the line blank rather than showing the suffix alone.
        holder.time.setText(TextUtils.isEmpty(openTime) ? "" : openTime + " 开播");
        holder.price.setText(PriceText.of(live.getRealPrice()));
        // Either level of the image map may be missing; any gap yields null and falls through to
        // the default cover.
        String large = live.getImageMap() == null || live.getImageMap().getMobileUrlMap() == null ? null
                : live.getImageMap().getMobileUrlMap().getLarge();
        if (TextUtils.isEmpty(large)) {
            holder.cover.setImageResource(R.drawable.default_course_img);
        } else {
            Uri uri = UriUtils.getUri(Constant.ONLINEPIC, large);
            // When UriUtils returns null, the raw path goes to Glide unchanged.
            GlideUtil.loadImage(context, uri == null ? large : uri.toString(), holder.cover);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, not captured at bind time, so it stays correct
                // after items move.
                onItemClickListener.onItemClick(v, ViewName.ITEM, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView time;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.main_live_image);
            title = itemView.findViewById(R.id.main_live_title);
            time = itemView.findViewById(R.id.main_live_time);
            price = itemView.findViewById(R.id.main_live_price);
        }
    }
}
