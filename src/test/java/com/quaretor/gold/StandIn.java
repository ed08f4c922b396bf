package com.quaretor.gold;

import com.bokecc.common.http.ClassroomHost;
import com.quaretor.gold.api.DemoApi;
import com.quaretor.gold.util.RetrofitUtil;

import java.lang.reflect.Field;

/**
 * The stand-in backend for the tests, started once per test JVM: the app reads its host setting
 * (Address.HOST) and builds its API client only once, so every test class talks to the same server.
 * Each test class calls it first; it also turns ButterKnife's clicks back on (Screens.enableClicks) and
 * drops the EventBus that screens of earlier test classes stay registered with, as a new process would.
 */
public final class StandIn {

    private StandIn() {
    }

    /**
     * The gold.host property doubles as the started-once flag: the first call starts the servers
     * and sets every host, and later calls only redo the click and EventBus steps. synchronized
     * keeps two callers from both seeing it unset.
     */
    public static synchronized void start() throws Exception {
        Screens.enableClicks();
        Screens.dropEventBus();
        if (System.getProperty("gold.host") == null) {
            // Port 0 goes to the server and the port it returns is used, so the address is only
            // known after start; gold.host alone gets a trailing slash.
            String host = "http://127.0.0.1:" + server.StandInServer.start(0);
            System.setProperty("gold.host", host + "/");
            System.setProperty("live.host", host);
            System.setProperty("vod.host", host);
            System.setProperty("video.host", host);
            int large = server.LargeClassServer.start(0);
            System.setProperty("largeclass.host", "ws://127.0.0.1:" + large);
            System.setProperty("largeclass.web", "http://127.0.0.1:" + large + "/courseware");
        }
    }

    /** Also starts the classroom cloud (server.ClassroomCloud) and points the classroom SDK's settings at it. */
    public static void startClassroomCloud() throws Exception {
        // Runs start first so the base hosts are in place; unlike the servers in start, the cloud
        // is started again on every call.
        start();
        System.setProperty(ClassroomHost.PROPERTY_HOST, "http://127.0.0.1:" + server.ClassroomCloud.start(0));
        System.setProperty(ClassroomHost.PROPERTY_SOCKET, server.ClassroomCloud.socketUrl());
        System.setProperty(ClassroomHost.PROPERTY_MQTT, server.ClassroomCloud.mqttUri());
    }

    /** Stops the classroom cloud and drops its settings. */
    public static void stopClassroomCloud() {
        // Clearing the three properties lets the next startClassroomCloud set fresh addresses.
        server.ClassroomCloud.stop();
        System.clearProperty(ClassroomHost.PROPERTY_HOST);
        System.clearProperty(ClassroomHost.PROPERTY_SOCKET);
        System.clearProperty(ClassroomHost.PROPERTY_MQTT);
    }

    /** Puts api in place of the API client RetrofitUtil builds once; null lets it build its own again. */
    public static void setDemoApi(DemoApi api) throws Exception {
        // demoApi is a static field, so set takes null as the object.
        Field field = RetrofitUtil.class.getDeclaredField("demoApi");
        field.setAccessible(true);
        field.set(null, api);
    }
}
