/*
 * Single-method callback that receives each courseware notice as a PPTRefreshInfo bean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.PPTRefreshInfo;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnUserControlListener {
    void onRefreshPPt(PPTRefreshInfo pptRefreshInfo);
}
