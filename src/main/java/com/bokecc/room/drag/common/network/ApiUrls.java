/*
 * Holds the service base address and the relative endpoint paths for interaction snapshots and
 * details, translation, the audience list and hand raising; each path starts with a slash and
 * BASE_URL has no trailing one, so joining them gives a single separator.
 */
package com.bokecc.room.drag.common.network;

public final class ApiUrls {

    public static final String BASE_URL = "https://event.service.example";
    public static final String SNAPSHOT_URL = "/api/interact/snapshot";
    // 查看成员的互动详情
    public static final String DETAIL_URL = "/api/interact/detail";
    public static final String SNAPSHOT_V2_URL = "/api/v2/interact/snapshot";
    public static final String HDB_DETAIL_URL = "/api/v2/interact/hdb_operate/detail";
    // 文本翻译
    public static final String TRANSLATE_URL = "/openapi/text/translate";
    // 获取观众列表信息
    public static final String AUDIENCES_URL = "/cloudclass-core-api/api/user/audiences";
    // 举手
    public static final String RAISE_HAND_URL = "/cloudclass-core-api/api/user/interactive/raiseHand";

}
