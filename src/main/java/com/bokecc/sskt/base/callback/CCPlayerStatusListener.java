package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 创建Rtc引擎的回调
 */
public interface CCPlayerStatusListener {

}
