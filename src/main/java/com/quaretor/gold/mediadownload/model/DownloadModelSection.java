/*
 * Wraps either a DownloadInfo as a content row or a bare title as a header row for the sectioned
 * downloading list.
 */
package com.quaretor.gold.mediadownload.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.calvelia.sdk.DownloadInfo;

public class DownloadModelSection extends SectionEntity<DownloadInfo> {

    public DownloadModelSection(boolean isHeader,String header) {
        super(isHeader, header);
    }

    public DownloadModelSection(DownloadInfo info) {
        super(info);
    }
}
