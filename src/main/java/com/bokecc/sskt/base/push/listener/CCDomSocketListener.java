/*
 * Single-method callback contract that is handed one string argument per call.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCDomSocketListener {
    void onDomOperateMessage(String jsonStr);
}
