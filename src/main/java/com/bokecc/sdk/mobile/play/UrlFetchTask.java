/*
 * Sends a GET request to the given URL and discards the response, for fire-and-forget requests run
 * on a worker thread.
 */
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.util.HttpUtil;

/**
 * 发送GET请求，忽略返回结果
 */
class UrlFetchTask implements Runnable {
	final String url;
	UrlFetchTask(String _url) {
		url = _url;
	}

	@Override
	public void run() {
		HttpUtil.retrieve(url, 5000, null, HttpUtil.HttpMethod.GET, false);
	}
}
