package com.bokecc.sskt.base.listener;

import org.json.JSONArray;

/**
 * dom备份回调
 */
public interface CCDomSyncBackupListener {
	/**
	 * dom备份信息
	 * @param arr 操作信息
	 */
	void onDocDomOperationSync(JSONArray arr);
}
