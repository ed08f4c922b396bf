/*
 * Shows a sectioned list of downloads, where header rows display a section title and content rows
 * each receive a DownloadModelSection wrapping a DownloadInfo.
 */
package com.quaretor.gold.mediadownload.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvelia.sdk.DownloadInfo;
import com.quaretor.gold.R;
import com.quaretor.gold.mediadownload.model.DownloadModelSection;

public class DownloadingListAdapter extends BaseSectionQuickAdapter<DownloadModelSection, BaseViewHolder> {

    public DownloadingListAdapter() {
        // The data is null, so the list starts empty until data is set; the first layout is for
        // content rows and the second is for headers.
        super(R.layout.item_media_downloading, R.layout.item_downloading_section, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DownloadModelSection item) {
        helper.setText(R.id.downloading_section_name,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadModelSection item) {
        DownloadInfo downloadInfo=item.t;
    }
}
