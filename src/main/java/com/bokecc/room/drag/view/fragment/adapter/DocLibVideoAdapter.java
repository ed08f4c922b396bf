/*
 * Lists DocLibVideoBean items with the same row layout and view ids as DocLibAdapter, and reuses
 * that adapter's DocItemClickListener type for row clicks. Rows with status 0 show an icon chosen
 * by media type and the title. They pass the bean and its bound position to the listener. All
 * other rows are blanked. The caller's list is kept by reference and replaced through setVideos.
 */
package com.bokecc.room.drag.view.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class DocLibVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Checked the same way as in DocLibAdapter: a supported PatchProxy result in
     * onCreateViewHolder, onBindViewHolder or getItemCount is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DocLibVideoBean> videos;
    private CCRoomActivity activity;
    /**
     * Typed as DocLibAdapter.DocItemClickListener, so one listener instance can serve both
     * adapters; null means clicks are ignored.
     */
    private DocLibAdapter.DocItemClickListener itemClickListener;


    public DocLibVideoAdapter(CCRoomActivity activity, List<DocLibVideoBean> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Swaps the reference only; rows refresh after the caller calls notifyDataSetChanged or a
     * similar notify method.
     */
    public void setVideos(List<DocLibVideoBean> videos) {
        this.videos = videos;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1361, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.cc_saas_item_doc_lib_layout, parent, false);
        return new VideoItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1362, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final DocLibVideoBean video = videos.get(position);
        // The status filter is 0 here, unlike 1 in DocLibAdapter; other rows are cleared.
        if (video.getStatus() == 0) {
            VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
            // Media type 1 maps to the video icon and 2 to the music icon; for any other value the
            // icon background is left as it was.
            if(video.getMediaType() ==1){
                videoItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_video));
            }else if(video.getMediaType() ==2){
                videoItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_music));
            }
            // Shows getTitle(), so no file-suffix check is made here, unlike DocLibAdapter.
            videoItemViewHolder.nameText.setText(video.getTitle());
            videoItemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1364, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // Reports the bean and position captured when this row was bound.
                        itemClickListener.onItemClick(video, position);
                    }
                }
            });
        } else {
            VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
            videoItemViewHolder.icon.setBackground(null);
            // Clears with an empty string; a TextView shows this the same as the null used in
            // DocLibAdapter.
            videoItemViewHolder.nameText.setText("");
            videoItemViewHolder.itemLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1363, new Class[0], Integer.TYPE);
        // Counts every entry, blank rows included.
        return proxyResult.isSupported ? (int) proxyResult.result : videos.size();
    }

    static class VideoItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        LinearLayout itemLayout;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_doc_lib_item);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_doc_lib_item_icon);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_doc_lib_item_name);
        }
    }

    public interface VideoItemClickListener<T> {
        void onItemClick(T video, int position);
    }

    /**
     * Takes the same listener type as DocLibAdapter.setItemClickListener, so one instance can be
     * passed to both.
     */
    public void setItemClickListener(DocLibAdapter.DocItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
