/*
 * Holds the TLS URI scheme, the room topic prefix, and a client id built once when the class
 * loads.
 */
package com.bokecc.sskt.base.mqtt;

import com.bokecc.common.utils.Tools;

public final class MqttConstants {
    //协议+地址
    static final String sslPrefix = "ssl://";
    static final String topicPrefix = "yunclass/";
    static final String clientId = "GID_yunclass"
            + "@@@Android_" + System.currentTimeMillis() + Tools.getRandom(6);
}
