/*
 * Renders a two-level expandable selection list in which each row is either a group (Level0Item)
 * or a child (Level1Item), chosen by the entity's getItemType value. Both kinds of row show the
 * catalog name and offer audio and video buttons whose clicks go to the adapter's child-click
 * listener. The row's material type key decides which of the two buttons is shown.
 */
package com.quaretor.gold.mediadownload.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.mediadownload.model.Level0Item;
import com.quaretor.gold.mediadownload.model.Level1Item;

import java.util.List;

public class DownloadSelectionListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String MEDIA_AUDIO="AUDIO";
    private static final String MEDIA_VIDEO="VIDEO";
    /**
     * These numbers must equal what Level0Item and Level1Item return from getItemType, because
     * both the layout and the cast in convert are picked by that number.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public DownloadSelectionListAdapter(List<MultiItemEntity> data) {
        super(data);


        addItemType(TYPE_LEVEL_0, R.layout.item_download_select_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_download_select_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (item.getItemType()) {
            case TYPE_LEVEL_0:
                // This cast relies on type 0 being reported only by Level0Item; any other class
                // returning 0 would throw ClassCastException here.
                Level0Item Level0Item = (Level0Item) item;
                helper.setText(R.id.item_group_name, Level0Item.getCatalogName());
                // Both buttons get a listener on every bind, whichever of them the following lines
                // leave visible.
                helper.addOnClickListener(R.id.item_group_audio).addOnClickListener(R.id.item_group_video);
                // With a null or empty key, the audio button is GONE while the video button is
                // only INVISIBLE and keeps its space. Key "AUDIO" shows only audio, key "VIDEO"
                // shows only video, and any other key makes both GONE.
                if(TextUtils.isEmpty(Level0Item.getMaterialTypeKey())){
                    helper.setGone(R.id.item_group_audio,false);
                    helper.setVisible(R.id.item_group_video,false);
                }else{
                    helper.setGone(R.id.item_group_audio,MEDIA_AUDIO.equals(Level0Item.getMaterialTypeKey()));
                    helper.setGone(R.id.item_group_video,MEDIA_VIDEO.equals(Level0Item.getMaterialTypeKey()));
                }


                break;
            case TYPE_LEVEL_1:
                Level1Item item1 = (Level1Item) item;
                helper.setText(R.id.item_child_name, item1.getCatalogName());
                helper.addOnClickListener(R.id.item_child_audio).addOnClickListener(R.id.item_child_video);

                // These are the same visibility rules as the group row, applied to the child row's
                // own view ids.
                if(TextUtils.isEmpty(item1.getMaterialTypeKey())){
                    helper.setGone(R.id.item_child_audio,false);
                    helper.setVisible(R.id.item_child_video,false);
                }else{
                    helper.setGone(R.id.item_child_audio,MEDIA_AUDIO.equals(item1.getMaterialTypeKey()));
                    helper.setGone(R.id.item_child_video,MEDIA_VIDEO.equals(item1.getMaterialTypeKey()));
                }
                break;
            default:
                break;
        }
    }
}
