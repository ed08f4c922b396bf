/*
 * User-facing Chinese texts for storage-full, write, network, timeout, host-resolution, parse and
 * permission failures. The fields are public static and not final, so any caller can reassign them
 * at runtime.
 */
package com.bokecc.common.http.messages;

public class ErrorMessages {
    public static String storageFullError = "存储卡已满，请删除一些文件后重试！";
    public static String writeUnknownError = "文件写入未知错误！";

    public static String networkUnreachableError = "网络无法访问，请确认网络正常后重试！";
    public static String connectTimeoutError = "网络连接超时！";
    public static String connectFailedError = "网络连接失败！";
    public static String unknownNetworkError = "未知网络错误！";
    public static String unresolvedHostError = "域名无法解析！";

    /**
     * Only a prefix ending in a colon; the caller appends the detail of the unexpected error.
     */
    public static String unknownErrorPrefix = "未知错误：";
    public static String parseError = "数据解析错误！";

    public static String storagePermissionError = "文件写入失败，请在系统设置中开启软件存储权限！";
}
