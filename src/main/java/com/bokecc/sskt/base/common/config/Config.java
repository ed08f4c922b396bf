/*
 * Static settings for the SDK: request host, SDK version string and account identity values.
 */
package com.bokecc.sskt.base.common.config;

/**
 * 设置请求地址及SDK版本号
 */

public class Config {

    public static final String HTTPS = "https://";
    public static final String ABROAD = "csslcloud-as";
    /**
     * Unlike the other fields this one is not final, so code elsewhere can point requests at
     * another host at runtime.
     */
    public static String HOST = "https://ccapi.csslcloud.net/";

    //SDK版本号
    public static final String VERSION = "6.10.13";

    //应用ID(替换成自己的账号信息）
    public static final long appId = Long.parseLong("0");

    //应用签名(替换成自己的账号信息）
    public static final byte[] appSign = new byte[32];

}
