/*
 * Callbacks for the audience list: a list change, the audience count as a Count, and two switches
 * of the on-mic state.
 */
package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.Count;

public interface CCAudienceUserListener {
	/**
	 * 观众列表更新
	 */
	void audienceUserChange();

	/**
	 * 设置观众人数
	 */
	void audienceUserNumber(Count count);

	/**
	 * 设置上麦状态为低清
	 */
	void changeToAuLow();

	/**
	 * 设置上麦状态为说话
	 */
	void changeToTalk();
}
