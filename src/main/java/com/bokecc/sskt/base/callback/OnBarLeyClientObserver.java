package com.bokecc.sskt.base.callback;

import com.bokecc.stream.bean.CCStream;

/**
 * 流状态回调接口
 */
public interface OnBarLeyClientObserver {
	/**
	 * 添加流回调
	 */
	void onStreamAdded(CCStream stream);

	/**
	 * 移除流回调
	 */
	void onStreamRemoved(CCStream stream);

	/**
	 * 服务器断开连接
	 */
	void onServerDisconnected();

	/**
	 * 流错误回调
	 */
	void onStreamError(String streamId, String errorMsg);
}
