/*
 * Single-method callback contract that is handed one PPTRefreshInfo bean per call.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.PPTRefreshInfo;

/**
 * 说明:权限控制的回调
 */

public interface CCUserControlListener {
    void refreshPPT(PPTRefreshInfo ret);
}
