/*
 * Shared names used by the patch code: the service endpoints, the marker files that flag reporting
 * and clearing, the patch jar name, the class-name suffix, and the on-disk layout of an unpacked
 * patch.
 */
package com.bokecc.ccrobust;

public class Constants {
    /**
     * Base of both service URLs; changing it moves both the version check and the event report.
     */
    private static final String HOST = "https://patch-logger.example/";
    //校验版本地址
    public static final String URL_CHECK_VERSION = HOST + "api/patch/infos";
    //补丁使用情况上报日志
    public static final String URL_REPORT_LOG = HOST + "api/patch/event/log";

    //report标识文件
    public static final String REPORT_FILE_NAME = "report.mark";
    //clear标识文件
    public static final String CLEAR_FILE_NAME = "clear.mark";
    //apply的Event上报操作名
    public static final String REPORT_EVENT_APPLY = "apply";

    //jar名称(去后缀)
    public static final String JAR_FILE_NAME = "patch";
    //jar后缀
    public static final String JAR_FILE_SUFFIX = ".jar";
    //补丁信息类的【包名 + 类名】的后半部分
    public static final String PATCH_CLASS_NAME_SUFFIX = ".PatchesInfoImpl";

    //解压后的文件存放根目录的名字
    public static final String DIR_PATCH_ROOT = "cc_robust";
    //解压后的ext目录的名字
    public static final String PATCH_EXT_DIR = "ext";
    //解压后PATCH.MF所在的上级目录
    public static final String PATCH_META_INF_NAME = "META-INF";
    //解压后PATCH.MF文件本身的名字
    public static final String PATCH_MF_NAME = "PATCH.MF";

    //uuid所在目录
    public static final String UUID_DIR = "uuid";

    /**
     * Single timeout value shared by the service requests.
     */
    public static final int REQUEST_TIMEOUT = 8000;
}
