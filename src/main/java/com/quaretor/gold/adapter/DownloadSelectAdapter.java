/*
 * Lists course chapters and their sections so the user can choose audio or video to download. Each
 * row shows audio and video buttons according to its material type key. A tap on either button
 * calls OnDownloadClickListener.onDirDownloadClick with the row's indices, id and names. Chapter
 * rows pass isCatalog true and -1 as the section index. Section rows pass false together with
 * their parent chapter's index.
 */
package com.quaretor.gold.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.util.Constant;

import java.util.List;

public class DownloadSelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Private view type ids. convert casts type 0 to CatalogListBean and type 1 to
     * SubCatalogListBean, so each item's getItemType must match its class.
     */
    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_SECTION = 1;
    private OnDownloadClickListener onDownloadClickListener;

    public DownloadSelectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_download_select_group);
        addItemType(TYPE_SECTION, R.layout.item_downlaod_select_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER:
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean entity = (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) item;

                helper.setText(R.id.item_group_title, entity.getCatalogName());

                String materialTypeKey = entity.getMaterialTypeKey();

                // An empty key hides both buttons. VIDEO shows both audio and video, AUDIO shows
                // audio only, and any other key hides both. Example: a chapter keyed AUDIO gets
                // just the audio button.
                if (TextUtils.isEmpty(materialTypeKey)){
                    helper.setGone(R.id.item_group_audio_layout,false);
                    helper.setGone(R.id.item_group_video_layout,false);
                } else if (materialTypeKey.equals(Constant.VIDEO)){
                    helper.setGone(R.id.item_group_audio_layout,true);
                    helper.setGone(R.id.item_group_video_layout,true);
                }else if (materialTypeKey.equals(Constant.AUDIO)){
                    helper.setGone(R.id.item_group_audio_layout,true);
                    helper.setGone(R.id.item_group_video_layout,false);
                }else {
                    helper.setGone(R.id.item_group_audio_layout,false);
                    helper.setGone(R.id.item_group_video_layout,false);
                }

                // The listener is null-checked, so taps before setOnDownloadClickListener are
                // ignored. A chapter sends its catalogIndex as the parent index, -1 as the section
                // index, and its name as both name and introduction.
                helper.getView(R.id.item_group_audio_layout).setOnClickListener(view -> {
                    if (onDownloadClickListener != null){
                        onDownloadClickListener.onDirDownloadClick(
                                true,false, entity.getCatalogIndex(),-1, entity.getId(),
                                entity.getCatalogName(),entity.getCatalogName());
                    }
                });
                // Identical to the audio handler except that isVideo is true.
                helper.getView(R.id.item_group_video_layout).setOnClickListener(view -> {
                    if (onDownloadClickListener != null){
                        onDownloadClickListener.onDirDownloadClick(
                                true,true, entity.getCatalogIndex(),-1, entity.getId(),
                                entity.getCatalogName(),entity.getCatalogName());
                    }
                });

                break;
            case TYPE_SECTION:
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean childEntity =
                        (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean) item;
                helper.setText(R.id.item_child_title, childEntity.getCatalogName());

                String childMaterialTypeKey = childEntity.getMaterialTypeKey();

                // Sections use the same key-to-visibility mapping as chapters.
                if (TextUtils.isEmpty(childMaterialTypeKey)){
                    helper.setGone(R.id.item_child_audio_layout,false);
                    helper.setGone(R.id.item_child_video_layout,false);
                } else if (childMaterialTypeKey.equals(Constant.VIDEO)){
                    helper.setGone(R.id.item_child_audio_layout,true);
                    helper.setGone(R.id.item_child_video_layout,true);
                }else if (childMaterialTypeKey.equals(Constant.AUDIO)){
                    helper.setGone(R.id.item_child_audio_layout,true);
                    helper.setGone(R.id.item_child_video_layout,false);
                }else {
                    helper.setGone(R.id.item_child_audio_layout,false);
                    helper.setGone(R.id.item_child_video_layout,false);
                }

                // A section sends its parent chapter's index, its own index and id, and the
                // parent's name in the introduction slot. Only isVideo differs between its two
                // buttons.
                helper.getView(R.id.item_child_audio_layout).setOnClickListener(view -> {
                    if (onDownloadClickListener != null){
                        onDownloadClickListener.onDirDownloadClick(
                                false,false, childEntity.getParentCatalogIndex(),
                                childEntity.getCatalogIndex(),
                                childEntity.getId(),childEntity.getCatalogName(),childEntity.getParentName());
                    }
                });
                helper.getView(R.id.item_child_video_layout).setOnClickListener(view -> {
                    if (onDownloadClickListener != null){
                        onDownloadClickListener.onDirDownloadClick(
                                false,true, childEntity.getParentCatalogIndex(),
                                childEntity.getCatalogIndex(),childEntity.getId(),
                                childEntity.getCatalogName(),childEntity.getParentName());
                    }
                });

                break;
        }
    }

    /**
     * 下载的点击事件
     */
    public interface OnDownloadClickListener {
        /**
         * parentCatalogIndex holds the chapter's own index for chapter rows. catalogIndex is -1
         * for chapters and the section index for sections.
         */
        void onDirDownloadClick(boolean isCatalog, boolean isVideo, int parentCatalogIndex, int catalogIndex,
                                int id, String name, String introduction);
    }

    public void setOnDownloadClickListener(OnDownloadClickListener onDownloadClickListener) {
        this.onDownloadClickListener = onDownloadClickListener;
    }
}
