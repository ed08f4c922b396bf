/*
 * Requests statistics from a URL and passes the "accuracy" array or the "error" text to the
 * collector's statistics listener.
 */
package com.bokecc.sdk.mobile.play;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class StatisticsTask implements Runnable {
	final InfoCollector infoCollector;
	final String url;
	StatisticsTask(InfoCollector _infoCollector, String _url) {
		infoCollector = _infoCollector;
		url = _url;
	}

	@Override
	public void run() {
		try {
			// A blocking GET, so this task needs to run off the UI thread.
			String result = HttpUtil.retrieve(url, 5000, null, HttpUtil.HttpMethod.GET, false);
			if (TextUtils.isEmpty(result)) {
				if (infoCollector.statisticsListener != null) {
					infoCollector.statisticsListener.onError("statistics result is null");
				}
				return;
			}
			JSONObject jsonObject = new JSONObject(result);
			// "accuracy" takes precedence over "error", and a response with neither key triggers
			// no callback.
			if (jsonObject.has("accuracy")) {
				JSONArray jsonArray = jsonObject.optJSONArray("accuracy");
				if (infoCollector.statisticsListener != null) {
					infoCollector.statisticsListener.onSuccess(jsonArray);
				}
			} else if (jsonObject.has("error")) {
				String err = jsonObject.optString("error");
				if (infoCollector.statisticsListener != null) {
					infoCollector.statisticsListener.onError(err);
				}
			}
		} catch (Exception e) {
			// Malformed JSON and request failures end up here, where the stack trace is printed
			// and the listener is not notified.
			e.printStackTrace();
		}
	}
}
