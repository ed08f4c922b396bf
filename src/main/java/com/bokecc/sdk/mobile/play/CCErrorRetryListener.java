/*
 * Callback the player notifies when playback fails and a retry starts.
 */
package com.bokecc.sdk.mobile.play;

public interface CCErrorRetryListener {
	/**
	 * 通知开始播放失败重试
	 */
	void onErrorRetryStart();
}
