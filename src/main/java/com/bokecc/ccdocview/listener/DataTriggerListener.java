package com.bokecc.ccdocview.listener;

/**
 * 数据派发回调。
 */
public interface DataTriggerListener {

    /**
     * 派发数据
     * @param type 派发类型
     */
    void triggerData(String type);
}
