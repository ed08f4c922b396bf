/*
 * Registers two row types, course titles and downloading entries, each with its own layout. It
 * holds a host-settable click listener and a size formatter that follows the same rules as
 * DownloadingListAdapter's.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;

import java.util.List;

public class DownloadingReAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Each item's getItemType must return one of these ids to pick its layout.
     */
    public static final int TYPE_COURSE_TITLE = 0;
    public static final int TYPE_DOWNLOADING_DATA = 1;

    private OnDownloadingClickListener listener;

    public DownloadingReAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_COURSE_TITLE, R.layout.item_downloading_section);
        addItemType(TYPE_DOWNLOADING_DATA, R.layout.item_media_downloading);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    }

    public interface OnDownloadingClickListener{
        void onDownloadingClick(String downloadId, int index, String catalogName, boolean isCheck);
    }

    public void setOnDownloadingClickListener(OnDownloadingClickListener listener){
        this.listener = listener;
    }

    /**
     * Values above 1000 switch to MB after one division by 1024, and values above 1000000 switch
     * to GB after two. Example: 2048 gives "2.00MB".
     */
    public String formatBytes(double size) {
        if (size > 1000000) {
            return String.format("%.2fGB", (size / 1024.0) / 1024.0);
        } else if (size > 1000) {
            return String.format("%.2fMB", (size / 1024.0));
        } else {
            return String.format("%.2fKB", size);
        }
    }
}
