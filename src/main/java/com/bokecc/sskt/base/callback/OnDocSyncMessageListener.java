package com.bokecc.sskt.base.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 同步白板相关监听器
 */
public interface OnDocSyncMessageListener {
    /**
     * @param jsonArray 管理者权限相关的type
     */
    void OnDocSyncMessageReceived(JSONArray jsonArray);

    /**
     * @param jsonObject 同步相关type
     */
    void OnDocSyncMessageReceived(JSONObject jsonObject);

}
