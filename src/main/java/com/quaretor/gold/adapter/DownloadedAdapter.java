/*
 * Binds one downloaded course per row from a caller-supplied layout: its name, its downloaded
 * count as text, and a cover image.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.DownloadedEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<DownloadedEntity, BaseViewHolder> {

    public DownloadedAdapter(int layoutId, List<DownloadedEntity> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadedEntity item) {
        helper.setText(R.id.downloaded_courseName, item.getCourseName())
        .setText(R.id.downloaded_num, String.valueOf(item.getHasDownloadNum()));
        SimpleDraweeView draweeView = helper.getView(R.id.download_img);
        // The image uri comes from UriUtils.getUri, built from the Constant.ONLINEPIC prefix and
        // the item's image url.
        draweeView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,item.getImgUrl()));
    }
}
