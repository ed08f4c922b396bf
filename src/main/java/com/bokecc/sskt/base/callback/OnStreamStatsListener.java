/*
 * Single-method callback that receives stream statistics as one CCPublicStream bean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCPublicStream;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnStreamStatsListener {
    void OnStreamStats(CCPublicStream publicStream);
}
