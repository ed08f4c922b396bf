package com.bokecc.sskt.base.im;

/**
 * @description ImConstants
 */
public class ImConstants {
    /**
     * 域名
     */
    public static final String BASE_URL = "https://im-api.example";
    /**
     * 版本
     */
    public static final String VERSION = "0.1.4";

    /**
     * URL
     */
    public static final String HTTPS_PREFIX = "https://";

    /**
     * socket
     */
    public static final String SOCKETLOG = "--socket--";
}
