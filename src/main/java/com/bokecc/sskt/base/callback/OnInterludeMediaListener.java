package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * <p> 间奏
 */
public interface OnInterludeMediaListener {
    /***
     * 间奏广播
     * @param data
     */
    void onInterlude(JSONObject data);

}
