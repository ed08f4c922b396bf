/*
 * Receives the MQTT signals that MqttManager parses and routes by message type. Each method gets
 * the relevant part of the message, which can be null wherever the manager reads that part
 * optionally.
 */
package com.bokecc.sskt.base.mqtt;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SignalListener {

    /**
     * pageChange（公告消息）
     */
    void onPageChange(JSONArray pageChange);

    /**
     * ClassMessageSeq（拉取增量聊天消息）
     */
    void onClassMessageSeq(JSONObject classMessageSeq);

    /**
     * listsync（音视频列表刷新）
     */
    void onListSync(long timestamp);

    /**
     * docsync
     */
    void onDocSync(JSONObject data);

    /**
     * 文档元素操作
     */
    void onDocDomOperationSync(JSONArray domList);

    /**
     * 文档元素操作
     */
    void onElementOperate(String type, JSONObject data);

    void onInterlude(JSONObject data);

}
