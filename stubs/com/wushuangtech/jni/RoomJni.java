// Stand-in for the 3T (Wushuang) SDK's RoomJni (vendor jar, native): records the signalling server address.
package com.wushuangtech.jni;

public class RoomJni {
    private static final RoomJni INSTANCE = new RoomJni();

    private String serverHost;
    private int serverPort;

    private RoomJni() {
    }

    public static RoomJni getInstance() {
        return INSTANCE;
    }

    public void setServerAddress(String host, int port) {
        serverHost = host;
        serverPort = port;
    }

}
