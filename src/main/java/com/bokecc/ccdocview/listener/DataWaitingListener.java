package com.bokecc.ccdocview.listener;

/**
 * 数据接收是否等待解析。
 */
public interface DataWaitingListener {

    /**
     * 是否有待处理的数据
     */
    boolean haveWaitingData();
}
