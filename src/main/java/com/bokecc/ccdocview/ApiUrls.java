/*
 * Holds the fixed HTTP endpoints used by the document service; all but VIEW_INFO_URL are built
 * from HOST plus the api/ prefix.
 */
package com.bokecc.ccdocview;

/**
 * 请求链接地址
 */
public class ApiUrls {
    /**
     * The static finals below concatenate HOST once, at class initialisation, so reassigning HOST
     * later leaves them unchanged.
     */
    public static String HOST = "https://api.docservice.example/";
    private static final String API_PATH = "api/";
    static final String DOC_PATH = "doc";
    static final String DOCS_PATH = "docs";
    static final String DELETE_PATH = "delete";
    // 获取viewInfo参数地址
    public static final String VIEW_INFO_URL = "https://view.docservice.example/api/view/info";
    // 获取document权限列表地址
    public static final String AUTH_LIST_URL = HOST + API_PATH + "v1/serve/doc/auth/list";
    // 获取文档在当前房间状态地址
    public static final String ONRELATED_URL = HOST + API_PATH + "v1/serve/video/onrelated";
    // 解除文档与房间关联关系地址
    static final String UNRELATE_URL = HOST + API_PATH + "v1/serve/doc/unrelate";

}
